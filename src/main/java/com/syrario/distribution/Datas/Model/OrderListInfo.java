/*
 * Holds one reply from the order-list requests: a status code, a message and a list of DataBean
 * rows, one per order. Every getter returns exactly what was stored, with no checks or conversion.
 * Fees and distance are kept as strings as received, so any arithmetic or sorting on them needs
 * parsing first.
 */
package com.syrario.distribution.Datas.Model;

import java.util.List;

/**
 * Reply of the order lists (have-goods, all-list, ship-order-list).
 */
public class OrderListInfo {

    private int code;
    private String msg;
    /**
     * Stays null unless a list is set, so callers must check it before iterating or pass it to
     * code that accepts null.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order row. order_status and sex are plain ints passed through without interpretation and
     * are 0 unless set. ship_fee, courier_fee and distance are strings, so a value such as 12.50
     * must be parsed before it is added or compared.
     */
    public static class DataBean {
        private int order_id;
        private String category;
        private String ship_fee;
        private String courier_fee;
        private String distance;
        /**
         * ctime stays the raw string; no date parsing happens here.
         */
        private String ctime;
        private int order_status;
        private String header;
        private int sex;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getShip_fee() {
            return ship_fee;
        }

        public void setShip_fee(String ship_fee) {
            this.ship_fee = ship_fee;
        }

        public String getCourier_fee() {
            return courier_fee;
        }

        public void setCourier_fee(String courier_fee) {
            this.courier_fee = courier_fee;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
