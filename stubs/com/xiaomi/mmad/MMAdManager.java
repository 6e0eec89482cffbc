// Stand-in for the Xiaomi "MM" ad SDK (plugin behind com.cm.plugincluster.libplugin.mm).
package com.xiaomi.mmad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cm.plugincluster.libplugin.mm.IMMAdListener;
import com.cm.plugincluster.libplugin.mm.IMMAdManager;
import com.cm.plugincluster.libplugin.mm.IMMAdWorker;

/**
 * Serves the positions listed in the system property "mm.posids" ("posid=miid,..."). Its worker
 * puts a text view "MM ad <miid>" into the container; a tap on it is the ad click.
 */
public class MMAdManager implements IMMAdManager {
    private static final MMAdManager INSTANCE = new MMAdManager();

    public static MMAdManager getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isSupportMMSdk(String posId) {
        return getMiIdByPosId(posId) != null;
    }

    @Override
    public String getMiIdByPosId(String posId) {
        for (String pair : System.getProperty("mm.posids", "").split(",")) {
            String[] kv = pair.split("=");
            if (kv.length == 2 && kv[0].equals(posId)) {
                return kv[1];
            }
        }
        return null;
    }

    @Override
    public IMMAdWorker getAdWorker(final Context context, final ViewGroup container, final IMMAdListener listener, int type) {
        return new IMMAdWorker() {
            @Override
            public void loadAndShow(String miId) {
                if (miId == null) {
                    listener.onAdFailed(-1, "no ad");
                    return;
                }
                TextView view = new TextView(context);
                view.setText("MM ad " + miId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                container.addView(view);
                listener.onAdPresent();
            }
        };
    }
}
