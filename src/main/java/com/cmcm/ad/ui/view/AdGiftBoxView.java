/*
 * Gift-box ad view with a close icon, whose clicks go to GiftBoxCloseListener. When a style is
 * applied, it asks the style for a status under the page key. If the answer is an Integer and the
 * callback is a GiftBoxCallback, it passes the status on as onStatusChanged.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.banner.GiftBoxCallback;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * @description 礼盒广告View.
 **/
public class AdGiftBoxView extends BaseCmAdView {

	private ImageView closeIcon;
	private final String pageKey = "main_new_gift_box_page";
	public AdGiftBoxView(Context context) {
		super(context);
	}

	public AdGiftBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdGiftBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_ad_gift_box_view;
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		closeIcon = findViewById(R.id.iv_ad_close_icon);
	}

	@Override
	public void bindAd(IAd ad) {
		super.bindAd(ad);
	}

	@Override
	public void resetView() {
		super.resetView();
	}

	@Override
	public void setAdViewListener() {
		// Does not call super, so only the close icon gets a listener here.
		if (closeIcon != null) {
			closeIcon.setOnClickListener(new GiftBoxCloseListener(this));
		}
	}

	@Override
	public void changeAdStyle(IAdViewStyle adStyle) {
		super.changeAdStyle(adStyle);
		
		if (adStyle != null) {
		    applyStyle(adStyle);
		}		
	}

	private void applyStyle(IAdViewStyle adStyle){
	    Object  status = adStyle.cmdCommon(pageKey);
        // Any other status type, or any other callback type, is ignored.
        if (status != null && status instanceof Integer && adCallback instanceof GiftBoxCallback ) {
            ((GiftBoxCallback)adCallback).onStatusChanged((Integer) status);
        }
	}

}
