// Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: no ad network exists here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The banner: an empty view, as no ad is ever loaded into it.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }
}
