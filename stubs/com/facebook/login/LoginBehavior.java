// Stand-in for the Facebook SDK's LoginBehavior (the stand-in has one way to log in).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
