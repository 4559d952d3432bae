package text;

/** Stand-in for Kotlin's Charsets.UTF_8 under a second shrunk name: CharsetConstants' value. */
public final class CharsetProvider {
    public static final java.nio.charset.Charset DEFAULT = CharsetConstants.DEFAULT;
}
