/*
 * Holds a global torch state flag, false until code sets it.
 */
package app.ads;

public class Flags {

    public static boolean torchOn = false;

}
