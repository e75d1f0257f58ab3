/*
 * Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout, not served): one tab, shown
 * by its title.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
