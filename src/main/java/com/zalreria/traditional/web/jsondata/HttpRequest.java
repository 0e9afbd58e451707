/*
 * Holds a request's url, method and Gson JSON params as public fields.
 */
package com.zalreria.traditional.web.jsondata;

import com.google.gson.JsonObject;

public class HttpRequest {
    public String url;
    public String method;
    public JsonObject params;
}
