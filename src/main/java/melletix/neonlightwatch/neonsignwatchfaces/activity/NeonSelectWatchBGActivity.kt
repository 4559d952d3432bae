/*
 * Shows a picker screen for neon watch faces, with analog and digital tabs, a short list of
 * candidate faces, a shortcut preview and a time format switch. For each type, loadData gathers
 * face asset paths from three asset folders on a background dispatcher. It cuts them down to a
 * selection made of the chosen face, a few others and a trailing "null" entry, and hands that to
 * WatchAdapter. onCreate builds the views and attaches to each button a listener object
 * constructed with the activity. onResume rereads stored positions and preferences, then either
 * starts a load or rebuilds the selections from lists already loaded, in place, so listeners and
 * alias fields keep seeing the same list objects.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity

import actions.OpenComplicationsClickListener
import adapters.WatchAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.nativetemplates.utils.NativeAdHelper
import com.google.nativetemplates.utils.TemplateManager
import contracts.ResultContract
import dialogs.ExitDialogFactory
import exitdialog.ExitDialogHelper
import handlers.AdapterItemListener
import handlers.BackClickListener
import handlers.CheckedChangeListener
import handlers.MenuClickListener
import handlers.NextClickListener
import app.handlers.OptionClickListener
import app.handlers.ResumeToggleStateRunnable
import handlers.SaveClickListener
import handlers.OpenShortcutsClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.ClickListener
import melletix.neonlightwatch.neonsignwatchfaces.R

/**
 * Lint's warning about notifyDataSetChanged is silenced for the whole class; onResume calls it to
 * rebind every row after refreshing the adapter's premium flag.
 */
@SuppressLint("NotifyDataSetChanged")
class NeonSelectWatchBGActivity : BaseActivity() {

    /**
     * Assigned to this activity in onCreate and read by onBackPressed, so it is only valid once
     * onCreate has run.
     */
    lateinit var context: NeonSelectWatchBGActivity

    private lateinit var templateManager: TemplateManager

    /**
     * Holds the activity itself from construction on, so listeners can read a Context without a
     * cast.
     */
    @JvmField val activityContext: Context = this
    @JvmField var adapter: WatchAdapter?=null
    @JvmField var analogPaths = arrayListOf<String>()
    /**
     * urlList and analogPaths refer to the same list object; loadData only clears and appends to
     * it, so this alias sees the loaded paths as long as neither field is reassigned.
     */
    @JvmField var urlList = analogPaths
    @JvmField var digitalWatchPaths = arrayListOf<String>()
    /**
     * Same aliasing as urlList: digitalMainList refers to the list object held by
     * digitalWatchPaths.
     */
    @JvmField var digitalMainList = digitalWatchPaths
    /**
     * The rows actually shown: the selected path first, up to two others, then the literal string
     * "null". The adapter is given these very list objects, not copies.
     */
    @JvmField var analogSelection = arrayListOf<String>()
    @JvmField var digitalSelection = arrayListOf<String>()
    /**
     * One job per type key, used only to skip starting a second load of a type while the first is
     * still running.
     */
    private val loadJobs = HashMap<String, Job>()

