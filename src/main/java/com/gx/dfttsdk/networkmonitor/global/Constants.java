package com.gx.dfttsdk.networkmonitor.global;

/**
 * Values are strings because they are sent unchanged to React Native as event payloads. Quality
 * rises from "1" (poor) to "4".
 */
public class Constants {

    /**BaseBandwidthState 外网连接状态*/
    public static final String QUALITY_EXCELLENT="4";   //网速很快
    public static final String QUALITY_GOOD="3";        //网速快
    public static final String QUALITY_MODERATE="2";    //网速一般
    public static final String QUALITY_POOR="1";        //网速很慢
    public static final String QUALITY_UNKNOWN="-1";    //网速未定义

    /**connectNetworkType 外网连接类型*/
    public static final String MOBILE ="2";             //移动网络
    public static final String WIFI="1";                //内网wifi
    public static final String UNCONNECT="-1";          //未连接

}
