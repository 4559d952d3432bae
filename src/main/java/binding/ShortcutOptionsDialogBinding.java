/*
 * Inflates the save/reset options card and looks up its two option views once. Callers attach
 * click handlers to saveOption and resetOption and use cardRoot as the content.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.R;

/** The save / reset card shown by the shortcut and complication screens. */
public final class ShortcutOptionsDialogBinding {
    public final View cardRoot;
    public final View saveOption;
    public final View resetOption;

    private ShortcutOptionsDialogBinding(View root) {
        cardRoot = root;
        saveOption = root.findViewById(R.id.saveOption);
        resetOption = root.findViewById(R.id.resetOption);
    }

    public static ShortcutOptionsDialogBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's XML layout parameters are not
        // applied until whoever shows the card attaches it.
        return new ShortcutOptionsDialogBinding(inflater.inflate(R.layout.shortcut_options_dialog, null, false));
    }
}
