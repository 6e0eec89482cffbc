/*
 * Small-image list item that also looks up a root container. On top of the base styling, it paints
 * the style's background drawable on that container.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;

/**
 * @description 列表广告小图Item
 * 
 */
public class AdListItemSmallView extends AdBaseListItemView {
	
	protected View adRootView;

	public AdListItemSmallView(Context context) {
		super(context);
	}

	public AdListItemSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdListItemSmallView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_listitem_small_ad;
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		if (rootView != null) {
			// Stays null if the layout lacks this id, and styling then skips the root.
			adRootView = rootView.findViewById(R.id.rl_ad_root);
		}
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
		// Runs after super, which has already set the same style drawable on the item itself, so
		// the inner root gets it as well.
		if (adRootView != null && adStyle != null && adStyle.getAdBackgroundColor() != null) {
			adRootView.setBackgroundDrawable(adStyle.getAdBackgroundColor());
		}
	}
}
