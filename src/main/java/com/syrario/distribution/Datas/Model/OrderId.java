/*
 * Holds only data.order_id. It is an int here, while the local rows store order_id as a string, so
 * it must be converted before comparing or saving.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/order/check-only with code 1002 (read with plain Gson): the unfinished order.
 */
public class OrderId {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int order_id;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }
    }
}
