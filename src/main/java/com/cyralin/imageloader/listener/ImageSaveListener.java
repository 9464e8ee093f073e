package com.cyralin.imageloader.listener;

/**
 * 图片保存监听器
 *
 */

public interface ImageSaveListener {
	/**
	 * 保存成功
	 */
	void onSaveSuccess();

	/**
	 * 保存失败
	 */
	void onSaveFail();

}
