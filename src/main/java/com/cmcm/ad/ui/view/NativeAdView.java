/*
 * Shows a bound ad in the native card layout, which the base class inflates and fills.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The native ad card.
 */
public class NativeAdView extends BaseCmAdView {
	public NativeAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_native_ad_view;
	}
}
