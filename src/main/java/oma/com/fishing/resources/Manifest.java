/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package oma.com.fishing.resources;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "oma.com.fishing.permission.C2D_MESSAGE";
    }
}
