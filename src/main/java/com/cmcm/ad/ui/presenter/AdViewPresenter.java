/*
 * Base presenter that holds an ad view, a view callback and an operator listener. It delivers
 * error, ready and progress notifications by posting notifier objects to the main thread. bindData
 * only records the callback. The close, attach, resume, pause and click hooks are empty here, and
 * VideoAdPresenter overrides them.
 */
package com.cmcm.ad.ui.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cmcm.ad.ui.view.callback.AdViewCallback;

/**
 * 广告View的Presenter基类
 */
public class AdViewPresenter {

    protected IAdView adView;
    AdViewCallback viewCallback;

    IAdOperatorListener operatorListener;
    /**
     * Bound to the main Looper, so notifiers run on the UI thread even when a notify method is
     * called from another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void bindData(IAd ad,AdViewCallback callback){
        viewCallback = callback;
    }



    public void onClose(){

    }

    public void onAdAttached(IAd ad){

    }

    public void onResume(){

    }

    public void onPause(){

    }

    public void onClick(View v){

    }

    public void setAdView(IAdView view){
        adView = view;
    }

    /**
     * 通知错误
     */
    protected void notifyError(final int errorCode) {

        // Nothing is posted while no callback is recorded, so errors raised before bindData stores
        // one are dropped.
        if (null != viewCallback) {
            mainHandler.post(new ErrorNotifier(this,errorCode));
        }
    }

    /**
     * 通知准备完成
     */
    protected void notifyReady() {
        if (null != viewCallback) {
            mainHandler.post(new ReadyNotifier(this));
        }
    }

    /**
     * 通知操作监听器
     */
    protected void notifyProgress(int progress) {
        // Gated on operatorListener rather than viewCallback, so progress can be delivered without
        // a bound view callback, and the reverse.
        if (null != operatorListener) {
            mainHandler.post(new ProgressNotifier(this,progress));
        }
    }

    public void setOperatorListener(IAdOperatorListener operatorListener){
        this.operatorListener = operatorListener;
    }
}
