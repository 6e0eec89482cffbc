// Stands in for the download manager plugin: keeps the downloads asked for (address, name,
// package) with their states, answers commands 1048639 (state of an address) and 1048644 (start a
// download), and tells listeners of changes. Runs and tests set a state as the plugin would report it.
package com.plug.download;

import android.content.Intent;
import android.net.Uri;

import com.alterel.hpsharelib.base.util.system.ComponentUtils;
import com.alterel.hpsharelib.utils.CMDownloadManager;
import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadState;
import com.cm.plugincluster.spec.CommanderManager;
import com.cm.plugincluster.spec.ICommander;
import com.ixvatra.security.AppHolder;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadPluginStub {
    /** One download. */
    public static class Task {
        public final String url;
        public final String name;
        public final String pkgName;
        public final Uri uri;
        public DownloadState state = new DownloadState(1);

        Task(String url, String name, String pkgName, int id) {
            this.url = url;
            this.name = name;
            this.pkgName = pkgName;
            this.uri = Uri.parse("content://downloads/my_downloads/" + id);
        }
    }

    private static final DownloadPluginStub INSTANCE = new DownloadPluginStub();

    public final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final List<CMDownloadManager.DownloadListener> listeners = new CopyOnWriteArrayList<>();
    public String lastOpened;

    public static DownloadPluginStub getInstance() {
        return INSTANCE;
    }

    /** Registers the plugin's commands. */
    public static void register() {
        ICommander invoker = new ICommander() {
            @Override
            public Object invoke(int commandId, Object... params) {
                if (commandId == 1048639) {
                    return INSTANCE.queryByUrl((String) params[0]);
                }
                INSTANCE.start((String) params[2], (String) params[3], (String) params[4]);
                return null;
            }
        };
        CommanderManager.register(1048639, invoker);
        CommanderManager.register(1048644, invoker);
    }

    public void start(String url, String name, String pkgName) {
        Task task = new Task(url, name, pkgName, tasks.size() + 1);
        tasks.put(url, task);
        setState(url, task.state);
    }

    /** Sets a download's state as the plugin reports it, and tells the listeners. */
    public void setState(String url, DownloadState state) {
        Task task = tasks.get(url);
        if (state.getUri() == null) {
            state.setRunningData(task.uri, state.getLoad(), state.getTotal());
        }
        task.state = state;
        for (CMDownloadManager.DownloadListener listener : listeners) {
            listener.onStateChanged(task.pkgName, state);
        }
    }

    public DownloadState queryByUrl(String url) {
        Task task = url != null ? tasks.get(url) : null;
        return task != null ? task.state : new DownloadState(0);
    }

    public DownloadState queryByPackage(String pkgName) {
        for (Task task : tasks.values()) {
            if (task.pkgName != null && task.pkgName.equals(pkgName)) {
                return task.state;
            }
        }
        return new DownloadState(0);
    }

    public void resume(Uri uri) {
        for (Task task : tasks.values()) {
            if (task.uri.equals(uri)) {
                DownloadState running = new DownloadState(1);
                running.setRunningData(uri, task.state.getLoad(), task.state.getTotal());
                setState(task.url, running);
            }
        }
    }

    public void delete(Uri uri) {
        for (Task task : tasks.values()) {
            if (task.uri.equals(uri)) {
                tasks.remove(task.url);
            }
        }
    }

    /** Opens the downloaded file with the app that installs it. */
    public void open(String path) {
        lastOpened = path;
        ComponentUtils.startActivity(AppHolder.getContext(), new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive"));
    }

    public void addListener(CMDownloadManager.DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CMDownloadManager.DownloadListener listener) {
        listeners.remove(listener);
    }
}
