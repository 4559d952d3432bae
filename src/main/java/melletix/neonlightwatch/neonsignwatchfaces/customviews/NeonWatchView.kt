/*
 * Draws a watch-face preview: a square dial bitmap centered in the view, then either rotated hand
 * bitmaps (analog) or time and date text (digital), three complication slots, and optional
 * shortcut labels along arcs. onSizeChanged works out the dial side, rebuilds the default dial and
 * the overlay, lays out the complication slots and replays the last preview setter.
 * setAnalogPreview and applyDigitalPreview load images from the app's assets. They scale those
 * images and the 1024-unit positions to the current dial size, then call applyComplicationBounds
 * and invalidate. onDraw reads these shared fields and the current time on every frame, and it
 * needs background to be set first. A ValueAnimator runs while the view is attached and passes
 * each update to ViewRotationListener.
 */
package melletix.neonlightwatch.neonsignwatchfaces.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat

import listeners.ViewRotationListener

import android.view.animation.LinearInterpolator

import melletix.neonlightwatch.neonsignwatchfaces.R

import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NeonWatchView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    var shortCutPaint: TextPaint = TextPaint()

    /**
     * Shift that centers the dial bitmap in the view. onDraw translates the canvas by it, so every
     * dial coordinate below is measured from the dial's top-left corner.
     */
    private var offsetX : Int = 0
    private var offsetY : Int = 0
    /**
     * Side in pixels of the square dial bitmap, set in onSizeChanged. While it is 0, the preview
     * setters use the source bitmap at its own size.
     */
    var widthsizefactor : Int = 0
    /**
     * Share of the view's shorter side given to the dial. Once the dial is centered, this leaves a
     * 5 percent margin on each side.
     */
    private val scaleFactor = 0.9f
    /**
     * Dial side divided by 600, used to scale the shortcut arc insets. A 400 px view gives a 360
     * px dial and a scale of 0.6.
     */
    private var scale = 0f
    private var viewWidth : Int = 0
    private var viewHeight : Int = 0

    private val startCalendar: Calendar = Calendar.getInstance()

    var typeface: Typeface? = null
    var context1: Context?
    var fontSize: Int =0
    var timePaint: TextPaint = TextPaint()
    var datePaint: TextPaint = TextPaint()
    var color: Int = Color.parseColor("#892d39")

    /**
     * Scaled dial bitmap. onDraw dereferences it with !!, and both onDraw and
     * applyComplicationBounds take their geometry from its size, so a size change or a preview
     * setter must run before the first draw.
     */
    private var background : Bitmap? = null
    /**
     * Unscaled image that background is made from. It is replaced on every size change and by
     * every preview setter.
     */
    private var sourceBitmap : Bitmap? = null
    var mMinuteBitmap : Bitmap? = null
    var mHourBitmap : Bitmap? = null
    var mSecondBitmap : Bitmap? = null
    /**
     * Pixels by which each hand's bottom edge is pushed below the dial center, so the hand turns
     * about a point inside its bitmap and not at its end.
     */
    private var  hourOffsetY = 0
    private var  minuteOffsetY = 0
    private var  secondOffsetY = 0


    /**
     * isAnalog picks between drawing hands and drawing digital text in onDraw. showTime24 picks
     * the HH:mm or the hh:mm pattern.
     */
    private var isAnalog : Boolean
    private var showTime24 : Boolean


    /**
     * Shortcut overlay scaled to the dial size in onSizeChanged. It is lateinit, so shortcuts can
     * only be drawn after the first size change.
     */
    lateinit var overlay: Bitmap
    private var isShortCutShown : Boolean = false
    private var isComplicationShown : Boolean
    var topShortcutLeft : String
    var topShortcutRight : String
    var bottomShortcutLeft : String
    var bottomShortcutRight : String

    /**
     * Frame drawables for the left, right and center slots, chosen by the preview setters and
     * updateComplication. applyComplicationBounds gives them their rectangles.
     */
    var leftComplicationDrawable: Drawable? = null
    var rightComplicationDrawable: Drawable? = null
    var centerComplicationDrawable: Drawable? = null

    /**
     * Icon drawables drawn over the frames. applyComplicationBounds loads them from resource ids
     * and tints them.
     */
    var leftValueDrawable: Drawable? = null
    var rightValueDrawable: Drawable? = null
    var centerValueDrawable: Drawable? = null

    //bounds
    private var comBoundsLeft: Rect? = null
    private var comBoundsRight: Rect? = null
    private var comBoundsCenter: Rect? = null

    /**
     * Digital text positions in dial pixels. The defaults hold until applyDigitalPreview scales
     * the given 1024-unit positions to the dial. onDraw reads x1 and y1 for the time and y3 for
     * the date.
     */
    var com_y1 = 0f
    var x1 = 202f
    var y1 = 0f
    var x2 = 423f
    var y2 = 0f
    var x3 = 323f
    var y3 = 296f
    /**
     * These layouts are built from sample text in applyDigitalPreview only to get box sizes.
     * onDraw rebuilds the time and date layouts from the real text on every frame.
     */
    lateinit var dynamicLayout_date: DynamicLayout
    var dynamic_date_width: Int = 0
    var dynamic_date_height: Int = 0

    lateinit var dynamicLayout_bottom: DynamicLayout
    var dynamic_bottom_width: Int = 0
    var dynamic_bottom_height: Int = 0

    lateinit var dynamicLayout_hour: DynamicLayout
    var dynamic_hour_width: Int = 0
    var dynamic_hour_height: Int = 0

    lateinit var dynamicLayout_min: DynamicLayout
    var dynamic_min_width: Int = 0
    var dynamic_min_height: Int = 0

    private val paint1: Paint
    private val animator: ValueAnimator

    /**
     * The last preview setter call, made again in the current time format when the view is resized.
     */
    private var preview: (() -> Unit)? = null

    var drawableWidth = 50
    var drawableHeight = 50

    /**
     * The view starts in analog, 24-hour mode with complications shown and default shortcut
     * labels. The digital paints get a typeface only through setTypeFace.
     */
    init {
        isAnalog = true
        showTime24 = true
        context1 = context
        typeface = ResourcesCompat.getFont(context, R.font.myfont)
        topShortcutLeft = "ALARM"
        topShortcutRight = "CALENDER"
        isComplicationShown = true
        bottomShortcutLeft = "FLASH"
        bottomShortcutRight = "FIND.PHONE"
        // Base size for text: shortcut labels use fontSize/6.1 dp and paint1 uses fontSize dp.
        fontSize = 43

        // Runs from 360 to 0 and restarts until the view leaves its window. Each update goes to
        // ViewRotationListener with this view.
        animator = ValueAnimator.ofFloat(360f, 0f)
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener( ViewRotationListener(this) )
        animator.start()


        paint1 = Paint()
    }

    /**
     * The animator is started again on each attach, because onDetachedFromWindow cancels it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    /**
     * Canceling before super stops updates from reaching the listener once the view is detached.
     */
    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Lays out three square slots from the dial size and tints each icon with the text color. The
     * int parameters are drawable resource ids, and digitalTextColor must be a string
     * Color.parseColor accepts. Unless background and the left frame are both set, it only logs.
     * Worked example for a 360 px dial: the slot side is 80; the center slot spans x 140..220 and
     * y 240..320; the side slots are raised to y 210..290, with the left one at x 60..140 and the
     * right one at x 220..300.
     */
    fun applyComplicationBounds(
        complicationLeftDrawable: Int,
        complicationRightDrawable: Int,
        complicationCenterDrawable: Int,
        digitalTextColor: String
    ) {

        Log.e("setComplicationBound", "00000----: $complicationLeftDrawable")
        Log.e("setComplicationBound", "11111----: $complicationRightDrawable")
        if (background != null && leftComplicationDrawable != null) {
            val CPHeight = (background!!.width / 4.5).toInt()
            val CPWidth = (background!!.width / 4.5).toInt()

            val CPBoundX = background!!.width / 2.0f - CPWidth / 2


            // Integer division applies only where both operands are Int, as in CPWidth / 5 on the
            // next line. These divisions by 1.5 and 1.2 are done in Double.
            val CPBoundY = background!!.height - CPWidth / 1.5 - CPHeight / 1.2

            // the side slots sit slightly higher than the center slot
            val sideBoundY = background!!.height - CPWidth / 1.5 - CPHeight - CPWidth / 5

            comBoundsCenter = Rect(
                CPBoundX.toInt(),
                CPBoundY.toInt(),
                (CPBoundX + CPWidth).toInt(),
                (CPBoundY + CPHeight).toInt()
            )

            // The side slots touch the center slot's left and right edges, so together the three
            // slots span three slot widths centered on the dial.
            comBoundsLeft = Rect(
                comBoundsCenter!!.left - CPWidth,
                sideBoundY.toInt(),
                comBoundsCenter!!.left,
                (sideBoundY + CPWidth).toInt()
            )

            comBoundsRight = Rect(
                comBoundsCenter!!.right,
                sideBoundY.toInt(),
                comBoundsCenter!!.right + CPWidth,
                (sideBoundY + CPWidth).toInt()
            )

            // SRC_IN keeps the icon's alpha shape and fills it with the text color.
            leftValueDrawable = resources.getDrawable(complicationLeftDrawable)
            leftValueDrawable!!.setColorFilter(
                Color.parseColor(digitalTextColor),
                PorterDuff.Mode.SRC_IN
            );

            // Frame and icon share one rectangle, so the icon sits exactly on its frame. Only the
            // left frame is checked above, so the right and center frames must also be set by now.
            leftComplicationDrawable!!.bounds = comBoundsLeft!!
            leftValueDrawable!!.bounds = comBoundsLeft!!

            rightValueDrawable = resources.getDrawable(complicationRightDrawable)
            rightValueDrawable!!.setColorFilter(
                Color.parseColor(digitalTextColor),
                PorterDuff.Mode.SRC_IN
            );
            rightComplicationDrawable!!.bounds = comBoundsRight!!
            rightValueDrawable!!.bounds = comBoundsRight!!

            centerValueDrawable = resources.getDrawable(complicationCenterDrawable)
            centerValueDrawable!!.setColorFilter(
                Color.parseColor(digitalTextColor),
                PorterDuff.Mode.SRC_IN
            );
            centerComplicationDrawable!!.bounds = comBoundsCenter!!
            centerValueDrawable!!.bounds = comBoundsCenter!!
        } else {
            Log.d("DigitalClockView", " drawble is null")
        }
    }

    override fun onDraw(canvas: Canvas) {

        Log.d("DigitalClock", " onDraw")
        canvas.drawColor(Color.TRANSPARENT)
        super.onDraw(canvas)
        // After this translate, (0,0) is the dial's top-left corner, which is where the background
        // bitmap is drawn.
        canvas.translate(offsetX.toFloat(), offsetY.toFloat())
        // A fresh Calendar on every frame keeps the hands and the text at the current time.
        mCalendar = Calendar.getInstance()

        canvas.drawBitmap(background!!, 0f, 0f, null)

        // All six draws share one try. A null drawable skips the slots drawn after it but lets the
        // rest of the frame continue.
        if (isComplicationShown) {
            try {
                leftComplicationDrawable!!.draw(canvas)
                leftValueDrawable!!.draw(canvas)
                rightComplicationDrawable!!.draw(canvas)
                rightValueDrawable!!.draw(canvas)
                centerComplicationDrawable!!.draw(canvas)
                centerValueDrawable!!.draw(canvas)
            } catch (e: Exception) {

            }
        }

        // Angles are in degrees clockwise from 12. Seconds move 6 per second, with milliseconds
        // added for a smooth sweep. Minutes move 6 per whole minute. Hours move 30 per hour (0 to
        // 11) plus 0.5 per minute. At 3:20:15.5 the hour hand is at 100, the minute hand at 120
        // and the second hand at 93.
        if (isAnalog) {
            try {
                val secSpeed = 6
                val minSpeed = 6.0f

                val seconds: Float = mCalendar[Calendar.SECOND] + mCalendar[Calendar.MILLISECOND] / 1000.0f
                val secondsInDegrees: Float = seconds * secSpeed
                val nowMinute = mCalendar[Calendar.MINUTE] * minSpeed
                val nowHour = mCalendar[Calendar.MINUTE] / 2.0f + mCalendar[Calendar.HOUR] * 30

                //Hour Hand
                canvas.save()
                // All three rotations stack on one saved canvas about the dial center, so each
                // later rotate subtracts the angle before it. After nowMinute - nowHour the canvas
                // stands at nowMinute in total.
                canvas.rotate(nowHour, (background!!.width / 2).toFloat(), (background!!.height / 2).toFloat())
                // The hand is centered across and its bottom edge is placed at the dial center
                // plus its offset, so before rotation it points to 12.
                canvas.drawBitmap(mHourBitmap!!, (background!!.width / 2).toFloat() - (mHourBitmap!!.width / 2).toFloat(), (background!!.height / 2).toFloat() - mHourBitmap!!.height + hourOffsetY, Paint())
                //Minute Hand
                canvas.rotate(nowMinute - nowHour, (background!!.width / 2).toFloat(), (background!!.height / 2).toFloat())
                canvas.drawBitmap(mMinuteBitmap!!, (background!!.width / 2).toFloat() - mMinuteBitmap!!.width / 2, (background!!.height / 2).toFloat() - mMinuteBitmap!!.height + minuteOffsetY, Paint())
                //Second Hand
                canvas.rotate(secondsInDegrees - nowMinute, (background!!.width / 2).toFloat(), (background!!.height / 2).toFloat())
                canvas.drawBitmap(mSecondBitmap!!, (background!!.width / 2).toFloat() - mSecondBitmap!!.width / 2, (background!!.height / 2).toFloat() - mSecondBitmap!!.height + secondOffsetY, Paint())
                canvas.restore()
            } catch (e: Exception) {
                // When a hand bitmap is missing, this restore still balances the save made above.
                canvas.restore()
            }
        } else {

            // Local copies shadow the fields for this frame only.
            var x1 = x1
            var y1 = y1
            var y3 = y3
            val locale = Locale.getDefault()
            var time = ""
            time = if (!showTime24) {
                SimpleDateFormat("hh:mm", locale)
                    .format(mCalendar.time)
            } else {
                SimpleDateFormat("HH:mm", locale)
                    .format(mCalendar.time)
            }
            // The transparent box has the sample time's measured size and sits at (x1, y1). Its
            // horizontal center is the column on which both the time and the date are centered.
            var paint: Paint = Paint()
            paint.color = Color.TRANSPARENT;

            val backgroundRect = Rect()
            backgroundRect.set(
                x1.toInt(),
                y1.toInt(),
                (x1 + dynamic_bottom_width).toInt(),
                (y1 + dynamic_bottom_height).toInt()
            )

            canvas.drawRect(backgroundRect, paint);
            // The time layout is built from the real text at its measured width, so centering
            // follows the actual width. For example, with a box at x1 100 and 200 wide, the center
            // is 200, and a 160 px time is drawn from x 120.
            dynamicLayout_bottom =
                DynamicLayout(time, timePaint, timePaint.measureText(time).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)
            var x = backgroundRect.centerX() - dynamicLayout_bottom.width / 2

            canvas.save()
            canvas.translate(x.toFloat(), y1.toFloat())
            dynamicLayout_bottom.draw(canvas)
            canvas.restore()

            // The date goes on the same center column, with its top at y3.
            val sdf2nd = SimpleDateFormat("MMM,EE dd", locale)
            val sec = sdf2nd.format(mCalendar.time).toString()


            dynamicLayout_date =
                DynamicLayout(sec, datePaint, datePaint.measureText(sec).toInt(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false)

            x = backgroundRect.centerX() - dynamicLayout_date.width / 2
            canvas.save()
            canvas.translate(x.toFloat(), y3.toFloat())

            dynamicLayout_date.draw(canvas)
            canvas.restore()
        }

        // The overlay image and the four labels are drawn in dial coordinates. The labels follow
        // two arcs: the top path runs from -20 to +20 degrees around 3 o'clock, inset 32 × scale,
        // and the bottom path runs from 200 back to 160 degrees around 9 o'clock, inset 18 ×
        // scale.
        if (isShortCutShown) {
            canvas.drawBitmap(overlay, 0f, 0f, null)
            val width: Int = background!!.width
            val cx = background!!.width.toFloat() / 2.0f
            val cy = background!!.height.toFloat() / 2.0f

            val radiusDiffFromTheBorder = scale * 32.0f
            val textOffsetFromTheBorder = scale * 18.0f

            val radius = width - radiusDiffFromTheBorder

            val topArcRect = RectF(radiusDiffFromTheBorder, radiusDiffFromTheBorder,
                radius, radius
            )

            val bottomArcRect = RectF(textOffsetFromTheBorder, textOffsetFromTheBorder,
                width - textOffsetFromTheBorder, width - textOffsetFromTheBorder
            )

            val topPath = Path()
            topPath.addArc(topArcRect, -20f, 40f)

            val bottomPath = Path()
            bottomPath.addArc(bottomArcRect, 200f, -40f)

            // shortcut labels are drawn along arcs in the corners of the dial
            canvas.save()
            // Rotating -135 about the dial center carries the 3 o'clock arc to the upper left and
            // the 9 o'clock arc to the lower right. The nested 90 rotation below makes -45 in
            // total, carrying them to the upper right and the lower left.
            canvas.rotate(-135f, cx, cy)
            canvas.drawTextOnPath(topShortcutLeft, topPath, 0f, 0f, shortCutPaint)
            canvas.drawTextOnPath(bottomShortcutRight, bottomPath, 0f, 0f, shortCutPaint)

            canvas.save()
            canvas.rotate(90f, cx, cy)
            canvas.drawTextOnPath(topShortcutRight, topPath, 0f, 0f, shortCutPaint)
            canvas.drawTextOnPath(bottomShortcutLeft, bottomPath, 0f, 0f, shortCutPaint)

            canvas.restore()
            // Two restores balance the two nested saves, so later drawing is not rotated.
            canvas.restore()
        }

        Log.d("isComplicationVisible", "  ::$isComplicationShown")


    }

    /**
     * The dial side is 0.9 × the shorter view side, or 0.9 × 320 when the width is not positive.
     * For a 450×400 view, the dial is 360 px, scale is 0.6, offsetX is 45 and offsetY is 20. The
     * bundled dial and overlay are scaled to that side before complications and any stored preview
     * are laid out again.
     */
    override fun onSizeChanged(newWidth: Int, newHeight: Int, prevWidth: Int, prevHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, prevWidth, prevHeight)
        Log.d("DigitalClock", " size is change::")
        viewWidth = newWidth
        viewHeight = newHeight
        Log.d("DigitalClock", " width::$viewWidth")
        Log.d("DigitalClock", " height::$viewHeight")

        val width = if (viewWidth <= 0) 320f else if (viewWidth <= viewHeight) viewWidth.toFloat() else viewHeight.toFloat()

        widthsizefactor = (width * scaleFactor).toInt()
        scale = widthsizefactor / 600f
        val x = viewWidth.toFloat()
        val y = viewHeight.toFloat()
        startCalendar.time

        Log.d("DigitalClock", " config::")


        // background is rebuilt here from the bundled drawable on every size change; a preview set
        // earlier is then made again below at the new size.
        sourceBitmap = (ResourcesCompat.getDrawable(resources,R.drawable.bg,null) as BitmapDrawable).bitmap

        // A new paint is made on each size change. Its text size is fontSize/6.1 dp, about 7.05 dp
        // for 43, cut to whole pixels.
        shortCutPaint = TextPaint()
        shortCutPaint.color = Color.WHITE
        shortCutPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            fontSize/6.1f,resources.displayMetrics
        ).toInt().toFloat()
        val typeface: Typeface? = ResourcesCompat.getFont(context1!!, R.font.shortcut_font )
        shortCutPaint.setTypeface(typeface)

        mCalendar = Calendar.getInstance()

        paint1.isAntiAlias = true
        paint1.style = Paint.Style.FILL
        paint1.color = 0x75000000
        paint1.strokeWidth = 5f
        paint1.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            fontSize.toFloat(),
            resources.displayMetrics
        ).toInt().toFloat()
        paint1.typeface = this.typeface
        paint1.strokeCap = Paint.Cap.ROUND
        paint1.strokeJoin = Paint.Join.ROUND


        // This scale uses filtering. The preview setters scale their dials without it.
        background = Bitmap.createScaledBitmap(
            sourceBitmap!!,
            widthsizefactor,
            widthsizefactor,
            true
        )

        val sourceDrawable: Drawable = resources.getDrawable(R.drawable.shortvut_overlay)
        val bitmap = (sourceDrawable as BitmapDrawable).bitmap
        // The overlay is scaled to the dial's exact size, so drawing it at the origin lines it up
        // with the dial.
        overlay = Bitmap.createScaledBitmap(
            bitmap,
            background!!.width,
            background!!.height,
            true
        )

        offsetX = ((x - background!!.width)/2).toInt()
        offsetY = ((y - background!!.height)/2).toInt()

        // Applies the default icons with a white tint. It has an effect only once a preview setter
        // has set the left frame.
        applyComplicationBounds(
            R.drawable.battery,
            R.drawable.com_steps, R.drawable.com_steps, "#ffffff"
        )
        // Replays the last preview setter, so its assets, hand sizes and text positions match the
        // new dial size. Its dial replaces the default one built above.
        preview?.invoke()
    }

    var batteryTextSize : Int = 60
    var timeTextSize : Int = 280
    var dateTextSize : Int = 80
    lateinit var mCalendar: Calendar
    /**
     * Parses three sizes from text such as "60_280_80", after dropping empty parts at the end. An
     * empty string leaves the sizes unchanged. Any other input needs at least three numeric parts,
     * since a missing part or a non-number throws.
     */
    fun setTextData(sizeText: String){

        val stringArray = sizeText.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if(stringArray.isNotEmpty()){
            batteryTextSize = Integer.parseInt(stringArray[0])
            timeTextSize = Integer.parseInt(stringArray[1])
            dateTextSize = Integer.parseInt(stringArray[2])
        }
        invalidate()
    }

    /**
     * Loads a font from an asset path. If that fails, it logs and returns, and the paints keep
     * their previous typeface.
     */
    fun setTypeFace(font: String) {
        try {
            typeface = Typeface.createFromAsset(context.assets, font)
        } catch (e: Exception) {
            Log.e("app", " type face exception::" + e.message)
            return
        }
        try {
            timePaint.typeface = typeface
            datePaint.typeface = typeface
        } catch (e: Exception) {
        }
    }


     /**
      * Decodes an asset image and closes the stream through use. An IOException gives null, and
      * decodeStream gives null for data it cannot decode. A null name throws, because only
      * IOException is caught.
      */
     fun loadBitmap(context: Context, name: String?): Bitmap? {
        Log.d("LoadingImage", " image name::" + name)
        try {
            val assetManager: AssetManager = context.getAssets()
            val istr: InputStream = assetManager.open(name!!)
            return istr.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            Log.d("LoadingImage", "Error reading the image")
        }
        return null
    }

    fun loadDrawable(context: Context, name: String?): Drawable? {
        try {
            val assetManager: AssetManager = context.getAssets()
            val istr: InputStream = assetManager.open(name!!)
            val options = BitmapFactory.Options()
            // inDensity 240 tells the decoder the source is at 240 dpi, so the drawable is scaled
            // against the screen density.
            options.inDensity = 240
            return istr.use { Drawable.createFromResourceStream(context.resources, null, it, null, options) }
        } catch (e: IOException) {
            Log.d("DigitalClockView", "Error reading the image")
        }
        return null
    }

    /**
     * Unlike the plain setters further down, this setter and the next redraw at once.
     */
    fun setComplicationEnabled(enabled: Boolean) {
        isComplicationShown = enabled
        invalidate()
    }

    fun setShortCutShown(value: Boolean) {
        isShortCutShown = value
        invalidate()
    }

    /**
     * Stores a call to itself first, so a later size change replays it. A complication value of 0
     * picks the bundled frame for that slot, and any other value loads the single frame asset
     * named by digitalPreviewComplications. The dial asset named by resource has no fallback here,
     * so it must load.
     */
    fun setAnalogPreview(
        resource: String,
        hour: String,
        minute: String,
        second: String,
        digitalPreviewComplications: String,
        hourNew: Int,
        minuteNew: Int,
        secondNew: Int,
        complicationLeftValue: Int,
        complicationRightValue: Int,
        complicationCenterValue: Int,
        digitalWatchFaceComplicationPreviewLeft: Int,
        digitalWatchFaceComplicationPreviewRight: Int,
        digitalWatchFaceComplicationPreviewCenter: Int,
        textColor: String
    ) {
        preview = { setAnalogPreview(resource, hour, minute, second, digitalPreviewComplications, hourNew, minuteNew, secondNew,
            complicationLeftValue, complicationRightValue, complicationCenterValue, digitalWatchFaceComplicationPreviewLeft,
            digitalWatchFaceComplicationPreviewRight, digitalWatchFaceComplicationPreviewCenter, textColor) }
        Log.e(
            "setAnalogPreview",
            "setAnalogPreview: " + complicationLeftValue + "____" + complicationRightValue
        )

        leftComplicationDrawable = if (complicationLeftValue == 0) {
            resources.getDrawable(R.drawable.digital_comp)
        } else {
            loadDrawable(context, digitalPreviewComplications)
        }

        rightComplicationDrawable = if (complicationRightValue == 0) {
            resources.getDrawable(R.drawable.digital_comp)
        } else {
            loadDrawable(context, digitalPreviewComplications)
        }

        centerComplicationDrawable = if (complicationCenterValue == 0) {
            resources.getDrawable(R.drawable.digital_comp)
        } else {
            loadDrawable(context, digitalPreviewComplications)
        }
        isAnalog = true


        sourceBitmap = null
        try {
            sourceBitmap = loadBitmap(context, resource)
        } catch (e: Exception) {
        }

        // The dial is scaled to the current size without filtering. Before the first size change,
        // the loaded bitmap is used at its own size.
        if (widthsizefactor != 0) {
            background = Bitmap.createScaledBitmap(
                sourceBitmap!!,
                widthsizefactor,
                widthsizefactor,
                false
            )
        } else {
            background = sourceBitmap
        }

        // Recenters, because the new dial may differ in size from the one it replaces.
        offsetX = (viewWidth - background!!.width )/2
        offsetY = (viewHeight - background!!.height)/2

        mHourBitmap = loadBitmap(context, hour)
        mMinuteBitmap = loadBitmap(context, minute)
        mSecondBitmap = loadBitmap(context, second)

        // hand bitmaps are scaled relative to a 1024x1024 layout
        val scaledWidth = (background!!.width) * mHourBitmap!!.width / 1024
        // Example: on a 360 px dial, a 40×300 hour bitmap becomes 14×105. An hourNew of 30 source
        // pixels then becomes an offset of 10.
        val scaledHeight = (background!!.height) * mHourBitmap!!.height / 1024
        // The offset uses the unscaled height, so it must be computed before the next line
        // replaces the bitmap.
        hourOffsetY = (hourNew * scaledHeight) / mHourBitmap!!.height
        mHourBitmap = Bitmap.createScaledBitmap(mHourBitmap!!, scaledWidth, scaledHeight, true)

        val scaledWidthMinute = (background!!.width * mMinuteBitmap!!.width) / 1024
        val scaledHeightMinute = (background!!.height * mMinuteBitmap!!.height) / 1024
        minuteOffsetY = (minuteNew * scaledHeightMinute) / mMinuteBitmap!!.height
        mMinuteBitmap = Bitmap.createScaledBitmap(
            mMinuteBitmap!!,
            scaledWidthMinute,
            scaledHeightMinute,
            true
        )

        val scaledWidthSecond = (background!!.width * mSecondBitmap!!.width) / 1024
        val scaledHeightSecond = (background!!.height * mSecondBitmap!!.height) / 1024
        secondOffsetY = (secondNew * scaledHeightSecond) / mSecondBitmap!!.height
        mSecondBitmap = Bitmap.createScaledBitmap(
            mSecondBitmap!!,
            scaledWidthSecond,
            scaledHeightSecond,
            true
        )

        // These three ints go to applyComplicationBounds as icon resource ids.
        applyComplicationBounds(
            digitalWatchFaceComplicationPreviewLeft,
            digitalWatchFaceComplicationPreviewRight,
            digitalWatchFaceComplicationPreviewCenter,
            textColor
        )
        invalidate()
    }


    /**
     * Switches to digital mode and stores a replayable call. The ...Preview... ints choose each
     * slot's frame, and the complication...Value ints are the icon ids given to
     * applyComplicationBounds, which is the reverse of setAnalogPreview. Positions and text sizes
     * arrive in 1024-unit layout coordinates and are scaled to the dial.
     */
    fun applyDigitalPreview(
        resource: String,
        font: String,
        timeY: Float,
        digitalPreviewComplications: String,
        top_left_x: Float,
        top_left_y: Float,
        bottom_right_x: Float,
        bottom_right_y: Float,
        bottom_left_x: Float,
        bottom_left_y: Float,
        sizeTime: Int,
        sizeDate: Int,
        complicationLeftValue: Int,
        complicationRightValue: Int,
        complicationCenterValue: Int,
        digitalWatchFaceComplicationPreviewLeft: Int,
        digitalWatchFaceComplicationPreviewRight: Int,
        digitalWatchFaceComplicationPreviewCenter: Int,
        digitalFontColor: String,
        digitalShadowColor: String,
        is24Hour: Boolean
    ) {
        preview = { applyDigitalPreview(resource, font, timeY, digitalPreviewComplications, top_left_x, top_left_y, bottom_right_x,
            bottom_right_y, bottom_left_x, bottom_left_y, sizeTime, sizeDate, complicationLeftValue, complicationRightValue,
            complicationCenterValue, digitalWatchFaceComplicationPreviewLeft, digitalWatchFaceComplicationPreviewRight,
            digitalWatchFaceComplicationPreviewCenter, digitalFontColor, digitalShadowColor, showTime24) }
        isAnalog = false
        showTime24 = is24Hour


        leftComplicationDrawable = if (digitalWatchFaceComplicationPreviewLeft == 0) {
            resources.getDrawable(R.drawable.digital_comp)
        } else {
            loadDrawable(context, digitalPreviewComplications)
        }

        rightComplicationDrawable = if (digitalWatchFaceComplicationPreviewRight == 0) {
            resources.getDrawable(R.drawable.digital_comp)
        } else {
            loadDrawable(context, digitalPreviewComplications)
        }

        centerComplicationDrawable = if (digitalWatchFaceComplicationPreviewCenter == 0) {
            resources.getDrawable(R.drawable.digital_comp)
        } else {
            loadDrawable(context, digitalPreviewComplications)
        }

        // Falls back to the bundled dial when the asset is missing or is not a bitmap. The failed
        // cast is caught above.
        sourceBitmap = null
        try {
            sourceBitmap = (loadDrawable(context,resource) as BitmapDrawable).bitmap
        } catch (e: Exception) {

        }
        if (sourceBitmap == null){
            sourceBitmap = (resources.getDrawable(R.drawable.bg) as BitmapDrawable).bitmap
        }
        if (widthsizefactor != 0) {
            background = Bitmap.createScaledBitmap(
                    sourceBitmap!!,
                    widthsizefactor,
                    widthsizefactor,
                    false
            )
        } else {
            background = sourceBitmap
        }

        offsetX = (viewWidth - background!!.width )/2
        offsetY = (viewHeight - background!!.height)/2

        val  width1 : Int = background!!.width
        val  height1 : Int = background!!.height


        Log.e("app", " width1::$width1")
        Log.e("app", "  view y1::$top_left_y")


        // positions are given relative to a 1024x1024 layout
        com_y1 = height1 * timeY/1024
        x1 = width1 * top_left_x/1024
        y1 = height1 * top_left_y/1024

        x3 = width1 * bottom_left_x/1024
        y3 = height1 * bottom_left_y/1024

        x2 = width1 * bottom_right_x/1024
        y2 = height1 * bottom_right_y/1024


        Log.e("app", "  after scale y1::$top_left_y")

        setTypeFace(font)

        var color1 = Color.parseColor(digitalFontColor)
        timePaint.color = color1
        datePaint.color = color1


        // Text sizes use the same 1024 scale with integer division. A sizeTime of 280 on a 360 px
        // dial gives 98 px.
        timePaint.textSize = (width1 * sizeTime / 1024).toFloat()
        datePaint.textSize = (width1 * sizeDate / 1024).toFloat()

        // Both paints get a shadow of radius 5 shifted up and to the left, plus a light blur.
        timePaint.setShadowLayer(5F, -5F, -2F, Color.parseColor(digitalShadowColor))
        timePaint.style = Paint.Style.FILL
        timePaint.maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL)

        datePaint.setShadowLayer(5F, -5F, -2F, Color.parseColor(digitalShadowColor))
        datePaint.style = Paint.Style.FILL
        datePaint.maskFilter = BlurMaskFilter(1F, BlurMaskFilter.Blur.NORMAL)

        // The "00:00" sample fixes the time box size that onDraw centers the time on. This is why
        // the paints must be set up before it.
        dynamicLayout_bottom = DynamicLayout(
            "00:00",
            timePaint,
            timePaint.measureText("00:00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0F,
            0F,
            false
        )
        dynamic_bottom_width = dynamicLayout_bottom.width
        dynamic_bottom_height = dynamicLayout_bottom.height

        dynamicLayout_hour = DynamicLayout(
            "00",
            timePaint,
            timePaint.measureText("00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0F,
            0F,
            false
        )
        dynamic_hour_width = dynamicLayout_hour.width
        dynamic_hour_height = dynamicLayout_hour.height

        dynamicLayout_min = DynamicLayout(
            "00",
            timePaint,
            timePaint.measureText("00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0F,
            0F,
            false
        )
        dynamic_min_width = dynamicLayout_min.width
        dynamic_min_height = dynamicLayout_min.height
        dynamicLayout_date = DynamicLayout(
            "Thu Mon 00",
            datePaint,
            datePaint.measureText("Thu Mon 00").toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            0F,
            0F,
            false
        )
        dynamic_date_width = dynamicLayout_date.width
        dynamic_date_height = dynamicLayout_date.height

        // These must follow the setters above, because the slot geometry comes from the new
        // background.
        applyComplicationBounds(
            complicationLeftValue,
            complicationRightValue,
            complicationCenterValue,
            digitalFontColor
        )
        invalidate()
    }

    /**
     * complicationValue picks the slot: 0 is left, 1 is right, and anything else is center.
     * complicationDrawable 0 gives the bundled frame, and any other value gives the asset frame.
     * All three icons are then applied again with the ids given.
     */
    fun updateComplication(idPosition: Int, complicationPosition: Int ,complicationDrawablePrivew: Int ,digitalTextColor: String, complicationValue: Int, complicationDrawable: Int,
                           digitalPreviewComplications: String) {
        when (complicationValue) {
            0 -> {
                leftComplicationDrawable =  if (complicationDrawable == 0) {
                     resources.getDrawable(R.drawable.digital_comp)
                } else {
                    loadDrawable(context, digitalPreviewComplications)
                }
            }
            1 -> {
                rightComplicationDrawable = if (complicationDrawable == 0) {
                    resources.getDrawable(R.drawable.digital_comp)
                } else {
                    loadDrawable(context, digitalPreviewComplications)
                }
            }
            else -> {
                centerComplicationDrawable = if (complicationDrawable == 0) {
                    resources.getDrawable(R.drawable.digital_comp)
                } else {
                    loadDrawable(context, digitalPreviewComplications)
                }
            }
        }
        applyComplicationBounds(
            idPosition,
            complicationPosition,
            complicationDrawablePrivew,
            digitalTextColor
        )
        invalidate()
    }


    /**
     * This setter and the three that follow do not invalidate, so the change shows on the next
     * draw.
     */
    fun set24Hour(is24Hour: Boolean) {
        showTime24 = is24Hour
    }

    fun setAnalog(analog: Boolean) {
        isAnalog = analog
    }

    fun setComplicationVisible(visible: Boolean) {
        isComplicationShown = visible
    }

    fun setShortCutVisible(visible: Boolean) {
        isShortCutShown = visible
    }

    fun setBottom(bottomLeft: Boolean) {

    }

    /**
     * Labels are only visible while isShortCutShown is true, so these setters may redraw without a
     * visible change.
     */
    fun setBottomLeft(bottomLeftNew: String) {
        bottomShortcutLeft = bottomLeftNew
        invalidate()
    }

    fun setBottomRight(bottomRightNew: String) {
        bottomShortcutRight = bottomRightNew
        invalidate()
    }

    fun setTopLeft(topLeftNew: String) {
        topShortcutLeft = topLeftNew
        invalidate()
    }

    fun setTopRight(topRightNew: String) {
        topShortcutRight = topRightNew
        invalidate()
    }
}
