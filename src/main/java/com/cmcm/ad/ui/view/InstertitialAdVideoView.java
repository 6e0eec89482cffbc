/*
 * Plays a video ad in the interstitial video layout, using all the playback handling of
 * BaseVideoAdView.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;

/**
 * The interstitial video ad.
 */
public class InstertitialAdVideoView extends BaseVideoAdView {
	public InstertitialAdVideoView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_instertitial_ad_video_view;
	}
}
