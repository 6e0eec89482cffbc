/*
 * Handler bound to the main looper that receives the page's bridge messages, so requests sent from
 * any thread run on the UI thread. msg.what picks the action, and msg.obj carries an optional
 * argument.
 */
package com.alterel.ui.app.market.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alterel.ui.app.market.activity.MarketAppWebActivity;

/**
 * Carries out the page's bridge calls on the main thread; feedback, boost and sign-in go to the
 * host's commander.
 */
class FeedbackTimeoutHandler extends Handler {
    private final MarketWebViewWrapper wrapper;

    FeedbackTimeoutHandler(MarketWebViewWrapper wrapper) {
        // The main looper is given explicitly so the handler works even when it is created on a
        // thread without a looper.
        super(Looper.getMainLooper());
        this.wrapper = wrapper;
    }

    @Override
    public void handleMessage(Message msg) {
        // The command numbers share the what space with the wrapper's MSG_ constants, which is why
        // the language requires those constants to differ from 0, 5 and 7.
        switch (msg.what) {
            case MarketAppWebActivity.CMD_FEEDBACK:
            case MarketAppWebActivity.CMD_BOOST:
            case MarketAppWebActivity.CMD_LOGIN:
                if (wrapper.commander != null) {
                    // Only the command number is passed, with no params; nothing happens while no
                    // commander is set.
                    wrapper.commander.invoke(msg.what);
                }
                break;
            case MarketWebViewWrapper.MSG_SHARE_SCORE:
                wrapper.loadShareImage();
                break;
            case MarketWebViewWrapper.MSG_WEB_ACTION:
                // msg.obj must hold a String, or the cast throws.
                wrapper.openWizardModel((String) msg.obj);
                break;
            case MarketWebViewWrapper.MSG_DO_RCMD:
                wrapper.handleRecommendClick();
                break;
            case MarketWebViewWrapper.MSG_PAGE_DONE:
                wrapper.progressBar.setVisibility(View.GONE);
                break;
            case MarketWebViewWrapper.MSG_FINISH_ACTIVITY:
                // When no activity is available, the finish is skipped.
                Activity activity = wrapper.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
