/*
 * Shows a bound ad in the new result page layout, which the base class inflates and fills from the
 * ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The result page ad, new style.
 */
public class ResulViewtNewAdView extends BaseCmAdView {
	public ResulViewtNewAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_resul_viewt_new_ad_view;
	}
}
