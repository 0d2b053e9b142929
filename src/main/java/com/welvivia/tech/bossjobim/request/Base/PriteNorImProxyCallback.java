/*
 * Wraps another PriteNorImCallback so that each outcome is reported twice: first to this object's
 * own resultSuccess or resultFailed, then to the proxy's. The parse and code checks match
 * PriteNorImCallback, but here they are done inline with one BaseParser whose result feeds both
 * receivers.
 */
package com.welvivia.tech.bossjobim.request.Base;

import com.welvivia.tech.bossjobim.config.ApiConfigs;
import com.welvivia.tech.bossjobim.request.Parser.BaseParser;
import com.welvivia.tech.bossjobim.tools.StringTool;

public abstract class PriteNorImProxyCallback<T> extends PriteNorImCallback<T> {
    /**
     * This is the second receiver of every result. A null proxy throws NullPointerException after
     * this object's own handler has already run.
     */
    private final PriteNorImCallback<T> proxy;

    public PriteNorImProxyCallback(Class<T> entityClass, PriteNorImCallback<T> proxy) {
        super(entityClass);
        this.proxy = proxy;
    }

    @Override
    public void failure(Exception e, String content) {
        resultFailed(e, ApiConfigs.RESULT_FAILED_NETWORK);
        proxy.resultFailed(e, ApiConfigs.RESULT_FAILED_NETWORK);
    }

    @Override
    public void success(String str, String str2) {
        BaseParser baseParser = new BaseParser(str, this.entityClass);
        if (!baseParser.isParseSuccess()) {
            resultFailed(baseParser.getException(), ApiConfigs.RESULT_FAILED_PARSE);
            proxy.resultFailed(baseParser.getException(), ApiConfigs.RESULT_FAILED_PARSE);
        } else if (StringTool.strToInt(baseParser.getBaseApiModel().getCode(), -1) == ApiConfigs.RESULT_SUCCESS) {
            resultSuccess((T) baseParser.getBaseApiModel().getData());
            proxy.resultSuccess((T) baseParser.getBaseApiModel().getData());
        } else {
            resultFailed(new RuntimeException(baseParser.getBaseApiModel().getMsg()), ApiConfigs.RESULT_FAILED_STATE);
            // A separate RuntimeException is built for the proxy, so the two receivers get
            // distinct exception objects with the same message.
            proxy.resultFailed(new RuntimeException(baseParser.getBaseApiModel().getMsg()), ApiConfigs.RESULT_FAILED_STATE);
        }
    }
}
