// Stand-in for androidx InputContentInfoCompat: wraps the platform content info.
package input;

import android.content.ClipDescription;
import android.net.Uri;

public final class ContentInfo {
    public final Impl impl;

    public ContentInfo(Impl impl) {
        this.impl = impl;
    }

    public interface Impl {
        void requestPermission();

        Object unwrap();

        ClipDescription getDescription();

        Uri getContentUri();

        Uri getLinkUri();
    }
}
