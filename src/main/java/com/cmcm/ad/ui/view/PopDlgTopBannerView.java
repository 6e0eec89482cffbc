/*
 * Shows a bound ad in the pop-up dialog top banner layout, which the base class inflates and
 * fills.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The top banner of a pop-up dialog.
 */
public class PopDlgTopBannerView extends BaseCmAdView {
	public PopDlgTopBannerView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_pop_dlg_top_banner_view;
	}
}
