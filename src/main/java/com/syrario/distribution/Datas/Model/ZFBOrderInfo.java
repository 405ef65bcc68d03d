/*
 * Wraps a code, a message and a DataBean whose single payment field is the whole order string. It
 * is kept as one opaque string and must be passed on unmodified, because its signature covers that
 * exact text.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of the payment requests for Alipay: the signed order string for PayTask.
 */
public class ZFBOrderInfo {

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
        private String payment;

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }
    }
}
