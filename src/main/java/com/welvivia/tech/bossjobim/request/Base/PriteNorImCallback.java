/*
 * Turns a raw response string into a typed result. On success the body is parsed with BaseParser
 * into entityClass, and then resultSuccess or resultFailed is called depending on whether parsing
 * worked and on the code field. Transport failures go straight to resultFailed with the network
 * fail type. Subclasses supply the two result methods, and tag is a free slot that callers can set
 * and read.
 */
package com.welvivia.tech.bossjobim.request.Base;

import com.welvivia.tech.bossjobim.config.ApiConfigs;
import com.welvivia.tech.bossjobim.request.OkHttp.OkHttpAsyncCallback;
import com.welvivia.tech.bossjobim.request.Parser.BaseParser;
import com.welvivia.tech.bossjobim.tools.StringTool;

public abstract class PriteNorImCallback<T> implements OkHttpAsyncCallback {
    protected final Class<T> entityClass;
    protected Object tag;

    public PriteNorImCallback(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    public void failure(Exception e, String content) {
        // The response content is dropped here, so only the exception reaches subclasses.
        resultFailed(e, ApiConfigs.RESULT_FAILED_NETWORK);
    }

    public Object getTag() {
        return tag;
    }

    public abstract void resultFailed(Exception e, int failType);

    public abstract void resultSuccess(T t);

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void success(String str, String str2) {
        BaseParser baseParser = new BaseParser(str, this.entityClass);
        if (baseParser.isParseSuccess()) {
            // -1 is passed to strToInt as the fallback for a code that is missing or not numeric.
            if (StringTool.strToInt(baseParser.getBaseApiModel().getCode(), -1) == ApiConfigs.RESULT_SUCCESS) {
                // The cast to T is unchecked because of erasure, so a wrong data type shows up
                // later, at the caller's use of the value.
                resultSuccess((T) baseParser.getBaseApiModel().getData());
                return;
            } else {
                resultFailed(new RuntimeException(baseParser.getBaseApiModel().getMsg()), ApiConfigs.RESULT_FAILED_STATE);
                return;
            }
        }
        resultFailed(baseParser.getException(), ApiConfigs.RESULT_FAILED_PARSE);
    }
}
