/*
 * IClickHandlerData hands this out; it takes no arguments and returns nothing.
 */
package com.cm.plugincluster.ad.adhandle;

/**
 * The ad view's own click action.
 */
public interface IClickHandleInnerCallBack {
    void doClickInner();
}
