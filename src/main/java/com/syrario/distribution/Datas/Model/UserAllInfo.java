/*
 * Holds the member-info reply as a tree: code, msg and data at the top, with DataBean gathering
 * the user's phone number, star rating, counts, balance and verification flag. It also nests three
 * parts: InfoBean carries the profile, CommentBean the single reviews, and ComBean a list of text
 * and count pairs. order_num, money and follow_count arrive as strings, while star is a double on
 * the user but an int on each comment. Every getter returns the stored value as is, so objects and
 * lists that were never set come back as null.
 */
package com.syrario.distribution.Datas.Model;

import java.util.List;

/**
 * Reply of app/user-info/member-info: a user's page (profile, counts, ratings, comments).
 */
public class UserAllInfo {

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
     * Page data for one user. star is a double, so an average such as 4.5 survives, whereas each
     * CommentBean keeps a whole-number star. auth is false unless set.
     */
    public static class DataBean {
        private String tel;
        private double star;
        private String order_num;
        private String money;
        private String follow_count;
        private boolean auth;
        /**
         * info, comment and com are null unless filled, so code that builds the page must check
         * each one before use. An empty list and a missing section are different cases here.
         */
        private InfoBean info;
        private List<CommentBean> comment;
        private List<ComBean> com;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public double getStar() {
            return star;
        }

        public void setStar(double star) {
            this.star = star;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(String follow_count) {
            this.follow_count = follow_count;
        }

        public boolean isAuth() {
            return auth;
        }

        public void setAuth(boolean auth) {
            this.auth = auth;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public List<ComBean> getCom() {
            return com;
        }

        public void setCom(List<ComBean> com) {
            this.com = com;
        }

        /**
         * Profile block. sex is an Integer rather than an int, so it can be null. Assigning
         * getSex() to an int variable unboxes it and throws NullPointerException when the value is
         * missing.
         */
        public static class InfoBean {
            private String header;
            private String nickname;
            private String sign;
            private Integer sex;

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

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public Integer getSex() {
                return sex;
            }

            public void setSex(Integer sex) {
                this.sex = sex;
            }
        }

        /**
         * One review: the author's nickname and header, the text, the time string and a
         * whole-number star.
         */
        public static class CommentBean {
            private String nickname;
            private String header;
            private String content;
            private String ctime;
            private int star;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }
        }

        /**
         * One pair of a text and a count; num is 0 unless set.
         */
        public static class ComBean {
            private String content;
            private int num;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
