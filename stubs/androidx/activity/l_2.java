// Stand-in for a shrunk string-builder helper.
package androidx.activity;

public final class l_2 {
    private l_2() {}

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
