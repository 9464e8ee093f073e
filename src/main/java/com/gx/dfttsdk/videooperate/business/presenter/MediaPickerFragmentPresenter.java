/*
 * Supplies the picker fragment with its video list. Call setMediaOptions before requestMedia,
 * since requestMedia reads the options straight away. A non-empty preset list in the options is
 * shown directly. Otherwise a LocalMediaLoader scans the device using the duration and size
 * limits, and binds the result when loading completes.
 */
package com.gx.dfttsdk.videooperate.business.presenter;

import com.gx.dfttsdk.videooperate.base.PresenterWrapper;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.ui.MediaPickerFragment;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.simple.LocalMediaLoader;

import java.util.ArrayList;
import java.util.List;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

public class MediaPickerFragmentPresenter extends PresenterWrapper<MediaPickerFragment> {
    /**
     * Created on the first scan and reused afterwards, so later option changes don't alter the
     * limits it was built with.
     */
    private LocalMediaLoader mediaLoader;
    private MediaOptions mMediaOptions;

    public void setMediaOptions(MediaOptions options) {
        mMediaOptions = options;
    }

    public void requestMedia() {
        ArrayList<MediaItemVideo> localList = mMediaOptions.getLocalMediaItemVideoList();
        if (!Utils.isEmpty(localList)) {
            getView().bindData(localList);
        } else {
            if (mediaLoader == null) {
                // Only the max and min duration and the max size reach the loader; minSize is not
                // passed.
                mediaLoader = new LocalMediaLoader(getView().getActivity(), 2, false,
                        mMediaOptions.getMaxVideoDuration(), mMediaOptions.getMinVideoDuration(), mMediaOptions.getMaxSzie());
            }
            mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
                @Override
                public void loadComplete(List<MediaItemVideo> videos) {
                    // An empty or missing result binds null rather than an empty list.
                    if (Utils.isEmpty(videos)) {
                        getView().bindData(null);
                    } else {
                        LogUtils.w(videos);
                        // Copies into an ArrayList because bindData takes that type while the
                        // loader delivers a List.
                        ArrayList<MediaItemVideo> list = new ArrayList<>();
                        list.addAll(videos);
                        getView().bindData(list);
                    }
                }
            });
        }
    }


}
