package com.britevik.llj.event;

/**
 * EventBus event. Order and account changes: 1 an order changed (lists reload), 2 open the category tab, 3 reload the profile, 4 logged out (back to the home tab).
 */
public class OrderEvent {
    private int status;

    public OrderEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
