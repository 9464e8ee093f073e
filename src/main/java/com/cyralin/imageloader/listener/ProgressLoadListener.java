package com.cyralin.imageloader.listener;

/**
 * 图片下载加载进度监听器
 *
 */

public interface ProgressLoadListener {

    /**
     * 正在更新进度
     */
    void update(int progress, int total);

    /**
     * 加载完成
     */
    void onResourceReady();

    /**
     * 发生错误
     */
    void onException();


}
