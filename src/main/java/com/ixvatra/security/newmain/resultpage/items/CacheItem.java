/*
 * Sets the cache card's texts and icon from resources in the constructor and keeps the given
 * listener.
 */
package com.ixvatra.security.newmain.resultpage.items;

import android.content.Context;

import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.ixvatra.security.newmain.stat.StatReporter;
import com.yh.android.security.R;

/**
 * The cache clean card.
 */
public class CacheItem extends ResultItem {
    public CacheItem(Context context, int id, ResultItemListener listener) {
        super(context, id);
        setTitle(context.getString(R.string.main_cache_item_title));
        setSubtitle(context.getString(R.string.main_cache_item_title_sub_0));
        setButtonText(context.getString(R.string.main_cache_item_button));
        setIconRes(R.drawable.main_result_cache_icon);
        setListener(listener);
    }

    @Override
    public void onShown() {
        // The card number is itemId - 100 narrowed to a byte, so id 101 becomes 1; action 1 marks
        // a show.
        StatReporter.reportCard((byte) (itemId - 100), (byte) 1);
    }
}
