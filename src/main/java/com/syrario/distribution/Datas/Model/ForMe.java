/*
 * Reply bean whose data object gives the contact address and phone. Fields are matched by name
 * from the JSON.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/order/about-us: contact address and phone.
 */
public class ForMe {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data object; check it before reading address or phone.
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
        private String address;
        /**
         * The phone is kept as text and its format is never checked.
         */
        private String phone;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
