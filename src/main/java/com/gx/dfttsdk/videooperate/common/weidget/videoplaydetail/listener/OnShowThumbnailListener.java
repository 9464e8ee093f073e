/*
 * Hook that PlayerView.showThumbnail calls at once with the player's thumbnail ImageView, so the
 * caller can load a cover image into it.
 */
package com.gx.dfttsdk.videooperate.common.weidget.videoplaydetail.listener;

import android.widget.ImageView;

/**
 * 由使用者向播放器的封面图控件加载封面
 */
public interface OnShowThumbnailListener {

    void onShowThumbnail(ImageView ivThumbnail);
}
