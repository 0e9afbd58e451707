package app.bridge.handlers

import com.zalreria.traditional.web.jsondata.RouteJson

/**
 * The bridge actions by name. External ones may also be run by an app link a page navigates to;
 * internal and callback ones only by the app's own callers and pages' calls.
 */
object BridgeRoutes {
    val routes: RouteJson = RouteJson()
        .addExternal("close", CloseActivityHandler())
        .addInternal("switchTab", TabSwitchHandler())
        .addCallback("getValue", ValueHandler())
        .addCallback("getLocation", LocationHandler())
        .addCallback("pay", PayHandler())
}
