/*
 * Reply bean for a newly created order: data gives its numeric id, category, weight, fee and both
 * addresses.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/order/send-goods: the order just created.
 */
public class OrderInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data object, so check code and data before reading the order.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, while GreenAddress, GreenGoods and GreenGoodsUser keep order_id as text, so
         * convert it, e.g. 42 becomes "42", before storing it there.
         */
        private int order_id;
        private String category;
        /**
         * weight and ship_fee are strings; parse them before any arithmetic, since an empty value
         * fails to parse.
         */
        private String weight;
        private String ship_fee;
        /**
         * get_address and ship_address are plain strings, separate from the local GreenAddress
         * rows.
         */
        private String get_address;
        private String ship_address;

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

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getShip_fee() {
            return ship_fee;
        }

        public void setShip_fee(String ship_fee) {
            this.ship_fee = ship_fee;
        }

        public String getGet_address() {
            return get_address;
        }

        public void setGet_address(String get_address) {
            this.get_address = get_address;
        }

        public String getShip_address() {
            return ship_address;
        }

        public void setShip_address(String ship_address) {
            this.ship_address = ship_address;
        }
    }
}
