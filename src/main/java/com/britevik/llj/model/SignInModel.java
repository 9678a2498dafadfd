/*
 * Holds sign-in state: current and next day counters with their Integral amounts, a day string,
 * rule and record texts, and a check flag. All fields are independent and set from outside;
 * nothing here advances NextDay or computes NextIntegral.
 */
package com.britevik.llj.model;

import java.io.Serializable;

public class SignInModel implements Serializable {

    private int CurrentDay;
    /**
     * The Integral amounts are doubles, while the day counters are ints.
     */
    private double CurrentIntegral;
    private int NextDay;
    private double NextIntegral;
    private String ToDay;
    private String CheckRules;
    private String CheckRecord;
    /**
     * A primitive boolean, so it reads false until setCheck(true) is called.
     */
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getCurrentDay() {
        return CurrentDay;
    }

    public void setCurrentDay(int currentDay) {
        CurrentDay = currentDay;
    }

    public double getCurrentIntegral() {
        return CurrentIntegral;
    }

    public void setCurrentIntegral(double currentIntegral) {
        CurrentIntegral = currentIntegral;
    }

    public int getNextDay() {
        return NextDay;
    }

    public void setNextDay(int nextDay) {
        NextDay = nextDay;
    }

    public double getNextIntegral() {
        return NextIntegral;
    }

    public void setNextIntegral(double nextIntegral) {
        NextIntegral = nextIntegral;
    }

    public String getToDay() {
        return ToDay;
    }

    public void setToDay(String toDay) {
        ToDay = toDay;
    }

    public String getCheckRules() {
        return CheckRules;
    }

    public void setCheckRules(String checkRules) {
        CheckRules = checkRules;
    }

    public String getCheckRecord() {
        return CheckRecord;
    }

    public void setCheckRecord(String checkRecord) {
        CheckRecord = checkRecord;
    }
}
