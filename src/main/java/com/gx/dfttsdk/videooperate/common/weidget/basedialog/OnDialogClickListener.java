/*
 * Callback pair that a dialog calls for its left and right buttons.
 */
package com.gx.dfttsdk.videooperate.common.weidget.basedialog;

/**
 * 对话框左右按键
 */
public interface OnDialogClickListener {

    void onLeftClick();

    void onRightClick();
}
