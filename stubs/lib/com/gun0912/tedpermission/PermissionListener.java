// Small stand-in for the TedPermission library (com.gun0912.tedpermission), written for this
// project: only the members the app calls.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
