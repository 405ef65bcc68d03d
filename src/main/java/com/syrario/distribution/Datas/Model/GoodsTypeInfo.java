/*
 * Reply bean listing goods categories. Each entry has an id, a display name and a price, all read
 * as strings by field name.
 */
package com.syrario.distribution.Datas.Model;

import java.util.List;

/**
 * Reply of app/user/get-cate: the goods categories.
 */
public class GoodsTypeInfo {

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
         * A string, not a number, so compare it with equals.
         */
        private String id;
        private String name;
        /**
         * Text as given in the reply. It must be parsed before any arithmetic, and parsing fails
         * on an empty or null value.
         */
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
