/*
 * Holds only data.star from the reply and ignores every other key. star stays 0 when absent, so 0
 * also means no rating was read.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/user/is-com when the order is already rated (read with plain Gson): the rating given.
 */
public class CommentInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int star;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }
    }
}
