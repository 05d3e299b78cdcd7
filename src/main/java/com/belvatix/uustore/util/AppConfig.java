/*
 * Holds one constant, BITMAP_CACHE, the string \icon\ with backslash separators.
 */
package com.belvatix.uustore.util;

public class AppConfig {

    public static final String BITMAP_CACHE = "\\icon\\";

}
