/*
 * Base card for the result page list. Each instance holds its own text, icon and flags, and binds
 * them into a shared card layout when getView is called. getView reuses a convertView only when
 * its tag is a ViewHolder. It calls refresh() just before reading the subtitle, so subclasses can
 * recompute the subtitle on every bind, and it fires onShown() once per instance. handleClick
 * debounces a click, switches the card to its arrow state and reports the itemId to the
 * ResultItemListener. Cards sort by ascending itemId.
 */
package com.ixvatra.security.newmain.resultpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.ixvatra.security.newmain.resultpage.callback.ResultPageCallback;
import com.utils.FastClickUtil;
import com.yh.android.security.R;

/**
 *
 * 结果页面基类卡片
 *
 */
public class ResultItem implements Comparable {
    /** 保存的上下文 */
    public Context context;
    /** 回调 */
    public ResultPageCallback callback;
    /** 卡片ID */
    public int itemId;
    /** 图标 */
    public int iconRes;
    /**
     * When set, takes precedence over iconRes when getView picks the image.
     */
    public Bitmap iconBitmap;
    /** 标题显示 */
    public CharSequence title;
    /** 副标题显示 */
    public CharSequence subtitle;
    /** 按钮文字 */
    public CharSequence buttonText;
    /** 是否需要高亮 */
    public boolean highlighted;
    /** 卡片类型 */
    public int viewType;
    /** 是否显示三角 */
    public boolean showArrow;
    /** 卡片是否初始化 */
    private boolean initialized = false;
    /** 监听器对象 */
    protected ResultItemListener listener = null;

    /**
     * Assumes the other object is also a ResultItem; anything else fails the cast with
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        return compareByItemId((ResultItem) another);
    }

    /**
     * viewType is 1 in both constructors. This one leaves itemId at 0, so the card sorts before
     * any card with a positive id.
     */
    public ResultItem(Context ctx) {
        context = ctx;
        viewType = 1;
    }

    public ResultItem(Context ctx, int id) {
        context = ctx;
        itemId = id;
        viewType = 1;
    }

    public void setCallback(ResultPageCallback callback) {
        this.callback = callback;
    }

    /** 10分钟内是否展示过 */
    public boolean isShownRecently(String key) {
        long time = ServiceConfigManager.getInstance().getLongValue(key, 0L);
        if (System.currentTimeMillis() - time < 600000L) {
            return true;
        }
        return false;
    }

    public View getView(LayoutInflater inflater, View convertView) {
        ViewHolder holder;

        // A recycled view whose tag is missing or is some other holder type is discarded and a
        // fresh card is inflated, so the cast in the else branch only sees a ViewHolder.
        if (null == convertView || isViewStale(convertView, ViewHolder.class)) {
            convertView = inflater.inflate(R.layout.item_main_result_page_card, null);
            holder = new ViewHolder();

            holder.icon = (ImageView) convertView
                    .findViewById(R.id.item_main_result_page_image_view);
            holder.title = convertView.findViewById(R.id.item_main_result_page_text);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.item_main_result_page_text_sub);
            holder.button = convertView.findViewById(R.id.item_main_result_page_button);
            holder.arrow = convertView.findViewById(R.id.item_main_result_page_arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // If neither a bitmap nor a resource id is set, the icon view keeps whatever image it
        // already had.
        if (null != iconBitmap) {
            holder.icon.setImageDrawable(new BitmapDrawable(iconBitmap));
        } else if (iconRes != 0) {
            holder.icon.setImageResource(getIconRes());
        }

        holder.title.setText(getTitle());
        holder.button.setText(getButtonText());

        // refresh() runs after the title and button text are bound but before getSubtitle(). An
        // override that rebuilds the subtitle and the highlighted flag is therefore reflected in
        // this same bind.
        refresh();
        holder.subtitle.setText(getSubtitle());

        if (highlighted) {
            holder.subtitle.setTextColor(
                    convertView.getResources().getColor(R.color.main_result_text_sub_color_red));
        } else {
            holder.subtitle.setTextColor(
                    convertView.getResources().getColor(com.cmcm.ad.R.color.main_result_text_sub_color));
        }
        if (showArrow) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.button.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.button.setVisibility(View.VISIBLE);
        }
        // New listeners are attached on every bind, so a recycled view always points at the item
        // currently bound to it.
        holder.button.setOnClickListener(new ButtonClickListener(this));
        convertView.setOnClickListener(new ItemClickListener(this));
        // onShown() fires only on the first bind of this instance, not each time the card scrolls
        // back into view.
        if (!initialized) {
            initialized = true;
            onShown();
        }
        return convertView;
    }

    /**
     * Clicks inside the FastClickUtil window are dropped. Otherwise showArrow is set before the
     * listener is notified, so the next getView hides the button and shows the arrow. refresh()
     * then lets subclasses update their text.
     */
    void handleClick() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        showArrow = true;
        if (null != listener) {
            listener.onItemAction(itemId);
        }
        refresh();
    }

    /**
     * A view counts as stale when its tag is null or is not an instance of holderClass; either
     * case forces a re-inflate.
     */
    protected boolean isViewStale(View view, Class<?> holderClass) {
        Object holder = view.getTag();
        if (null == holder) {
            return true;
        }
        if (null != holder && !holderClass.isInstance(holder)) {
            return true;
        }
        return false;
    }

    /**
     * Zero means unset. The first call stores the default drawable into iconRes, so later calls
     * return it directly.
     */
    public int getIconRes() {
        if (iconRes == 0) {
            iconRes = R.drawable.main_result_photo_cleaning_icon;
        }
        return iconRes;
    }

    public void setIconRes(int resId) {
        this.iconRes = resId;
    }

    /**
     * A null or empty title is replaced with a default string, which is stored so the lookup
     * happens only once.
     */
    public CharSequence getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.main_photo_cleaning_item_title);
        }
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSubtitle() {
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = context.getString(R.string.main_photo_cleaning_item_title_sub_0);
        }

        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public CharSequence getButtonText() {
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = context.getString(R.string.main_photo_cleaning_item_button);
        }
        return buttonText;
    }

    public void setButtonText(CharSequence buttonText) {
        this.buttonText = buttonText;
    }

    public void refresh() {}

    public void onShown() {}

    /**
     * Negative when this card's id is smaller. For ids 105 and 106 the result is -1, which places
     * 105 first.
     */
    public int compareByItemId(@NonNull ResultItem another) {
        return itemId - another.itemId;
    }

    public static interface ResultItemListener {
        void onItemAction();
        void onItemAction(int itemId);
    }

    /**
     * Cached child views of one inflated card, stored as that view's tag.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView subtitle;
        Button button;
        ImageView arrow;
    }

    public void setListener(ResultItemListener listener) {
        this.listener = listener;
    }
}
