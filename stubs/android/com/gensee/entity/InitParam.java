// Stand-in for Gensee's live SDK (com.gensee): the room a live lesson joins.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain, number, loginAccount, loginPwd, nickName, joinPwd;
    private ServiceType serviceType;

    public void setDomain(String domain) { this.domain = domain; }

    public void setNumber(String number) { this.number = number; }

    public void setLoginAccount(String loginAccount) { this.loginAccount = loginAccount; }

    public void setLoginPwd(String loginPwd) { this.loginPwd = loginPwd; }

    public void setNickName(String nickName) { this.nickName = nickName; }

    public void setJoinPwd(String joinPwd) { this.joinPwd = joinPwd; }

    public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }

    public String getDomain() { return domain; }

    public String getNumber() { return number; }

    public String getLoginAccount() { return loginAccount; }

    public String getLoginPwd() { return loginPwd; }

    public String getNickName() { return nickName; }

    public String getJoinPwd() { return joinPwd; }

    public ServiceType getServiceType() { return serviceType; }
}
