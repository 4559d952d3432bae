/*
 * Launches the complication editor from the face picker. It passes the picker's current face path
 * and the stored position for whichever watch type is active. The picker activity owns both
 * values, and this listener reads them only when the button is tapped.
 */
package actions;

import android.content.Intent;
import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonComplicationActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;

/** Opens the complication screen for the selected face. */
public final class OpenComplicationsClickListener implements View.OnClickListener {
    public final NeonSelectWatchBGActivity activity;

    @Override
    public final void onClick(View view) {
        NeonSelectWatchBGActivity host = this.activity;
        Intent intent = new Intent(host, NeonComplicationActivity.class);
        intent.putExtra("selected_url_list", host.selectedWatch);
        // The "watch_type_digital" flag, which is true when unset, picks the position to send; for
        // example, in analog mode with selectedAnalogPos 3, the extra is 3.
        intent.putExtra("selected_pos", host.getPrefs().getBoolean("watch_type_digital", true) ? host.selectedDigitalPos : host.selectedAnalogPos);
        host.startActivity(intent);
    }

    public OpenComplicationsClickListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
