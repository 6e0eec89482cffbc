/*
 * Shows a bound ad in the small card layout, which the base class inflates and fills from the ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The small icon, title, description and button.
 */
public class SmallAdView extends BaseCmAdView {
	public SmallAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_small_ad_view;
	}
}
