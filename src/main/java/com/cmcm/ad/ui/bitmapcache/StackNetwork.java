/*
 * Passes the given HttpStack to Volley's BasicNetwork, which performs the image requests over it.
 */
package com.cmcm.ad.ui.bitmapcache;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

/**
 * The network of the image queue: Volley's BasicNetwork over the given stack.
 */
public class StackNetwork extends BasicNetwork {
    public StackNetwork(ImageCacheManager manager, HttpStack stack) {
        super(stack);
    }
}
