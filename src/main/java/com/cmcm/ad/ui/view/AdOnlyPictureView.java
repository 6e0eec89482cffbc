package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The picture-only ad.
 */
public class AdOnlyPictureView extends BaseCmAdView {
	/**
	 * Ad view that inflates the picture-only layout; all behaviour comes from BaseCmAdView.
	 */
	public AdOnlyPictureView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_ad_only_picture_view;
	}
}
