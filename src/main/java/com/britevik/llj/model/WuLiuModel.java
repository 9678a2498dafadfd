/*
 * Carries a shipment's tracking result: the carrier name, the tracking number and a list of
 * Details rows, each pairing a status description with the time it was added.
 */
package com.britevik.llj.model;

import java.io.Serializable;
import java.util.List;

public class WuLiuModel implements Serializable {
    private String ExpressName;
    private String ExpressNO;
    /**
     * Stays null until setRows is called; the class never creates a default list.
     */
    private List<Details> rows;

    public String getExpressName() {
        return ExpressName;
    }

    public void setExpressName(String expressName) {
        ExpressName = expressName;
    }

    public String getExpressNO() {
        return ExpressNO;
    }

    public void setExpressNO(String expressNO) {
        ExpressNO = expressNO;
    }

    public List<Details> getRows() {
        return rows;
    }

    public void setRows(List<Details> rows) {
        this.rows = rows;
    }

    /**
     * Declared as a non-static inner class, so each Details holds a hidden reference to an
     * enclosing WuLiuModel, and Java serialization writes that outer object along with it.
     */
    public class Details implements Serializable{
        private String StatusDes;
        private String AddTime;

        @Override
        public String toString() {
            // Null fields print as the text null. For example, StatusDes "Signed" with AddTime
            // unset gives {StatusDes='Signed', AddTime='null'}.
            return "{" +
                    "StatusDes='" + StatusDes + '\'' +
                    ", AddTime='" + AddTime + '\'' +
                    '}';
        }

        public String getStatusDes() {
            return StatusDes;
        }

        public void setStatusDes(String statusDes) {
            StatusDes = statusDes;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }
    }
}
