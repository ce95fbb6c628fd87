// Stand-in for the Facebook SDK: its settings class; a() and b() set two SDK switches.
package com.facebook;

public final class s {
    private static boolean first;
    private static boolean second;

    private s() {
    }

    public static void a(boolean on) {
        first = on;
    }

    public static void b(boolean on) {
        second = on;
    }
}
