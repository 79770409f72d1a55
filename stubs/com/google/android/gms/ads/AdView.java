/* Stand-in for the Google Mobile Ads SDK (see MobileAds): a banner that shows a placeholder. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        setHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Shows placeholder text; the SDK's loadAd throws unless ad size and unit id are set.
     */
    public void loadAd(AdRequest request) {
        setText(au.com.pribetia.jumblee.R.string.ad_placeholder);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
