/*
 * Receives download progress as int byte counts for refreshing the UI.
 */
package com.cyralin.imageloader.listener;

public interface ProgressUIListener {
	/**
	 * 刷新UI
	 * @param bytesRead
	 * @param contentLength
	 */
	void update(int bytesRead, int contentLength);
}
