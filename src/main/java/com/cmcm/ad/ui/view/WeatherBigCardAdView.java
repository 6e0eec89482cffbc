/*
 * Shows a bound ad in the weather big card layout, which the base class inflates and fills from
 * the ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * The weather big card.
 */
public class WeatherBigCardAdView extends BaseCmAdView {
	public WeatherBigCardAdView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_weather_big_card_ad_view;
	}
}
