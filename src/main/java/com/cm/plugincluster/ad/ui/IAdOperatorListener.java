/*
 * Receives the action code, the view that was acted on and its IAd. It is set through
 * IAdView.setAdOperatorListener.
 */
package com.cm.plugincluster.ad.ui;

import android.view.View;

import com.cm.plugincluster.ad.IAd;

/**
 * Told of a user action on an ad view; action 0 is a click.
 */
public interface IAdOperatorListener {
    void onAdOperator(int action, View view, IAd ad);
}
