package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The main tab ad: icon and title.
 */
public class AdMainTabView extends BaseCmAdView {
	/**
	 * Ad view that inflates the main tab layout; all behaviour comes from BaseCmAdView.
	 */
	public AdMainTabView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_ad_main_tab_view;
	}
}
