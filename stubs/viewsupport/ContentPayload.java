// Stand-in for androidx ContentInfoCompat and its builders.
package viewsupport;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builder setters return nothing, so they cannot be chained as androidx setters can, and no flags
 * are kept.
 */
public final class ContentPayload {
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    ContentPayload(Builder builder) {
        this.clip = builder.clip;
        this.source = builder.source;
        this.linkUri = builder.linkUri;
        this.extras = builder.extras;
    }

    public abstract static class Builder {
        final ClipData clip;
        final int source;
        Uri linkUri;
        Bundle extras;

        Builder(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }

        public void setLinkUri(Uri uri) {
            this.linkUri = uri;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public ContentPayload build() {
            return new ContentPayload(this);
        }
    }

    public static final class PlatformBuilder extends Builder {
        public PlatformBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }

    public static final class LegacyBuilder extends Builder {
        public LegacyBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
