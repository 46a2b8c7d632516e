/*
 * Serializable set of seven string fields: appid, partnerid, prepayid, package (held as pack),
 * noncestr, timestamp and sign.
 */
package com.norvavel.zecheng.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WXSignBean implements Serializable{
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so fastjson binds the JSON key package to the field pack.
     */
    @JSONField(name = "package")
    public String pack;
    public String noncestr;
    public String timestamp;
    public String sign;

    public WXSignBean(){}

    public WXSignBean(String appid, String partnerid, String prepayid, String pack, String noncestr, String timestamp, String sign) {
        this.appid = appid;
        this.partnerid = partnerid;
        this.prepayid = prepayid;
        this.pack = pack;
        this.noncestr = noncestr;
        this.timestamp = timestamp;
        this.sign = sign;
    }
}
