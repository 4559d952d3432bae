// Stand-in for Kotlin's null-check helpers under a shrunk name; hands on to Intrinsics.
package com.bumptech.glide.manager;

import kotlin.jvm.internal.Intrinsics;

public final class f_2 {
    private f_2() {}

    public static void m(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void j(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void l(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void t(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static boolean e(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
