/*
 * Stand-in for ImmersionBar's OSUtils (com.gyf.barlibrary): this is never an EMUI phone.
 */
package com.gyf.barlibrary;

public class OSUtils {
    public static boolean isEMUI3_1() {
        return false;
    }
}
