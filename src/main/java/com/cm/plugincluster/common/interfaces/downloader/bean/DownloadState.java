package com.cm.plugincluster.common.interfaces.downloader.bean;

/**
 * State of one download as the downloader reports it.
 */
public class DownloadState {
    private final int state;

    public DownloadState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
