/*
 * One object acts both as the button listener and as the menu item listener. Each tap builds a
 * fresh popup from picker_menu, anchored to the tapped view. An item choice is forwarded to a new
 * MenuItemClickListener, whose boolean reports whether the item was handled.
 */
package handlers;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.handlers.MenuItemClickListener;
import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;

/** Shows the picker menu at the menu button; MenuItemClickListener handles the choice. */
public final class MenuClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public final NeonSelectWatchBGActivity activity;

    @Override
    public final void onClick(View view) {
        PopupMenu menu = new PopupMenu(activity, view);
        menu.inflate(R.menu.picker_menu);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // A new handler is made per choice and given null as its first argument. Only the item is
        // passed on.
        return new MenuItemClickListener(activity).onMenuItemSelected(null, item);
    }

    public MenuClickListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
