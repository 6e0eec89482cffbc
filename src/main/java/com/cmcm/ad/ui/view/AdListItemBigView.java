/*
 * Big-image list item. It supplies only its layout; every other override passes straight to
 * AdBaseListItemView. If the layout lacks the declaration, body or divider ids, the base lookups
 * give null and the matching style steps are skipped.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;

/**
 * @description 列表广告大图Item
 * 
 */
public class AdListItemBigView extends AdBaseListItemView {

	public AdListItemBigView(Context context) {
		super(context);
	}

	public AdListItemBigView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdListItemBigView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_listitem_big_ad;
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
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
	public void changeAdStyle(IAdViewStyle adStyle) {
		super.changeAdStyle(adStyle);
	}
}
