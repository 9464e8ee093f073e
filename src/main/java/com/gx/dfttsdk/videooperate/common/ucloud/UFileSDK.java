/*
 * Describes one storage bucket; its constructor also sets the shared UFileRequest.bucket, and
 * getDefaultUrl builds the bucket's public address.
 */
package com.gx.dfttsdk.videooperate.common.ucloud;

/**
 * <p>描述：UFile 存储空间</p>
 */
public class UFileSDK {

    private final String bucket;
    private final String proxySuffix;

    /**
     * 同时记下上传签名请求要带的 bucket（UFileRequest.bucket）
     */
    public UFileSDK(String bucket, String proxySuffix) {
        this.bucket = bucket;
        this.proxySuffix = proxySuffix;
        UFileRequest.bucket = bucket;
    }

    /**
     * 存储空间的外网地址，如 http://bucket.ufile.ucloud.cn/
     */
    public String getDefaultUrl() {
        // The scheme, bucket, suffix and trailing slash are joined with nothing between them, so
        // proxySuffix must carry its own leading dot.
        return "http://" + bucket + proxySuffix + "/";
    }
}
