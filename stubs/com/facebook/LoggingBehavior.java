// Stand-in for the Facebook SDK's LoggingBehavior (the stand-in logs nothing).
package com.facebook;

public enum LoggingBehavior {
    INCLUDE_ACCESS_TOKENS
}
