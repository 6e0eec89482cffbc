/*
 * Loads an ad's cover image into a supplied ImageView. setCoverView has to be called before
 * bindAd, because bindAd loads nothing unless both the ad and the cover view are set. When they
 * are, it shows a placeholder drawable first. It then starts loading the cover URL, either through
 * the view's own URL loader or through the shared ImageCacheManager, depending on the view's
 * class.
 */
package com.cmcm.ad.ui.banner;

import android.text.TextUtils;
import android.widget.ImageView;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.bitmapcache.ImageCacheManager;
import com.cmcm.ad.ui.view.widget.AdRatioImageView;

/**
 * 带封面图的Presenter
 */
public class ImageCoverAdPresenter extends AdCardBase{
    public ImageView coverView;
    public IAd ad;

    /**
     * 绑定广告数据
     *
     */
    @Override
    public void bindAd(IAd ad) {
        // Stored before the hasCoverImage check because that check reads this field; a null ad
        // leaves the field null and nothing is loaded.
        this.ad = ad;
        String coverUrl;
        if (hasCoverImage()) {
            coverUrl = ad.getAdCoverImageUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                // 加载封面图
                if (null != coverView) {
                    if (coverView instanceof AsyncImageView) {
                        AsyncImageView coverImg = (AsyncImageView) coverView;
                        // A nonzero defaultCoverRes replaces the built-in placeholder; zero means
                        // no custom placeholder was set.
                        if (defaultCoverRes != 0) {
                            coverImg.setImageResource(defaultCoverRes);
                        }else {
                            coverImg.setImageResource(R.drawable.default_banner);
                        }
                        coverImg.setImageUrl(coverUrl);
                    } else if (coverView instanceof AdRatioImageView) {
                        AdRatioImageView coverImg = (AdRatioImageView) coverView;
                        if (defaultCoverRes != 0) {
                            coverImg.setImageResource(defaultCoverRes);
                        }else {
                            coverImg.setImageResource(R.drawable.default_banner);
                        }
                        ImageCacheManager.getInstance().displayImage(coverImg,coverUrl);
                    }
                }
            }
        }
    }

    /**
     * 设置封面图View
     */
    public void setCoverView(ImageView coverView) {
        this.coverView = coverView;
    }

    @Override
    public boolean hasCoverImage() {
        return (null != ad) && (null != coverView);
    }
}
