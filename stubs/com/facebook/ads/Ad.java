/*
 * Stand-in for Audience Network's Ad, whose real classes run from a bundled dex the JVM cannot load.
 */
package com.facebook.ads;

public interface Ad {
}
