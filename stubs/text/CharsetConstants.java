package text;

import java.nio.charset.Charset;

/** Stand-in for Kotlin's Charsets.UTF_8 under a shrunk name. */
public final class CharsetConstants {
    public static final Charset DEFAULT = kotlin.text.Charsets.UTF_8;

    private CharsetConstants() {}
}
