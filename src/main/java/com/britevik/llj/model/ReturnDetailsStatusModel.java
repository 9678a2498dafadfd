package com.britevik.llj.model;

import java.util.List;

/**
 * The progress of one return: refunded amount, the member's reason and pictures (Pic,
 * comma-separated, "" when none) and the status steps so far.
 */
public class ReturnDetailsStatusModel {
    private double ReturnAmount;
    private String Des;
    private String Pic;
    private List<Status> StatusDes;

    public double getReturnAmount() {
        return ReturnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        ReturnAmount = returnAmount;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public List<Status> getStatusDes() {
        return StatusDes;
    }

    public void setStatusDes(List<Status> statusDes) {
        StatusDes = statusDes;
    }

    /**
     * One status step of a return and its description.
     */
    public static class Status {
        private String StatusName;
        private String Des;

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getDes() {
            return Des;
        }

        public void setDes(String des) {
            Des = des;
        }
    }
}
