/*
 * Stand-in for RxPermissions (not served by Maven Central): asks the system for the permissions
 * through the activity's result registry and reports whether all of them were granted.
 */
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;

/**
 * Each subscription checks every permission first and, only when one is missing, registers a
 * one-off launcher under a fresh counter-based key, asks the system, unregisters in the callback
 * and emits one combined Permission before completing.
 */
public class RxPermissions {
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(permission -> permission.granted);
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        String name = TextUtils.join(", ", permissions);
        return Observable.create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(new Permission(name, true));
                emitter.onComplete();
                return;
            }
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("rxpermissions#" + REQUESTS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        emitter.onNext(new Permission(name, !result.isEmpty() && !result.containsValue(false)));
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }
}
