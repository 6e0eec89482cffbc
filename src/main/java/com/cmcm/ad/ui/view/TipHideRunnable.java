/*
 * Runnable that sets the round gift box's tip view to GONE when run. It does nothing if that box
 * has no tip view.
 */
package com.cmcm.ad.ui.view;

import android.view.View;

/**
 * Hides the round gift box's title bubble.
 */
class TipHideRunnable implements Runnable {
	private final AdCircleGiftBoxView view;

	TipHideRunnable(AdCircleGiftBoxView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.tipView != null) {
			view.tipView.setVisibility(View.GONE);
		}
	}
}
