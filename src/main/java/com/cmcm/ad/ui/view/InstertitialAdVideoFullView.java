/*
 * Plays a video ad in the full-screen interstitial layout, using all the playback handling of
 * BaseVideoAdView.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;

/**
 * The full-screen interstitial video ad.
 */
public class InstertitialAdVideoFullView extends BaseVideoAdView {
	public InstertitialAdVideoFullView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_instertitial_ad_video_full_view;
	}
}
