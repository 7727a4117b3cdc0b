/*
 * Stand-in for the fallback ad network ShareDoneActivity calls under these names: a() loads an
 * interstitial, a(k) sets its listener, b() shows it. It has no ad to give, so nothing happens.
 */
package e.f.c;

import e.f.c.z0.k;

public class a0 {
    public static void a() {
    }

    public static void a(k listener) {
    }

    public static void b() {
    }
}
