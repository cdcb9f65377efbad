// Stand-in for RxPermissions (not served by any registry): asks for runtime permissions through the
// platform API. Permissions already held are answered at once; the others are requested through a
// headless support Fragment and answered from its onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissionsFragment";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one Permission per name, in the order given, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            Runnable answer = () -> {
                for (String permission : permissions) {
                    // Each Permission here carries only the grant flag. The library's Permission
                    // also carries the permission name and whether a rationale should be shown.
                    emitter.onNext(new Permission(isGranted(permission)));
                }
                emitter.onComplete();
            };
            if (missing.isEmpty()) {
                answer.run();
            } else {
                getFragment().request(missing.toArray(new String[0]), answer);
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class PermissionFragment extends Fragment {

        private final SparseArray<Runnable> pending = new SparseArray<>();
        private int nextRequestCode;

        void request(String[] permissions, Runnable answer) {
            int requestCode = nextRequestCode;
            nextRequestCode = (nextRequestCode + 1) % 256;
            pending.put(requestCode, answer);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Runnable answer = pending.get(requestCode);
            if (answer != null) {
                pending.remove(requestCode);
                answer.run();
            }
        }
    }
}
