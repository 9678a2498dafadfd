package com.britevik.llj.event;

/**
 * EventBus event. An address was saved (status 1): the address list reloads.
 */
public class AddressEvent {
    private int status;

    public AddressEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
