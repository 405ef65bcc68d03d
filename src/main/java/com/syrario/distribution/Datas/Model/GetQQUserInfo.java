/*
 * Keeps three of the keys in the QQ user-info JSON and ignores all others. figureurl_qq_2 must
 * keep that exact name to be filled.
 */
package com.syrario.distribution.Datas.Model;

/**
 * QQ get_user_info reply (read with plain Gson).
 */
public class GetQQUserInfo {

    private String nickname;
    private String figureurl_qq_2;
    /**
     * Free text as the reply gives it, not a numeric code.
     */
    private String gender;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
