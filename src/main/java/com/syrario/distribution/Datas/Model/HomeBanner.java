/*
 * Reply bean listing the header banners. Each entry pairs an image string with a content string,
 * both matched by name from the JSON.
 */
package com.syrario.distribution.Datas.Model;

import java.util.List;

/**
 * Reply of app/user/adv-index: the banners in the home list header.
 */
public class HomeBanner {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data array and empty for an empty one, so callers must handle
     * both before building the header.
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
        private String img;
        private String content;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
