/*
 * Shows a bound ad in the cover-background card layout, which the base class inflates and fills.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The cover-background card.
 */
public class CoverBgAdView extends BaseCmAdView {
	public CoverBgAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_cover_bg_ad_view;
	}
}
