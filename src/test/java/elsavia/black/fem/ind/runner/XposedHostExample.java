package elsavia.black.fem.ind.runner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.android.server.usb.LegacyUsbManager;
import com.android.settings.deviceinfo.UsbBackend;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Does the Xposed host's part on a stand-in device: loads the module, boots, loads the system
 * process and Settings, chooses PTP in Settings, plugs USB in and prints what the module did.
 */
@RunWith(RobolectricTestRunner.class)
public class XposedHostExample {
	@Test
	public void run() throws Throwable {
		String entry = Files.readString(Paths.get("src/main/assets/xposed_init")).trim();
		Object module = getClass().getClassLoader().loadClass(entry).getDeclaredConstructor().newInstance();
		((IXposedHookZygoteInit) module).initZygote(new IXposedHookZygoteInit.StartupParam());
		ClassLoader systemServer = new SystemServerClassLoader();
		for (String name : new String[]{"android", UUSBF.SETTINGS_PACKAGE_NAME}) {
			XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
			lpparam.packageName = lpparam.processName = name;
			lpparam.classLoader = systemServer;
			((IXposedHookLoadPackage) module).handleLoadPackage(lpparam);
		}

		Context device = LegacyUsbManager.systemContext(RuntimeEnvironment.getApplication());
		Object packageManager = systemServer.loadClass("com.android.server.pm.PackageManagerService").getConstructor().newInstance();
		systemServer.loadClass("com.android.server.usb.UsbDeviceManager").getConstructor(Context.class).newInstance(device);
		new UsbBackend(device).setMode(UUSBF.MODE_DATA_PTP);
		device.sendBroadcast(new Intent(UUSBF.ACTION_USB_STATE).putExtra(UUSBF.USB_CONNECTED, true));
		shadowOf(Looper.getMainLooper()).idle();

		LegacyUsbManager usb = (LegacyUsbManager) device.getSystemService(Context.USB_SERVICE);
		System.out.println("MANAGE_USB for " + UUSBF.PACKAGE_NAME + ": "
				+ XposedHelpers.callMethod(packageManager, "checkPermission", "android.permission.MANAGE_USB", UUSBF.PACKAGE_NAME, 0) + " (0 is granted)");
		System.out.println("stored mode: " + Settings.System.getInt(device.getContentResolver(), UUSBF.KEY, -1));
		System.out.println("USB function: " + usb.currentFunction + ", data unlocked: " + usb.usbDataUnlocked);
	}
}
