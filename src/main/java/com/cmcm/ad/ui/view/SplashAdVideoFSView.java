/*
 * Plays a video ad in the full-screen splash layout, using all the playback handling of
 * BaseVideoAdView.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;

/**
 * The full-screen splash video ad.
 */
public class SplashAdVideoFSView extends BaseVideoAdView {
	public SplashAdVideoFSView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_splash_ad_video_fs_view;
	}
}
