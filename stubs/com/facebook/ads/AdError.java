// Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: no ad network exists here.
package com.facebook.ads;

/**
 * Handed to the listener when no ad can be had; here that is every time.
 */
public class AdError {
}
