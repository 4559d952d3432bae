// Stand-in for androidx InputConnectionCompat.OnCommitContentListener.
package input;

import android.os.Bundle;

public interface ContentListener {
    boolean onCommitContent(ContentInfo contentInfo, int flags, Bundle opts);
}
