/*
 * Logging detail levels; LoggingInterceptor only tells NONE apart from the rest.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.api.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
