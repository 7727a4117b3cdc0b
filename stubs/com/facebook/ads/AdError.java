/*
 * Stand-in for Audience Network's AdError: the one error here is that there is no ad to give.
 */
package com.facebook.ads;

public class AdError {
}
