// Stand-in for the Pangle/TT ad SDK: a feed ad.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

public class TTFeedAd {
    public static final int IMAGE_MODE_LARGE_IMG = 3;
    public static final int INTERACTION_TYPE_BROWSER = 3;

    private final String title;
    private final String description;
    private final List<TTImage> images;

    TTFeedAd(String title, String description, String imageUrl) {
        this.title = title;
        this.description = description;
        this.images = imageUrl == null ? Collections.<TTImage>emptyList() : Collections.singletonList(new TTImage(imageUrl));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<TTImage> getImageList() {
        return images;
    }

    public int getImageMode() {
        // These are fixed values here, while the SDK reports each ad's own image mode and
        // interaction type.
        return IMAGE_MODE_LARGE_IMG;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }
}
