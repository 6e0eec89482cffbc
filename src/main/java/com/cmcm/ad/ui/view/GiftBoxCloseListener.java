/*
 * Click listener that sets the given gift box to GONE, so it is hidden and no longer takes layout
 * space.
 */
package com.cmcm.ad.ui.view;

import android.view.View;

/**
 * The gift box's close icon: hides the gift box.
 */
class GiftBoxCloseListener implements View.OnClickListener {
	private final AdGiftBoxView view;

	GiftBoxCloseListener(AdGiftBoxView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setVisibility(View.GONE);
	}
}
