package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The function-saver card.
 */
public class AdFuncSaverView extends BaseCmAdView {
	/**
	 * Card view that inflates the function-saver layout; all behaviour comes from BaseCmAdView.
	 */
	public AdFuncSaverView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_ad_func_saver_view;
	}
}
