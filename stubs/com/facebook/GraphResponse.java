// Stand-in for the Facebook SDK's GraphResponse: the answer to a GraphRequest (the stand-in's
// callers read only the JSON passed beside it).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
