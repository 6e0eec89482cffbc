/*
 * Shows a bound ad in the polling picks layout, which the base class inflates and fills from the
 * ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The polling picks ad: cover and title.
 */
public class PollingPicksAdView extends BaseCmAdView {
	public PollingPicksAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_polling_picks_ad_view;
	}
}
