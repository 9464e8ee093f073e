package com.cyralin.imageloader.listener;

/**
 * 图片加载完毕监听器
 *
 */

public interface SourceReadyListener {

    /**
     * 加载完成
     */
    void onResourceReady(int width, int height);

    /**
     * 发生错误
     */
    void onException();


}
