/*
 * onItemChanged carries no argument, so an implementer must refresh without being told which card
 * changed.
 */
package com.ixvatra.security.newmain.resultpage.callback;

import com.ixvatra.security.newmain.resultpage.ResultItem;

import java.util.List;

/**
 * Told when the card list is built and when one of its cards changed.
 */
public interface ResultPageCallback {
    void onItemsLoaded(List<ResultItem> items);

    void onItemChanged();
}
