/*
 * Runs a Wear OS canvas watch face that draws either bitmap clock hands or neon-style digital time
 * and date over a background. It adds up to three complications along the bottom and four tappable
 * shortcut labels near the corners. Engine.onCreate reads preferences and loads the face assets,
 * either files whose paths are listed in SharedPreferences or bundled resources, plus a JSON
 * layout for the digital face. onSurfaceChanged then scales bitmaps, offsets and text from a
 * 1024-pixel design space to the real surface. onDraw renders each frame, onTapCommand launches
 * shortcut activities or complication tap actions, and EngineHandler keeps asking for redraws
 * while the face is visible and interactive. A local broadcast ending in ".BG_CHANGE" either
 * toggles a GIF loading animation or reloads every asset and sends a reply through
 * SendMessageTask.
 */
package melletix.neonlightwatch.neonsignwatchfaces

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.support.wearable.watchface.CanvasWatchFaceService
import android.support.wearable.watchface.WatchFaceStyle
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.Log
import android.util.SparseArray
import android.view.SurfaceHolder
import android.view.WindowInsets
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import melletix.neonlightwatch.neonsignwatchfaces.shortcut.NeonAppShortCut
import melletix.neonlightwatch.neonsignwatchfaces.shortcut.NeonCheckInteractiveArea
import org.json.JSONObject

/**
 * Holds the state shared with its inner Engine: the loading GIF, the digital layout coordinates,
 * the 12/24-hour flag and the provider defaults. Engine reads and writes these fields directly
 * because it is an inner class.
 */
class MelleTix : CanvasWatchFaceService() {

    /**
     * Decoded once in the service's onCreate, then played by onDraw whenever isInProcess is true.
     */
    var movie: Movie? = null
    /**
     * Set from the layout JSON's "is_bottom" field by digitalWatchFaceData.
     */
    var isBottom = false
    /**
     * True while the reload broadcast reports loading in progress. While it is true, onDraw draws
     * only the animation and skips the face entirely.
     */
    var isInProcess = false
    /**
     * Selects "HH:mm" or "hh:mm" in both digital drawing paths. It is read from the "is24Hour"
     * preference in Engine.onCreate and again on every reload.
     */
    var is24Hour = true
    /**
     * Digital layout anchors in a 1024-unit design space: x1/y1 place the time box and y3 the date
     * line. onDraw maps each one to pixels as canvas size * value / 1024.
     */
    var x1 = 0f
    var y1 = 0f
    var x3 = 0f
    var y3 = 0f
    /**
     * SystemClock.uptimeMillis of the first loading frame. Zero means the animation has not
     * started yet; the GIF's playback time is measured from this value.
     */
    var movieStart: Long = 0
    /**
     * Created in initializeComplications and released in Engine.onDestroy.
     */
    var mProviderInfoRetriever: ProviderInfoRetriever? = null
    /**
     * Identifies this service to the provider retriever. It is set in initializeComplications
     * before any retrieval runs.
     */
    lateinit var mWatchFaceComponentName: ComponentName
    /**
     * Provider ids passed to setDefaultSystemComplicationProvider, indexed by a stored slot
     * position minus one. For example, position 1 picks 2 and position 10 picks 7. Position 0 or
     * below gives the slot no default, and positions above 10 fall outside the array.
     */
    val COMPLICATION_VALUES = intArrayOf(2, 13, 16, 9, 3, 4, 12, 1, 5, 7)
    var mRightComplicationId = 1

