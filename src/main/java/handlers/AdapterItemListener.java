/*
 * Handles taps on picker tiles. The "watch_type_digital" preference, digital by default, picks
 * which path list is used. The "null" tile starts the see-all screen with that list and the
 * premium flag and waits for a result under SEE_ALL_REQUEST. Any other tile's index in that list
 * is saved both to the matching field and to its preference, and then the path becomes the
 * selection and is previewed.
 */
package handlers;

import android.content.Intent;

import java.util.ArrayList;

import adapters.WatchAdapter;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSeeAllWatchFacesActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;

/**
 * A face tile selects and previews that face and stores its position; the "see all" tile opens
 * every face of the current type.
 */
public final class AdapterItemListener implements WatchAdapter.OnItemClickListener {
    public static final int SEE_ALL_REQUEST = 71;
    public final NeonSelectWatchBGActivity activity;

    @Override
    public final void onItemClick(String path) {
        NeonSelectWatchBGActivity host = this.activity;
        boolean digital = host.getPrefs().getBoolean("watch_type_digital", true);
        // The list is the host's own ArrayList, so the see-all extra is built from it as it stands
        // at tap time.
        ArrayList<String> paths = digital ? host.digitalWatchPaths : host.analogPaths;
        if (path.equals("null")) {
            Intent intent = new Intent(host, NeonSeeAllWatchFacesActivity.class);
            intent.putStringArrayListExtra("paths", paths);
            intent.putExtra("premium", host.getPrefs().isPremium());
            host.startActivityForResult(intent, SEE_ALL_REQUEST);
            return;
        }
        // This is the index in the active type's list; for example, the third digital path stores
        // 2 under "selected_digital_pos". indexOf returns -1 for a path not in that list.
        int position = paths.indexOf(path);
        if (digital) {
            host.selectedDigitalPos = position;
            host.getPrefs().putInt("selected_digital_pos", position);
        } else {
            host.selectedAnalogPos = position;
            host.getPrefs().putInt("selected_analog_pos", position);
        }
        // The field is set before the adapter highlight and the preview, so both work from the new
        // selection.
        host.selectedWatch = path;
        host.adapter.setSelected(path);
        host.showPreview(path);
    }

    public AdapterItemListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
