/*
 * Adapts the OkHttp callback for endpoints whose data is an array. Success parses the body with
 * BaseListParser and reports exactly one of three outcomes, while failure reports a network error.
 * Subclasses implement resultFailed and resultSuccess.
 */
package com.welvivia.tech.bossjobim.request.Base;

import com.welvivia.tech.bossjobim.config.ApiConfigs;
import com.welvivia.tech.bossjobim.request.OkHttp.OkHttpAsyncCallback;
import com.welvivia.tech.bossjobim.request.Parser.BaseListParser;
import com.welvivia.tech.bossjobim.tools.StringTool;

import java.util.List;

/**
 * Same flow as PriteNorImCallback, but the data is parsed as a list of entityClass items and handed
 * over as a List.
 */
public abstract class PriteNorImListCallback<T> implements OkHttpAsyncCallback {
    /**
     * This is the element type handed to BaseListParser. Unlike in PriteNorImCallback, it is
     * private and there is no tag slot.
     */
    private final Class<T> entityClass;

    public PriteNorImListCallback(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    public void failure(Exception e, String content) {
        resultFailed(e, ApiConfigs.RESULT_FAILED_NETWORK);
    }

    public abstract void resultFailed(Exception e, int failType);

    public abstract void resultSuccess(List<T> list);

    @Override
    public void success(String str, String str2) {
        BaseListParser baseListParser = new BaseListParser(str, this.entityClass);
        if (baseListParser.isParseSuccess()) {
            if (StringTool.strToInt(baseListParser.getBaseApiModel().getCode(), -1) == ApiConfigs.RESULT_SUCCESS) {
                // The raw List cast is unchecked, so the element types are only as reliable as
                // what the parser produced.
                resultSuccess((List) baseListParser.getBaseApiModel().getData());
                return;
            } else {
                // A response that parsed but has a non-success code becomes a RuntimeException
                // carrying the server's msg.
                resultFailed(new RuntimeException(baseListParser.getBaseApiModel().getMsg()), ApiConfigs.RESULT_FAILED_STATE);
                return;
            }
        }
        resultFailed(baseListParser.getException(), ApiConfigs.RESULT_FAILED_PARSE);
    }
}
