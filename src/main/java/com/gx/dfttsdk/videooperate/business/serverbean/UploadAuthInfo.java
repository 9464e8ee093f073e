/*
 * Holds the strings rts, cts, newFileName, Key, mediaType, mediaSuffix and uploadUrl, and is
 * nested in ServerUploadVideo as uploadAuthInfo. It repeats four field names of ServerAuth but
 * shares no type with it, so neither class can stand in for the other.
 */
package com.gx.dfttsdk.videooperate.business.serverbean;

import java.io.Serializable;

public class UploadAuthInfo implements Serializable {

    public String rts;
    public String cts;
    public String newFileName;
    public String Key;
    public String mediaType;
    public String mediaSuffix;
    public String uploadUrl;

    @Override
    public String toString() {
        return "UploadAuthInfo{" +
                "rts='" + rts + '\'' +
                ", cts='" + cts + '\'' +
                ", newFileName='" + newFileName + '\'' +
                ", Key='" + Key + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", mediaSuffix='" + mediaSuffix + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                '}';
    }
}
