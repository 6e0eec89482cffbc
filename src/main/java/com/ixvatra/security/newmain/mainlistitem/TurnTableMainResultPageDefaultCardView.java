/*
 * Card view that builds itself during construction. It inflates its layout, then reads the icon
 * URL, title, description and button text from cloud config, using string resources as fallbacks,
 * and fills its views through CardData. With no icon URL it shows a bundled drawable. With an icon
 * file stored locally it decodes that file. Otherwise it shows the default at once and posts a
 * retry one minute later. A click fires one command and, inside an Activity with a configured URL,
 * a second command that carries that URL.
 */
package com.ixvatra.security.newmain.mainlistitem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.cm.plugincluster.spec.CommanderManager;
import com.ixvatra.security.util.ViewHelper;
import com.yh.android.security.R;

import java.io.FileInputStream;
import java.io.IOException;

public class TurnTableMainResultPageDefaultCardView extends LinearLayout implements View.OnClickListener {
    private String buttonText;
    private TextView buttonView;
    private String description;
    private TextView descriptionView;
    private ImageView iconView;
    private String iconBackgroundColor;
    String iconUrl;
    private String title;
    private TextView titleView;

    /**
     * Holds one set of values built by buildCardData or defaultCardData and handed to
     * bindCardData.
     */
    private class CardData {
        private String backgroundColor;
        private Bitmap bitmap;
        private String buttonText;
        private String description;
        private String title;

        private CardData() {
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return this.description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getButtonText() {
            return this.buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }
    }

    public TurnTableMainResultPageDefaultCardView(Context context) {
        this(context, null);
    }

    public TurnTableMainResultPageDefaultCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TurnTableMainResultPageDefaultCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The order matters: bindCardData writes into the views set up by initViews, and
        // populateCard reads the fields set by loadConfig, so neither step can move after
        // populateCard.
        initViews(context);
        loadConfig(context);
        populateCard(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_result_page_card_default, this);
        this.iconView = view.findViewById(com.umeng.umcrash.R.id.icon);
        this.titleView = view.findViewById(com.umeng.umcrash.R.id.title);
        this.descriptionView = view.findViewById(R.id.description);
        this.buttonView = view.findViewById(R.id.button);
        // inflate with a root attaches the layout to this view and returns this view, so the whole
        // card receives the click.
        view.setOnClickListener(this);
    }

    private void loadConfig(Context context) {
        // An empty default means no icon is configured, which populateCard treats as the case for
        // the bundled drawable.
        this.iconUrl = CloudConfigDataGetter.getStringValue(1, "turntable_recommend_item", "iocn", "");
        this.title = CloudConfigDataGetter.getStringValue(1, "turntable_recommend_item", "title", context.getString(R.string.cm_main_dzp_cool_title));
        this.description = CloudConfigDataGetter.getStringValue(1, "turntable_recommend_item", "desc", context.getString(R.string.cm_main_dzp_cool_des));
        this.buttonText = CloudConfigDataGetter.getStringValue(1, "turntable_recommend_item", "button", context.getString(R.string.cm_main_dzp_cool_button));
        // The fallback colour is the same one that defaultCardData sets.
        this.iconBackgroundColor = CloudConfigDataGetter.getStringValue(9, "section_main_result_default", "key_icon_background", "#FB8C00");
    }

    private void populateCard(Context context) {
        // Three outcomes: no URL gives the default card; a local file gives the decoded icon;
        // anything else gives the default card plus a delayed retry.
        if (TextUtils.isEmpty(this.iconUrl)) {
            bindCardData(defaultCardData(context));
            return;
        }
        ViewHelper viewHelper = new ViewHelper();
        if (ViewHelper.hasLocalFile(this.iconUrl)) {
            String localPath = ViewHelper.getLocalFilePath(this.iconUrl);
            // try-with-resources closes the stream on both paths; decodeStream returns null for
            // undecodable data, and setImageBitmap(null) then leaves the icon empty instead of
            // showing the default.
            try (FileInputStream in = new FileInputStream(localPath)) {
                bindCardData(buildCardData(BitmapFactory.decodeStream(in)));
                return;
            } catch (IOException e) {
                // FileNotFoundException is an IOException, so a file that disappears after the
                // hasLocalFile check also falls back to the default card.
                bindCardData(defaultCardData(getContext()));
                e.printStackTrace();
                return;
            }
        }
        // Icon not available locally yet: show the default card and retry later
        new Handler().postDelayed(new FeedbackResultEvent(this, viewHelper), DateUtils.MINUTE_IN_MILLIS);
        bindCardData(defaultCardData(getContext()));
    }

    private void bindCardData(CardData data) {
        // The scale type is reset on every bind, so each bitmap is stretched to fill the icon
        // view's bounds.
        this.iconView.setImageBitmap(data.getBitmap());
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.titleView.setText(data.getTitle());
        this.descriptionView.setText(data.getDescription());
        this.buttonView.setText(data.getButtonText());
    }

    @Override
    public void onClick(View v) {
        // This command fires on every click, even when no URL is configured.
        CommanderManager.invokeCommandExpNull(1261588);
        Context context = getContext();
        // The URL is read again on each click, so a config change takes effect without rebuilding
        // the card; an empty URL skips the second command.
        if (context != null && (context instanceof Activity)) {
            String url = CloudConfigDataGetter.getStringValue(1, "turntable_recommend_item", "url", "");
            if (!TextUtils.isEmpty(url)) {
                CommanderManager.invokeCommandExpNull(1261587, context, url);
            }
        }
    }

    /**
     * Uses the decoded file bitmap and the configured icon background; the texts are the ones
     * loaded by loadConfig.
     */
    private CardData buildCardData(Bitmap bitmap) {
        CardData data = new CardData();
        data.setBitmap(bitmap);
        data.setBackgroundColor(this.iconBackgroundColor);
        data.setTitle(this.title);
        data.setDescription(this.description);
        data.setButtonText(this.buttonText);
        return data;
    }

    private CardData defaultCardData(Context context) {
        // Decoded from resources on every call; the colour is fixed rather than taken from config,
        // and only the texts come from loadConfig.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_page_turntable_bg);
        CardData data = new CardData();
        data.setBitmap(bitmap);
        data.setBackgroundColor("#FB8C00");
        data.setTitle(this.title);
        data.setDescription(this.description);
        data.setButtonText(this.buttonText);
        return data;
    }
}
