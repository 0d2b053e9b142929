// Stand-in for com.ihsanbal.logging.Level (ihsanbal LoggingInterceptor, not served by a registry).
package com.ihsanbal.logging;

public enum Level {
    /** Request line, response code and time. */
    BASIC
}
