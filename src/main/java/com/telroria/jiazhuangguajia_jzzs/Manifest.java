/*
 * Holds the app's JPush message permission name as one constant.
 */
package com.telroria.jiazhuangguajia_jzzs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.telroria.jiazhuangguajia_jzzs.permission.JPUSH_MESSAGE";
  }
}
