/*
 * Abstract card presenter: subclasses bind an ad into their views and say whether a cover picture
 * exists.
 */
package com.cmcm.ad.ui.banner;

import com.cm.plugincluster.ad.IAd;

/**
 * Base of the card presenters: binds an ad into a card's views.
 */
public abstract class AdCardBase {
    /** Placeholder picture; 0 uses the bundled default. */
    protected int defaultCoverRes;

    public abstract void bindAd(IAd ad);

    public abstract boolean hasCoverImage();
}
