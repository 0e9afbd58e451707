package bridge;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

/**
 * A bridge action, registered by name in a RouteJson: runs for a page's call or an app link with
 * the call's params, and answers through result when the action has an answer.
 * Java, so that handlers may take the arguments as nullable or not.
 */
public interface BridgeHandler {
    void handle(Context context, String url, Map<String, Serializable> params, BridgeCallback result);
}
