/*
 * Shows either a loading panel (a spinner above a text line) or a tappable error line, and
 * switches between them by child index. The constructor adds the loading panel as child 0 and the
 * error line as child 1. startLoading and showLoadError rely on those indexes, so the add order
 * must stay as it is. Tapping the error line calls the callback set through setRequestLoadCB, if
 * one is set; the caller then starts its load and calls startLoading again.
 */
package com.alterel.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.yh.android.security.R;

/**
 * Shows a loading view, or a load error that asks for a new load when tapped.
 */
public class CmNetworkStateViewFlipper extends ViewFlipper {
    /** Asked for a new load from the error view. */
    public interface RequestLoadCB {
        void onRequestLoad();
    }

    private final ProgressBar progressBar;
    private final TextView loadingText;
    private RequestLoadCB requestLoadCB;

    public CmNetworkStateViewFlipper(Context context) {
        this(context, null);
    }

    public CmNetworkStateViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        loadingText = new TextView(context);
        loading.addView(progressBar);
        loading.addView(loadingText);
        // Added first, so it is child 0, the index that startLoading shows.
        addView(loading);
        TextView error = new TextView(context);
        error.setGravity(Gravity.CENTER);
        error.setText(R.string.common_load_error_retry);
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap does nothing.
                if (requestLoadCB != null) {
                    requestLoadCB.onRequestLoad();
                }
            }
        });
        // Added second, so it is child 1, the index that showLoadError shows.
        addView(error);
    }

    public void setRequestLoadCB(RequestLoadCB cb) {
        requestLoadCB = cb;
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    public void startLoading() {
        setDisplayedChild(0);
        // Made visible again because stopLoading, also called by showLoadError, may have hidden
        // it.
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        // Only hides the spinner and leaves the displayed child as it is, so the loading text
        // stays on screen.
        progressBar.setVisibility(GONE);
    }

    public void showLoadError() {
        stopLoading();
        setDisplayedChild(1);
    }
}
