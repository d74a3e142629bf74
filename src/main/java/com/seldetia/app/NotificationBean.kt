/*
 * Holds the text, priority and channel settings for one notification as mutable data class
 * properties, so equals, hashCode and copy cover all nine fields.
 */
package com.seldetia.app

data class  NotificationBean (
    var mContentTitle: String,
    var mContentText: String,
    var mPriority: Int,
    var mChannelId: String,
    var mChannelName: String,
    var mChannelDescription: String,
    var mChannelImportance: Int,
    var mChannelEnableVibrate: Boolean,
    var mChannelLockScreenVisibility: Int,
    ) {

    /**
     * Replaces the generated toString but keeps every field in declaration order, including the
     * full title and text, so any log of this object shows the notification content.
     */
    override fun toString(): String {
        return ("NotificationBean(mContentTitle=" + mContentTitle + ", "
                + "mContentText=" + mContentText + ", "
                + "mPriority=" + mPriority + ", "
                + "mChannelId=" + mChannelId + ", "
                + "mChannelName=" + mChannelName + ", "
                + "mChannelDescription=" + mChannelDescription + ", "
                + "mChannelImportance=" + mChannelImportance + ", "
                + "mChannelEnableVibrate=" + mChannelEnableVibrate + ", "
                + "mChannelLockScreenVisibility=" + mChannelLockScreenVisibility + ")")
    }

}
