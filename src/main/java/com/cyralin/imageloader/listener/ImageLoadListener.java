package com.cyralin.imageloader.listener;

import android.graphics.Bitmap;

/**
 * 图片下载加载完毕监听器
 *
 */

public interface ImageLoadListener {

    /**
     * 下载加载成功
     */
    void onLoadSuccess(Bitmap bitmap);

    /**
     * 下载加载失败
     */
    void onLoadFail();


}
