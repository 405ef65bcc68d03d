/*
 * Reply bean with a list of banners. data maps to a JSON array of objects, and each object is read
 * into a DataBean by its image and text keys.
 */
package com.syrario.distribution.Datas.Model;

import java.util.List;

/**
 * Reply of app/user/get-banner: the banners on the send screen.
 */
public class BannerInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data array, and an empty list for an empty array, so callers must
     * handle both.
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
        private String image;
        private String text;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
