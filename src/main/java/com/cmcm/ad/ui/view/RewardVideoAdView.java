/*
 * Plays a video ad in the reward video layout, using all the playback handling of BaseVideoAdView.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;

/**
 * The reward video ad.
 */
public class RewardVideoAdView extends BaseVideoAdView {
	public RewardVideoAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_reward_video_ad_view;
	}
}
