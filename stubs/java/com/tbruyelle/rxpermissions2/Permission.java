// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions, not served by any registry).
package com.tbruyelle.rxpermissions2;

/**
 * The answer for one permission, or for several combined: granted when all are granted, and
 * shouldShowRequestPermissionRationale when any denied one may still be asked for again.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
