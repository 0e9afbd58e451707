// Stand-in for the Facebook SDK's AccessToken; the stand-in's tokens read "facebook:<userId>".
package com.facebook;

public final class AccessToken {
    /**
     * Held only in memory, unlike the SDK, which caches the current token across launches.
     */
    private static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
