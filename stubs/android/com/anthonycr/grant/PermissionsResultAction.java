// Stand-in for the anthonycr Grant permissions library, which can't be had here: only the
// members this app calls. Told once when all its permissions are granted, or at the first denial.
package com.anthonycr.grant;

import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsResultAction {

    private final Set<String> pending = new HashSet<>();
    private boolean done;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void waitFor(Set<String> permissions) {
        pending.addAll(permissions);
    }

    /** Returns true once this action has been told its outcome. */
    boolean onResult(String permission, boolean granted) {
        if (done || !pending.remove(permission)) {
            return done;
        }
        if (!granted) {
            done = true;
            onDenied(permission);
        } else if (pending.isEmpty()) {
            done = true;
            onGranted();
        }
        return done;
    }
}
