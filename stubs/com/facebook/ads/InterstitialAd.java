// Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: no ad network exists here.
package com.facebook.ads;

import android.content.Context;

/**
 * loadAd answers the listener's onError at once; show has nothing to show.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void show() {
    }

    @Override
    public void destroy() {
    }
}
