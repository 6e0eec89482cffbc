/*
 * Shows a bound ad in the assistant super card layout, which the base class inflates and fills
 * from the ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The assistant super big card.
 */
public class AssistantSuperCardAdView extends BaseCmAdView {
	public AssistantSuperCardAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_assistant_super_card_ad_view;
	}
}
