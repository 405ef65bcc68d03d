/*
 * Data bean for an order response: a numeric code and msg status, and a data object that holds an
 * ismy flag plus one order. Each setter stores its argument as given, with no checks or
 * conversion, and each getter returns the stored value. The order fields come in pairs for two
 * parties: get_ and ship_ prefixes match those in SendOrider, where the existing comments mark
 * get_ as the sender and ship_ as the receiver. Numbers are mixed in type: ids, status and time
 * are int, ship_fee is float, and coordinates, weight and courier_fee are text.
 */
package com.syrario.distribution.Datas.Model;

public class OrderInfoAll {

    /**
     * Status code of the response; nothing in this class interprets its values.
     */
    private int code;
    private String msg;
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

    /**
     * Wrapper around the single order and the ismy flag.
     */
    public static class DataBean {

        private boolean ismy;
        /**
         * Despite its name this holds one ListBean, not a collection.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        /**
         * Bean-style boolean getter; the doubled "Is" comes from the field name ismy.
         */
        public boolean isIsmy() {
            return ismy;
        }

        public void setIsmy(boolean ismy) {
            this.ismy = ismy;
        }

        /**
         * One order's details for both parties, with fees, weight, category, note and status.
         */
        public static class ListBean {

            private int get_uid;
            private int ship_uid;

            private String note;

            private String order_sn;
            /**
             * Coordinates are stored as text; callers must parse them before any distance or map
             * math.
             */
            private String get_lat;
            private String get_lng;
            private String ship_lat;
            private String ship_lng;

            /**
             * Stored as plain text; nothing in this class compares or hides it.
             */
            private String get_password;

            /**
             * Kept as a String while ship_fee is a float, so the two fees need different handling
             * when shown or added.
             */
            private String courier_fee;

            private String weight;
            /**
             * An int can hold values up to 2,147,483,647, so a seconds count fits, but a
             * millisecond count such as 1,700,000,000,000 would not.
             */
            private int ctime;
            /**
             * Raw status number; no constants or mapping for its values are defined here.
             */
            private int order_status;
            /**
             * An int here, while GoodsUserUtils matches order_id as a String, so the value must be
             * converted (for example 42 to "42") before it is used there.
             */
            private int order_id;
            private String category;
            private String get_address;
            private String ship_address;
            private String tel;
            /**
             * Stored as a float; any rounding for display is left to the caller.
             */
            private float ship_fee;
            private String ship_mobile;
            private String ship_header;
            /**
             * Encoded as an int; the meaning of each value is not defined in this class, and
             * get_sex follows the same form.
             */
            private int ship_sex;

            private String get_header;
            private String get_mobile;
            private int get_sex;

            public String getGet_password() {
                return get_password;
            }

            public void setGet_password(String get_password) {
                this.get_password = get_password;
            }

            public String getGet_lat() {
                return get_lat;
            }

            public void setGet_lat(String get_lat) {
                this.get_lat = get_lat;
            }

            public String getGet_lng() {
                return get_lng;
            }

            public void setGet_lng(String get_lng) {
                this.get_lng = get_lng;
            }

            public String getShip_lat() {
                return ship_lat;
            }

            public void setShip_lat(String ship_lat) {
                this.ship_lat = ship_lat;
            }

            public String getShip_lng() {
                return ship_lng;
            }

            public void setShip_lng(String ship_lng) {
                this.ship_lng = ship_lng;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }



            public int getGet_uid() {
                return get_uid;
            }

            public void setGet_uid(int get_uid) {
                this.get_uid = get_uid;
            }

            public int getShip_uid() {
                return ship_uid;
            }

            public void setShip_uid(int ship_uid) {
                this.ship_uid = ship_uid;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }


            public String getCourier_fee() {
                return courier_fee;
            }

            public void setCourier_fee(String courier_fee) {
                this.courier_fee = courier_fee;
            }

            public int getCtime() {
                return ctime;
            }

            public void setCtime(int ctime) {
                this.ctime = ctime;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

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

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public float getShip_fee() {
                return ship_fee;
            }

            public void setShip_fee(float ship_fee) {
                this.ship_fee = ship_fee;
            }

            public String getShip_mobile() {
                return ship_mobile;
            }

            public void setShip_mobile(String ship_mobile) {
                this.ship_mobile = ship_mobile;
            }

            public String getGet_mobile() {
                return get_mobile;
            }

            public void setGet_mobile(String get_mobile) {
                this.get_mobile = get_mobile;
            }

            public String getShip_header() {
                return ship_header;
            }

            public void setShip_header(String ship_header) {
                this.ship_header = ship_header;
            }

            public int getShip_sex() {
                return ship_sex;
            }

            public void setShip_sex(int ship_sex) {
                this.ship_sex = ship_sex;
            }

            public String getGet_header() {
                return get_header;
            }

            public void setGet_header(String get_header) {
                this.get_header = get_header;
            }

            public int getGet_sex() {
                return get_sex;
            }

            public void setGet_sex(int get_sex) {
                this.get_sex = get_sex;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }
    }
}
