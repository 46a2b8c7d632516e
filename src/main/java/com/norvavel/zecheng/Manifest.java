package com.norvavel.zecheng;

/**
 * Custom permission names, prefixed with this app's own package.
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.norvavel.zecheng.permission.JPUSH_MESSAGE";
    public static final String LOGIN_WEIXIN="com.norvavel.zecheng.permission.LOGIN_WEIXIN";
  }
}
