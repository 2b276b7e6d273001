/*
 * Holds custom permission names for push messaging, each prefixed with the application ID.
 */
package com.ellano.mallshop;

public final class Manifest {
  public static final class permission {
    public static final String PUSH_C2D_MESSAGE="com.ellano.mallshop.permission.C2D_MESSAGE";
    public static final String PUSH_MESSAGE="com.ellano.mallshop.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.ellano.mallshop.permission.MIPUSH_RECEIVE";
  }
}
