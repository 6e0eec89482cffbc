/*
 * Shows a bound ad in the big picture card layout, which the base class inflates and fills.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The big picture card.
 */
public class BigCardAdView extends BaseCmAdView {
	public BigCardAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_big_card_ad_view;
	}
}
