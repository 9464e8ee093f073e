/*
 * Ordered header map; putting an existing key replaces its value but keeps its original position.
 */
package net.jalvavan.easttv.framework.net.okhttputils.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 请求头
 */
public class HttpHeaders implements Serializable {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
