package com.britevik.llj.event;

/**
 * EventBus event. The points changed, e.g. after a sign-in (status 1): the points screen reloads.
 */
public class IntegralEvent {
    private int status;

    public IntegralEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
