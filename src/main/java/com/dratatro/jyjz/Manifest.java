/*
 * Holds the name string of this app's custom C2D_MESSAGE permission.
 */
package com.dratatro.jyjz;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dratatro.jyjz.permission.C2D_MESSAGE";
  }
}
