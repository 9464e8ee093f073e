/*
 * Describes a tag by the strings type, name, isup, typepy and typename, and nests a list of
 * further ServerTags in data, so tags can form a tree; toString prints data before the other
 * fields.
 */
package com.gx.dfttsdk.videooperate.business.serverbean;

import java.io.Serializable;
import java.util.List;

public class ServerTags implements Serializable {

    public String type;
    public String name;
    public String isup;
    public String typepy;
    public String typename;
    public List<ServerTags> data;

    @Override
    public String toString() {
        return "ServerTags{" +
                "data=" + data +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", isup='" + isup + '\'' +
                ", typepy='" + typepy + '\'' +
                ", typename='" + typename + '\'' +
                '}';
    }
}
