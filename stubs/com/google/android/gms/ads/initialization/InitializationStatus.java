// Stand-in for the Google Mobile Ads SDK's InitializationStatus (not served): the stand-in SDK has
// no adapters, so there is nothing to report in it.
package com.google.android.gms.ads.initialization;

/**
 * The SDK's is an interface with getAdapterStatusMap.
 */
public class InitializationStatus {
}
