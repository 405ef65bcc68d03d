/*
 * Reply bean read by field name: code and msg give the outcome, and data gives the saved
 * verification. data is null when the reply has no such object.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/user-info/my-auth-info: the courier verification last submitted.
 */
public class AuthInfo {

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
         * Any key missing from the reply leaves its field null, so check each one before display.
         */
        private String name;
        /**
         * Kept as a string, so leading zeros and any non-digit character are not lost.
         */
        private String id_card;
        /**
         * identity_hand, identity_back and identity_front are three separate image strings.
         * Parsing matches them by name, not by order.
         */
        private String identity_hand;
        private String identity_back;
        private String identity_front;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getIdentity_hand() {
            return identity_hand;
        }

        public void setIdentity_hand(String identity_hand) {
            this.identity_hand = identity_hand;
        }

        public String getIdentity_back() {
            return identity_back;
        }

        public void setIdentity_back(String identity_back) {
            this.identity_back = identity_back;
        }

        public String getIdentity_front() {
            return identity_front;
        }

        public void setIdentity_front(String identity_front) {
            this.identity_front = identity_front;
        }
    }
}
