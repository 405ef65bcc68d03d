/*
 * Wraps the prepay reply as code, msg and a DataBean holding one PaymentBean. The PaymentBean
 * holds the partner id, prepay id, nonce, timestamp and signature, all kept as the strings
 * received. Nothing is recomputed or checked here; the values only pass through to the payment
 * call.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of the payment requests for WeChat Pay: the prepay order to hand to WeChat.
 */
public class WXOrderInfo {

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
        private PaymentBean payment;

        public PaymentBean getPayment() {
            return payment;
        }

        public void setPayment(PaymentBean payment) {
            this.payment = payment;
        }

        /**
         * All values are strings, timestamp included, and go on unchanged. sign is a signature
         * over these values, so trimming or reformatting any of them, such as turning the
         * timestamp into a number and back, makes the signature fail to match.
         */
        public static class PaymentBean {
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
