// Stand-in for the system process's PackageManagerService, which exists only on a device:
// checkPermission runs through the Xposed stand-in's hooks and by itself denies.
package com.android.server.pm;

import android.content.pm.PackageManager;

import de.robv.android.xposed.XposedBridge;

public class PackageManagerService {
	public int checkPermission(String permName, String pkgName, int userId) {
		return (Integer) XposedBridge.call(this, "checkPermission", () -> PackageManager.PERMISSION_DENIED, permName, pkgName, userId);
	}
}
