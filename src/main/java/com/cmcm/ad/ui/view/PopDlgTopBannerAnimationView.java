/*
 * Shows a bound ad in the animated pop-up banner layout; the base class inflates it and fills it
 * from the ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The animated pop-up dialog banner.
 */
public class PopDlgTopBannerAnimationView extends BaseCmAdView {
	public PopDlgTopBannerAnimationView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_pop_dlg_top_banner_animation_view;
	}
}
