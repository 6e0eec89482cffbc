/*
 * Shows a bound ad in the small, buttonless layout, which the base class inflates and fills from
 * the ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The small picture ad without a button.
 */
public class SmallAdNoBtnView extends BaseCmAdView {
	public SmallAdNoBtnView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_small_ad_no_btn_view;
	}
}
