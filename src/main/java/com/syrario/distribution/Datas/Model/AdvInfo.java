/*
 * Reply bean read by field name from JSON: code and msg describe the result and data holds the ad.
 * Renaming a field breaks its mapping.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/user/adv: the pop-up ad on the home screen (image, and the HTML shown on tap).
 */
public class AdvInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply carries no data object, so check it before reading img or value.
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
        private String img;
        private String value;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
