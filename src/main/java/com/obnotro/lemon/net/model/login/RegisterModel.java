package com.obnotro.lemon.net.model.login;

/**
 * A sign-in request: loginWay (1 Google, 2 Facebook, 4 account, 5 visitor) with the third-party
 * token, or account and password; resetStatus 1 repeats a sign-in.
 */
public class RegisterModel {
    public int loginWay;
    public String thirdToken;
    public String account;
    public String pwd;
    public String name;
    public String nickName;
    public String face;
    public int resetStatus;

    public RegisterModel(int loginWay, String thirdToken) {
        this.loginWay = loginWay;
        this.thirdToken = thirdToken;
    }

    public void setAccount(String account) { this.account = account; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public void setName(String name) { this.name = name; }
}
