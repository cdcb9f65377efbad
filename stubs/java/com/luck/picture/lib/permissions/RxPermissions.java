// Stand-in for PictureSelector (not served by any registry): its permission helper, handed on to the
// runtime-permission stand-in in com.tbruyelle.rxpermissions2 (the callers are support activities).
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return new com.tbruyelle.rxpermissions2.RxPermissions((FragmentActivity) activity)
                .requestEach(permissions)
                .map(permission -> new Permission(permission.granted));
    }
}
