/*
 * Circular ad entry with a red-dot icon and a tip bubble that shows the current ad's title.
 * inflateLayout inflates through the plugin inflater. If that throws, it runs a command and
 * retries once, then calls initView either way. getTipView builds the bubble once, attaches it,
 * and schedules TipHideRunnable to run after 10 seconds. A click hides a visible tip.
 * setAdViewListener is empty, so none of the base listener setup runs.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.base.util.system.DimenUtils;
import com.alterel.pluginscommonlib.AppContextHolder;
import com.alterel.pluginscommonlib.PluginInflater;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.util.ScreenUtils;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * @description 圆形的广告View.
 **/
public class AdCircleGiftBoxView extends BaseCmAdView {

	@SuppressWarnings("unused")
	private ImageView iconView;
	@SuppressWarnings("unused")
	private TextView  countView;
	/**
	 * Created lazily by getTipView and then reused for each later tip.
	 */
	TextView tipView;
	/**
	 * Kept so a pending hide can be cancelled before a new one is posted.
	 */
	private Runnable hideTipTask;
	
	public AdCircleGiftBoxView(Context context) {
		super(context);
	}

	public AdCircleGiftBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdCircleGiftBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void inflateLayout(Context context) {
		try {
			PluginInflater.getInflater(context, this.getClass().getClassLoader()).inflate(getLayoutId(), this);
		} catch (Throwable e) {
		    // A failed second attempt is only printed, which can leave the layout empty. initView
		    // still runs, and the null check on iconView covers that case.
		    CommanderManager.invokeCommandExpNull(1048682,
                    AppContextHolder.getContext());
			try {
				PluginInflater.getInflater(context, this.getClass().getClassLoader()).inflate(getLayoutId(), this);
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
		}
		initView(this);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_ad_circle_view;
	}
	
	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		iconView = findViewById(R.id.iv_ad_read_dot);
		countView = findViewById(R.id.tv_ad_tip_count);
		if (null != iconView) {
			iconView.setBackgroundResource(R.drawable.in_push_btn_reddot);
		}
	}

	@Override
	public void bindAd(IAd ad) {
		super.bindAd(ad);
	}

	@Override
	public void resetView() {
		super.resetView();
	}

	@Override
	public void setAdViewListener() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
		    tipView.setVisibility(View.GONE);
		}
	}

	@Override
	public void changeAdStyle(IAdViewStyle adStyle) {
		super.changeAdStyle(adStyle);
	}

	@Override
    public View getTipView() {
        String title = getTipTitle();
        // With no ad, or an empty title, no bubble is built or shown and null is returned.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        if (tipView == null) {
            tipView = new TextView(getContext());
            tipView.setBackgroundResource(R.drawable.gift_box_tips_bkg);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tipView.setTextColor(Color.parseColor("#333333"));
            tipView.setSingleLine();
            tipView.setEllipsize(TextUtils.TruncateAt.END);
            // Adds 10 dp of side padding and keeps the background's top and bottom padding.
            int paddingLR = DimenUtils.dp2px(getContext(), 10f);
            tipView.setPadding(paddingLR,
                    tipView.getPaddingTop(),
                    paddingLR,
                    tipView.getPaddingBottom());

            int screenWidth = ScreenUtils.getScreenWidth();
            if (screenWidth != 0) {
                // Caps the width at half the screen minus 16 dp. On a 1080 px screen at density 3
                // that is 540 - 48 = 492 px. When the reported width is 0, no cap is set.
                tipView.setMaxWidth(screenWidth / 2 - DimenUtils.dp2px(getContext(), 16f));
            }
        }
        // Set visible on every call, because a click or the hide task may have hidden the reused
        // view.
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(title);

        attachTipView(tipView, this, this);

        //10秒后移除弹出的广告
        tipView.removeCallbacks(hideTipTask);
        // The earlier task was cancelled on the line above, so each call restarts the full 10 000
        // ms countdown instead of hiding the new tip early.
        hideTipTask = new TipHideRunnable(this);
        tipView.postDelayed(hideTipTask, 10000);
        return tipView;
    }

    private String getTipTitle() {
        if (currentAd != null) {
            return currentAd.getAdTitle();
        }
        // An empty title here makes getTipView return null.
        return "";
    }
}
