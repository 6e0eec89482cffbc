/*
 * Handles tip events for the main fragment. When a tip is shown and the card view, container,
 * presenter and observer all exist, it shows the card and records how many seconds the tip took to
 * appear. It then notifies the presenter and observer, and updates the header in screen modes 10,
 * 11 and 12. Closing a tip clears TipsManager and then hands off to the fragment.
 */
package com.ixvatra.security.newmain;

import android.content.Context;

import com.ixvatra.security.main.tips.TipsManager;
import com.ixvatra.security.main.tips.callback.TipsCallback;

class TipsCardCallback implements TipsCallback {

    final NewMainFragment fragment;
    final Context context;

    TipsCardCallback(NewMainFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onTipShown() {
        if (fragment.tipCardView != null && fragment.tipCardContainer != null && fragment.tipsPresenter != null
                && fragment.tipsObserver != null) {
            // The long difference is cast to int before dividing; a start 3,500 ms ago gives 3
            // seconds.
            fragment.tipShowSeconds = (int) (System.currentTimeMillis() - fragment.tipShowStartTime) / 1000;
            fragment.tipCardView.show(fragment.tipCardContainer);
            fragment.tipCardView.setShowTime(fragment.tipShowSeconds);
            fragment.tipsPresenter.onShow(context);
            fragment.tipsObserver.onTipShown();

            if (fragment.screenMode == 10
                    || fragment.screenMode == 11
                    || fragment.screenMode == 12) {
                fragment.updateHeader();
            }
        }
    }

    @Override
    public void onTipClosed() {
        TipsManager.getInstance(context).clear();
        fragment.onTipsClosed();
    }
}
