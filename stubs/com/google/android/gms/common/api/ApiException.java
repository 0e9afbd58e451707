// Stand-in for Google Play services' ApiException: a failed call and its Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": ");
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
