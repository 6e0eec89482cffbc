/*
 * Builds the ordered list of result-page cards and hands it to the callback. Each card type is
 * created lazily on the first build and kept in a field, so reload() reuses the same instances and
 * their state; only membership and order are recomputed. Which cards appear depends on product id
 * checks, whether a Chinese-version build has certain apps installed, and a feature gate. When a
 * callback is present, ad cards are spliced in at cloud-configured positions and the full list is
 * passed to onItemsLoaded.
 */
package com.ixvatra.security.newmain.resultpage;

import android.content.Context;
import android.text.format.DateUtils;

import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.alterel.hpsharelib.base.util.system.PackageUtils;
import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.ixvatra.security.newmain.feature.FeatureGate;
import com.ixvatra.security.newmain.headerview.HeaderViewFactory;
import com.ixvatra.security.newmain.resultpage.ResultItem.ResultItemListener;
import com.ixvatra.security.newmain.resultpage.callback.ResultPageCallback;
import com.ixvatra.security.newmain.resultpage.items.AdItem;
import com.ixvatra.security.newmain.resultpage.items.BatteryItem;
import com.ixvatra.security.newmain.resultpage.items.BoostItem;
import com.ixvatra.security.newmain.resultpage.items.CacheItem;
import com.ixvatra.security.newmain.resultpage.items.CoolItem;
import com.ixvatra.security.newmain.resultpage.items.FeatureItem;
import com.ixvatra.security.newmain.resultpage.items.GarbageItem;
import com.ixvatra.security.newmain.resultpage.items.NotificationItem;
import com.ixvatra.security.newmain.resultpage.items.PowerSaveItem;
import com.ixvatra.security.newmain.resultpage.items.QqItem;
import com.ixvatra.security.newmain.resultpage.items.RamItem;
import com.ixvatra.security.newmain.resultpage.items.WechatItem;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 快速结果页面的卡片创建
 *
 */
public class ResultItemBuilder {
    private Context context;
    private ResultPageCallback callback;
    /**
     * Rebuilt on each buildItems call and passed by reference to the callback, so the callback
     * receives the same list object every time.
     */
    private List<ResultItem> items = new ArrayList();
    private List<AdItem> adItems;
    private GarbageItem garbageItem;
    private CacheItem cacheItem;
    private FeatureItem featureItem;
    private QqItem qqItem;
    private BoostItem boostItem;
    private WechatItem wechatItem;
    private NotificationItem notificationItem;
    private BatteryItem batteryItem;
    private RamItem ramItem;
    private PowerSaveItem powerSaveItem;
    private CoolItem coolItem;
    /**
     * Millisecond time of the last ad refresh. Because it starts at 0, the first insert counts as
     * a refresh.
     */
    private long lastAdInsertTime;

    public ResultItemBuilder(Context context, ResultPageCallback callback, List<Integer> orderIds,
            boolean showRamBoost, ResultItemListener listener) {
        this.context = context;
        this.callback = callback;
        // The callback field is assigned before this call because buildItems only inserts ads and
        // reports the list when the callback is non-null.
        buildItems(orderIds, showRamBoost, listener);
    }

    /** 数据重新加载 */
    public void reload(ResultPageCallback callback, List<Integer> orderIds, boolean showRamBoost,
            ResultItemListener listener) {
        // An existing callback is kept. The argument is used only when none was set, for example
        // when the builder was constructed with null.
        if (null == this.callback) {
            this.callback = callback;
        }
        buildItems(orderIds, showRamBoost, listener);
    }

