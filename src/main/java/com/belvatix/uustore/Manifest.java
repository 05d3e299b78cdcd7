/*
 * Exposes one custom permission name as a string constant inside a nested permission class.
 */
package com.belvatix.uustore;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.belvatix.uustore.permission.JPUSH_MESSAGE";
    }
}
