/*
 * Holds the JSON keys for the channel code and bind data, and the sticky EventBus message posted
 * when React Native reports module creation.
 */
package com.gx.dfttsdk.shopeninstall.global;

public class Constants {
    /**
     * 渠道号
     */
    public static final String CHANNEL_CODE = "channelCode";
    /**
     * 安装时 携带数据
     */
    public static final String BIND_DATA = "bindData";
    /**
     * EventBus，Application的OnCreate方法调用完成
     */
    public static final String EB_APPLICATION_CREATE_CALLED = "EB_APPLICATION_CREATE_CALLED";
}
