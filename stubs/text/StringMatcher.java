package text;

import kotlin.text.StringsKt;

/** Stand-in for Kotlin's CharSequence.contains under a shrunk name; hands on to the stdlib. */
public final class StringMatcher {
    private StringMatcher() {}

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
