/*
 * Stand-in for the Grant permissions library (com.anthonycr.grant), which no registry here serves.
 * An action whose permissions are all granted runs at once; otherwise the system is asked for the
 * missing ones and the action waits for notifyPermissionsChange, which the activity calls from
 * onRequestPermissionsResult.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    /**
     * Holds each waiting action strongly until it is answered, where the Grant library keeps its
     * pending actions only as weak references.
     */
    private final List<PendingAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) instance = new PermissionsManager();
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        Set<String> missing = new HashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pendingActions.add(new PendingAction(action, missing));
        // Asks again for permissions that an earlier call is still waiting on, where Grant asks
        // only for the ones not already pending.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        Iterator<PendingAction> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            PendingAction pending = iterator.next();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (!pending.missing.contains(permissions[i])) continue;
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    iterator.remove();
                    pending.action.onDenied(permissions[i]);
                    break;
                }
                pending.missing.remove(permissions[i]);
                if (pending.missing.isEmpty()) {
                    iterator.remove();
                    pending.action.onGranted();
                    break;
                }
            }
        }
    }

    private static class PendingAction {
        final PermissionsResultAction action;
        final Set<String> missing;

        PendingAction(PermissionsResultAction action, Set<String> missing) {
            this.action = action;
            this.missing = missing;
        }
    }
}
