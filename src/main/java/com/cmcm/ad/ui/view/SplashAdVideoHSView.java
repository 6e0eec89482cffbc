/*
 * Plays a video ad in the half-screen splash layout, using all the playback handling of
 * BaseVideoAdView.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;

/**
 * The half-screen splash video ad.
 */
public class SplashAdVideoHSView extends BaseVideoAdView {
	public SplashAdVideoHSView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_splash_ad_video_hs_view;
	}
}
