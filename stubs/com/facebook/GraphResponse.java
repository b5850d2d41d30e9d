package com.facebook;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's graph response: the answer's JSON, or the error. */
public class GraphResponse {
    private final JSONObject json;
    private final String error;

    GraphResponse(JSONObject json, String error) {
        this.json = json;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    @Override
    public String toString() {
        return "{Response: " + (error != null ? "error: " + error : json) + "}";
    }
}
