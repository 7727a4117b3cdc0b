/*
 * Stand-in for the fallback ad network's error details.
 */
package e.f.c.w0;

public class b {
}