    /**
     * Decodes the loading GIF from assets once per service. If opening the asset throws, the
     * exception is printed and a null stream goes to Movie.decodeStream. The stream is closed once
     * decoding has returned.
     */
    override fun onCreate() {
        super.onCreate()
        val input = try {
            assets.open("progress_update.gif")
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        movie = Movie.decodeStream(input)
        input?.close()
    }

    companion object {
        /**
         * The three slot ids, in the order complications are drawn and hit-tested. When bounds
         * overlap, the earlier id wins a tap.
         */
        @JvmField
        val COMPLICATION_IDS = intArrayOf(
            0,
            1,
            2
        )

        // Unique IDs for each complication. The settings activity that supports allowing users
        // to select their complication data provider requires numbers to be >= 0.
        private const val LEFT_DIAL_COMPLICATION = 0
        private const val RIGHT_DIAL_COMPLICATION = 1
        private const val CENTER_DIAL_COMPLICATION = 2

        /**
         * The only message EngineHandler acts on. updateTimer removes pending copies before
         * posting a fresh one.
         */
        private const val MSG_UPDATE_TIME = 0
        /**
         * With a rate of 1 ms, the handler's delay formula 1 - t % 1 always yields 1. Redraws are
         * therefore requested about every millisecond while the face is interactive.
         */
        private const val INTERACTIVE_UPDATE_RATE_MS = 1L
    }

    /**
     * Each call builds a fresh Engine. All drawing state lives on it, except the fields kept on
     * the service.
     */
    override fun onCreateEngine(): Engine {
        return Engine()
    }

    /**
     * Drives one watch face surface. onCreate loads data, onSurfaceChanged scales it, onDraw
     * paints it, and the tap, visibility and ambient callbacks adjust state and the redraw loop.
     * MessageReceiver repeats the load-and-scale sequence when the face is changed.
     */
    inner class Engine : CanvasWatchFaceService.Engine() {
        var mCenterX = 0f
        var mCenterY = 0f
        var mAmbient = false
        var mLowBitAmbient = false
        var mBurnInProtection = false
        var mWatchHandColor = 0
        var mWatchTextColor = 0
        var path: String? = null
        var hourPath: String? = null
        var minutePath: String? = null
        var secondPath: String? = null
        /**
         * Chooses the analog or digital path in onCreate, onDraw, onAmbientModeChanged,
         * onSurfaceChanged and the reload receiver. It comes from "watch_type_digital" and
         * defaults to true.
         */
        var isDigital = true
        var isOnlyShotcut = false
        /**
         * Path of a stored font file. When set, it replaces the bundled fonts for the time, the
         * date and the complication text.
         */
        var fontTimePath: String? = null
        /**
         * Colour string that Color.parseColor reads wherever complications are styled. Both data
         * loaders give it a value, so one of them must run before initializeComplications.
         */
        var mtimecolor: String? = null
        var mshadowcolor: String? = null
        lateinit var mBackgroundBitmap: Bitmap
        lateinit var mOverlayBitmap: Bitmap
        lateinit var mHourBitmap: Bitmap
        lateinit var mMinuteBitmap: Bitmap
        lateinit var mSecondBitmap: Bitmap
        lateinit var mAmbientBackgroundBitmap: Bitmap
        lateinit var mAmbientBackgroundBitmap_analog: Bitmap
        lateinit var mAmbientHourBitmap: Bitmap
        lateinit var mAmbientMinuteBitmap: Bitmap

        /**
         * Pixels of each scaled hand bitmap that reach below the rotation centre; scaleAnalogData
         * overwrites these defaults. The offSet*Height fields hold the same amounts in unscaled
         * bitmap pixels, read from preferences.
         */
        var secondOffSet = 51
        var hourOffSet = 7
        var minuteOffSet = 7
        var offSetHourHeight = 7
        var offSetMinuteHeight = 7
        var offSetSecondHeight = 51

        /**
         * The same pivot offsets for the ambient hands, computed in onSurfaceChanged from a fixed
         * 13 design pixels.
         */
        var hourAmbientOffSet = 0
        var minuteAmbientOffSet = 0
        lateinit var mBackgroundPaint: Paint
        /**
         * Background drawn behind each enabled complication. It is replaced by a file when the
         * stored assets include a complication image, and resized by drawComplicationsBGView.
         */
        var mComplicationBitmap: Bitmap? = null
        lateinit var mHourPaint: Paint
        lateinit var mMinutePaint: Paint
        lateinit var mSecondPaint: Paint
        /**
         * Initialised at declaration, so they already exist when digitalWatchFaceData styles them
         * during onCreate.
         */
        var mTimeTextPaint = TextPaint()
        var mDateTextPaint = TextPaint()
        lateinit var mAmbientTimeTextPaint: TextPaint
        lateinit var shortcutPaint: TextPaint

        lateinit var mCalendar: Calendar
        var mRegisteredAnimationReceiver = false
        var mRegisteredTimeZoneReceiver = false
        /**
         * Pixel rectangles where the complication background is drawn. drawComplicationsBGView
         * sets them, so it must run before the first interactive frame that has complications
         * enabled.
         */
        lateinit var rectCenter: Rect
        lateinit var rectLeft: Rect
        lateinit var rectRight: Rect
        /**
         * Surface size in pixels, stored by onSurfaceChanged. Every 1024-based conversion in the
         * engine reads these values.
         */
        var width = 0
        var height = 0
        /**
         * Size of the "00:00" layout measured in DyamicLayoutIntialization. onDraw uses it as the
         * box that the time and date are centred on.
         */
        var dynamic_bottom_width = 0
        var dynamic_bottom_height = 0
        /**
         * Surface width divided by the background bitmap's width, set by the scale methods. It is
         * also copied to the shortcut helper for its offsets.
         */
        var scale = 0f
        lateinit var dynamicLayout_hour: DynamicLayout
        lateinit var dynamicLayout_min: DynamicLayout
        lateinit var dynamicLayout_date: DynamicLayout
        lateinit var dynamicLayout_bottom: DynamicLayout
        lateinit var sharedPreferences: SharedPreferences
        lateinit var NeonAppShortCut: NeonAppShortCut
        /**
         * Latest data for each slot id, kept for tap tests. The drawables receive the same data
         * for rendering.
         */
        lateinit var mActiveComplicationDataSparseArray: SparseArray<ComplicationData>
        lateinit var mComplicationDrawableSparseArray: SparseArray<ComplicationDrawable>

        /**
         * Text sizes in 1024 units; the JSON "time" and "date" fields replace these defaults. For
         * example, 280 on a 454 px screen gives 454 * 280 / 1024 = 124 px after integer division.
         */
        var timeFontSize = 156
        var dateFontSize = 35
        var mAnimationReceiver = MessageReceiver()
        /**
         * Builds paints, reads preferences, loads face assets and sets up complications. The order
         * matters: initializeComplications reads fontTimePath and mtimecolor, which only the data
         * loaders set.
         */
        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)

            // Accepting taps is what makes the platform deliver TAP_TYPE_TAP to onTapCommand.
            setWatchFaceStyle(
                WatchFaceStyle.Builder(this@MelleTix).setAcceptsTapEvents(true).build()
            )
            mCalendar = Calendar.getInstance()

            // The flag prevents a second registration and tells onDestroy whether to unregister.
            if (!mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = true
                // Only in-app local broadcasts whose action is the package name plus ".BG_CHANGE"
                // reach MessageReceiver.
                val filter =
                    IntentFilter(this@MelleTix.packageName + ".BG_CHANGE")
                LocalBroadcastManager.getInstance(this@MelleTix).registerReceiver(
                    mAnimationReceiver, filter
                )
            }
            NeonAppShortCut = NeonAppShortCut(this@MelleTix)
            // Every preference key the engine reads comes from this one file, named by the
            // app_name string.
            sharedPreferences = this@MelleTix.getSharedPreferences(
                resources.getString(R.string.app_name), MODE_PRIVATE
            )
            val edit = sharedPreferences.edit()
            mOverlayBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.shortcut_overlay
            )
            mComplicationBitmap = BitmapFactory.decodeResource(
                resources, R.drawable.neon_complication
            )
            shortcutPaint = TextPaint().apply {
                color = Color.WHITE
                typeface = ResourcesCompat.getFont(
                    this@MelleTix,
                    R.font.shortcut
                )
                textSize = 15f
            }
            // Read before the loaders below, which branch on it.
            isDigital = sharedPreferences.getBoolean("watch_type_digital", true)
            is24Hour = sharedPreferences.getBoolean("is24Hour", true)
            // Ambient backgrounds always come from bundled resources, whatever face assets are
            // stored.
            mAmbientBackgroundBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.neon_bg_digital
            )
            mAmbientBackgroundBitmap_analog = BitmapFactory.decodeResource(
                resources,
                R.drawable.neon_bg_analog
            )
            // Ambient digital time: a fixed colour, a shadow offset up and to the left, and a 1 px
            // blur for a glow. Its size is a fixed 80 px rather than a 1024-scaled value.
            mAmbientTimeTextPaint = TextPaint().apply {
                color = Color.parseColor("#FFFBE8");
                textSize = 80f
                setShadowLayer(5f, -5f, -2f, Color.parseColor("#D4001E"))
                style = Paint.Style.FILL
                setMaskFilter(BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL))
                typeface = ResourcesCompat.getFont(this@MelleTix, R.font.ambient_ttf)
            }
            mBackgroundPaint = Paint().apply {
                color = Color.BLACK
            }
            mWatchHandColor = Color.WHITE
            mHourPaint = Paint().apply {
                color = mWatchHandColor
                strokeWidth = 5f
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }
            mMinutePaint = Paint().apply {
                color = mWatchHandColor
                strokeWidth = 3f
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }
            mSecondPaint = Paint().apply {
                color = Color.WHITE
                strokeWidth = 2f
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }
            mWatchTextColor = Color.WHITE
            setTimeAndDate()
            // The loaders fill paths, colours and bitmaps at design size; onSurfaceChanged scales
            // them later.
            if (isDigital == false) {
                analogWatchFaceData()
            } else {
                digitalWatchFaceData()
            }
            // Must follow the loader call, since complication fonts and colours come from it.
            initializeComplications()
        }

        /**
         * Stores the data for tap tests, hands it to the matching drawable, then redraws. An id
         * without a drawable, meaning anything outside 0 to 2, would yield a null drawable here.
         */
        override fun onComplicationDataUpdate(i: Int, complicationData: ComplicationData) {
            Log.d("wearcom", " onComplicationDataUpdate ")
            mActiveComplicationDataSparseArray.put(i, complicationData)
            mComplicationDrawableSparseArray[i].setComplicationData(complicationData)
            invalidate()
        }

        private fun initializeComplications() {
            Log.d("wear", "initializeComplications()")
            // Provider lookups run on a cached thread pool. init must be called before
            // retrieveProviderInfo.
            mProviderInfoRetriever = ProviderInfoRetriever(
                applicationContext,
                Executors.newCachedThreadPool()
            )
            mProviderInfoRetriever!!.init()
            mWatchFaceComponentName = ComponentName(this@MelleTix, MelleTix::class.java)
            mActiveComplicationDataSparseArray = SparseArray(COMPLICATION_IDS.size)

            // Create all complications to utilize later.
            val leftComplicationDrawable =
                getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
            // Each slot needs its own drawable instance, because bounds and data are held per
            // instance. That is why the same style resource is inflated three times.
            leftComplicationDrawable.setContext(applicationContext)
            val rightComplicationDrawable =
                getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
            rightComplicationDrawable.setContext(applicationContext)
            val centerComplicationDrawable =
                getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
            centerComplicationDrawable.setContext(applicationContext)
            // Keyed by slot id, so drawing and tap code can look drawables up while iterating
            // COMPLICATION_IDS.
            mComplicationDrawableSparseArray = SparseArray(3)
            mComplicationDrawableSparseArray.put(LEFT_DIAL_COMPLICATION, leftComplicationDrawable)
            mComplicationDrawableSparseArray.put(RIGHT_DIAL_COMPLICATION, rightComplicationDrawable)
            mComplicationDrawableSparseArray.put(CENTER_DIAL_COMPLICATION, centerComplicationDrawable)

            // Apply the face's typeface and colour to every complication.
            for (COMPLICATION_ID in COMPLICATION_IDS) {
                val complication = mComplicationDrawableSparseArray.get(COMPLICATION_ID)
                // Uses the face's font file when one was found, otherwise the bundled shortcut
                // font from assets.
                if (fontTimePath != null) {
                    complication.setTextTypefaceActive(Typeface.createFromFile(fontTimePath));
                    complication.setTitleTypefaceActive(Typeface.createFromFile(fontTimePath));
                    complication.setTextTypefaceAmbient(Typeface.createFromFile(fontTimePath));
                    complication.setTitleTypefaceAmbient(Typeface.createFromFile(fontTimePath));
                } else {
                    complication.setTextTypefaceActive((Typeface.createFromAsset(assets, "shortcut_font.ttf")))
                    complication.setTitleTypefaceActive((Typeface.createFromAsset(assets, "shortcut_font.ttf")))
                    complication.setTextTypefaceAmbient((Typeface.createFromAsset(assets, "shortcut_font.ttf")))
                    complication.setTitleTypefaceAmbient((Typeface.createFromAsset(assets, "shortcut_font.ttf")))
                }
                // One colour for text, title, icon and ranged value, so complications match the
                // face in both modes.
                complication.setTextColorActive(Color.parseColor(mtimecolor));
                complication.setTitleColorActive(Color.parseColor(mtimecolor));
                complication.setIconColorActive(Color.parseColor(mtimecolor));
                complication.setRangedValuePrimaryColorActive(Color.parseColor(mtimecolor));

                complication.setTextColorAmbient(Color.parseColor(mtimecolor));
                complication.setTitleColorAmbient(Color.parseColor(mtimecolor));
                complication.setIconColorAmbient(Color.parseColor(mtimecolor));
                complication.setRangedValuePrimaryColorAmbient(Color.parseColor(mtimecolor));


            }

            // Stored positions are 1-based indexes into COMPLICATION_VALUES, and 0 or less
            // disables a slot. The defaults 1, 2 and 3 pick providers 2, 13 and 16.
            val tempLeft = sharedPreferences.getInt("l_position", 1);
            val tempRight = sharedPreferences.getInt("r_position", 2);
            val tempCenterId = sharedPreferences.getInt("c_position", 3);
            if (tempLeft > 0) {
                setDefaultSystemComplicationProvider(
                    LEFT_DIAL_COMPLICATION,
                    COMPLICATION_VALUES[tempLeft - 1]
                );
            }
            if (tempRight > 0) {
                setDefaultSystemComplicationProvider(
                    RIGHT_DIAL_COMPLICATION,
                    COMPLICATION_VALUES[tempRight - 1]
                );
            }
            if (tempCenterId > 0) {
                setDefaultSystemComplicationProvider(
                    CENTER_DIAL_COMPLICATION,
                    COMPLICATION_VALUES[tempCenterId - 1]
                );
            }

            // All three ids become active even when a slot is disabled. Disabled slots stay off
            // screen and out of tap tests through the empty bounds drawComplicationsBGView gives
            // them.
            setActiveComplications(*COMPLICATION_IDS)
            // Provider info is fetched only when at least one slot is enabled.
            if (tempLeft > 0 || tempRight > 0 || tempCenterId > 0) {
                retrieveInitialComplicationsData()
            }
        }

        /**
         * Asks the retriever about the providers of all three slots. Results go to
         * ComplicationInfoCallback, built with the service and this engine.
         */
        fun retrieveInitialComplicationsData() {
            mProviderInfoRetriever!!.retrieveProviderInfo(
                ComplicationInfoCallback(this@MelleTix, this), mWatchFaceComponentName, *COMPLICATION_IDS
            )
        }

        /**
         * Passes the screen shape and scale to the shortcut helper and positions its four corner
         * touch areas. For example, on a round screen with scale 0.5 the offset is 100 px, giving
         * (100,100), (width-100,100), (100,height-100) and (width-100,height-100). The scale,
         * width and height used are the last values stored by onSurfaceChanged and the scale
         * methods.
         */
        override fun onApplyWindowInsets(insets: WindowInsets) {
            super.onApplyWindowInsets(insets)
            val shortCut = NeonAppShortCut
            val isRound = insets.isRound
            shortCut.mIsRound = isRound
            shortCut.mScale = scale
            // Touch areas sit further in from the corners on round screens.
            val offset = if (isRound) 200f * scale else 150f * scale
            shortCut.mShortcutTLeft.setTouchAreaPositions(offset, offset, scale)
            shortCut.mShortcutTRight.setTouchAreaPositions(width - offset, offset, scale)
            shortCut.mShortcutBLeft.setTouchAreaPositions(offset, height - offset, scale)
            shortCut.mShortcutBRight.setTouchAreaPositions(width - offset, height - offset, scale)
            // Complication rectangles depend on width and height, so they are recomputed here.
            drawComplicationsBGView()
        }

        /**
         * Switches paint colours and then restarts or stops the redraw loop. In ambient, analog
         * hands and digital time turn white; leaving ambient restores the stored colours. During
         * digital ambient onDraw uses mAmbientTimeTextPaint, so mTimeTextPaint's colour only shows
         * after returning.
         */
        override fun onAmbientModeChanged(inAmbientMode: Boolean) {
            mAmbient = inAmbientMode
            if (isDigital == false) {
                if (inAmbientMode) {
                    mHourPaint.color = Color.WHITE
                    mMinutePaint.color = Color.WHITE
                    mSecondPaint.color = Color.WHITE
                } else {
                    mHourPaint.color = mWatchHandColor
                    mMinutePaint.color = mWatchHandColor
                }
            } else {
                if (inAmbientMode) {
                    mTimeTextPaint.color = Color.WHITE
                    PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                } else {
                    mTimeTextPaint.color = mWatchTextColor
                    mDateTextPaint.color = mWatchTextColor
                    PorterDuffColorFilter(mWatchTextColor, PorterDuff.Mode.SRC_IN)
                }
            }
            // updateTimer stops the fast redraw loop in ambient and restarts it when ambient ends.
            updateTimer()
        }

        /**
         * Built with the engine, so it binds to the Looper of the thread that constructs the
         * engine.
         */
        val mUpdateTimeHandler = EngineHandler(this)
        /**
         * Registered only while the face is visible.
         */
        val mTimeZoneReceiver = TimeZoneReceiver(this)

        /**
         * Draws one frame in one of three modes: loading animation, ambient, or interactive.
         * Interactive frames add complications, then analog hands or digital text, then shortcut
         * labels. Several preferences are re-read every frame, so settings take effect at the next
         * draw.
         */
        override fun onDraw(canvas: Canvas, bounds: Rect) {
            val now = System.currentTimeMillis()
            // The calendar follows wall time. The loading branch uses uptime instead, so clock
            // changes do not disturb the animation.
            mCalendar!!.timeInMillis = now
            if (isInProcess) {
                canvas.drawColor(Color.BLACK)
                val now = SystemClock.uptimeMillis()
                if (movieStart == 0L) {
                    movieStart = now
                }
                val dur = movie!!.duration()
                // Elapsed time wraps over the GIF's length: 2500 ms after the start, a 1000 ms GIF
                // is at frame time 500.
                val relTime = ((now - movieStart) % dur).toInt()
                movie?.let {
                    it.setTime(relTime)
                }
                canvas.save()
                // Stretches the GIF over the whole canvas. Width and height scale independently,
                // so its aspect ratio is not kept.
                val scaleX = canvas.width.toFloat() / movie!!.width()
                val scaleY = canvas.height.toFloat() / movie!!.height()
                canvas.scale(scaleX, scaleY)
                movie!!.draw(canvas, 0f, 0f)
                canvas.restore()
                // Requests the next frame immediately, so the animation keeps playing without the
                // handler loop, which ambient mode stops.
                invalidate()
            } else {
                if (mAmbient) {
                    if (isDigital == false) {
                        // Resizes the ambient background to the canvas and keeps the result, so
                        // later frames start from that size.
                        mAmbientBackgroundBitmap_analog =
                            Bitmap.createScaledBitmap(
                                mAmbientBackgroundBitmap_analog,
                                canvas.width,
                                canvas.height,
                                false
                            )
                        canvas.drawBitmap(
                            mAmbientBackgroundBitmap_analog,
                            0f, 0f,
                            Paint()
                        )
                        // Angles are degrees clockwise from 12: the minute hand is minutes * 6,
                        // and the hour hand is (hour of 12) * 30 plus half a degree per minute. At
                        // 3:30 that gives 180 and 90 + 15 = 105.
                        val minuteRotation = mCalendar!![Calendar.MINUTE] * 6f
                        val hourRotation =
                            mCalendar!![Calendar.HOUR] * 30 + mCalendar!![Calendar.MINUTE] / 2f
                        canvas.save()
                        // The canvas is rotated about the centre and the hand bitmap drawn
                        // upright. The bitmap's bottom sits hourAmbientOffSet px below the centre,
                        // so that point becomes the pivot.
                        canvas.rotate(hourRotation, mCenterX, mCenterY)
                        canvas.drawBitmap(
                            mAmbientHourBitmap,
                            (width / 2).toFloat() - mAmbientHourBitmap!!.width / 2,
                            (height / 2).toFloat() - (mAmbientHourBitmap!!.height - hourAmbientOffSet),
                            mHourPaint
                        )
                        // Canvas rotations add up, so rotating by the difference leaves the minute
                        // hand at minuteRotation in total. At 3:30 that is 180 - 105 = 75 more.
                        canvas.rotate(minuteRotation - hourRotation, mCenterX, mCenterY)
                        canvas.drawBitmap(
                            mAmbientMinuteBitmap,
                            (width / 2).toFloat() - mAmbientMinuteBitmap!!.width / 2,
                            (height / 2).toFloat() - (mAmbientMinuteBitmap!!
                                .height - minuteAmbientOffSet), mMinutePaint
                        )
                        canvas.restore()
                    } else {
                        mAmbientBackgroundBitmap =
                            Bitmap.createScaledBitmap(
                                mAmbientBackgroundBitmap,
                                canvas.width,
                                canvas.height,
                                false
                            )
                        canvas.drawBitmap(mAmbientBackgroundBitmap!!, 0f, 0f, Paint());
                        val s: String

                        // "hh" gives 12-hour values with a leading zero, so 15:07 shows as
                        // "03:07". "HH" shows "15:07".
                        if (is24Hour == false) {
                            val dateFormat_AMPM =
                                SimpleDateFormat("hh:mm", Locale.getDefault())
                            s = dateFormat_AMPM.format(mCalendar!!.time)
                        } else {
                            val dateFormat_normal =
                                SimpleDateFormat("HH:mm", Locale.getDefault())
                            s = dateFormat_normal.format(mCalendar!!.time)
                        }

                        // Text Pos
                        val timeBounds: Rect = Rect(0, 0, canvas.width, canvas.height);
                        val textBounds: RectF = RectF(timeBounds);
                        // textBounds first takes the text's size: width from measureText, height
                        // from descent minus ascent. It is then shifted by half the leftover space
                        // on each axis to centre it.
                        textBounds.right = mAmbientTimeTextPaint.measureText(s, 0, s.length)
                        textBounds.bottom =
                            mAmbientTimeTextPaint.descent() - mAmbientTimeTextPaint.ascent();
                        textBounds.left += (timeBounds.width() - textBounds.right) / 2.0f;
                        textBounds.top += (timeBounds.height() - textBounds.bottom) / 2.0f;

                        // Subtracting ascent, which is negative, turns the box top into the
                        // baseline that drawText expects.
                        canvas.drawText(
                            s,
                            textBounds.left,
                            textBounds.top - mAmbientTimeTextPaint.ascent(),
                            mAmbientTimeTextPaint
                        );
                    }
                } else {
                    // The interactive background was already scaled to the surface by the scale
                    // methods.
                    canvas.drawBitmap(mBackgroundBitmap!!, 0f, 0f, mBackgroundPaint)
                }
                if (!mAmbient) {
                    // Complications are drawn only while this preference is on.
                    if (sharedPreferences.getBoolean("toggle_button_complication_status", false)) {
                        for (COMPLICATION_ID in COMPLICATION_IDS) {
                            val complication =
                                mComplicationDrawableSparseArray.get(COMPLICATION_ID)
                            // Each enabled slot gets the neon background at its rect. Disabled
                            // slots skip the background, and their drawable has empty bounds, so
                            // nothing of it appears.
                            when (COMPLICATION_ID) {
                                CENTER_DIAL_COMPLICATION -> {
                                    val centerId =
                                        sharedPreferences.getInt("c_position", 3)

                                    if (centerId > 0) {

                                        canvas.drawBitmap(
                                            mComplicationBitmap!!,
                                            rectCenter.left.toFloat(),
                                            rectCenter.top.toFloat(),
                                            null
                                        )
                                    }

                                }
                                LEFT_DIAL_COMPLICATION -> {
                                    val leftId =
                                        sharedPreferences.getInt("l_position", 1)
                                    if (leftId > 0) {
                                        canvas.drawBitmap(
                                            mComplicationBitmap!!,
                                            rectLeft.left.toFloat(),
                                            rectLeft.top.toFloat(),
                                            null
                                        )
                                    }

                                }
                                RIGHT_DIAL_COMPLICATION -> {
                                    val rightId =
                                        sharedPreferences.getInt("r_position", 2)
                                    if (rightId > 0) {

                                        canvas.drawBitmap(
                                            mComplicationBitmap!!,
                                            rectRight.left.toFloat(),
                                            rectRight.top.toFloat(),
                                            null
                                        )
                                    }
                                }
                            }
                            // Drawn after its background, so the complication sits on top.
                            complication.draw(canvas, now)
                        }
                    }


                    if (!isDigital) {
                        // Seconds include milliseconds so the hand sweeps smoothly: 15.5 s gives
                        // 93 degrees.
                        val seconds =
                            mCalendar!![Calendar.SECOND] + mCalendar!![Calendar.MILLISECOND] / 1000f
                        val secondsRotation = seconds * 6f
                        val minuteRotation = mCalendar!![Calendar.MINUTE] * 6f
                        val hourRotation: Float =
                            mCalendar!![Calendar.HOUR] * 30 + mCalendar!![Calendar.MINUTE] / 2f
                        canvas.save()

                        canvas.rotate(hourRotation, mCenterX, mCenterY)
                        // Each hand's bottom sits its offset below the centre, so the bitmap turns
                        // about that point.
                        canvas.drawBitmap(
                            mHourBitmap,
                            (width / 2).toFloat() - mHourBitmap!!.width / 2,
                            (height / 2).toFloat() - (mHourBitmap!!.height - hourOffSet),
                            mHourPaint
                        )

                        // This continues the accumulated rotation, so the minute hand ends at
                        // minuteRotation overall.
                        canvas.rotate(minuteRotation - hourRotation, mCenterX, mCenterY)
                        canvas.drawBitmap(
                            mMinuteBitmap,
                            (width / 2).toFloat() - mMinuteBitmap!!.width / 2,
                            (height / 2).toFloat() - (mMinuteBitmap!!.height - minuteOffSet),
                            mMinutePaint
                        )

                        if (!mAmbient) {
                            // Adds the remaining angle, so the second hand ends at secondsRotation
                            // overall.
                            canvas.rotate(secondsRotation - minuteRotation, mCenterX, mCenterY)
                            canvas.drawBitmap(
                                mSecondBitmap,
                                (width / 2).toFloat() - mSecondBitmap!!.width / 2,
                                (height / 2).toFloat() - (mSecondBitmap!!.height - secondOffSet),
                                mSecondPaint
                            )
                        }
                        canvas.restore()
                    } else {
                        // Converts design coordinates to pixels. For example, x1 = 202 on a 454 px
                        // canvas gives 202 * 454 / 1024 ≈ 89.6.
                        val x1_pos: Float = canvas.width * x1 / 1024.0f
                        val y1_pos: Float = canvas.height * y1 / 1024.0f
                        val x3_pos: Float = canvas.width * x3 / 1024.0f
                        val y3_pos: Float = canvas.height * y3 / 1024.0f

                        // Sizes are recomputed from the canvas width every frame. For example, 156
                        // on 454 px gives 69 after integer division.
                        mTimeTextPaint.textSize = (canvas.width * timeFontSize / 1024).toFloat()
                        mDateTextPaint.textSize = (canvas.width * dateFontSize / 1024).toFloat()
                        val s: String
                        if (is24Hour == false) {
                            val dateFormat_AMPM =
                                SimpleDateFormat("hh:mm", Locale.getDefault())
                            s = dateFormat_AMPM.format(mCalendar!!.time)
                        } else {
                            val dateFormat_normal =
                                SimpleDateFormat("HH:mm", Locale.getDefault())
                            s = dateFormat_normal.format(mCalendar!!.time)
                        }
                        var paintShadow: Paint = Paint()
                        paintShadow.setColor(Color.TRANSPARENT)
                        // A box at (x1, y1) the size of the "00:00" layout. It is drawn with a
                        // transparent paint and serves only as the reference the texts are centred
                        // on.
                        val boundsShadow: Rect =
                            Rect(
                                x1_pos.toInt(),
                                y1_pos.toInt(),
                                (x1_pos + dynamic_bottom_width).toInt(),
                                (y1_pos + dynamic_bottom_height).toInt()
                            )
                        canvas.drawRect(boundsShadow, paintShadow)
                        // A fresh layout each frame, exactly as wide as the string, so its width
                        // gives the centring offset.
                        dynamicLayout_bottom = DynamicLayout(
                            s, mTimeTextPaint,
                            mTimeTextPaint.measureText(s).toInt(),
                            Layout.Alignment.ALIGN_NORMAL, 0f, 0f,
                            false
                        )
                        // Centres the time on the box: a layout 300 wide on a box centred at 240
                        // gives x = 90.
                        var x = (boundsShadow.centerX() - dynamicLayout_bottom.width / 2)
                        canvas.save();
                        canvas.translate(x.toFloat(), y1_pos);
                        dynamicLayout_bottom.draw(canvas);
                        canvas.restore();


                        // date
                        val dateFormat_normal =
                            SimpleDateFormat("MMM,EE dd", Locale.getDefault())
                        // "MMM,EE dd" yields text such as "Jan,Thu 05" in English locales. The
                        // date is centred on the same x as the time, at y3.
                        val date = dateFormat_normal.format(mCalendar!!.time)
                        dynamicLayout_date = DynamicLayout(
                            date, mDateTextPaint,
                            mDateTextPaint.measureText(date).toInt(),
                            Layout.Alignment.ALIGN_NORMAL, 0f, 0f,
                            false
                        )
                        canvas.save()
                        x = (boundsShadow.centerX() - dynamicLayout_date.width / 2)
                        canvas.translate(x.toFloat(), y3_pos)
                        dynamicLayout_date.draw(canvas)
                        canvas.restore()


                    }
                    // Shortcut labels appear only when the shortcut preference is on and the face
                    // is interactive.
                    if (sharedPreferences.getBoolean(
                            "toggle_button_status",
                            false
                        ) == true && !mAmbient
                    ) {
                        val shortCut = NeonAppShortCut
                        val canvasWidth = canvas.width.toFloat()
                        val centerX = canvas.width / 2f
                        val centerY = canvas.height / 2f
                        val shortcutScale = shortCut.mScale
                        // Inset of the arcs the shortcut labels are written along.
                        var topInset = 32f * shortcutScale + 10
                        var bottomInset = 18f * shortcutScale + 5
                        // On a square screen the insets go negative, pushing the arcs outward
                        // towards the corners.
                        if (!shortCut.mIsRound) {
                            topInset = -10f * shortcutScale
                            bottomInset = -20f * shortcutScale
                        }
                        val topLeftArc = Path()
                        // Each oval uses canvasWidth for both axes, so the arcs follow a circle.
                        // Angles run clockwise from 3 o'clock: 210 to 240 is upper left and 300 to
                        // 330 is upper right.
                        topLeftArc.addArc(
                            RectF(topInset, topInset, canvasWidth - topInset, canvasWidth - topInset),
                            210f, 30f
                        )
                        val topRightArc = Path()
                        topRightArc.addArc(
                            RectF(topInset, topInset, canvasWidth - topInset, canvasWidth - topInset),
                            300f, 30f
                        )
                        val bottomLeftArc = Path()
                        // These arcs run backwards. After the 180-degree turn below, -30 to -60
                        // lands at 150 to 120 (lower left) and -120 to -150 at 60 to 30 (lower
                        // right).
                        bottomLeftArc.addArc(
                            RectF(bottomInset, bottomInset, canvasWidth - bottomInset, canvasWidth - bottomInset),
                            -30f, -30f
                        )
                        val bottomRightArc = Path()
                        bottomRightArc.addArc(
                            RectF(bottomInset, bottomInset, canvasWidth - bottomInset, canvasWidth - bottomInset),
                            -120f, -30f
                        )
                        // A shortcut type of 0 or less means the corner is empty and gets no
                        // label.
                        if (shortCut.topLeft > 0) {
                            canvas.drawTextOnPath(
                                shortCut.getShortCutType(shortCut.topLeft),
                                topLeftArc, 0f, 0f, shortcutPaint
                            )
                        }
                        if (shortCut.topRight > 0) {
                            canvas.drawTextOnPath(
                                shortCut.getShortCutType(shortCut.topRight),
                                topRightArc, 0f, 0f, shortcutPaint
                            )
                        }
                        // Bottom labels are drawn upside down so they read along the lower edge.
                        canvas.save()
                        canvas.rotate(180f, centerX, centerY)
                        if (shortCut.bottomRight > 0) {
                            canvas.drawTextOnPath(
                                shortCut.getShortCutType(shortCut.bottomRight),
                                bottomRightArc, 0f, 0f, shortcutPaint
                            )
                        }
                        if (shortCut.bottomLeft > 0) {
                            canvas.drawTextOnPath(
                                shortCut.getShortCutType(shortCut.bottomLeft),
                                bottomLeftArc, 0f, 0f, shortcutPaint
                            )
                        }
                        canvas.restore()
                    }
                }
            }
        }

        /**
         * On a full tap, checks the shortcut corners first, then the complications. Each check is
         * gated by its own preference and both can act on the same tap. The face is redrawn
         * afterwards.
         */
        override fun onTapCommand(tapType: Int, x: Int, y: Int, eventTime: Long) {
            when (tapType) {
                TAP_TYPE_TAP -> {
                    if (sharedPreferences.getBoolean("toggle_button_status", false) == false) {

                    } else {
                        if (!mAmbient) {
                            val shortCut = NeonAppShortCut
                            var touchedArea: NeonCheckInteractiveArea? = null
                            // The first area containing the point wins. Its key picks which stored
                            // corner preference supplies the shortcut type.
                            for (entry in shortCut.mInteractiveAreas.entries) {
                                if (entry.value.isInTouchArea(x, y)) {
                                    touchedArea = entry.value
                                    break
                                }
                            }
                            if (touchedArea != null) {
                                // The corner preferences default to 1, 2, 3 and 4 for TLEFT,
                                // TRIGHT, BLEFT and BRIGHT. A key not listed here leaves mType as
                                // it was.
                                when (touchedArea.mKeyValue) {
                                    "SHORTCUT_BLEFT" -> shortCut.mType =
                                        shortCut.sharedPreferences!!.getInt("bl_position", 3)
                                    "SHORTCUT_TLEFT" -> shortCut.mType =
                                        shortCut.sharedPreferences!!.getInt("tl_position", 1)
                                    "SHORTCUT_BRIGHT" -> shortCut.mType =
                                        shortCut.sharedPreferences!!.getInt("br_position", 4)
                                    "SHORTCUT_TRIGHT" -> shortCut.mType =
                                        shortCut.sharedPreferences!!.getInt("tr_position", 2)
                                }
                                // The brand check selects the vendor's own app for types that have
                                // a vendor variant. Other devices get the platform's default apps.
                                val isSamsung = Build.BRAND.lowercase(Locale.ROOT).contains("samsung")
                                // Types 1 to 10 each name a package and activity for
                                // executeShortcut; any other type launches nothing.
                                when (shortCut.mType) {
                                    1 -> if (isSamsung) {
                                        shortCut.executeShortcut(
                                            "com.samsung.android.watch.alarm",
                                            "com.samsung.android.watch.alarm.activity.AlarmMainActivity"
                                        )
                                    } else {
                                        shortCut.executeShortcut(
                                            "com.google.android.deskclock",
                                            "com.google.android.deskclock.AlarmGatewayActivity"
                                        )
                                    }
                                    2 -> if (isSamsung) {
                                        shortCut.executeShortcut(
                                            "com.samsung.android.calendar",
                                            "com.samsung.android.app.calendar.view.daily.DailyActivity"
                                        )
                                    } else {
                                        shortCut.executeShortcut(
                                            "com.google.android.wearable.app",
                                            "com.google.android.clockwork.home.calendar.AgendaActivity"
                                        )
                                    }
                                    3 -> if (isSamsung) {
                                        shortCut.executeShortcut(
                                            "com.samsung.android.watch.findmyphone",
                                            "com.samsung.android.watch.findmyphone.ui.main.TigerMainActivity"
                                        )
                                    } else {
                                        shortCut.executeShortcut(
                                            "com.google.android.gms",
                                            "com.google.android.gms.mdm.RingMyPhoneActivity"
                                        )
                                    }
                                    4 -> if (isSamsung) {
                                        shortCut.executeShortcut(
                                            "com.samsung.android.watch.flashlight",
                                            "com.samsung.android.watch.flashlight.FlashLightActivity"
                                        )
                                    } else {
                                        shortCut.executeShortcut(
                                            "com.google.android.clockwork.flashlight",
                                            "com.google.android.clockwork.flashlight.FlashlightActivity"
                                        )
                                    }
                                    // Types 5, 6 and 10 launch the same activity on every brand.
                                    5 -> shortCut.executeShortcut(
                                        "com.google.android.apps.maps",
                                        "com.google.android.apps.gmmwearable.TigerMainActivity"
                                    )
                                    6 -> shortCut.executeShortcut(
                                        "com.android.vending",
                                        "com.google.android.finsky.wearmainactivity.WearMainActivity"
                                    )
                                    7 -> if (isSamsung) {
                                        shortCut.executeShortcut(
                                            "com.google.android.apps.wearable.settings",
                                            "com.samsung.android.clockwork.settings.StMainSettingsActivity"
                                        )
                                    } else {
                                        shortCut.executeShortcut(
                                            "com.google.android.apps.wearable.settings",
                                            "com.google.android.clockwork.settings.MainSettingsActivity"
                                        )
                                    }
                                    8 -> if (isSamsung) {
                                        shortCut.executeShortcut(
                                            "com.samsung.android.watch.stopwatch",
                                            "com.samsung.android.watch.stopwatch.activity.StopwatchActivity"
                                        )
                                    } else {
                                        shortCut.executeShortcut(
                                            "com.google.android.deskclock",
                                            "com.google.android.deskclock.StopwatchActivity"
                                        )
                                    }
                                    9 -> if (isSamsung) {
                                        shortCut.executeShortcut(
                                            "com.samsung.android.watch.timer",
                                            "com.samsung.android.watch.timer.activity.TimerHomeActivity"
                                        )
                                    } else {
                                        shortCut.executeShortcut(
                                            "com.google.android.deskclock",
                                            "com.google.android.deskclock.TimerGatewayActivity"
                                        )
                                    }
                                    10 -> shortCut.executeShortcut(
                                        "com.google.android.apps.translate",
                                        "com.google.android.wearable.translate.TigerMainActivity"
                                    )
                                }
                            }
                        }
                    }
                    // Complication taps are checked only while complications are enabled, whether
                    // or not a shortcut matched above.
                    if (sharedPreferences.getBoolean("toggle_button_complication_status", false) == false) {
                    } else {
                        val now: Long = System.currentTimeMillis()
                        var tappedComplicationId = -1

                        for (COMPLICATION_ID in COMPLICATION_IDS) {
                            val complicationData: ComplicationData? =
                                mActiveComplicationDataSparseArray.get(COMPLICATION_ID)

                            // A slot qualifies only if it has current, configured, non-empty data.
                            if ((complicationData != null) && (complicationData.isActive(now)) && (complicationData.type != ComplicationData.TYPE_NOT_CONFIGURED) && (complicationData.type != ComplicationData.TYPE_EMPTY)
                            ) {
                                val complicationDrawable: ComplicationDrawable =
                                    mComplicationDrawableSparseArray.get(COMPLICATION_ID)

                                val boundsWidth: Int = complicationDrawable.bounds.width()

                                // Disabled slots have zero-width bounds from
                                // drawComplicationsBGView, so they end up in the log branch.
                                if (boundsWidth > 0) {
                                    val complicationBounds: Rect =
                                        complicationDrawable.bounds

                                    // Check if this complication has been tapped.
                                    if (complicationBounds.contains(x, y)) {
                                        tappedComplicationId = COMPLICATION_ID
                                        break
                                    }
                                } else {
                                    Log.d(
                                        "wear",
                                        "Not a recognized complication id.",
                                    )
                                }
                            }
                        }
                        // -1 means no slot contained the tap.
                        if (tappedComplicationId != -1) {
                            Log.d("wear", "onComplicationTap()")
                            val complicationData: ComplicationData? =
                                mActiveComplicationDataSparseArray.get(tappedComplicationId)

                            if (complicationData != null) {
                                // A provider's tap action takes priority. A cancelled
                                // PendingIntent is logged and otherwise ignored.
                                if (complicationData.tapAction != null) {
                                    try {
                                        complicationData.tapAction!!.send()
                                    } catch (e: PendingIntent.CanceledException) {
                                        Log.d(
                                            "wear",
                                            "onComplicationTap() tap action error: $e",
                                        )
                                    }
                                } else if (complicationData.type == ComplicationData.TYPE_NO_PERMISSION) {
                                    // Watch face does not have permission to receive complication data, so launch permission request.
                                    val componentName = ComponentName(
                                        applicationContext,
                                        MelleTix::class.java,
                                    )
                                    val permissionRequestIntent =
                                        ComplicationHelperActivity.createPermissionRequestHelperIntent(
                                            applicationContext, componentName
                                        )
                                    // Starting an activity from a service context requires a new
                                    // task.
                                    permissionRequestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                    try {
                                        startActivity(permissionRequestIntent)
                                    } catch (e: ActivityNotFoundException) {
                                        Toast.makeText(
                                            this@MelleTix,
                                            "Complication not found",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            } else {
                                Log.d(
                                    "wear",
                                    "No PendingIntent for complication $tappedComplicationId.",
                                )
                            }
                        }

                    }
                }
                // Touch and cancel events do nothing, but still reach the redraw below.
                TAP_TYPE_TOUCH, TAP_TYPE_TOUCH_CANCEL -> {}
            }


            // Redraws so any change from the tap shows at once.
            invalidate()
        }

        /**
         * Lays out three equal square slots along the bottom: the centre one low, and the left and
         * right ones higher beside it. Each side is width / 4.5; on a 454 px face that is 100,
         * giving centre (177,304)-(277,404), left (77,267)-(177,367) and right
         * (277,267)-(377,367). Each drawable gets its rect when its slot is enabled and empty
         * bounds otherwise.
         */
        fun drawComplicationsBGView() {
            val bound = (width / 4.5).toInt()
            val bound1 = (width / 4.5).toInt()
            // Assigned back, so later calls scale the already scaled copy to the same size.
            mComplicationBitmap = Bitmap.createScaledBitmap(
                mComplicationBitmap!!,
                bound,
                bound1,
                false
            );

            val x1: Float = width / 2.0f
            val y1_pos = (height - (bound1 / 1.5)).toFloat()
            val x = x1 - bound / 2
            val y = y1_pos - bound1 / 1.2
            rectCenter =
                Rect(
                    x.toInt(),
                    y.toInt(),
                    (x + bound).toInt(),
                    (y + bound1).toInt()
                )

            // Drawable bounds equal the background rect, so the complication sits exactly on its
            // neon background.
            val rectLeftBoundsCompl = Rect(x.toInt(), y.toInt(), (x + bound).toInt(), (y + bound1).toInt())
            var centerTap = sharedPreferences.getInt("c_position", 3);
            val centerDrawable = mComplicationDrawableSparseArray.get(
                CENTER_DIAL_COMPLICATION
            )
            if (centerTap > 0) {
                centerDrawable.setBounds(rectLeftBoundsCompl)
            } else {
                centerDrawable.setBounds(Rect(0, 0, 0, 0))
            }

            // The left slot ends where the centre begins. It sits higher by bound/1.2 - bound -
            // bound/5 (about 37 px at 100 px).
            var lTapxPose = (rectCenter.left - bound)
            var lTapy = y1_pos - bound - bound1 / 5
            rectLeft =
                Rect(
                    lTapxPose,
                    lTapy.toInt(),
                    lTapxPose + bound,
                    (lTapy + bound1).toInt()
                )

            // Equals rectLeft and is applied to the left drawable.
            val rectRightBounds = Rect(
                lTapxPose, lTapy.toInt(), lTapxPose + bound, (lTapy + bound1).toInt()
            )
            var leftTap = sharedPreferences.getInt("l_position", 1)
            val leftDrawable = mComplicationDrawableSparseArray.get(
                LEFT_DIAL_COMPLICATION
            )
            if (leftTap > 0) {
                leftDrawable.setBounds(rectRightBounds)
            } else {
                leftDrawable.setBounds(Rect(0, 0, 0, 0))
            }
            // Equals rectRight and is applied to the right drawable.
            val rectleftleftBounds = Rect(
                rectCenter.right,
                lTapy.toInt(),
                (rectCenter.right + bound),
                (lTapy + bound1).toInt()
            )
            rectRight =
                Rect(
                    rectCenter.right,
                    lTapy.toInt(),
                    (rectCenter.right + bound),
                    (lTapy + bound1).toInt()
                )
            var rightTap = sharedPreferences.getInt("r_position", 2)
            val rightDrawable = mComplicationDrawableSparseArray.get(
                RIGHT_DIAL_COMPLICATION
            )
            if (rightTap > 0) {
                rightDrawable.setBounds(rectleftleftBounds)
            } else {
                rightDrawable.setBounds(Rect(0, 0, 0, 0))
            }
        }

        /**
         * Stores the surface size and scales every bitmap and text size to it. It then rebuilds
         * the text layouts and complication rects, both of which read the stored width and height.
         */
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

            super.onSurfaceChanged(holder, format, width, height);
            this.width = width
            this.height = height;
            // One width-based ratio scales both axes, so the overlay keeps its aspect ratio.
            val scale = width.toFloat() / mOverlayBitmap.getWidth().toFloat();
            mOverlayBitmap = Bitmap.createScaledBitmap(
                mOverlayBitmap,
                (mOverlayBitmap.getWidth() * scale).toInt(),
                (mOverlayBitmap.getHeight() * scale).toInt(),
                true
            );
            // The ambient hands are reloaded from resources on each call, so scaling always starts
            // from design size.
            mAmbientHourBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.neon_hour_ambient
            )
            mAmbientMinuteBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.neon_minute_ambient
            )

            // Design-space scaling: a hand 400 px high on a 454 px face becomes 400 * 454 / 1024 =
            // 177. Its offset becomes 177 * 13 / 400 = 5 px after integer division.
            val hourWidth =
                mAmbientHourBitmap!!.width * this.width / 1024
            val hourHeight =
                mAmbientHourBitmap!!.height * this.height / 1024

            val hourOffSet =
                hourHeight * 13
            //add offset for correct animation
            hourAmbientOffSet = (hourOffSet / mAmbientHourBitmap!!.height)
            mAmbientHourBitmap =
                Bitmap.createScaledBitmap(mAmbientHourBitmap!!, hourWidth, hourHeight, true)
            val minuteWidth =
                mAmbientMinuteBitmap!!.width * this.width / 1024
            val minuteHeight =
                mAmbientMinuteBitmap!!.height * this.height / 1024
            val minuteOffSet =
                minuteHeight * 13
            minuteAmbientOffSet = minuteOffSet / mAmbientMinuteBitmap!!.height

            mAmbientMinuteBitmap =
                Bitmap.createScaledBitmap(
                    mAmbientMinuteBitmap!!, minuteWidth, minuteHeight, true
                )

            // The loader left design-size bitmaps; these calls scale them to the surface.
            if (isDigital == false) {
                scaleAnalogData()

            } else {
                scaleDigitalData()
            }
            if (!mBurnInProtection && !mLowBitAmbient) {
                val initialBitmap = Bitmap.createBitmap(
                    mBackgroundBitmap!!.width,
                    mBackgroundBitmap!!.height,
                    Bitmap.Config.ARGB_8888
                )
            }
            // Text sizes depend on width, and the complication rects on width and height, so both
            // run last.
            DyamicLayoutIntialization()
            drawComplicationsBGView()


        }


        /**
         * Sets the time typeface and colour and sizes both paints from width. It then measures
         * "00:00" to fix dynamic_bottom_width and dynamic_bottom_height, the box onDraw centres
         * the time and date on. The other layouts built here are rebuilt on every digital frame.
         */
        fun DyamicLayoutIntialization() {
            // A custom font is used only when both the background and font files were found, the
            // same condition digitalWatchFaceData uses.
            if (path != null && fontTimePath != null) {
                mTimeTextPaint.typeface = Typeface.createFromFile(fontTimePath)
                mDateTextPaint.color = Color.parseColor(mtimecolor)
            } else {
                mTimeTextPaint.typeface = ResourcesCompat.getFont(
                    this@MelleTix,
                    R.font.neon_myttf
                )
                mTimeTextPaint.color = Color.parseColor(
                    "#ffeecb"
                )

            }
            // For example, a width of 454 with dateFontSize 80 gives 454 * 80 / 1024 = 35 px.
            mTimeTextPaint.textSize = (width * timeFontSize / 1024).toFloat()
            mDateTextPaint.textSize = (width * dateFontSize / 1024).toFloat()
            dynamicLayout_bottom = DynamicLayout(
                "00:00", mTimeTextPaint,
                mTimeTextPaint.measureText("00:00").toInt(),
                Layout.Alignment.ALIGN_NORMAL, 0f, 0f,
                false
            )
            dynamic_bottom_width = dynamicLayout_bottom.width
            dynamic_bottom_height = dynamicLayout_bottom.height
            dynamicLayout_hour = DynamicLayout(
                "00", mTimeTextPaint,
                mTimeTextPaint.measureText("00").toInt(),
                Layout.Alignment.ALIGN_NORMAL, 0f, 0f,
                false
            )
            var dynamic_width = dynamicLayout_hour.width
            var dynamic_height = dynamicLayout_hour.height
            dynamicLayout_min = DynamicLayout(
                "00", mTimeTextPaint,
                mTimeTextPaint.measureText("00").toInt(),
                Layout.Alignment.ALIGN_NORMAL, 0f, 0f,
                false
            )
            dynamic_width = dynamicLayout_min.width
            dynamic_height = dynamicLayout_min.height

            dynamicLayout_date = DynamicLayout(
                "Thu Mon 00", mDateTextPaint,
                mDateTextPaint.measureText("Thu Mon 00").toInt(),
                Layout.Alignment.ALIGN_NORMAL, 0f, 0f,
                false
            )
            var date_Dwidth = dynamicLayout_date.width
            var date_Dheight = dynamicLayout_date.height
        }


        /**
         * Scales the background and hands from design size to the surface, and scales the pivot
         * offsets in proportion. It scales from the bitmaps' current size, which is design size
         * right after analogWatchFaceData loads them; the receiver calls the two in that order.
         */
        fun scaleAnalogData() {
            // A 1024 px background on a 454 px surface gives a scale of about 0.443, so a square
            // source becomes 454 x 454.
            scale = width.toFloat() / mBackgroundBitmap.width.toFloat()
            mBackgroundBitmap = Bitmap.createScaledBitmap(
                mBackgroundBitmap,
                (mBackgroundBitmap!!.width * scale).toInt(),
                (mBackgroundBitmap!!.height * scale).toInt(),
                true
            )
            // The rotation centre shared by all hands.
            mCenterX = width / 2f
            mCenterY = height / 2f

            // Scale the hand bitmaps, designed for a 1024 px face, to the surface size.
            val scaledHourWidth = mHourBitmap.width * width / 1024
            val scaledHourHeight = mHourBitmap.height * height / 1024
            // For example, 7 design pixels on a hand 400 high scaled to 177 gives 7 * 177 / 400 =
            // 3. The division uses the original height, so the offset is taken before the bitmap
            // is replaced.
            var offSetValue = offSetHourHeight * scaledHourHeight

            //add offset for correct animation
            hourOffSet = offSetValue / mHourBitmap.height;
            mHourBitmap = Bitmap.createScaledBitmap(
                mHourBitmap,
                scaledHourWidth,
                scaledHourHeight,
                true
            )

            val scaledMinuteWidth = mMinuteBitmap.width * width / 1024
            val scaledMinuteHeight = mMinuteBitmap.height * height / 1024
            offSetValue = offSetMinuteHeight * scaledMinuteHeight
            minuteOffSet = offSetValue / mMinuteBitmap.height;
            mMinuteBitmap = Bitmap.createScaledBitmap(
                mMinuteBitmap,
                scaledMinuteWidth,
                scaledMinuteHeight,
                true
            )
            val scaledSecondWidth = mSecondBitmap.width * width / 1024
            val scaledSecondHeight = mSecondBitmap.height * height / 1024
            offSetValue = offSetSecondHeight * scaledSecondHeight
            secondOffSet = offSetValue / mSecondBitmap.height;
            mSecondBitmap = Bitmap.createScaledBitmap(
                mSecondBitmap,
                scaledSecondWidth,
                scaledSecondHeight, true
            )
        }

        /**
         * Applies the same background scaling and centre as the analog path. Digital text is sized
         * separately in DyamicLayoutIntialization and onDraw.
         */
        fun scaleDigitalData() {
            mCenterX = width / 2f
            mCenterY = height / 2f
            scale = width.toFloat() / mBackgroundBitmap.width.toFloat()
            mBackgroundBitmap = Bitmap.createScaledBitmap(
                mBackgroundBitmap,
                (mBackgroundBitmap!!.width * scale).toInt(),
                (mBackgroundBitmap!!.height * scale).toInt(),
                true
            )
        }

        fun setTimeAndDate() {
            val currentTimeMillis = System.currentTimeMillis()
            val date = Date(currentTimeMillis)
            val time = SimpleDateFormat("hh:mm").format(date)
            val dateString = SimpleDateFormat("dd MMM yyyy").format(date)
            val bm = (getSystemService(BATTERY_SERVICE) as BatteryManager)
            val percentage = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
        }

        /**
         * The platform calls this about once a minute, including in ambient mode. It is what
         * refreshes ambient frames while the handler loop is stopped.
         */
        override fun onTimeTick() {
            setTimeAndDate()
            invalidate()
        }

        /**
         * Both flags default to false when the bundle lacks them.
         */
        override fun onPropertiesChanged(properties: Bundle) {
            mLowBitAmbient = properties.getBoolean("low_bit_ambient", false)
            mBurnInProtection = properties.getBoolean("burn_in_protection", false)
        }

        /**
         * Keeps the time-zone receiver registered only while the face is visible, then restarts or
         * stops the redraw loop.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                if (!mRegisteredTimeZoneReceiver) {
                    mRegisteredTimeZoneReceiver = true
                    val filter = IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
                    this@MelleTix.registerReceiver(mTimeZoneReceiver, filter)
                }
                // The zone may have changed while the receiver was unregistered, so it is
                // refreshed each time the face becomes visible.
                mCalendar!!.timeZone = TimeZone.getDefault()
                invalidate()
            } else if (mRegisteredTimeZoneReceiver) {
                mRegisteredTimeZoneReceiver = false
                this@MelleTix.unregisterReceiver(mTimeZoneReceiver)
            }
            // Hiding the face stops the loop; showing it restarts the loop unless the face is in
            // ambient.
            updateTimer()
        }

        /**
         * Removing first keeps at most one pending message, so repeated calls never stack extra
         * loops.
         */
        fun updateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME)
            if (isVisible && !mAmbient) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME)
            }
        }

        override fun onInterruptionFilterChanged(interruptionFilter: Int) {
        }

        /**
         * Stops the loop first, so no queued message redraws a destroyed engine. It then releases
         * the retriever and the local receiver.
         */
        override fun onDestroy() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME)
            mProviderInfoRetriever?.release()
            if (mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = false
                LocalBroadcastManager.getInstance(this@MelleTix).unregisterReceiver(
                    mAnimationReceiver
                )
            }
            super.onDestroy()
        }

        /**
         * Loads analog assets from a stored list of file paths under keys "0" to size-1, where
         * "size" holds the count and 0 means none. Paths are classified by substring, with "bg"
         * tested first, so a path containing both "bg" and "hour" counts as the background. If any
         * of the four images is missing, all four come from bundled resources. A missing key below
         * size throws from !!.
         */
        fun analogWatchFaceData() {
            var length = sharedPreferences!!.getInt("size", 0)
            // The previous face's paths and font are dropped; only this face's stored files count.
            path = null
            hourPath = null
            minutePath = null
            secondPath = null
            fontTimePath = null
            // Pivot offsets in unscaled pixels; the defaults match the fields' initial values.
            offSetHourHeight = sharedPreferences.getInt("share_hour_offset", 7);
            offSetMinuteHeight = sharedPreferences.getInt("share_minute_offset", 7);
            offSetSecondHeight = sharedPreferences.getInt("share_second_offset", 51)
            // The complication colour in analog mode, read under the key spelled as stored.
            mtimecolor =
                sharedPreferences.getString("share_complicaion_color", "#fff7d2")

            // Bg Assets
            for (i in 0 until length) {
                val `object` = sharedPreferences.getString(i.toString() + "", null)!!
                if (`object`.contains("bg")) {
                    path = `object`
                } else if (`object`.contains("hour")) {
                    hourPath = `object`
                } else if (`object`.contains("minute")) {
                    minutePath = `object`
                } else if (`object`.contains("second")) {
                    secondPath = `object`
                } else if (`object`.contains("complication")) {
                    // Decoded at once; drawComplicationsBGView scales it to slot size later.
                    mComplicationBitmap = BitmapFactory.decodeFile(`object`)
                }
            }

            if (path != null
                && hourPath != null && minutePath != null && secondPath != null
            ) {
                mBackgroundBitmap = BitmapFactory.decodeFile(path)
                mHourBitmap = BitmapFactory.decodeFile(hourPath)
                mMinuteBitmap = BitmapFactory.decodeFile(minutePath)
                mSecondBitmap = BitmapFactory.decodeFile(secondPath)
            } else {
                mBackgroundBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.neon_bg
                )
                mHourBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.neon_hour
                )
                mMinuteBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.neon_minute
                )
                mSecondBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.neon_second
                )
            }
        }

        /**
         * Loads digital assets from the same stored path list, then the layout JSON. The "bg" test
         * runs on its own, so one path can set both the background and the font. The custom
         * background and font are used only when both were found; otherwise bundled ones are used
         * with a fixed colour, while the shadow colour still comes from the JSON.
         */
        fun digitalWatchFaceData() {
            var length = sharedPreferences!!.getInt("size", 0)
            path = null
            fontTimePath = null
            // Bg Assets
            for (i in 0 until length) {
                val `object` = sharedPreferences.getString(i.toString() + "", null)!!
                if (`object`.contains("bg")) {
                    path = `object`
                }

                if (`object`.contains("neon_myttf")) {
                    fontTimePath = `object`
                } else if (`object`.contains("complication")) {
                    mComplicationBitmap = BitmapFactory.decodeFile(`object`)
                }
            }
            // Used when no layout is stored: positions in 1024 units, font sizes and colours.
            val jsonString =
                sharedPreferences.getString(
                    "jsonString",
                    """ {
	"time": "280",
	"date": "80",
	"x1": "202",
	"y1": "423",
	"x2": "0",
	"y2": "0",
	"x3": "323",
	"y3": "296",
	"com_y1": "0",
	"color": "#F8E7FF",
	"shadow_color": "#FF0027",
	"is_bottom": "false"
}"""
                )
            val json = JSONObject(jsonString)
            // Each field access throws JSONException when the key is absent and
            // NumberFormatException when the value isn't numeric. x2 and y2 are converted without
            // being kept.
            x1 = json["x1"].toString().toFloat()
            y1 = json["y1"].toString().toFloat()
            json["x2"].toString().toFloat()
            json["y2"].toString().toFloat()
            x3 = json["x3"].toString().toFloat()
            y3 = json["y3"].toString().toFloat()
            timeFontSize = json["time"].toString().toInt()
            dateFontSize = json["date"].toString().toInt()
            mtimecolor = json["color"].toString()
            mshadowcolor = json["shadow_color"].toString()
            isBottom = java.lang.Boolean.parseBoolean(json["is_bottom"].toString())
            val com_y1 = json["com_y1"].toString().toFloat()
            // The colour restored when the face leaves ambient mode.
            mWatchTextColor = Color.parseColor(mtimecolor)
            // Uses the same both-files-found condition as DyamicLayoutIntialization.
            if (path != null && fontTimePath != null) {
                mBackgroundBitmap = BitmapFactory.decodeFile(path)
                mTimeTextPaint.typeface = Typeface.createFromFile(fontTimePath)
                mDateTextPaint.typeface = Typeface.createFromFile(fontTimePath)
                mTimeTextPaint.color = Color.parseColor(mtimecolor)
                // A radius of 5 with offset (-5, -2) and a 1 px blur produce the glow. The date
                // text gets the same treatment.
                mTimeTextPaint.setShadowLayer(
                    5f, -5f, -2f,
                    Color.parseColor(mshadowcolor)
                )
                mTimeTextPaint.style = Paint.Style.FILL
                mTimeTextPaint.setMaskFilter(BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL))
                mDateTextPaint.color = Color.parseColor(mtimecolor)
                mDateTextPaint.setShadowLayer(
                    5f, -5f, -2f,
                    Color.parseColor(mshadowcolor)
                )
                mDateTextPaint.style = Paint.Style.FILL
                mDateTextPaint.setMaskFilter(BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL))
            } else {
                // The fallback still takes the shadow colour from the JSON.
                mBackgroundBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.neon_bg
                )
                mTimeTextPaint.typeface = ResourcesCompat.getFont(
                    this@MelleTix,
                    R.font.neon_myttf
                )
                mDateTextPaint.typeface = ResourcesCompat.getFont(
                    this@MelleTix,
                    R.font.neon_myttf
                )
                mTimeTextPaint.color = Color.parseColor("#F8E7FF")
                mDateTextPaint.color = Color.parseColor("#F8E7FF")
                mTimeTextPaint.setShadowLayer(
                    5f, -5f, -2f,
                    Color.parseColor(mshadowcolor)
                )
                mTimeTextPaint.style = Paint.Style.FILL
                mTimeTextPaint.setMaskFilter(BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL))
                mDateTextPaint.setShadowLayer(
                    5f, -5f, -2f,
                    Color.parseColor(mshadowcolor)
                )
                mDateTextPaint.style = Paint.Style.FILL
                mDateTextPaint.setMaskFilter(BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL))
            }
        }

        /**
         * Handles the ".BG_CHANGE" broadcast. Loading messages toggle the animation; any other
         * message reloads the whole face in the same order onCreate and onSurfaceChanged use, then
         * sends a reply.
         */
        inner class MessageReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val is_completed = intent.getBooleanExtra("STOPLOADING", false)
                val messageLoading = intent.getBooleanExtra("LOADING", false)
                // LOADING with STOPLOADING false starts the animation, and with STOPLOADING true
                // ends it. A broadcast without LOADING is treated as a reload.
                if (messageLoading) {
                    isInProcess = !is_completed
                    invalidate()
                } else {
                    // Flags are re-read first, since the loaders and the drawing code branch on
                    // them.
                    isInProcess = false
                    isDigital = sharedPreferences.getBoolean("watch_type_digital", true)
                    isOnlyShotcut = sharedPreferences.getBoolean("only_shortcut", false)
                    is24Hour = sharedPreferences.getBoolean("is24Hour", true)
                    if (isDigital == false) {
                        analogWatchFaceData()
                        scaleAnalogData()
                    } else {
                        digitalWatchFaceData()
                        scaleDigitalData()
                    }
                    DyamicLayoutIntialization()
                    drawComplicationsBGView()
                    // Restyles the complications with the newly loaded font and colour, as
                    // initializeComplications does.
                    for (COMPLICATION_ID in COMPLICATION_IDS) {
                        val complication =
                            mComplicationDrawableSparseArray.get(COMPLICATION_ID)
                        if (fontTimePath != null) {
                            complication.setTextTypefaceActive(Typeface.createFromFile(fontTimePath));
                            complication.setTitleTypefaceActive(Typeface.createFromFile(fontTimePath));
                            complication.setTextTypefaceAmbient(Typeface.createFromFile(fontTimePath));
                            complication.setTitleTypefaceAmbient(Typeface.createFromFile(fontTimePath));
                        } else {
                            complication.setTextTypefaceActive((Typeface.createFromAsset(assets, "shortcut_font.ttf")))
                            complication.setTitleTypefaceActive((Typeface.createFromAsset(assets, "shortcut_font.ttf")))
                            complication.setTextTypefaceAmbient((Typeface.createFromAsset(assets, "shortcut_font.ttf")))
                            complication.setTitleTypefaceAmbient((Typeface.createFromAsset(assets, "shortcut_font.ttf")))
                        }
                        complication.setTextColorActive(Color.parseColor(mtimecolor));
                        complication.setTitleColorActive(Color.parseColor(mtimecolor));
                        complication.setIconColorActive(Color.parseColor(mtimecolor));
                        complication.setRangedValuePrimaryColorActive(Color.parseColor(mtimecolor));

                        complication.setTextColorAmbient(Color.parseColor(mtimecolor));
                        complication.setTitleColorAmbient(Color.parseColor(mtimecolor));
                        complication.setIconColorAmbient(Color.parseColor(mtimecolor));
                        complication.setRangedValuePrimaryColorAmbient(Color.parseColor(mtimecolor));
                    }
                    // Reapplies default providers from the positions, which may have changed.
                    val tempLeft = sharedPreferences.getInt("l_position", 1);
                    val tempRight = sharedPreferences.getInt("r_position", 2);
                    val tempCenterId = sharedPreferences.getInt("c_position", 3);
                    if (tempLeft > 0) {
                        setDefaultSystemComplicationProvider(
                            LEFT_DIAL_COMPLICATION,
                            COMPLICATION_VALUES[tempLeft - 1]
                        );
                    }
                    if (tempRight > 0) {
                        setDefaultSystemComplicationProvider(
                            RIGHT_DIAL_COMPLICATION,
                            COMPLICATION_VALUES[tempRight - 1]
                        );
                    }
                    if (tempCenterId > 0) {
                        setDefaultSystemComplicationProvider(
                            CENTER_DIAL_COMPLICATION,
                            COMPLICATION_VALUES[tempCenterId - 1]
                        );
                    }
                    if (tempLeft > 0 || tempRight > 0 || tempCenterId > 0) {
                        retrieveInitialComplicationsData();
                    }
                    Log.d("wear", "mAnimationReceiver updateComplications");
                    // Refreshes the shortcut helper's stored values before the redraw.
                    NeonAppShortCut.getCurrentValue();
                    invalidate();

                    // The reply is "done" followed by the flag, for example "donetrue".
                    var message = "done";
                    message += isOnlyShotcut;
                    // A new client with the Wearable API is built for each reload, and
                    // SendMessageTask runs on its own thread so this callback returns without
                    // waiting.
                    var mApiClient: GoogleApiClient =
                        GoogleApiClient.Builder(this@MelleTix).addApi(
                            Wearable.API
                        ).build();
                    // Report the applied update to the connected phone.
                    Thread(SendMessageTask(mApiClient, message)).start();
                    Log.d(
                        "wear",
                        "mAnimationReceiver received message"
                    )
                }
            }
        }
    }

    /**
     * A self-rescheduling redraw loop: each MSG_UPDATE_TIME invalidates the engine and, while it
     * is visible and interactive, posts the next message. It holds the engine weakly so a queued
     * message does not keep a destroyed engine alive. The constructing thread must have a Looper,
     * or myLooper()!! throws.
     */
    class EngineHandler(reference: Engine) :
        Handler(Looper.myLooper()!!) {
        val mWeakReference: WeakReference<Engine>
        override fun handleMessage(msg: Message) {
            val engine = mWeakReference.get()
            if (engine != null) {
                when (msg.what) {
                    MSG_UPDATE_TIME -> {
                        engine.invalidate()
                        if (engine.isVisible && !engine.mAmbient) {
                            val timeMs = System.currentTimeMillis()
                            // Aligns the next message to the next multiple of the rate: a 1000 ms
                            // rate at t = 12345 would wait 655 ms. With the 1 ms rate the wait is
                            // always 1 ms.
                            val delayMs =
                                INTERACTIVE_UPDATE_RATE_MS - timeMs % INTERACTIVE_UPDATE_RATE_MS
                            engine.mUpdateTimeHandler.sendEmptyMessageDelayed(
                                MSG_UPDATE_TIME,
                                delayMs
                            )
                        }
                    }
                }
            }
        }

        init {
            mWeakReference = WeakReference(reference)
        }
    }
}
