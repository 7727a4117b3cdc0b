/*
 * Stand-in for the fallback ad network's interstitial listener, under the names ShareDoneActivity
 * uses.
 */
package e.f.c.z0;

import e.f.c.w0.b;

public interface k {
    void a(b details);

    void c();

    void a();

    void d();

    void e();

    void b(b details);

    void b();
}
