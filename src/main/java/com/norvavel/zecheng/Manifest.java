package com.norvavel.zecheng;

/**
 * Custom permission name, prefixed with this app's own package.
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.norvavel.zecheng.permission.JPUSH_MESSAGE";
  }
}
