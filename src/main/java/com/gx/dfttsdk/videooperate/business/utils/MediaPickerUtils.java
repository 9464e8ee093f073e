/*
 * Checks a picked video against the MediaOptions limits and returns an integer code instead of a
 * boolean. The checks run in a fixed order: maximum duration, then minimum duration, then size.
 * The first check that fails decides the code.
 */
package com.gx.dfttsdk.videooperate.business.utils;

import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.presenter.MediaOptions;

import org.apache.commons.lang3.math.NumberUtils;

public class MediaPickerUtils {
    /**
     * 校验视频的合法性
     */
    public static int checkValidVideo(MediaOptions mediaOptions, MediaItemVideo mediaItemVideo) {
        // Codes: 1 valid, -2 null input, 0 too long, -1 zero or too-short duration, 3 zero or
        // unparsable size, 4 too large, 5 too small.
        int typeInvalid = 1;
        if (mediaItemVideo == null || mediaOptions == null) {
            return typeInvalid -= 3;
        }
        long duration = mediaItemVideo.getDuring();
        // Integer.MAX_VALUE means there is no maximum; otherwise 1000 units of slack are allowed,
        // so with a maximum of 15000 a duration of 15999 passes and 16000 fails.
        if (mediaOptions.getMaxVideoDuration() != Integer.MAX_VALUE && duration >= mediaOptions.getMaxVideoDuration() + 1000) {
            typeInvalid -= 1;
        } else {
            if (duration == 0 || duration < mediaOptions.getMinVideoDuration()) {
                typeInvalid -= 2;
            } else {
                // NumberUtils.toLong returns 0 for a null or non-numeric string, so such a size
                // ends up as code 3.
                double size = NumberUtils.toLong(mediaItemVideo.getSize());
                if (size == 0) {
                    typeInvalid = 3;
                } else if (mediaOptions.getMaxSzie() == Integer.MAX_VALUE || size <= mediaOptions.getMaxSzie()) {
                    if (size < mediaOptions.getMinSize()) {
                        typeInvalid = 5;
                    }
                } else {
                    typeInvalid = 4;
                }
            }

        }
        return typeInvalid;
    }
}
