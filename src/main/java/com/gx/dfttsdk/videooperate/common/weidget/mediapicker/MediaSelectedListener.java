/*
 * Callbacks through which the media picker reports the loaded video list and whether any videos
 * are currently selected.
 */
package com.gx.dfttsdk.videooperate.common.weidget.mediapicker;

import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;

import java.util.List;

/**
 * MediaPickerFragment 通知宿主 Activity 列表与选中状态
 */
public interface MediaSelectedListener {

    /**
     * @param mediaList 本地视频列表，没有视频时为 null
     */
    void onMediaList(List<MediaItemVideo> mediaList);

    /**
     * Receives the current selection, while onHasNoSelected reports that nothing is selected.
     */
    void onHasSelected(List<MediaItemVideo> mediaSelectedList);

    void onHasNoSelected();
}
