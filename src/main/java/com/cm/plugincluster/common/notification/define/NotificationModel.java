/*
 * Plain mutable fields with only Java defaults: null texts, false and 0 until the caller sets
 * them.
 */
package com.cm.plugincluster.common.notification.define;

/**
 * What a notification shows: left icon, title, content and the right button's text.
 */
public class NotificationModel {
    public CharSequence mTitle;
    public CharSequence mContent;
    public String mRightText;
    public boolean isRightBtnShow;
    public int mLeftIconRes;
    public int mLeftIconType;
    public int mFlags;
}
