// Stand-in for the Facebook SDK's FacebookAuthorizationException: the login dialog reported an error.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
