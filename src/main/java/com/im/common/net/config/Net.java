/*
 * Holds one service's request settings: host, token, transport, header callback, AES config, and
 * the token-rejected state with its delegate. IMNetFactory keeps one per service name,
 * IMSdk.setupNet fills in the host, transport, AES config, headers and 401 delegate, and
 * NetDbManager reads the token back. The getters and setters do no checks. The token and mIs401
 * are volatile, so a write on one thread is seen by readers on other threads.
 */
package com.im.common.net.config;

import com.im.common.IMConfig;
import com.im.common.net.client.OkhttpStreamClient;
import com.im.common.net.client.StreamClientDelegate;

/**
 * One service's connection settings: host, token, transport, headers, AES and the 401 state.
 */
public class Net {

    /** Told once when the server rejects the token. */
    public interface TokenErrorDelegate {
        void onTokenError(Net net);
    }

    private String host = "";
    private volatile String token;
    /**
     * This transport is used unless replaced, and IMSdk.setupNet replaces it only when an apiHost
     * is configured.
     */
    private StreamClientDelegate streamClient = new OkhttpStreamClient();
    private RequestHeadersCallback headerCallback;
    private IMConfig.NetAESConfig netAESConfig = new IMConfig.NetAESConfig();
    private TokenErrorDelegate tokenErrorDelegate;

    /** Set after a token error until a reply proves the token works again. */
    public volatile boolean mIs401 = false;

    public String getHost() { return host; }

    public void setHost(String host) { this.host = host; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public void clearToken() { this.token = null; }

    public StreamClientDelegate getStreamClient() { return streamClient; }

    public void setStreamClient(StreamClientDelegate streamClient) { this.streamClient = streamClient; }

    public RequestHeadersCallback getHeaderCallback() { return headerCallback; }

    public void setHeaderCallback(RequestHeadersCallback headerCallback) { this.headerCallback = headerCallback; }

    public IMConfig.NetAESConfig getNetAESConfig() { return netAESConfig; }

    public void setNetAESConfig(IMConfig.NetAESConfig netAESConfig) { this.netAESConfig = netAESConfig; }

    /**
     * Passing false has the same effect as clear401State.
     */
    public void set401State(boolean is401) { mIs401 = is401; }

    public void clear401State() { mIs401 = false; }

    public TokenErrorDelegate get401Delegate() { return tokenErrorDelegate; }

    public void set401Delegate(TokenErrorDelegate delegate) { this.tokenErrorDelegate = delegate; }
}
