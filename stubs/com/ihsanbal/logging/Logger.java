// Stand-in for com.ihsanbal.logging.Logger (ihsanbal LoggingInterceptor, not served by a registry).
package com.ihsanbal.logging;

public interface Logger {
    void log(int level, String tag, String msg);
}
