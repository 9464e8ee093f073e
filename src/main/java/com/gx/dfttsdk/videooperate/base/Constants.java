/*
 * URL prefixes BaseActivity matches to tell web addresses from drawable names.
 */
package com.gx.dfttsdk.videooperate.base;

/**
 * 描述：项目级别的常量定义
 */
public class Constants {

    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
}
