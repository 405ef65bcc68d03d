/*
 * Wraps code, msg and a DataBean whose only field, value, holds the notice markup as one string.
 * Nothing here escapes or parses it, so it reaches the renderer exactly as received, and it is
 * null if never set.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/user/adv-shop: the merchants notice as HTML.
 */
public class ZSXZ {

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

    public static class DataBean {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
