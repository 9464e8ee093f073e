/*
 * Extends Server with a string data field; toString prints data first, then appends Server's
 * output.
 */
package com.gx.dfttsdk.videooperate.business.serverbean;

import java.io.Serializable;

public class ServerStr extends Server implements Serializable {

    public String data;

    @Override
    public String toString() {
        return "ServerStr{" +
                "data='" + data + '\'' +
                "} " + super.toString();
    }
}
