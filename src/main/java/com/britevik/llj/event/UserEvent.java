package com.britevik.llj.event;

import com.britevik.llj.model.UserModel;

/**
 * EventBus events about the member: login state, profile, messages and payment results.
 */
public class UserEvent {

    /**
     * The session expired; the member has to log in again.
     */
    public static class loginEvent {
    }

    /**
     * A new account was registered.
     */
    public static class registerEvent {
    }

    /**
     * The profile was reloaded.
     */
    public static class updateUserInfoEvent {
        public UserModel userModel;

        public updateUserInfoEvent(UserModel userModel) {
            this.userModel = userModel;
        }
    }

    /**
     * The messages were read.
     */
    public static class changeNewsStatus {
        private int resultCode;

        public changeNewsStatus(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }

    /**
     * Alipay result: 1 paid, -1 not paid.
     */
    public static class payAlipayEvent {
        private int resultCode;

        public payAlipayEvent(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }

    /**
     * WeChat Pay result: 0 paid, -1 error, -2 cancelled.
     */
    public static class payWeixinEvent {
        private int resultCode;

        public payWeixinEvent(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
