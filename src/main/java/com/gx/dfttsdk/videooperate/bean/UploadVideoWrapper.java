/*
 * Serializable holder that pairs a local video key with the model the server returned and the JSON
 * text of the video waiting to be published. It only stores and returns these three values. Java
 * serialization of a filled instance also requires the ServerUploadVideo it holds to be
 * serializable.
 */
package com.gx.dfttsdk.videooperate.bean;

import com.gx.dfttsdk.videooperate.business.serverbean.ServerUploadVideo;

import java.io.Serializable;

/**
 * Description: 发布视频类包装类
 */
public class UploadVideoWrapper implements Serializable {

    /**
     * 本地视频标识
     */
    private String key;

    /**
     * 服务器端返回视频参数模型类
     */
    private ServerUploadVideo severUploadVideo;

    /**
     * 待发布的视频具体信息
     */
    private String uploadVideoJson;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ServerUploadVideo getSeverUploadVideo() {
        return severUploadVideo;
    }

    public void setSeverUploadVideo(ServerUploadVideo severUploadVideo) {
        this.severUploadVideo = severUploadVideo;
    }

    public String getUploadVideoJson() {
        return uploadVideoJson;
    }

    public void setUploadVideoJson(String uploadVideoJson) {
        this.uploadVideoJson = uploadVideoJson;
    }

    /**
     * The text includes the full upload JSON and the server model's own toString output.
     */
    @Override
    public String toString() {
        return "UploadVideoWrapper{" +
                "key='" + key + '\'' +
                ", severUploadVideo=" + severUploadVideo +
                ", uploadVideoJson='" + uploadVideoJson + '\'' +
                '}';
    }
}
