/*
 * Stand-in for the Wear support library's ComplicationDrawable: draws its data's short text centred
 * in its bounds, in the active style. Inflatable from XML (public no-argument constructor).
 */
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;

public class ComplicationDrawable extends android.graphics.drawable.Drawable {
    private static final class Style {
        Typeface textTypeface;
        Typeface titleTypeface;
        int textColor = 0xffffffff;
        int titleColor = 0xffffffff;
        int iconColor = 0xffffffff;
        int rangedValuePrimaryColor = 0xffffffff;
    }

    private final Style active = new Style();
    private final Style ambient = new Style();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Context context;
    private ComplicationData data;

    public ComplicationDrawable() {
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setComplicationData(ComplicationData data) {
        this.data = data;
        invalidateSelf();
    }

    public void draw(Canvas canvas, long currentTimeMillis) {
        Rect bounds = getBounds();
        // Needs no context, unlike the library, which throws when setContext was not called. Draws
        // only the short text, with no icon, title, border or background.
        if (data == null || !data.isActive(currentTimeMillis) || data.getShortText() == null || bounds.isEmpty()) {
            return;
        }
        // Always uses the active style; the ambient setters store values that drawing never reads,
        // whereas the library switches styles in ambient mode.
        textPaint.setTypeface(active.textTypeface);
        textPaint.setColor(active.textColor);
        textPaint.setTextSize(bounds.height() / 4f);
        float baseline = bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(data.getShortText().toString(), bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, System.currentTimeMillis());
    }

    public void setTextTypefaceActive(Typeface typeface) {
        active.textTypeface = typeface;
    }

    public void setTextTypefaceAmbient(Typeface typeface) {
        ambient.textTypeface = typeface;
    }

    public void setTitleTypefaceActive(Typeface typeface) {
        active.titleTypeface = typeface;
    }

    public void setTitleTypefaceAmbient(Typeface typeface) {
        ambient.titleTypeface = typeface;
    }

    public void setTextColorActive(int color) {
        active.textColor = color;
    }

    public void setTextColorAmbient(int color) {
        ambient.textColor = color;
    }

    public void setTitleColorActive(int color) {
        active.titleColor = color;
    }

    public void setTitleColorAmbient(int color) {
        ambient.titleColor = color;
    }

    public void setIconColorActive(int color) {
        active.iconColor = color;
    }

    public void setIconColorAmbient(int color) {
        ambient.iconColor = color;
    }

    public void setRangedValuePrimaryColorActive(int color) {
        active.rangedValuePrimaryColor = color;
    }

    public void setRangedValuePrimaryColorAmbient(int color) {
        ambient.rangedValuePrimaryColor = color;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
