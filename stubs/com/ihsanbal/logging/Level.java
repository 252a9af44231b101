// Stands in for com.github.ihsanbal:LoggingInterceptor (JitPack only): the log levels.
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
