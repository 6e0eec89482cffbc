/*
 * Shows a bound ad in the interstitial layout, which the base class inflates and fills from the
 * ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The interstitial ad.
 */
public class InstertitialAdView extends BaseCmAdView {
	public InstertitialAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_instertitial_ad_view;
	}
}
