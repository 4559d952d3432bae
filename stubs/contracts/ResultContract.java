/*
 * Builds the single-permission request intent and counts any RESULT_OK as granted, without reading
 * the grant results that AndroidX RequestPermission checks.
 */
package contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/** Stand-in for AndroidX ActivityResultContracts.RequestPermission: asks for one permission, answers whether it was granted. */
public final class ResultContract extends ActivityResultContract<String, Boolean> {
    @Override
    public Intent createIntent(Context context, String permission) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[] {permission});
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == -1;
    }
}
