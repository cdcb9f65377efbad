// Stand-in for RxPermissions (not served by any registry): the answer for one requested permission.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
