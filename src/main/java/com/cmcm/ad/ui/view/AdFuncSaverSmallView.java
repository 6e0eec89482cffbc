package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The small function-saver card.
 */
public class AdFuncSaverSmallView extends BaseCmAdView {
	/**
	 * Card view that inflates the small function-saver layout; all behaviour comes from
	 * BaseCmAdView.
	 */
	public AdFuncSaverSmallView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_ad_func_saver_small_view;
	}
}
