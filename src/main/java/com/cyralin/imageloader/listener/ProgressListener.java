/*
 * Reports bytes read so far, the total length, and completion.
 */
package com.cyralin.imageloader.listener;

public interface ProgressListener {
	void update(long bytesRead, long contentLength, boolean done);
}
