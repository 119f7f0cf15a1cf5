/*
 * Holds the app's custom C2D_MESSAGE permission name constant.
 */
package com.cyvedor.mitchell.ldstemples;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.cyvedor.mitchell.ldstemples.permission.C2D_MESSAGE";
    }
}
