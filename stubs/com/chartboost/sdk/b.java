/*
 * Stand-in for the Chartboost calls ShareDoneActivity makes, under the names it uses: b(location)
 * asks whether an ad is cached there (never, here), a(location) caches one, c(location) shows one.
 */
package com.chartboost.sdk;

public class b {
    public static boolean b(String location) {
        return false;
    }

    public static void a(String location) {
    }

    public static void c(String location) {
    }
}
