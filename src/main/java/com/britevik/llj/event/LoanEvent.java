package com.britevik.llj.event;

/**
 * EventBus events about loans.
 */
public class LoanEvent {

    /**
     * A loan application was submitted.
     */
    public static class applied {
    }

    /**
     * A repayment was made.
     */
    public static class repaid {
    }

    /**
     * A loan order changed (e.g. was cancelled); the loan order list reloads.
     */
    public static class CashOrderEvent {
    }
}
