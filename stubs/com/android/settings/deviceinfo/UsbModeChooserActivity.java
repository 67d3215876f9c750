// Stand-in for Android 6 Settings' UsbModeChooserActivity, which exists only on a device: each
// member runs through the Xposed stand-in's hooks; by itself it keeps the last index set.
package com.android.settings.deviceinfo;

import android.app.Activity;

import de.robv.android.xposed.XposedBridge;

public class UsbModeChooserActivity extends Activity {
	private int function;

	public int getCurrentFunction() {
		return (Integer) XposedBridge.call(this, "getCurrentFunction", () -> function);
	}

	public void setCurrentFunction(int function) {
		XposedBridge.call(this, "setCurrentFunction", () -> this.function = function, function);
	}
}
