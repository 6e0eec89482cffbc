package com.cm.plugincluster.common.interfaces.downloader.bean;

/**
 * Download info of an ad's app; state 0 while nothing is known.
 */
public class DownloadAppInfo {
    private DownloadState downloadState;

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public int getState() {
        return downloadState == null ? 0 : downloadState.getState();
    }
}
