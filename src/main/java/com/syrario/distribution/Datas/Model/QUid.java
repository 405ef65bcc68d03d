/*
 * Carries the two identifiers from that reply, openid and unionid, as plain strings; either stays
 * null when it is not set.
 */
package com.syrario.distribution.Datas.Model;

/**
 * QQ oauth2.0/me reply, without its JSONP wrapper (read with plain Gson).
 */
public class QUid {

    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
