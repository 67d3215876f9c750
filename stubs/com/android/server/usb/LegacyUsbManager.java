// Stand-in for the device's USB port as Android 6/7's UsbManager drove it: SDK 35's UsbManager
// lacks setCurrentFunction(String) and setUsbDataUnlocked(boolean). It keeps what was set.
package com.android.server.usb;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.usb.UsbManager;

public class LegacyUsbManager extends UsbManager {
	public String currentFunction;
	public boolean usbDataUnlocked;

	public LegacyUsbManager(Context context) {
		super(context, null);
	}

	public void setCurrentFunction(String function) {
		currentFunction = function;
	}

	public void setUsbDataUnlocked(boolean unlocked) {
		usbDataUnlocked = unlocked;
	}

	/** The system process's Context: it answers a LegacyUsbManager for Context.USB_SERVICE. */
	public static Context systemContext(Context base) {
		LegacyUsbManager usbManager = new LegacyUsbManager(base);
		return new ContextWrapper(base) {
			@Override
			public Object getSystemService(String name) {
				return Context.USB_SERVICE.equals(name) ? usbManager : super.getSystemService(name);
			}
		};
	}
}
