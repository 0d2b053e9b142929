// Stand-in for com.ihsanbal.logging.LoggingInterceptor (not served by a registry): an OkHttp
// interceptor that hands one line per request and per response to the given Logger.
package com.ihsanbal.logging;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        log("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1_000_000L;
        log("<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }

    private void log(String msg) {
        if (builder.logger != null) {
            builder.logger.log(builder.type, builder.tag, msg);
        }
    }

    public static class Builder {
        private Level level = Level.BASIC;
        private int type = 4;
        private final String tag = "LoggingI";
        private Logger logger;

        /**
         * The level is stored but never read in this stub; the library uses it to choose how much
         * of each request and response it logs.
         */
        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The priority handed to the logger. */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
