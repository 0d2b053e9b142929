package com.im.common.net.config;

import java.util.Map;

/**
 * Supplies the extra headers sent with every request.
 */
public interface RequestHeadersCallback {
    Map<String, String> getRequestHeadersParams();
}
