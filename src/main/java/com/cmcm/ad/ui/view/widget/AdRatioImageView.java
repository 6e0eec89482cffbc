/*
 * A plain ImageView subclass with only the layout-inflation constructor, so it can be declared in
 * XML but not built from code.
 */
package com.cmcm.ad.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Cover picture view of the card layouts; its picture comes through ImageCacheManager.
 */
public class AdRatioImageView extends ImageView {
    public AdRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
