package input;

import android.os.Bundle;

/** Stand-in for androidx InputConnectionCompat.OnCommitContentListener. */
public interface ContentListener {
    boolean onCommitContent(ContentInfo contentInfo, int flags, Bundle opts);
}
