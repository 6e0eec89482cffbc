/*
 * Shows a bound ad in the one-tap layout, which the base class inflates and fills from the ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The one-tap ad: icon, title and button.
 */
public class OneTapAdView extends BaseCmAdView {
	public OneTapAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_one_tap_ad_view;
	}
}
