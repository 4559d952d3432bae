/*
 * Item-click listener for the see-all list that returns the chosen face to the screen that started
 * this activity, as RESULT_OK with its position and path, and then closes the list.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;

import adapters.WatchFaceListAdapter;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSeeAllWatchFacesActivity;

public final class WatchFaceSelectListener implements WatchFaceListAdapter.OnItemClickListener {
    public final NeonSeeAllWatchFacesActivity activity;

    public WatchFaceSelectListener(NeonSeeAllWatchFacesActivity neonSeeAllWatchFacesActivity) {
        this.activity = neonSeeAllWatchFacesActivity;
    }

    @Override
    public final void onItemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        // position indexes watchFacePaths directly, so the adapter's positions must match that
        // list; an out-of-range position throws.
        intent.putExtra("path", this.activity.watchFacePaths.get(position));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
