package elsavia.black.fem.ind.runner;

import android.content.pm.PackageManager;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.util.Arrays;
import java.util.List;

public class PermissionGranter {

	/**
	 * The permissions the hooks use inside UUSBF.PACKAGE_NAME: setting the USB function and
	 * writing Settings.System.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("android.permission.MANAGE_USB", "android.permission.WRITE_SETTINGS");

	public static void initAndroid(ClassLoader classLoader) {
		try {
			Class<?> clazz = XposedHelpers.findClass("com.android.server.pm.PackageManagerService", classLoader);
			// public int checkPermission(String permName, String pkgName, int userId)
			XposedHelpers.findAndHookMethod(clazz, "checkPermission", String.class, String.class, int.class, new XC_MethodHook() {
				@Override
				protected void afterHookedMethod(MethodHookParam param) throws Throwable {
					if (UUSBF.PACKAGE_NAME.equals(param.args[1]) && PERMISSIONS.contains(param.args[0]))
						param.setResult(PackageManager.PERMISSION_GRANTED);
				}
			});
		} catch(Throwable t){
			XposedBridge.log(t);
		}
	}
}
