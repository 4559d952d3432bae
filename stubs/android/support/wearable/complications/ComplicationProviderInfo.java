/* Stand-in for the Wear support library's ComplicationProviderInfo (type only). */
package android.support.wearable.complications;

public class ComplicationProviderInfo {
}
