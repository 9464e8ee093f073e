/*
 * Holds a code and msg plus the string fields rts, cts, auth, newFileName and Key.
 */
package com.gx.dfttsdk.videooperate.business.serverbean;

import java.io.Serializable;

public class ServerAuth implements Serializable {

    public String code;

    public String msg;

    /**
     * This field has the same type as the enclosing class, so an outer instance can carry the
     * string fields in its nested data; toString prints this nested object through its own
     * toString.
     */
    public ServerAuth data;

    public String rts;
    public String cts;
    public String auth;
    public String newFileName;
    public String Key;

    @Override
    public String toString() {
        return "ServerAuth{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", rts='" + rts + '\'' +
                ", cts='" + cts + '\'' +
                ", auth='" + auth + '\'' +
                ", newFileName='" + newFileName + '\'' +
                ", Key='" + Key + '\'' +
                '}';
    }
}
