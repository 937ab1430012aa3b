/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package in.calrivio.tuneradio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="in.calrivio.tuneradio.permission.C2D_MESSAGE";
  }
}
