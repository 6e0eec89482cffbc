/*
 * The state is fixed at construction. The path and the running figures (uri, bytes loaded, total)
 * are filled in later; the three running values are always set together through setRunningData.
 */
package com.cm.plugincluster.common.interfaces.downloader.bean;

import android.net.Uri;

/**
 * A download's state (0 none, 1 running, 3 done, 4 or 7 paused, 5 failed) and progress.
 */
public class DownloadState {
    private final int state;
    private String path;
    private Uri uri;
    /**
     * load and total both start at 0 and are stored without checks. For example, load 512 with
     * total 2048 means a quarter is done. A caller that divides must handle a total of 0.
     */
    private long load;
    private long total;

    public DownloadState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public long getLoad() {
        return load;
    }

    public long getTotal() {
        return total;
    }

    public void setRunningData(Uri uri, long load, long total) {
        this.uri = uri;
        this.load = load;
        this.total = total;
    }
}
