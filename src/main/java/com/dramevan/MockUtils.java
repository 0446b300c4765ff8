/*
 * Entry point for mock requests: it hands the URL to the listener, which loads the matching asset
 * JSON instead of contacting a server.
 */
package com.dramevan;

import java.util.HashMap;

public class MockUtils {
    /**
     * Returns a new instance on every call.
     */
    public static MockUtils getInstance() {
        return new MockUtils();
    }


    /**
     * @param url
     * @param paramMaps
     * @description 模拟请求
     */
    public void postReq(String url, HashMap<String, Object> paramMaps,
                        MockListener mockListener) {
        mockListener.postFormHttpRequest(url);
    }

}
