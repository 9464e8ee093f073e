/*
 * Gathers the string fields of one video, such as title, id, key, during, size and the paths and
 * URLs of its thumbnail and video file. It also holds a ServerTags tag and an UploadAuthInfo.
 * Every nested type implements Serializable, so the whole object graph can pass through Java
 * serialization.
 */
package com.gx.dfttsdk.videooperate.business.serverbean;

import java.io.Serializable;

public class ServerUploadVideo implements Serializable {

    public String title;
    public String id;
    public String key;
    public String createTime;
    public ServerTags tag;
    public String tagStr;
    public String thumbPath;
    public String thumbUrl;
    public String videoPath;
    public String videoUrl;
    public String during;
    public String size;
    /**
     * This field has the same type as the enclosing class, so an outer object can wrap the video
     * record here.
     */
    public ServerUploadVideo video;
    public UploadAuthInfo uploadAuthInfo;

    @Override
    public String toString() {
        return "ServerUploadVideo{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", key='" + key + '\'' +
                ", createTime='" + createTime + '\'' +
                ", tag=" + tag +
                ", tagStr='" + tagStr + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", during='" + during + '\'' +
                ", size='" + size + '\'' +
                ", video=" + video +
                ", uploadAuthInfo=" + uploadAuthInfo +
                '}';
    }
}
