/*
 * Describes the signed-in user as a code, msg and data envelope, where DataBean carries identity,
 * profile and account fields. The whole object is written out as JSON and read back, so these
 * field names also decide what survives that round trip. A field that is renamed here no longer
 * matches JSON stored under its old name.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/user/get-message: the signed-in user. Also kept as JSON in PublicDatas.user and
 * parsed again by PublicDatas.getUserInfo(), so code stays in it.
 */
public class UserInfo {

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
     * user_id is a string here, not an int. The account carries two verification fields, the
     * boolean auth and the int is_auth. They are stored independently and never compared or
     * reconciled in this class. money and pa_money are strings, so the balances must be parsed
     * before any arithmetic.
     */
    public static class DataBean {
        private String user_id;
        private String username;
        private String nickname;
        private String header;
        private int sex;
        private int type;
        private boolean auth;
        private int is_auth;
        private String money;
        private String pa_money;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isAuth() {
            return auth;
        }

        public void setAuth(boolean auth) {
            this.auth = auth;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPa_money() {
            return pa_money;
        }

        public void setPa_money(String pa_money) {
            this.pa_money = pa_money;
        }
    }
}
