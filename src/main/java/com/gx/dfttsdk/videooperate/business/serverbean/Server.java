/*
 * Holds a code and a msg string, which ServerStr extends with a string payload; toString prints
 * both fields quoted.
 */
package com.gx.dfttsdk.videooperate.business.serverbean;

import java.io.Serializable;

public class Server implements Serializable {

    public String code;
    public String msg;

    @Override
    public String toString() {
        return "Server{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
