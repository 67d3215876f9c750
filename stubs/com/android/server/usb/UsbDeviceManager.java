// Stand-in for the system process's UsbDeviceManager, which exists only on a device: its
// constructor runs through the Xposed stand-in's hooks.
package com.android.server.usb;

import android.content.Context;

import de.robv.android.xposed.XposedBridge;

public class UsbDeviceManager {
	public UsbDeviceManager(Context context) {
		XposedBridge.call(this, "<init>", () -> null, context);
	}

	final class UsbHandler {
	}
}
