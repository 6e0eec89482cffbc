/*
 * Shows a bound ad in the splash picture layout, which the base class inflates and fills from the
 * ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The splash ad: a full-screen picture.
 */
public class SplashAdView extends BaseCmAdView {
	public SplashAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_splash_ad_view;
	}
}
