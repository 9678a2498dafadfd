package com.britevik.llj.model;

import java.util.List;

/**
 * One page of reviews (of a product or a merchant): the rows, the total count of reviews and the
 * average score.
 */
public class CommentModel {
    private List<CommentDataModel> rows;
    private int total;
    private float Score;

    public List<CommentDataModel> getRows() {
        return rows;
    }

    public void setRows(List<CommentDataModel> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    /**
     * One review. IMG holds the review pictures comma-separated, Pic the reviewer's avatar; Reply
     * is the merchant's answer, null when there is none.
     */
    public static class CommentDataModel {
        private String Name;
        private String Pic;
        private String AddTime;
        private String Content;
        private float Score;
        private String IMG;
        private String Reply;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String pic) {
            Pic = pic;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public float getScore() {
            return Score;
        }

        public void setScore(float score) {
            Score = score;
        }

        public String getIMG() {
            return IMG;
        }

        public void setIMG(String IMG) {
            this.IMG = IMG;
        }

        public String getReply() {
            return Reply;
        }

        public void setReply(String reply) {
            Reply = reply;
        }
    }
}
