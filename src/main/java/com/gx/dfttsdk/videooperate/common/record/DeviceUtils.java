/*
 * Reports whether any camera faces the front by scanning camera ids in order and stopping at the
 * first match; with no cameras it returns false.
 */
package com.gx.dfttsdk.videooperate.common.record;

import android.hardware.Camera;

/**
 * 设备相关
 */
public class DeviceUtils {

    /**
     * 是否有前置摄像头
     */
    public static boolean isSupportFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
