/*
 * Keeps per-position lists of ready ads and serves fetches from them, starting a Picks load when a
 * caller finds a list empty or when it falls below its min. Loads run one at a time per position
 * through the loading map, whose list collects every listener that arrives while the load runs;
 * the callback fills the pool up to max and then settles them all. Public entry points lock the
 * instance, and load callbacks and background tasks take the same lock, so pools and loading are
 * only touched under it. init and initInternal should run before the first load, which passes
 * context, mid and channelId along.
 */
package com.cmcm.ad.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.data.IAdBgPreloadListener;
import com.cm.plugincluster.ad.data.IAdFetchListener;
import com.cm.plugincluster.ad.data.IAdPreloadListener;
import com.cmcm.ad.data.dataProvider.adlogic.picks.PicksAdLoader;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.core.AdLoadCallback;
import com.cmcm.ad.data.error.AdError;
import com.cmcm.ad.poscfg.AdPosCfgManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A pool of ads per position id. A fetch takes a valid ad (not expired, show type supported); the
 * pool is filled from the Picks source up to the position's max and refilled when it falls below
 * its min (config from AdPosCfgManager, default 1..3). Listeners waiting on a load are told on
 * the main thread.
 */
public class DataManager {
    private static DataManager instance;
    /**
     * Position id to ready ads, oldest first; pool() creates each list lazily.
     */
    private final Map<String, List<IAd>> pools = new HashMap<>();
    /**
     * Position id to the listeners of the one load in flight; a present entry means a load is
     * running.
     */
    private final Map<String, List<Object>> loading = new HashMap<>();
    /**
     * Position id to its repeating task, kept so the same Runnable can be removed from the
     * handler.
     */
    private final Map<String, Runnable> bgPreloads = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PicksAdLoader picksAdLoader = new PicksAdLoader();
    private Context context;
    private String mid;
    /**
     * Stays 0 when initInternal got a non-numeric value or was never called.
     */
    private int channelId;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void init(Context context, String mid) {
        this.context = context;
        this.mid = mid;
    }

    /**
     * Takes the channel id the Picks ads are made with.
     */
    public void initInternal(String channelId) {
        try {
            this.channelId = Integer.parseInt(channelId);
        } catch (NumberFormatException e) {
            this.channelId = 0;
        }
    }

    public synchronized IAd fetchAd(String posId, IAdFetchListener listener, boolean flag, Bundle bundle) {
        IAd ad = take(posId);
        // Example: the pool holds one good ad and min is 1. take empties it, 0 < 1 starts a load
        // with no waiter, and the listener gets the ad right away below.
        refill(posId, ad == null ? listener : null);
        if (ad != null && listener != null) {
            listener.onAdFetchSuccess(ad);
        }
        return ad;
    }

    /**
     * Takes up to count ads in pool order. A caller left with nothing is queued on the load and
     * later gets a single ad through onAdFetchSuccess, while this returns null rather than an
     * empty list.
     */
    public synchronized List<IAd> fetchAdList(String posId, int count, IAdFetchListener listener, boolean flag) {
        List<IAd> ads = new ArrayList<>();
        IAd ad;
        while (ads.size() < count && (ad = take(posId)) != null) {
            ads.add(ad);
        }
        refill(posId, ads.isEmpty() ? listener : null);
        return ads.isEmpty() ? null : ads;
    }

    public synchronized void startPreload(String posId, IAdPreloadListener listener) {
        // Loads only while the pool is below max (default 3); a full pool reports success at once.
        if (pool(posId).size() < cfg(posId).optInt("max", 3)) {
            load(posId, listener);
        } else if (listener != null) {
            listener.onAdPreloadSuccess();
        }
    }

    public void startPreload(String posId, IAdPreloadListener listener, Bundle bundle) {
        startPreload(posId, listener);
    }

