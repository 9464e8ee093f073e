package com.gx.dfttsdk.networkmonitor.common.qualitymonitor;

/**
 * 网速等级
 */
public enum ConnectionQuality {
    /**低于150kbps*/
    POOR,
    /**150到550kbps*/
    MODERATE,
    /**550到2000kbps*/
    GOOD,
    /**2000kbps以上*/
    EXCELLENT,
    /**还没有采样*/
    UNKNOWN
}
