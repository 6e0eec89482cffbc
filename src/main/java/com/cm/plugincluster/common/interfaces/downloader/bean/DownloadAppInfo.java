/*
 * Wraps an optional DownloadState. getState turns the missing case into 0, so callers need no null
 * check.
 */
package com.cm.plugincluster.common.interfaces.downloader.bean;

/**
 * The download of an app.
 */
public class DownloadAppInfo {
    /**
     * Stays null until setDownloadState is called.
     */
    private DownloadState downloadState;

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    /** The download's state, 0 when there is none. */
    public int getState() {
        return downloadState != null ? downloadState.getState() : 0;
    }
}
