/*
 * Exposes the custom cloud-message permission string as a compile-time constant.
 */
package com.brironia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brironia.permission.C2D_MESSAGE";
    }
}
