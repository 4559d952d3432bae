// Stand-in for androidx ViewCompat.performReceiveContent: a text view takes the clip's text.
package viewsupport;

import android.view.View;
import android.widget.TextView;

/**
 * Ignores any registered receive-content listener, which androidx ViewCompat calls first.
 */
public final class ViewContent {
    private ViewContent() {}

    public static Object receiveContent(View view, ContentPayload payload) {
        if (!(view instanceof TextView)) {
            return payload;
        }
        TextView textView = (TextView) view;
        for (int i = 0; i < payload.clip.getItemCount(); i++) {
            textView.append(payload.clip.getItemAt(i).coerceToText(view.getContext()));
        }
        return null;
    }
}
