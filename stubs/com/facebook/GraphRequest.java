// Stand-in for the Facebook SDK's GraphRequest: /me is answered from the current Profile of the
// token's user (its id and name; other fields are not known), on the main thread, without network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject obj, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        Profile profile = Profile.getCurrentProfile();
        JSONObject me = null;
        if (accessToken != null && profile != null && profile.getId().equals(accessToken.getUserId())) {
            try {
                me = new JSONObject().put("id", profile.getId()).putOpt("name", profile.getName());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        JSONObject result = me;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(result, new GraphResponse()));
    }
}
