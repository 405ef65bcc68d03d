/*
 * Reply bean for the log-in calls: code and msg give the result, and data carries the token and
 * the user type.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of log-in, sign-up and third-party log-in: the token and the user type.
 */
public class LoginInfo {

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
        /**
         * Null when the reply has no data, so check code and data before saving the token.
         */
        private String token;
        /**
         * An int that defaults to 0 when the key is absent, so 0 is also what a missing type reads
         * as.
         */
        private int type;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
