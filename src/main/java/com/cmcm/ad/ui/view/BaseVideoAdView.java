/*
 * Builds a VideoAdPresenter during inflation and gives it the video, mute, progress and container
 * views of the subclass layout. Binding hands the ad to the presenter with this view as its
 * callback. The presenter's onReady or onError then reaches both the prepare listener and the ad
 * callback.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.presenter.VideoAdPresenter;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.callback.AdViewCallback;

/**
 * Base of the video ad views: plays the ad's cached video through a VideoAdPresenter, pauses it
 * while the window is hidden and resumes it when shown again, and passes readiness and errors on.
 */
public abstract class BaseVideoAdView extends BaseCmAdView implements AdViewCallback {
	/**
	 * Has no initializer because initView assigns it from inside the base constructor. A field
	 * initializer would run after that and set it back to null.
	 */
	protected VideoAdPresenter presenter;
	private boolean paused;

	public BaseVideoAdView(Context context) {
		super(context);
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		presenter = new VideoAdPresenter();
		presenter.setAdView(this);
		presenter.setVideoView(findViewById(R.id.video_ad_view));
		presenter.setMuteButton(findViewById(R.id.iv_ad_mute));
		presenter.setProgressView(findViewById(R.id.pv_ad_progress));
		presenter.setVideoContainer(findViewById(R.id.rl_ad_video));
	}

	@Override
	public void bindAd(IAd ad) {
		super.bindAd(ad);
		presenter.bindData(ad, this);
	}

	/**
	 * Empty so that readiness is not reported right after binding. onReady and onError report it
	 * once the video is ready or has failed.
	 */
	@Override
	protected void notifyPrepared() {
	}

	@Override
	public void onReady() {
		if (prepareListener != null) {
			prepareListener.onAdResPrepared(true);
		}
		if (adCallback != null) {
			adCallback.onReady();
		}
	}

	@Override
	public void onError(int code) {
		if (prepareListener != null) {
			prepareListener.onAdResPrepared(false);
		}
		if (adCallback != null) {
			adCallback.onError(code);
		}
	}

	@Override
	public void setAdOperatorListener(IAdOperatorListener listener) {
		super.setAdOperatorListener(listener);
		presenter.setOperatorListener(listener);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Resumes only after an earlier pause, so the first time the window turns visible does not
		// call onResume, while hiding calls onPause every time. Example: VISIBLE, then GONE
		// (onPause, paused true), then VISIBLE (onResume, paused false).
		if (visibility == VISIBLE && paused) {
			presenter.onResume();
		} else if (visibility != VISIBLE) {
			presenter.onPause();
		}
		paused = visibility != VISIBLE;
	}
}
