package com.britevik.llj.event;

import com.britevik.llj.model.AuthenModel;

/**
 * EventBus events about the loan certification steps.
 */
public class CertificationEvent {

    /**
     * A certification step changed; the certification state reloads.
     */
    public static class reloadEvent {
        public AuthenModel authenModel;

        public reloadEvent(AuthenModel authenModel) {
            this.authenModel = authenModel;
        }
    }
}
