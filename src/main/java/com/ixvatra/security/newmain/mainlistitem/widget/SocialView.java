/*
 * LinearLayout that inflates social_items_layout into itself and keeps an ItemState of three
 * flags, which is replaced with a fresh all-false instance after each inflation. A click listener
 * can be stored for CMWizardModel items.
 */
package com.ixvatra.security.newmain.mainlistitem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alterel.resultpage.model.CMWizardModel;
import com.yh.android.security.R;

public class SocialView extends LinearLayout {
    /**
     * Public field of a private type, so code outside this class can hold it only as Object and
     * cannot read the flags.
     */
    public ItemState state;
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onClick(CMWizardModel model);
    }

    private static class ItemState {
        boolean isFirstFlag;
        boolean isSecondFlag;
        boolean isThirdFlag;

        private ItemState() {
            this.isFirstFlag = false;
            this.isSecondFlag = false;
            this.isThirdFlag = false;
        }
    }

    public SocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemClickListener = null;
        inflateItems(context, this);
    }

    public SocialView(Context context) {
        this(context, null);
    }

    public void inflateItems(Context context, ViewGroup parent) {
        // Inflating with a parent attaches the items to it, so a second call on the same view
        // appends another copy of the items.
        LayoutInflater.from(context).inflate(R.layout.social_items_layout, parent);
        resetState();
    }

    public void resetState() {
        // A new object is created instead of clearing the flags, so any reference to the old state
        // keeps its old values.
        this.state = new ItemState();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
