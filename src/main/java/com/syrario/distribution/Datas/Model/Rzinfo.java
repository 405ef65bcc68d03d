/*
 * Wraps a status code, a message and one DataBean whose info_id identifies the submitted record.
 * info_id is an int that stays 0 unless set, so a 0 cannot be told apart from an absent value.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/order/auth-user: the verification submission, paid next as a deposit.
 */
public class Rzinfo {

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
        private int info_id;

        public int getInfo_id() {
            return info_id;
        }

        public void setInfo_id(int info_id) {
            this.info_id = info_id;
        }
    }
}
