// Stand-in for Google Mobile Ads' AdListener: no ad network is reached here.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The only callback here; the library's AdListener also has others, such as onAdLoaded.
     */
    public void onAdClosed() {
    }
}
