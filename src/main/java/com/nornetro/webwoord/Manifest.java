/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.nornetro.webwoord;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nornetro.webwoord.permission.C2D_MESSAGE";
    }
}
