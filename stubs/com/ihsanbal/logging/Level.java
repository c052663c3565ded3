// Stand-in for com.ihsanbal.logging.Level (LoggingInterceptor of com.github.ihsanbal, served by JitPack only): how much
// of each request and response is logged.
package com.ihsanbal.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
