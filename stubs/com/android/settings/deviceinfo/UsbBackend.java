// Stand-in for Android 7 Settings' UsbBackend, which exists only on a device: each member runs
// through the Xposed stand-in's hooks; by itself it keeps the last mode set.
package com.android.settings.deviceinfo;

import android.content.Context;

import de.robv.android.xposed.XposedBridge;

public class UsbBackend {
	private int mode;

	public UsbBackend(Context context) {
		XposedBridge.call(this, "<init>", () -> null, context);
	}

	public int getUsbDataMode() {
		return (Integer) XposedBridge.call(this, "getUsbDataMode", () -> mode);
	}

	public void setMode(int mode) {
		XposedBridge.call(this, "setMode", () -> this.mode = mode, mode);
	}
}
