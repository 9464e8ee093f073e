/*
 * Callbacks for the download lifecycle: start, percent progress, completion and final failure.
 */
package net.jalvavan.easttv.uihelp.update;

public interface OnUpdateListener {

    void onStartDownload();

    void onDownloading(int progress);

    void onFinshDownload();

    /**
     * 出现错误五次(DOWN_TRY)重试还没有下载成功
     */
    void onError();
}
