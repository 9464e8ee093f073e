/*
 * Declares five fixed event constants, with no fields or behaviour beyond each constant's enum
 * name and ordinal.
 */
package com.gx.dfttsdk.videooperate.base.help;

/**
 * Description: 事件枚举
 */
public enum EventEnum {

    ACTIVITY_RECORD_EDIT_VIDEO_SELECTED_THUMB,
    ACTIVITY_VIDEO_PUBLISH_LOGIN_STATUS,
    ACTIVITY_VIDEO_SELECTED,
    ACTIVITY_VIDEO_PUBLISH,
    ACTIVITY_VIDEO_UPLOAD
}
