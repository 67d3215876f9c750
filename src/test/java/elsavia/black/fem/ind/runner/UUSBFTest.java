package elsavia.black.fem.ind.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.android.server.usb.LegacyUsbManager;
import com.android.settings.deviceinfo.UsbBackend;
import com.android.settings.deviceinfo.UsbModeChooserActivity;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UUSBFTest {
	private final Context device = LegacyUsbManager.systemContext(RuntimeEnvironment.getApplication());
	private final ContentResolver cr = device.getContentResolver();
	private final SystemServerClassLoader systemServer = new SystemServerClassLoader();

	private void loadPackage(String name, ClassLoader classLoader) throws Throwable {
		XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
		lpparam.packageName = lpparam.processName = name;
		lpparam.classLoader = classLoader;
		new UUSBF().handleLoadPackage(lpparam);
	}

	private void plug(boolean connected) {
		device.sendBroadcast(new Intent(UUSBF.ACTION_USB_STATE).putExtra(UUSBF.USB_CONNECTED, connected));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void connectAppliesTheStoredModeOncePerConnection() throws Throwable {
		UUSBFActivity.flag = false;
		new UUSBF().initZygote(new IXposedHookZygoteInit.StartupParam());
		loadPackage("android", systemServer);
		systemServer.loadClass("com.android.server.usb.UsbDeviceManager").getConstructor(Context.class).newInstance(device);
		LegacyUsbManager usb = (LegacyUsbManager) device.getSystemService(Context.USB_SERVICE);

		Settings.System.putInt(cr, UUSBF.KEY, UUSBF.MODE_DATA_MIDI);
		plug(true);
		assertEquals("midi", usb.currentFunction);
		assertTrue(usb.usbDataUnlocked);
		assertFalse(UUSBFActivity.flag);

		usb.setCurrentFunction("mtp");
		plug(true);
		assertEquals("mtp", usb.currentFunction);

		plug(false);
		assertTrue(UUSBFActivity.flag);
		Settings.System.putInt(cr, UUSBF.KEY, UUSBF.MODE_DATA_NONE);
		usb.setUsbDataUnlocked(false);
		plug(true);
		assertEquals("mtp", usb.currentFunction);
		assertFalse(usb.usbDataUnlocked);
		assertFalse(UUSBFActivity.flag);
	}

	@Test
	public void systemProcessGrantsOnlyTheModulesPermissions() throws Throwable {
		loadPackage("android", systemServer);
		Object packageManager = systemServer.loadClass("com.android.server.pm.PackageManagerService").getConstructor().newInstance();
		assertEquals(PackageManager.PERMISSION_GRANTED, XposedHelpers.callMethod(packageManager, "checkPermission", "android.permission.MANAGE_USB", UUSBF.PACKAGE_NAME, 0));
		assertEquals(PackageManager.PERMISSION_GRANTED, XposedHelpers.callMethod(packageManager, "checkPermission", "android.permission.WRITE_SETTINGS", UUSBF.PACKAGE_NAME, 0));
		assertEquals(PackageManager.PERMISSION_DENIED, XposedHelpers.callMethod(packageManager, "checkPermission", "android.permission.MANAGE_USB", "com.example.other", 0));
		assertEquals(PackageManager.PERMISSION_DENIED, XposedHelpers.callMethod(packageManager, "checkPermission", "android.permission.CAMERA", UUSBF.PACKAGE_NAME, 0));
	}

	@Test
	public void settingsOnAndroid7StoresTheModeAndAnswersIt() throws Throwable {
		loadPackage(UUSBF.SETTINGS_PACKAGE_NAME, getClass().getClassLoader());
		UsbBackend backend = new UsbBackend(device);
		UUSBFActivity.flag = false;
		backend.setMode(UUSBF.MODE_DATA_PTP);
		assertEquals(UUSBF.MODE_DATA_PTP, Settings.System.getInt(cr, UUSBF.KEY, -1));
		assertTrue(UUSBFActivity.flag);

		backend.setMode(1);
		assertEquals(UUSBF.MODE_DATA_NONE, Settings.System.getInt(cr, UUSBF.KEY, -1));
		assertEquals(UUSBF.MODE_DATA_NONE, backend.getUsbDataMode());
	}

	@Test
	public void settingsOnAndroid6MapsChooserIndexesToModes() throws Throwable {
		loadPackage(UUSBF.SETTINGS_PACKAGE_NAME, new ClassLoader(getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.equals("com.android.settings.deviceinfo.UsbBackend"))
					throw new ClassNotFoundException(name);
				return super.loadClass(name, resolve);
			}
		});
		UsbModeChooserActivity chooser = Robolectric.buildActivity(UsbModeChooserActivity.class).get();
		chooser.setCurrentFunction(2);
		assertEquals(UUSBF.MODE_DATA_PTP, Settings.System.getInt(cr, UUSBF.KEY, -1));

		Settings.System.putInt(cr, UUSBF.KEY, UUSBF.MODE_DATA_MIDI);
		assertEquals(3, chooser.getCurrentFunction());
	}
}
