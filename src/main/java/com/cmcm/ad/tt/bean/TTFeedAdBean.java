/*
 * Adapts a TTFeedAd to ITTFeedAdBean by translating its interaction type and image mode into the
 * host's codes, using INVALID for every other value, and by picking a cover from its image list.
 */
package com.cmcm.ad.tt.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.cm.plugincluster.libplugin.tt.ITTFeedAdBean;

/**
 * A TT feed ad read through ITTFeedAdBean: a large picture shows as show type 0 (list item big),
 * a browser ad opens a page (behaviour 3), a download ad downloads (behaviour 2).
 */
public class TTFeedAdBean implements ITTFeedAdBean {
    private static final int INVALID = -1314;
    private final TTFeedAd ad;

    public TTFeedAdBean(TTFeedAd ad) {
        this.ad = ad;
    }

    @Override
    public int getAdBehaviorType() {
        // Interaction type 3 maps to 3 and 4 maps to 2; type 5, for example, returns INVALID.
        switch (ad.getInteractionType()) {
            case 3:
                return 3;
            case 4:
                return 2;
            default:
                return INVALID;
        }
    }

    @Override
    public int getDefaultAdShowType() {
        return ad.getImageMode() == TTFeedAd.IMAGE_MODE_LARGE_IMG ? 0 : INVALID;
    }

    @Override
    public String getAdCoverImageUrl() {
        // The first non-null image wins and an empty list gives null; the chosen image's URL may
        // itself be null.
        for (TTImage image : ad.getImageList()) {
            if (image != null) {
                return image.getImageUrl();
            }
        }
        return null;
    }
}
