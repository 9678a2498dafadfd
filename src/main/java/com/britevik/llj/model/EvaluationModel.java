/*
 * Serializable holder pairing an order number with a list of EvaluationDetail entries; the outer
 * object only stores and prints that list, while each entry keeps its own score, text, image
 * fields, reply and name. The outer toString prints each entry through the list's own formatting,
 * which calls the entry's toString.
 */
package com.britevik.llj.model;

import java.io.Serializable;
import java.util.List;

public class EvaluationModel implements Serializable {
    private String OrderNO;

    @Override
    public String toString() {
        return "{" +
                "OrderNO='" + OrderNO + '\'' +
                ", Evaluation=" + Evaluation +
                '}';
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * model; it is null until setEvaluation runs.
     */
    public List<EvaluationDetail> getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(List<EvaluationDetail> evaluation) {
        Evaluation = evaluation;
    }

    private List<EvaluationDetail> Evaluation;

    /**
     * Being a non-static inner class, each instance is tied to an enclosing EvaluationModel: it
     * can only be created through an outer instance, and Java serialization writes that outer
     * object along with it.
     */
    public class EvaluationDetail implements Serializable {
        private int ID;

        public String getReply() {
            return Reply;
        }

        public void setReply(String reply) {
            Reply = reply;
        }

        public String getIMG() {
            return IMG;
        }

        public void setIMG(String IMG) {
            this.IMG = IMG;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int score) {
            Score = score;
        }

        private String Reply;
        private String IMG;
        private String Content;
        private String AddTime;
        private int Score;



        private String Pic;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        @Override
        public String toString() {
            return "{" +
                    "ID=" + ID +
                    ", Name='" + Name + '\'' +
                    ", Pic='" + Pic + '\'' +
                    ", Score=" + Score +
                    ", AddTime='" + AddTime + '\'' +
                    ", Content='" + Content + '\'' +
                    ", IMG='" + IMG + '\'' +
                    ", Reply='" + Reply + '\'' +
                    '}';
        }

        private String Name;

        public String getPic() {
            return Pic;
        }

        public void setPic(String pic) {
            Pic = pic;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

}
