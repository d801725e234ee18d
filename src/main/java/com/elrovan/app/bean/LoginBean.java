/*
 * Login and VIP reply from the backend: member flag, expiry time and session token.
 */
package com.elrovan.app.bean;

public class LoginBean {
    public boolean member;
    /** yyyy-MM-dd HH:mm:ss */
    public String memberExpirationTime;
    /**
     * MainPresenter also copies this value from the raw reply and sends it on later requests.
     */
    public String token;

    public boolean isMember() {
        return member;
    }

    public String getMemberExpirationTime() {
        return memberExpirationTime;
    }

    public String getToken() {
        return token;
    }
}
