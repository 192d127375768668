/*
 * Holds the custom permission name used for push messages.
 */
package com.obnofen.touchhealth;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.obnofen.touchhealth.permission.JPUSH_MESSAGE";
    }
}
