// Stand-in for Google Sign-In's GoogleSignIn. No account chooser runs here: whoever answers the
// sign-in intent (a test) returns a result whose data carries the chosen account as extras "id"
// (required), "name" and "photoUrl", or "status" (a status code, e.g. 12501 when the user backs
// out). The account's ID token is "google:<id>", with ":<name>" after it when the account has a
// name, as a real ID token carries the account's name.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static final int INTERNAL_ERROR = 8;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forException(new ApiException(new Status(INTERNAL_ERROR)));
        }
        String id = data.getStringExtra("id");
        if (id == null) {
            int status = data.getIntExtra("status", GoogleSignInStatusCodes.SIGN_IN_FAILED);
            return Task.forException(new ApiException(new Status(status)));
        }
        String name = data.getStringExtra("name");
        String photo = data.getStringExtra("photoUrl");
        return Task.forResult(new GoogleSignInAccount("google:" + id + (name == null ? "" : ":" + name), name,
                photo == null ? null : Uri.parse(photo)));
    }
}
