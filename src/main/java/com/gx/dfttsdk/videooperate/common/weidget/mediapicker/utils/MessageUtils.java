/*
 * Builds the localized error texts shown when a picked video breaks a duration or size rule. Each
 * text comes from a string resource, with the limit filled in as a format argument.
 */
package com.gx.dfttsdk.videooperate.common.weidget.mediapicker.utils;

import android.content.Context;

import com.gx.dfttsdk.videooperate.R;

/**
 * 选择的视频不合法时的提示语
 */
public class MessageUtils {

    public static String getInvalidMessageMaxVideoDuration(Context context, int maxDurationSeconds) {
        // The limit is passed as the resource's format argument exactly as given, so callers must
        // already have converted it to seconds.
        return context.getString(R.string.shvow_picker_invalid_max_duration, maxDurationSeconds);
    }

    public static String getInvalidMessageMinVideoDuration(Context context, int minDurationSeconds) {
        return context.getString(R.string.shvow_picker_invalid_min_duration, minDurationSeconds);
    }

    public static String getInvalidMessageSizeEmpty(Context context) {
        return context.getString(R.string.shvow_picker_invalid_size_empty);
    }

    /**
     * @param maxSizeKB 以KB计，提示中以M显示
     */
    public static String getInvalidMessageMaxSize(Context context, int maxSizeKB) {
        // The KB limit is converted with unit 3 before formatting: 51200 KB appears in the message
        // as "50.00".
        return context.getString(R.string.shvow_picker_invalid_max_size, FileSizeUtil.FormetFileSize(maxSizeKB, 3));
    }

    public static String getInvalidMessageMinSize(Context context, int minSizeKB) {
        return context.getString(R.string.shvow_picker_invalid_min_size, FileSizeUtil.FormetFileSize(minSizeKB, 3));
    }
}
