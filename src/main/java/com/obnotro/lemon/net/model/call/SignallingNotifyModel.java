package com.obnotro.lemon.net.model.call;

/** One signalling event: eventType names it (e.g. RTC_MATCH_NOTIFY) and payload carries its data. */
public class SignallingNotifyModel<T> {
    public String eventType;
    public T payload;

    public T getPayload() { return payload; }
}
