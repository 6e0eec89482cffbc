/*
 * Shared base for list-item ad views. It finds the declaration text, body layout and divider line
 * in the inflated layout. It applies an IAdViewStyle to those views and to the title, description
 * and ad-type views from BaseCmAdView. Style colors and sizes of zero, and null drawables, leave
 * the current look alone. The declaration, ad-type and divider visibility flags and the divider
 * color are always applied. Subclasses supply the layout and must call super so these lookups and
 * rules run.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * @description 列表广告Item,主要用于控制大,小图统一管理  的基类
 * 
 */
public abstract class AdBaseListItemView extends BaseCmAdView {

	/**
	 * 广告说明文本的展示区
	 */
	protected TextView declareView;
	/**
	 * 广告内容的展示区
	 */
	protected RelativeLayout bodyLayout;
	/**
	 * Private, so only changeAdStyle changes its visibility and color.
	 */
	private View dividerLine;

	public AdBaseListItemView(Context context) {
		super(context);
	}

	public AdBaseListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdBaseListItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		// With a null root all three fields stay null, and every later use checks for null.
		if (rootView != null) {
			declareView = rootView
					.findViewById(R.id.tv_ad_declare);
			bodyLayout = rootView.findViewById(R.id.rl_ad_body);
			dividerLine = rootView.findViewById(R.id.view_ad_line);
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
	public void setAdViewListener() {
		super.setAdViewListener();
	}

	/**
	 * @description 设置各个展示层属性: 
	 * 1. 广告说明按钮 (显示,文字大小,颜色,背景图片) 
	 * 2. 广告类型 (显示) 
	 * 3. 主标题 (文字大小,颜色) 
	 * 4. 描述 (文字大小,颜色)
	 * 5. 广告内容区高度
	 * 6. 广告内容区背景
	 * 7. 分割线 (显示,颜色)
	 */
	@Override
	public void changeAdStyle(IAdViewStyle adStyle) {
		super.changeAdStyle(adStyle);
		if (adStyle != null) {
			int titleColor = adStyle.getAdTitleTextColor();
			float titleSize = adStyle.getAdTitleTextSize();
			int bodyHeight = adStyle.getAdHeight();
			int descColor = adStyle.getAdDescTextColor();
			float descSize = adStyle.getAdDescTextSize();
			Drawable backgroundDrawable = adStyle.getAdBackgroundColor();
			int declareColor = adStyle.getAdDeclareTextColor();
			float declareSize = adStyle.getAdDeclareTextSize();
			Drawable declareBg = adStyle.getAdDeclareBg();
			int dividerLineColor = adStyle.getDividerLineColor();

			if (declareView != null) {
				declareView.setVisibility(adStyle.isShowADeclare() ? View.VISIBLE
						: View.GONE);
			}
			if (adTypeView != null) {
				adTypeView.setVisibility(adStyle.isShowAdType()? View.VISIBLE
						: View.GONE);
			}
			// Zero keeps the layout height. Any other value is written as is, including negative
			// layout constants such as -1 for MATCH_PARENT.
			if (bodyHeight != 0) {
				if (bodyLayout != null) {
					ViewGroup.LayoutParams lp = bodyLayout.getLayoutParams();
					// Params are null while the view has no parent, and then the height is
					// dropped.
					if (lp != null) {
						lp.height = bodyHeight;
						bodyLayout.setLayoutParams(lp);
					}
				}
			}
			if (backgroundDrawable != null) {
				setBackgroundDrawable(backgroundDrawable);
			}
			if (titleView != null) {
				if (titleColor != 0) {
					titleView.setTextColor(titleColor);
				}
				if (titleSize != 0) {
					// Sizes are raw pixels, not sp: a style size of 42 gives 42 px at any density.
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
				}
			}
			if (descView != null) {
				if (descColor != 0) {
					descView.setTextColor(descColor);
				}
				if (descSize != 0) {
					descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
				}
			}
			if (declareView != null) {
				if (declareColor != 0) {
					declareView.setTextColor(declareColor);
				}
				if (declareSize != 0) {
					declareView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							declareSize);
				}
				if (declareBg != null) {
					declareView.setBackgroundDrawable(declareBg);
				}
			}
			/** 分割线的显示及其颜色 */
			if (dividerLine != null) {
				dividerLine.setVisibility(adStyle.isShowDividerLine() ? View.VISIBLE : View.GONE);
				// The color is applied even when it is 0, and 0 makes the line transparent.
				dividerLine.setBackgroundColor(dividerLineColor);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The ad reference is dropped on detach only when the base flag clearAdOnDetach allows it.
		if (currentAd != null && clearAdOnDetach) {
			currentAd = null;
		}
	}
}
