/*
 * Hit-tests a touch point against a square around a stored centre, sized by a scale factor.
 */
package melletix.neonlightwatch.neonsignwatchfaces.shortcut

import android.content.Context

class NeonCheckInteractiveArea(context: Context, var mKeyValue: String) {
    var mPX = 0f
    var mPY = 0f
    var mTAreaH = 0f
    var mTAreaW = 0f
    val mTPosX: Float = -1.0f
    val mTPosY: Float = -1.0f

    fun isInTouchArea(x: Int, y: Int): Boolean {
        // Without a fixed position (-1) the area is centred on the point given to setTouchAreaPositions
        val useTouchPosition = mTPosX == -1.0f
        val centerX = if (useTouchPosition) mPX else mTPosX
        val centerY = if (useTouchPosition) mPY else mTPosY
        val px = x.toFloat()
        // Edges count as inside; e.g. centre 200 with scale 2 gives half-width 100, so x from 100
        // to 300 passes.
        if (px > centerX + mTAreaW || px < centerX - mTAreaW) {
            return false
        }
        val py = y.toFloat()
        return py <= centerY + mTAreaH && py >= centerY - mTAreaH
    }

    /**
     * Before this runs the area has zero size at (0,0), so only that point hits.
     */
    fun setTouchAreaPositions(x: Float, y: Float, scale: Float) {
        mPX = x
        mPY = y
        mTAreaW = 50.0f * scale
        mTAreaH = 50.0f * scale
    }
}
