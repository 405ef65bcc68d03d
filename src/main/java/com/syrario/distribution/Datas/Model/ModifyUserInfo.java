/*
 * Reply bean for the profile editor. data holds every editable field of the user, read from JSON
 * by name, with sex as an int and the rest as strings.
 */
package com.syrario.distribution.Datas.Model;

/**
 * Reply of app/user/get-info: the profile being edited.
 */
public class ModifyUserInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data object, so check it before filling the form.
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
        private String header;
        private String nickname;
        /**
         * A string, so it must be parsed before any numeric use.
         */
        private String age;
        private String sign;
        /**
         * job_type, company and job are independent strings; nothing here ties one to another.
         */
        private String job_type;
        private String company;
        private String job;
        /**
         * A single string, not a list.
         */
        private String like;
        /**
         * An int that defaults to 0 when the key is absent, so a missing value reads the same as
         * 0.
         */
        private int sex;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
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

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getJob_type() {
            return job_type;
        }

        public void setJob_type(String job_type) {
            this.job_type = job_type;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
