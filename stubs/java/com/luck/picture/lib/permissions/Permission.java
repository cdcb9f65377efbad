// Stand-in for PictureSelector (not served by any registry): the answer for one requested permission.
package com.luck.picture.lib.permissions;

public class Permission {

    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
