/*
 * Reply bean for the follow lists. data holds two arrays of user summaries, my and to, and ToBean
 * reuses every field of MyBean.
 */
package com.syrario.distribution.Datas.Model;

import java.util.List;

/**
 * Reply of app/user/my-follow: whom I follow (my) and who follows me (to).
 */
public class MyFollowInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data object, so check it before reading either list.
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
        /**
         * my and to are read separately; either can be null when its key is missing, even if the
         * other is filled.
         */
        private List<MyBean> my;
        private List<ToBean> to;

        public List<MyBean> getMy() {
            return my;
        }

        public void setMy(List<MyBean> my) {
            this.my = my;
        }

        public List<ToBean> getTo() {
            return to;
        }

        public void setTo(List<ToBean> to) {
            this.to = to;
        }

        /**
         * Also the base of ToBean, so any field added or renamed here changes the parsing of both
         * lists.
         */
        public static class MyBean {
            /**
             * user_id and age are strings, while sex is an int that defaults to 0 when absent.
             */
            private String user_id;
            private String nickname;
            private String age;
            private String job_type;
            private String header;
            private int sex;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getJob_type() {
                return job_type;
            }

            public void setJob_type(String job_type) {
                this.job_type = job_type;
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
        }

        /** The same fields as MyBean: the users who follow me. */
        public static class ToBean extends MyBean {
        }
    }
}
