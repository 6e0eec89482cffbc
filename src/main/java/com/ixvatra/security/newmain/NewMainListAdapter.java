/*
 * Keeps one flat row list that updateData builds: the optional header view, then the cards in
 * order, then the optional extra view. Views are returned as they are, while cards make or reuse
 * their own views.
 */
package com.ixvatra.security.newmain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.ixvatra.security.newmain.resultpage.items.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the card list: the cards, and when visible a header row above and an extra row
 * below them.
 */
class NewMainListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Object> rows = new ArrayList<>();

    NewMainListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Rebuilds the rows from scratch on each call. Example: two cards with visible true and both
     * views present give four rows, header at 0 and extra at 3; visible false gives just the two
     * cards.
     */
    void updateData(List<ResultItem> items, View headerInfo, boolean visible, View extraInfo) {
        rows.clear();
        if (visible && headerInfo != null) {
            rows.add(headerInfo);
        }
        if (items != null) {
            rows.addAll(items);
        }
        if (visible && extraInfo != null) {
            rows.add(extraInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the rows are rebuilt.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** Ad cards and plain cards are recycled apart; the header and extra rows are not recycled. */
    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof View) {
            // The list does not recycle this type, so the shared header and extra views are not
            // handed to a card as a convertView.
            return IGNORE_ITEM_VIEW_TYPE;
        }
        return row instanceof AdItem ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        return row instanceof View ? (View) row : ((ResultItem) row).getView(inflater, convertView);
    }
}
