/*
 * Stand-in for RxPermissions (not served by Maven Central): the answer for a set of permissions.
 */
package com.tbruyelle.rxpermissions3;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
