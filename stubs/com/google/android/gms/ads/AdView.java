/*
 * Stand-in for the ads SDK's banner (stubs/), not the SDK: a plain empty View that a layout can
 * hold. It reaches no ad service, so loadAd shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
