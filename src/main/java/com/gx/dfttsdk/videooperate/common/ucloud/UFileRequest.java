/*
 * Mutable holder for one upload's request values: HTTP method, content type and length, key name,
 * auth key and media suffix. The bucket is kept in a static field instead. Because bucket is
 * static, every request shares it, and it holds whatever the most recently constructed UFileSDK
 * set.
 */
package com.gx.dfttsdk.videooperate.common.ucloud;

/**
 * <p>描述：一次 UFile 上传的参数</p>
 */
public class UFileRequest {

    /** 当前存储空间，由 UFileSDK 设置 */
    public static String bucket;

    private String httpMethod;
    private String contentType;
    /**
     * Content length is kept as text, like the other values, rather than as a number.
     */
    private String contentLength;
    private String keyName;
    private String authKey;
    private String mediaSuffix;

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentLength() {
        return contentLength;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getMediaSuffix() {
        return mediaSuffix;
    }

    public void setMediaSuffix(String mediaSuffix) {
        this.mediaSuffix = mediaSuffix;
    }
}
