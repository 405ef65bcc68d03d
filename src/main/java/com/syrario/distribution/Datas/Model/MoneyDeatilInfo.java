/*
 * Reply bean listing wallet records. Each record has a payment type, a use type, a time and an
 * amount.
 */
package com.syrario.distribution.Datas.Model;

import java.util.List;

/**
 * Reply of app/user-info/money-deatil: the wallet records.
 */
public class MoneyDeatilInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data array, so callers must check it before filling a list.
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

    public static class DataBean {
        /**
         * pay_type and use_type are ints that default to 0 when a key is absent.
         */
        private int pay_type;
        /**
         * Read as an int, so a value beyond the int range or one with a decimal point makes
         * parsing fail.
         */
        private int ctime;
        private int use_type;
        /**
         * The amount is kept as text, so no precision is lost in parsing; convert it before any
         * arithmetic.
         */
        private String money;

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public int getCtime() {
            return ctime;
        }

        public void setCtime(int ctime) {
            this.ctime = ctime;
        }

        public int getUse_type() {
            return use_type;
        }

        public void setUse_type(int use_type) {
            this.use_type = use_type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
