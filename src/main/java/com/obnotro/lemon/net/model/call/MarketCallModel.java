package com.obnotro.lemon.net.model.call;

/** The payload of a sales call or notice pushed over the signalling channel. */
public class MarketCallModel {
    private String id;
    private String type;
    private String userId;

    public String getId() { return id; }
    public String getType() { return type; }
    public String getUserId() { return userId; }
}
