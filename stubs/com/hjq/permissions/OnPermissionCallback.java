// Stand-in for XXPermissions' OnPermissionCallback, which no registry serves.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: whether every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: some of them are denied for good (no more dialog). */
    void onDenied(List<String> permissions, boolean never);
}