    /**
     * Registered while the activity is being constructed, which the activity result API requires
     * before the activity is started; the callback only logs and ignores the Boolean result.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private val resultLauncher = registerForActivityResult(
        ResultContract(), ActivityResultCallback<Boolean> {
            Log.d("SelectWatchBG", "<<< Return Result")
        })

    /**
     * Path lists are filled on the IO dispatcher, then the adapter is updated back on Main. This
     * returns at once, so the lists are still empty when the caller continues. A type whose load
     * is still running is not loaded again.
     */
    private fun loadData(type: String) {
        // A job that finished or was cancelled has isActive false, so it does not block a new
        // load.
        if (loadJobs[type]?.isActive == true) return
        // Any type string other than "Digital" takes the analog branch.
        if (type == "Digital") {
            // The coroutine starts on Main, so the clear and the adapter update run on the UI
            // thread; only the block inside withContext runs on IO, and the code after it resumes
            // on Main once the listing is done.
            loadJobs[type] = CoroutineScope(Dispatchers.Main).launch {
                digitalWatchPaths.clear()
                withContext(Dispatchers.IO) {
                    // Each folder's names are cut at the first '/' and de-duplicated, and a null
                    // listing skips the folder. Folders are read in the order free, pro, new, so a
                    // stored position indexes into that combined order.
                    assets.list("Digital watch/free")?.let { files ->
                        for (file in files.map { it.substringBefore('/') }.distinct()) {
                            // An entry named "new" inside free or pro is left out, so new faces
                            // come only from the separate new folder.
                            if (file != "new") {
                                digitalWatchPaths.add("Digital watch/free/$file")
                            }
                        }
                    }
                    assets.list("Digital watch/pro")?.let { files ->
                        for (file in files.map { it.substringBefore('/') }.distinct()) {
                            if (file != "new") {
                                digitalWatchPaths.add("Digital watch/pro/$file")
                            }
                        }
                    }
                    assets.list("Digital watch/new")?.let { files ->
                        for (file in files.map { it.substringBefore('/') }.distinct()) {
                            digitalWatchPaths.add("Digital watch/new/$file")
                        }
                    }
                    // selected watch first, then up to three entries in total
                    digitalSelection.clear()
                    // Premium walks from the end and stops at index 1. Example with six paths and
                    // selectedDigitalPos 2: p2 is added, then indices 5 and 4, giving [p2, p5, p4,
                    // "null"]. Index 0 only appears when it is the selected one.
                    if (prefs().isPremium()) {
                        digitalSelection.add(digitalWatchPaths[selectedDigitalPos])
                        for (i in digitalWatchPaths.size - 1 downTo 1){
                            if (i == selectedDigitalPos){
                                continue
                            }
                            if (digitalSelection.size >= 3) break
                            digitalSelection.add(digitalWatchPaths[i])
                        }
                    } else {
                        // Non-premium walks from the start. With selectedDigitalPos 2 this gives
                        // [p2, p0, p1, "null"]; with 0 it gives [p0, p1, p2, "null"]. The position
                        // must be a valid index into a non-empty list, or the first lookup throws.
                        digitalSelection.add(digitalWatchPaths[selectedDigitalPos])
                        for (i in digitalWatchPaths.indices) {
                            if (i == selectedDigitalPos) {
                                continue
                            }
                            if (digitalSelection.size >= 3) break
                            digitalSelection.add(digitalWatchPaths[i])
                        }
                    }
                    // Added after the size cap, so the list holds up to four items, the last being
                    // the string "null" passed to the adapter like any path.
                    digitalSelection.add("null")
                }
                // The adapter only switches to this list when the stored watch type is digital
                // (default true); otherwise the lists are still filled for later use. adapter is
                // set in onCreate, before any load starts.
                if (prefs().sharedPrefs.getBoolean("watch_type_digital", true)) {
                    adapter!!.setItems(digitalSelection)
                    adapter!!.setSelected(digitalWatchPaths[selectedDigitalPos])
                    selectedWatch = digitalWatchPaths[selectedDigitalPos]
                    // Posted to the root view, so it runs on a later pass of the main loop, after
                    // the adapter has received its new items.
                    binding().root.post(ResumeToggleStateRunnable(this@NeonSelectWatchBGActivity))
                }
            }
        } else {
            loadJobs[type] = CoroutineScope(Dispatchers.Main).launch {
                // Unlike the digital branch, no "new" entry is filtered out of the free or pro
                // folders here.
                analogPaths.clear()
                withContext(Dispatchers.IO) {
                    assets.list("Analog watch/free")?.let { files ->
                        for (file in files.map { it.substringBefore('/') }.distinct()) {
                            analogPaths.add("Analog watch/free/$file")
                        }
                    }
                    assets.list("Analog watch/pro")?.let { files ->
                        for (file in files.map { it.substringBefore('/') }.distinct()) {
                            analogPaths.add("Analog watch/pro/$file")
                        }
                    }
                    assets.list("Analog watch/new")?.let { files ->
                        for (file in files.map { it.substringBefore('/') }.distinct()) {
                            analogPaths.add("Analog watch/new/$file")
                        }
                    }
                    // selected watch first, then up to three entries in total
                    analogSelection.clear()
                    // Same premium and non-premium selection as the digital branch, indexed by
                    // selectedAnalogPos.
                    if (prefs().isPremium()) {
                        analogSelection.add(analogPaths[selectedAnalogPos])
                        for (i in analogPaths.size - 1 downTo 1){
                            if (i == selectedAnalogPos){
                                continue
                            }
                            if (analogSelection.size >= 3) break
                            analogSelection.add(analogPaths[i])
                        }
                    } else {
                        analogSelection.add(analogPaths[selectedAnalogPos])
                        for (i in analogPaths.indices) {
                            if (i == selectedAnalogPos) {
                                continue
                            }
                            if (analogSelection.size >= 3) break
                            analogSelection.add(analogPaths[i])
                        }
                    }
                    analogSelection.add("null")
                }
                // Inverted check: the analog list is shown only when the stored type is not
                // digital.
                if (!prefs().sharedPrefs.getBoolean("watch_type_digital", true)) {
                    adapter!!.setItems(analogSelection)
                    adapter!!.setSelected(analogPaths[selectedAnalogPos])
                    selectedWatch = analogPaths[selectedAnalogPos]
                    binding().root.post(ResumeToggleStateRunnable(this@NeonSelectWatchBGActivity))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bound layout becomes the content view before any view in it is configured.
        setContentView(binding().root)

        templateManager = TemplateManager.getInstance(applicationContext)
        NativeAdHelper.loadNativeAd(this, this, binding().adContainer)

        context=this

        // On this screen only the current tab's indicator and marker are visible.
        binding().firstTabIndicator.visibility= View.GONE
        binding().secondTabIndicator.visibility= View.GONE
        binding().currentTabIndicator.visibility= View.VISIBLE

        binding().firstTabMarker.visibility=View.GONE
        binding().secondTabMarker.visibility=View.GONE
        binding().currentTabMarker.visibility=View.VISIBLE

        val layoutManager =LinearLayoutManager(LinearLayoutManager.VERTICAL)
        layoutManager.i1(0)
        binding().watchRecycler.layoutManager =layoutManager
        adapter= WatchAdapter(this)
        // Row taps go to AdapterItemListener, the same class onActivityResult uses to replay a
        // path returned from another screen.
        adapter?.onItemClick = AdapterItemListener(this@NeonSelectWatchBGActivity)
        binding().watchRecycler.adapter = adapter


        binding().digitalTab.setOnClickListener(ClickListener(this@NeonSelectWatchBGActivity, 1))
        binding().analogTab.setOnClickListener(OptionClickListener(this@NeonSelectWatchBGActivity, 0))
        binding().toggleButton.setOnClickListener(OpenShortcutsClickListener(this@NeonSelectWatchBGActivity))
        binding().backButton.setOnClickListener(BackClickListener(this@NeonSelectWatchBGActivity))
        binding().premiumButton.setOnClickListener(NextClickListener(this@NeonSelectWatchBGActivity))
        binding().menuButton.setOnClickListener(MenuClickListener(this@NeonSelectWatchBGActivity))
        binding().itemButton.setOnClickListener(OpenComplicationsClickListener(this@NeonSelectWatchBGActivity))
        binding().saveButton.setOnClickListener(SaveClickListener(this@NeonSelectWatchBGActivity))
        // Background and checked state both come from "is24Hour" (default true). The checked state
        // is set before the listener is attached, so the initial value does not reach
        // CheckedChangeListener.
        binding().timeFormatSwitch.setBackgroundResource( if (prefs().sharedPrefs.getBoolean(
                "is24Hour",
                true
            )) R.drawable.format_24 else R.drawable.format_12)
        binding().timeFormatSwitch.isChecked = prefs().sharedPrefs.getBoolean("is24Hour", true)
        binding().timeFormatSwitch.setOnCheckedChangeListener(CheckedChangeListener(this@NeonSelectWatchBGActivity))
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen starts scrolled to the top.
        binding().scrollView.scrollY = 0
        // The button is only ever hidden here; nothing in this method shows it again.
        if (prefs().isPremium()) {
            binding().premiumButton.visibility = View.GONE
        }

        // Corner shortcuts fall back to 1, 2, 3 and 4 when nothing is stored, and the shortcut
        // display follows "toggle_button_status", default false.
        binding().complicationPreview.setShortCutShown(prefs().sharedPrefs.getBoolean("toggle_button_status", false))

        binding().complicationPreview.setTopLeft(getShortcutIcon(prefs().sharedPrefs.getInt("TOP_LEFT", 1)))
        binding().complicationPreview.setTopRight(getShortcutIcon(prefs().sharedPrefs.getInt("TOP_RIGHT", 2)))
        binding().complicationPreview.setBottomLeft(getShortcutIcon(prefs().sharedPrefs.getInt("BOTTOM_LEFT", 3)))
        binding().complicationPreview.setBottomRight(getShortcutIcon(prefs().sharedPrefs.getInt("BOTTOM_RIGHT", 4)))
        // The adapter's premium flag is refreshed on every resume and all rows are rebound to
        // reflect it.
        adapter?.let { ad ->
            ad.isPremium = prefs().isPremium()
            ad.notifyDataSetChanged()
        }

        val isDigitalWatch = prefs().sharedPrefs.getBoolean("watch_type_digital", true)
        Log.d("SelectWatchBGActivity",":: loadAnalogData ")
        // Another picker may have stored a new choice, so the selections below start from it.
        selectedAnalogPos = prefs().sharedPrefs.getInt("selected_analog_pos", 0)
        selectedDigitalPos = prefs().sharedPrefs.getInt("selected_digital_pos", 0)

        // On the first resume, or while a list is empty, the load is started asynchronously and
        // returns at once; the rest of this call then runs before the lists are filled.
        if (analogSelection.size ==0 || analogPaths.size ==0){
            loadData("Analog")
            Log.d("SelectWatchBGActivity",":: load data ")
        }else{
            analogSelection.clear()
            // Here premium is read from the int "Premium" equal to 1, not from isPremium() as in
            // loadData; the walk orders and the "null" tail match loadData.
            if (prefs().sharedPrefs.getInt("Premium", 0) == 1 ) {
                analogSelection.add(analogPaths[selectedAnalogPos])
                for (i in analogPaths.size - 1 downTo 1){
                    if (i == selectedAnalogPos){
                        continue
                    }
                    if (analogSelection.size >= 3) break
                    analogSelection.add(analogPaths[i])
                }
            } else {
                analogSelection.add(analogPaths[selectedAnalogPos])
                for (i in analogPaths.indices ){
                    if (i == selectedAnalogPos){
                        continue
                    }
                    if (analogSelection.size >= 3) break
                    analogSelection.add(analogPaths[i])
                }
            }
            analogSelection.add("null")
            // Only the type stored as current replaces the adapter's items; the other selection is
            // rebuilt but left unused until its tab is chosen.
            if (!isDigitalWatch){
                adapter!!.setItems(analogSelection)
                adapter!!.setSelected(analogPaths[selectedAnalogPos])
                selectedWatch = analogPaths[selectedAnalogPos]
            }
        }

        // Same rule as the analog block: an empty digital list or selection triggers an
        // asynchronous load, otherwise the selection is rebuilt from the loaded paths.
        if (digitalSelection.size ==0 || digitalWatchPaths.size ==0){
            loadData("Digital")
        }else{
            digitalSelection.clear()
            if (prefs().sharedPrefs.getInt("Premium", 0) == 1 ) {
                digitalSelection.add(digitalWatchPaths[selectedDigitalPos])
                for (i in digitalWatchPaths.size - 1 downTo 1){
                    if (i == selectedDigitalPos){
                        continue
                    }
                    if (digitalSelection.size >= 3) break
                    digitalSelection.add(digitalWatchPaths[i])
                }
            } else {
                digitalSelection.add(digitalWatchPaths[selectedDigitalPos])
                for (i in digitalWatchPaths.indices) {
                    if (i == selectedDigitalPos) {
                        continue
                    }
                    if (digitalSelection.size >= 3) break
                    digitalSelection.add(digitalWatchPaths[i])
                }
            }
            digitalSelection.add("null")
            if (isDigitalWatch){
                adapter!!.setItems(digitalSelection)
                adapter!!.setSelected(digitalWatchPaths[selectedDigitalPos])
                selectedWatch = digitalWatchPaths[selectedDigitalPos]
            }
        }

        // The selected tab's title gets a glow of radius 10 and the other a radius of 0; both
        // titles keep the same text color, so the glow alone marks the selected tab. The time
        // format switch is shown only on the digital tab.
        if (isDigitalWatch) {
            binding().analogTitle.setShadowLayer(0f, 0f, 0f, Color.parseColor("#A18C9B"))
            binding().analogTitle.setTextColor(Color.parseColor("#A18C9B"))
            binding().digitalTitle.setShadowLayer(10f, 0f, 0f, Color.parseColor("#FA00FF"))
            binding().digitalTitle.setTextColor(Color.parseColor("#A18C9B"))
            binding().digitalTab.isSelected = true
            binding().analogTab.isSelected = false
            binding(). timeFormatSwitch.visibility = View.VISIBLE
            selectedDigitalPos = prefs().sharedPrefs.getInt("selected_digital_pos", 0)
        } else {
            binding().analogTitle.setShadowLayer(10f, 0f, 0f, Color.parseColor("#FA00FF"))
            binding().analogTitle.setTextColor(Color.parseColor("#A18C9B"))
            binding().digitalTitle.setShadowLayer(0f, 0f, 0f, Color.parseColor("#A18C9B"))
            binding().digitalTitle.setTextColor(Color.parseColor("#A18C9B"))
            binding(). timeFormatSwitch.visibility = View.GONE
            binding().digitalTab.isSelected = false
            binding().analogTab.isSelected = true
            selectedAnalogPos = prefs().sharedPrefs.getInt("selected_analog_pos", 0)
        }
        val drawablesArray: TypedArray = resources.obtainTypedArray(R.array.complication_icon)
        val resourceIds = IntArray(drawablesArray.length())
        for (i in resourceIds.indices) {
            resourceIds[i] = drawablesArray.getResourceId(i, 0)
        }
        drawablesArray.recycle()
    }

    /**
     * Only SEE_ALL_REQUEST with RESULT_OK is handled. The intent and its "path" extra must both be
     * present, because the !! operators throw otherwise, and the path is replayed through a new
     * AdapterItemListener as if the row were tapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AdapterItemListener.SEE_ALL_REQUEST && resultCode == RESULT_OK) {
            AdapterItemListener(this).onItemClick(data!!.getStringExtra("path")!!)
        }
    }

    /**
     * When the exit helper's handleBack returns false, finishAffinity closes this activity
     * together with those below it in the same task.
     */
    override fun onBackPressed() {
        val exitHelper : ExitDialogHelper = ExitDialogFactory.create(context)
        if (!exitHelper.handleBack(context, true))
            finishAffinity()
    }
}
