/*
 * Three-image list item. bindAd resets the three AsyncImageViews to a placeholder and gives them
 * the first three URLs from getAdExtPics. It then sizes the images to share the screen width and
 * hides any slot without a picture. resetView restores the placeholders only; sizes and visibility
 * stay as they were.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.util.ScreenUtils;

import java.util.List;

/**
 * @description 列表广告三图Item
 * 
 */
public class AdListItemThreeImgView extends AdBaseListItemView {
    
    /**
     * The 105x73 dp base size is used only for its aspect ratio when the height adapts.
     */
    protected static final int IMAGE_WIDTH =ScreenUtils.dip2px(105);//图片本来尺寸 105dp*73dp
    protected static final int IMAGE_HEIGHT =ScreenUtils.dip2px(73);
	
	/**
	 * Total horizontal gap, taken off the screen width before it is split three ways.
	 */
	protected static final int SPACING = ScreenUtils.dip2px(21);

	private AsyncImageView leftImage ;
	private AsyncImageView centerImage;
	private AsyncImageView rightImage;

	public AdListItemThreeImgView(Context context) {
		super(context);
	}

	public AdListItemThreeImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdListItemThreeImgView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_listitem_three_img_ad;
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		leftImage = findViewById(R.id.iv_three_ad_left);
		centerImage = findViewById(R.id.iv_three_ad_center);
		rightImage = findViewById(R.id.iv_three_ad_right);
	}

	@Override
	public void bindAd(IAd ad) {
		super.bindAd(ad);
		if (ad != null) {

			if (leftImage != null) {
				leftImage.setImageResource(R.drawable.default_banner);
			}
			if (centerImage != null) {
				centerImage.setImageResource(R.drawable.default_banner);
			}
			if (rightImage != null) {
				rightImage.setImageResource(R.drawable.default_banner);
			}
			List<String> pictures = ad.getAdExtPics();
			// A null or empty list keeps the placeholders and skips setImageLayout. Sizes and
			// visibility from the previous bind stay, including slots that were hidden.
			if (pictures != null && pictures.size() != 0) {
				int loadSize = pictures.size();
				// Pictures after the third match no slot and are ignored.
				for (int i = 0; i < loadSize; i++) {
					if (i == 0 && leftImage != null) {
						leftImage.setImageUrl(pictures
								.get(0));
					} else if (i == 1 && centerImage != null) {
						centerImage.setImageUrl(pictures
								.get(1));
					} else if (i == 2 && rightImage != null) {
						rightImage.setImageUrl(pictures
								.get(2));
					}
				}
				setImageLayout(leftImage,centerImage,rightImage, loadSize, true);
			}
		}
	}

	@Override
	public void resetView() {
		super.resetView();
		if (leftImage != null) {
			leftImage.setImageResource(R.drawable.default_banner);
		}
		if (centerImage != null) {
			centerImage.setImageResource(R.drawable.default_banner);
		}
		if (rightImage != null) {
			rightImage.setImageResource(R.drawable.default_banner);
		}
	}

	@Override
	public void changeAdStyle(IAdViewStyle adStyle) {
		super.changeAdStyle(adStyle);
	}
	
	protected void setImageLayout(final AsyncImageView leftImage, final AsyncImageView centerImage, final AsyncImageView rightImage, final int loadSize, final boolean isHeightAdaptable) {
		int containerWidth = ScreenUtils.getScreenWidth();
		// If dip2px gives 63, 219 and 315 on a 1080 px screen, itemW = (1080 - 63) / 3 = 339.
		// itemH = 339 * 219 / 315 = 235.69, truncated to 235.
		final int itemW = (containerWidth - SPACING) / 3;
		// When the height does not adapt, 0 is passed to setViewSize as the height.
		int itemH = 0;
		if (isHeightAdaptable) {// 高度自适应
			itemH = (int) (1.0F * itemW * IMAGE_HEIGHT / IMAGE_WIDTH);
		}
		
		if (leftImage != null) {
			ScreenUtils.setViewSize(leftImage, itemW,itemH);
			// Slot i shows only when loadSize is above i. With two pictures the left and center
			// images show and the right one is gone.
			if (loadSize > 0) {
				leftImage.setVisibility(View.VISIBLE);
			} else {
	            leftImage.setVisibility(View.GONE);
			}
		}
		
		if (centerImage != null) {
			ScreenUtils.setViewSize(centerImage, itemW, itemH);
			if (loadSize > 1) {
			    centerImage.setVisibility(View.VISIBLE);
			} else {
			    centerImage.setVisibility(View.GONE);
			}
		}
		
		if (rightImage != null) {
			ScreenUtils.setViewSize(rightImage, itemW, itemH);
			if (loadSize > 2) {
			    rightImage.setVisibility(View.VISIBLE);
			} else {
			    rightImage.setVisibility(View.GONE);
			}
		}
	}
}
