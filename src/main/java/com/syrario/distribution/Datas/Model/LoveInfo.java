/*
 * Reply bean listing the choices for one category of preference. Each entry is read from a JSON
 * object by its name key.
 */
package com.syrario.distribution.Datas.Model;

import java.util.List;

/**
 * Reply of app/user/get-like: the industries (type 1) or interests (type 2) to choose from.
 */
public class LoveInfo {

    private int code;
    private String msg;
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
        /**
         * Each item is only a name. With no id, choices are told apart only by their text.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
