// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in intent asks for the account
// chooser (see GoogleSignIn for how it answers), and signing out always succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
