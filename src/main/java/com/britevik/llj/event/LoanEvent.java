package com.britevik.llj.event;

/**
 * EventBus events about loans.
 */
public class LoanEvent {

    /**
     * A loan application was submitted.
     */
    public static class applyed {
    }

    /**
     * A repayment was made.
     */
    public static class paymennted {
    }

    /**
     * A loan order changed (e.g. was cancelled); the loan order list reloads.
     */
    public static class CashOrderEvent {
    }
}
