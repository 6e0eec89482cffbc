/*
 * Shows a bound ad in the main card layout, which the base class inflates and fills from the ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The main screen ad card.
 */
public class MainCardAdView extends BaseCmAdView {
	public MainCardAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_main_card_ad_view;
	}
}
