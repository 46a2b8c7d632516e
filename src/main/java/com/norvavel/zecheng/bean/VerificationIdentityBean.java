/*
 * Serializable response holder with an integer error_code, a reason string and a nested
 * IdentityInfo result that carries realname, idcard and an integer res.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class VerificationIdentityBean implements Serializable {
    public int error_code;
    public String reason;
    public IdentityInfo result;

    public VerificationIdentityBean(){}

    public VerificationIdentityBean(int error_code, String reason, IdentityInfo result) {
        this.error_code = error_code;
        this.reason = reason;
        this.result = result;
    }

    /**
     * IdentityInfo is a non-static inner class, so each instance is tied to an enclosing
     * VerificationIdentityBean and is created as outer.new IdentityInfo(...).
     */
    public class IdentityInfo implements Serializable{
        public String realname;
        public String idcard;
        public int res;

        public IdentityInfo(String realname, String idcard,int res) {
            this.realname = realname;
            this.idcard = idcard;
            this.res = res;
        }

        public IdentityInfo(){}
    }
}
