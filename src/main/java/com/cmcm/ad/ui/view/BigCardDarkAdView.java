/*
 * Shows a bound ad in the dark big picture card layout, which the base class inflates and fills.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The dark big picture card.
 */
public class BigCardDarkAdView extends BaseCmAdView {
	public BigCardDarkAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_big_card_dark_ad_view;
	}
}