    /**
     * Loads the position after start ms and again every period ms until unregistered.
     */
    public synchronized void registBgPreload(final String posId, long start, final long period,
            final IAdBgPreloadListener listener) {
        // Cancels any earlier task for the position, so only one repeats.
        unRegistBgPreload(posId);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (DataManager.this) {
                    load(posId, listener);
                }
                // The task reschedules itself, so removing this same Runnable in unRegistBgPreload
                // is what ends the cycle.
                handler.postDelayed(this, period);
            }
        };
        bgPreloads.put(posId, task);
        handler.postDelayed(task, start);
    }

    public synchronized void unRegistBgPreload(String posId) {
        Runnable task = bgPreloads.remove(posId);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public synchronized void pushBackUnUsedAds(String posId, List<IAd> ads) {
        for (IAd ad : ads) {
            // Expired ads are dropped and the rest appended behind the ads already waiting, with
            // no max check.
            if (!ad.isExpired()) {
                pool(posId).add(ad);
            }
        }
    }

    public void setAdCfg(String posId, String cfg) {
        AdPosCfgManager.getInstance().setCfg(posId, cfg);
    }

    /**
     * Also forgets the loads in flight, so the next request starts a fresh one.
     */
    public synchronized void clearAllLocalAdCache(String reason) {
        pools.clear();
        // Loads still running keep their own listener lists, so those listeners are still told
        // when they finish.
        loading.clear();
    }

    public synchronized int getAdCount(String posId) {
        return pool(posId).size();
    }

    public synchronized void clearAds(String posId, Object reason) {
        pool(posId).clear();
    }

    private List<IAd> pool(String posId) {
        List<IAd> pool = pools.get(posId);
        if (pool == null) {
            pool = new ArrayList<>();
            pools.put(posId, pool);
        }
        return pool;
    }

    private JSONObject cfg(String posId) {
        return AdPosCfgManager.getInstance().getCfg(posId);
    }

    /**
     * Removes expired and unsupported ads from the front of the pool; gives the first good one.
     */
    private IAd take(String posId) {
        // Every ad examined is removed, including the one returned. Example: [expired, a, b] gives
        // a and leaves [b]; an empty pool gives null.
        for (Iterator<IAd> it = pool(posId).iterator(); it.hasNext(); ) {
            IAd ad = it.next();
            it.remove();
            if (!ad.isExpired() && AdPosCfgManager.getInstance().isSupportedAdShowType(ad)) {
                return ad;
            }
        }
        return null;
    }

    private void refill(String posId, Object waiting) {
        // min defaults to 1, so an empty pool starts a load even when no one waits.
        if (waiting != null || pool(posId).size() < cfg(posId).optInt("min", 1)) {
            load(posId, waiting);
        }
    }

    /**
     * One load per position at a time; listeners that come meanwhile wait for it.
     */
    private void load(final String posId, Object waiting) {
        List<Object> listeners = loading.get(posId);
        if (listeners == null) {
            // The callback keeps this list itself, so its listeners are told even after
            // clearAllLocalAdCache has dropped the map entry.
            final List<Object> waitingOnLoad = new ArrayList<>();
            listeners = waitingOnLoad;
            loading.put(posId, listeners);
            JSONObject cfg = cfg(posId);
            final int max = cfg.optInt("max", 3);
            picksAdLoader.load(context, mid, posId, AdPosCfgManager.getInstance().getFuncId(posId),
                    Math.max(1, max - pool(posId).size()), cfg.optInt("retry", 0), channelId, new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(List<IAd> ads) {
                            synchronized (DataManager.this) {
                                List<IAd> pool = pool(posId);
                                // Ads beyond max are dropped; pushBackUnUsedAds may have grown the
                                // pool in the meantime.
                                for (int i = 0; i < ads.size() && pool.size() < max; i++) {
                                    pool.add(ads.get(i));
                                }
                                notifyLoaded(posId, waitingOnLoad, 0);
                            }
                        }

                        @Override
                        public void onAdLoadFail(int code) {
                            synchronized (DataManager.this) {
                                notifyLoaded(posId, waitingOnLoad, code);
                            }
                        }
                    });
        }
        // Adding the listener after the load has started still reaches the callback, because the
        // callback must take this lock and every caller of load holds it.
        if (waiting != null) {
            listeners.add(waiting);
        }
    }

    private void notifyLoaded(String posId, List<Object> listeners, int code) {
        // Removes the entry only if it is this load's list, so a newer load started after a cache
        // clear keeps its own.
        if (loading.get(posId) == listeners) {
            loading.remove(posId);
        }
        for (Object listener : listeners) {
            if (listener instanceof IAdFetchListener) {
                // Each fetch listener takes its own ad in queue order. Example: the load brought 2
                // ads and 3 listeners wait, so the third fails with NO_FILL, or with the load's
                // code if it failed.
                IAd ad = take(posId);
                if (ad != null) {
                    ((IAdFetchListener) listener).onAdFetchSuccess(ad);
                } else {
                    ((IAdFetchListener) listener).onAdFetchFail(new AdError(code == 0 ? AdError.NO_FILL : code));
                }
            } else if (listener instanceof IAdPreloadListener) {
                // Code 0 means the load succeeded; background listeners get only the pool size
                // after the load.
                if (code == 0) {
                    ((IAdPreloadListener) listener).onAdPreloadSuccess();
                } else {
                    ((IAdPreloadListener) listener).onAdPreloadFail(new AdError(code));
                }
            } else if (listener instanceof IAdBgPreloadListener) {
                ((IAdBgPreloadListener) listener).onBgPreloaded(posId, pool(posId).size());
            }
        }
    }
}