    private void buildItems(List<Integer> orderIds, boolean showRamBoost,
            ResultItemListener listener) {
        // Clearing first stops the list from growing across reloads, while the card instances
        // themselves survive in fields.
        items.clear();
		/* 垃圾清理 */
        if (!HeaderViewFactory.isProductId(115)) {
            // Reached only when the product id is not 115; the opposite check further down adds
            // the cooling card for product 115.
            if (null == garbageItem) {
                garbageItem = new GarbageItem(
                        context,
                        105,
                        listener);
            }
            items.add(garbageItem);
        }
		/* 一键加速 */
        if (null == boostItem) {
            boostItem = new BoostItem(
                    context,
                    106,
                    listener);
        }
        items.add(boostItem);

        /* 微信专清 */
        if (hasWechat()) {
            if (null == wechatItem) {
                wechatItem = new WechatItem(
                        context,
                        107,
                        listener);
            }
            items.add(wechatItem);
        }
		/* 智能降温 */
        if (HeaderViewFactory.isProductId(115)) {
            // This branch and the product-116 branch below share the single coolItem field, so
            // whichever adds it uses the same instance.
            if (null == coolItem) {
                coolItem = new CoolItem(
                        context,
                        112,
                        listener);
            }
            items.add(coolItem);
        }

		/* 通知栏清理 */
        if (null == notificationItem) {
            notificationItem = new NotificationItem(
                    context,
                    108,
                    listener);
        }
        items.add(notificationItem);

        // For product 116 the cooling card takes this slot in place of the battery card.
        if (HeaderViewFactory.isProductId(116)) {
            if (null == coolItem) {
                coolItem = new CoolItem(
                        context,
                        112,
                        listener);
            }
            items.add(coolItem);
        } else {
            if (null == batteryItem) {
                batteryItem = new BatteryItem(
                        context,
                        109,
                        listener);
            }
            items.add(batteryItem);
        }
        if (null == cacheItem) {
            cacheItem = new CacheItem(
                    context,
                    102,
                    listener);
        }
        items.add(cacheItem);

        if (null == ramItem) {
            ramItem = new RamItem(
                    context,
                    110,
                    listener);
        }
        items.add(ramItem);

        // The feature card appears only while FeatureGate reports enabled. Once created, the
        // instance is kept even when later builds leave it out.
        if (FeatureGate.isEnabled()) {
            if (null == featureItem) {
                featureItem = new FeatureItem(
                        context,
                        103,
                        listener);
            }
            items.add(featureItem);
        }

		/* QQ专清 */
        if (hasQq()) {
            if (null == qqItem) {
                qqItem = new QqItem(
                        context,
                        104,
                        listener);
            }
            items.add(qqItem);
        }

		/* 省电 */
        if (null == powerSaveItem) {
            powerSaveItem = new PowerSaveItem(
                    context,
                    111,
                    listener);
        }
        items.add(powerSaveItem);

		/* 插入广告卡片后回调 */
        if (callback != null) {
            // Ads are inserted before the list is reported, so onItemsLoaded sees the final mixed
            // order.
            insertAdCards(items);
            callback.onItemsLoaded(items);
        }
    }

    /**
     * Returns without changes for an empty list or when the cloud switch is off; the switch
     * defaults to on. Ad cards are remembered in adItems by their index in the position list and
     * reused across builds.
     */
    private void insertAdCards(List<ResultItem> items) {
        if (null == items || items.size() <= 0
                || !CloudConfigDataGetter.getBooleanValue(1, "cm_home_bigcard_ad", "switch", true)) {
            return;
        }

        if (adItems == null) {
            adItems = new ArrayList();
        }

        long now = System.currentTimeMillis();
        // 默认每分钟刷新一次
        boolean needRefresh = false;
        // Existing ad cards are reset at most once a minute: a refresh is due only when more than
        // DateUtils.MINUTE_IN_MILLIS has passed since the last one.
        if (now - lastAdInsertTime > DateUtils.MINUTE_IN_MILLIS) {
            needRefresh = true;
            lastAdInsertTime = now;
        }

        // Positions are 1-based indexes into the growing list, separated by '|'.
        String[] positions = CloudConfigDataGetter.getStringValue(1, "cm_home_bigcard_ad", "card_position", "3|7|11").split("\\|");
        int len = positions.length;
        int size = items.size();
        for (int i=0; i<len; i++) {
            String positionStr = positions[i];
            int position = 0;
            try {
                // An unparsable entry leaves position at 0, which the range check below skips.
                position = Integer.parseInt(positionStr);
            } catch (Exception e) {

            }
            // Positions are checked against the current size, which includes ads already inserted.
            // Example with 10 cards and "3|7|11": the ads go in at index 2 (size 11), then index 6
            // (size 12), then index 10 (size 13), so each ad lands at its listed 1-based slot.
            if (position <= 0 || position > size) {
                continue;
            }

            AdItem adItem;

            // Reuse is keyed on the loop index i, not on the position value.
            if (adItems.size() > i) {
                adItem = adItems.get(i);
                // 刷新
                if (needRefresh) {
                    adItem.resetAd();
                }
            } else {
                // New ad cards get the builder's callback but no ResultItemListener.
                adItem = new AdItem(context, position);
                adItem.setCallback(callback);
                // 保存引用
                adItems.add(adItem);
            }

            // position-1 converts to a 0-based index; inserting shifts the later cards down by one
            // place.
            items.add(position-1, adItem);
            size = items.size();
        }
    }

    /** 国内版且安装了QQ */
    private boolean hasQq() {
        // Both checks must hold: a Chinese-version build and the QQ package present on the device.
        return ConflictCommons.isCNVersion()
                && PackageUtils.isHasPackage(context, "com.tencent.mobileqq");
    }

    /** 国内版且安装了微信 */
    private boolean hasWechat() {
        // Same rule as hasQq, applied to the WeChat package.
        return ConflictCommons.isCNVersion()
                && PackageUtils.isHasPackage(context, "com.tencent.mm");
    }
}
