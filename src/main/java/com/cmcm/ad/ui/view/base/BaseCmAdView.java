/*
 * Constructing a subclass inflates its layout into this view and looks up the standard child views
 * by id; any of them may be missing. bindData then resets the view, fills the views it found from
 * the ad, makes this view its own click listener and reports preparation. A click goes through
 * ClickHandler, with the ad's own click tracking as the inner step, and then to the operator
 * listener. show() records an impression with both the ad and ClickHandler.
 */
package com.cmcm.ad.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.adhandle.IClickHandleInnerCallBack;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.adhandlelogic.AdClickData;
import com.cmcm.ad.adhandlelogic.ClickHandler;
import com.cmcm.ad.ui.banner.ImageCoverAdPresenter;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.view.callback.AdViewCallback;

/**
 * Base of every ad view: inflates its layout into itself, fills the title, description, icon,
 * cover and button it finds there from the ad, and hands shows and clicks to the ad SDK.
 */
public abstract class BaseCmAdView extends RelativeLayout implements IAdView, View.OnClickListener {
    protected TextView titleView;
    protected TextView descView;
    protected View adTypeView;
    protected AsyncImageView adIconView;
    protected TextView adButtonView;
    protected IAd currentAd;
    protected boolean clearAdOnDetach;
    protected AdViewCallback adCallback;
    protected IAdResPrepareListener prepareListener;
    protected IAdOperatorListener operatorListener;
    private ImageCoverAdPresenter coverPresenter;

    public BaseCmAdView(Context context) {
        this(context, null);
    }

    public BaseCmAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCmAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation runs inside the constructor, so getLayoutId and initView run before a
        // subclass's field initializers and constructor body. A subclass field that those methods
        // set must therefore have no initializer.
        inflateLayout(context);
    }

    public abstract int getLayoutId();

    protected void inflateLayout(Context context) {
        // With this view as root, the layout's children are attached directly to it, so the
        // findViewById calls in initView find them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initView(this);
    }

    public void initView(View rootView) {
        // Each lookup gives null when the layout has no such id, and every later use checks for
        // null.
        titleView = findViewById(R.id.tv_ad_title);
        descView = findViewById(R.id.tv_ad_desc);
        adTypeView = findViewById(R.id.tv_ad_type);
        adIconView = findViewById(R.id.iv_ad_icon);
        adButtonView = findViewById(R.id.tv_ad_button);
        ImageView cover = findViewById(R.id.iv_ad_cover);
        // Only layouts with a cover image get a cover presenter; otherwise bindAd skips this step.
        if (cover != null) {
            coverPresenter = new ImageCoverAdPresenter();
            coverPresenter.setCoverView(cover);
        }
    }

    @Override
    public void bindData(IAd ad) {
        // The steps run in this order so that the prepare listener, which is told last, already
        // sees currentAd.
        resetView();
        bindAd(ad);
        setAdViewListener();
        notifyPrepared();
    }

    public void bindAd(IAd ad) {
        // Stored before the null check, so binding null clears the ad, and later clicks and show()
        // then have no ad to act on.
        currentAd = ad;
        if (ad == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(ad.getAdTitle());
        }
        if (descView != null) {
            descView.setText(ad.getAdDesc());
        }
        // When the ad's button text is empty, the text already in the layout stays.
        if (adButtonView != null && !TextUtils.isEmpty(ad.getAdButtonText())) {
            adButtonView.setText(ad.getAdButtonText());
        }
        if (adIconView != null) {
            // The default picture replaces any earlier ad's icon before the new URL is set.
            adIconView.setImageResource(R.drawable.default_banner);
            adIconView.setImageUrl(ad.getAdIconUrl());
        }
        if (coverPresenter != null) {
            coverPresenter.bindAd(ad);
        }
    }

    /** Tells the prepare listener whether an ad was bound; the video views tell it later. */
    protected void notifyPrepared() {
        if (prepareListener != null) {
            prepareListener.onAdResPrepared(currentAd != null);
        }
    }

    public void resetView() {
    }

    public void setAdViewListener() {
        setOnClickListener(this);
    }

    @Override
    public void changeAdStyle(IAdViewStyle style) {
    }

    /**
     * A click goes to the ad SDK's click handling, whose own part is the ad's click tracking, then
     * to the operator listener as action 0.
     */
    @Override
    public void onClick(View v) {
        // Copied to a final local for the inner callback, which then tracks the ad that was
        // current at click time even if another ad is bound later.
        final IAd ad = currentAd;
        if (ad != null) {
            AdClickData data = new AdClickData(getContext(), ad, new IClickHandleInnerCallBack() {
                @Override
                public void doClickInner() {
                    ad.onAdClick(null);
                }
            });
            ClickHandler.getInstance().handleAdClick(data, data);
        }
        if (operatorListener != null) {
            // The listener is told even when no ad is bound, and then the ad it receives is null.
            operatorListener.onAdOperator(0, this, currentAd);
        }
    }

    public View getTipView() {
        return null;
    }

    protected void attachTipView(View tip, View anchor, View.OnClickListener listener) {
        tip.setOnClickListener(listener);
        // Adds the tip only while it has no parent, because adding a view that already has a
        // parent throws. With an anchor that is not a ViewGroup, the tip is not attached but is
        // still clickable.
        if (tip.getParent() == null && anchor instanceof ViewGroup) {
            ((ViewGroup) anchor).addView(tip);
        }
    }

    public void setAdCallback(AdViewCallback callback) {
        adCallback = callback;
    }

    @Override
    public void setAdResPrepareListener(IAdResPrepareListener listener) {
        prepareListener = listener;
    }

    @Override
    public void setAdOperatorListener(IAdOperatorListener listener) {
        operatorListener = listener;
    }

    @Override
    public void show() {
        // Does nothing until an ad is bound, and each call reports the show again.
        if (currentAd != null) {
            currentAd.onAdShow(this);
            ClickHandler.getInstance().reportShow(new AdClickData(getContext(), currentAd, null));
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
