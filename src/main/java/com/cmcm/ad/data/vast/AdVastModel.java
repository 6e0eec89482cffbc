/*
 * Wraps the ad's JSON and holds its playback state beside a VastAgent that fires its tracking
 * events. Each text getter reads the JSON afresh on every call. The state fields are plain values
 * that the player sets and reads back.
 */
package com.cmcm.ad.data.vast;

import android.content.Context;

import com.cm.plugincluster.ad.data.vast.IAdVastModel;

import org.json.JSONObject;

/**
 * A VAST video ad and its playback state.
 */
public class AdVastModel implements IAdVastModel {
    private final JSONObject json;
    private final VastAgent vastAgent = new VastAgent();
    private boolean finish;
    /**
     * Playback starts muted until setIsMute(false) is called.
     */
    private boolean mute = true;
    /**
     * Both stay zero until the player sets them.
     */
    private int duration;
    private int currentPos;

    public AdVastModel(JSONObject json) {
        this.json = json;
    }

    /**
     * A missing key returns null, not an empty string, so callers must null-check each of these
     * reads.
     */
    @Override public String getAdTitle() { return json.optString("title", null); }
    @Override public String getDescription() { return json.optString("desc", null); }
    @Override public String getClickThrough() { return json.optString("click_through", null); }
    /**
     * The context is not consulted; the URL comes straight from the JSON.
     */
    @Override public String getVideoUrl(Context context) { return json.optString("video_url", null); }
    public String getEndCardUrl() { return json.optString("end_card_url", null); }
    public VastAgent getVastAgent() { return vastAgent; }
    public boolean isFinish() { return finish; }
    public void setIsFinish(boolean finish) { this.finish = finish; }
    public boolean isMute() { return mute; }
    public void setIsMute(boolean mute) { this.mute = mute; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getCurrentPos() { return currentPos; }
    public void setCurrentPos(int currentPos) { this.currentPos = currentPos; }
}
