/*
 * Shows a bound ad in the phone result big picture layout, which the base class inflates and
 * fills.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The result page big picture ad.
 */
public class PhoneResultBigAdView extends BaseCmAdView {
	public PhoneResultBigAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_phone_result_big_ad_view;
	}
}
