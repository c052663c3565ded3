// Stand-in for com.ihsanbal.logging.LoggingInterceptor (com.github.ihsanbal, served by JitPack only): hands on to
// okhttp's served HttpLoggingInterceptor, writing request lines under the request tag and response lines under the
// response tag with the builder's android.util.Log priority.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder builder) {
        // HttpLoggingInterceptor writes the request lines, then "<-- ..." and the response lines, on the calling thread.
        ThreadLocal<String> tag = ThreadLocal.withInitial(() -> builder.requestTag);
        delegate = new HttpLoggingInterceptor(message -> {
            if (message.startsWith("-->")) {
                tag.set(builder.requestTag);
            } else if (message.startsWith("<--")) {
                tag.set(builder.responseTag);
            }
            // Lines go out one by one as okhttp formats them, not in the ihsanbal interceptor's
            // boxed blocks.
            Log.println(builder.type, tag.get(), message);
        });
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static class Builder {
        private Level level = Level.BASIC;
        private int type = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** type is an android.util.Log priority, e.g. Log.INFO (4). */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
