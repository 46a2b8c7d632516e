/*
 * String keys for user fields such as head, nickname, uid, token, login type and login state.
 * Changing a constant's value makes entries already written under the old string unreachable
 * through that constant.
 */
package com.norvavel.zecheng.db;

public class DbContants
{
    public static final String DB_HEAD="head";//头像
    public static final String DB_NICKNAME="nickname";//昵称
    public static final String DB_UID="uid";
    public static final String DB_TOKEN="token";
    public static final String DB_PWD="pwd";
    public static final String DB_MOBILE="mobile";
    public static final String DB_SEX="sex";//性别
    public static final String DB_WX="wx";
    public static final String DB_QQ="qq";
    public static final String DB_OPENID="openid";
    public static final String DB_IS_LOGIN="is_login";
    public static final String DB_IS_Q="is_q";
    public static final String DB_IS_F="is_f";
    public static final String DB_LOGIN_TYPE="login_type";
    public static final String DB_TRUE_NAME="true_name";

    public static final String REGISTRATIONID="RegistrationID";
}
