// Stand-in for the Xposed framework's API (no registry serves it): only what the module calls,
// and call(), through which the stand-in system methods in stubs/ run their hooks.
package de.robv.android.xposed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class XposedBridge {
	private static final Map<String, List<XC_MethodHook>> hooks = new HashMap<>();

	public static void log(String text) {
		Log.i("Xposed", text);
	}

	public static void log(Throwable t) {
		Log.e("Xposed", "", t);
	}

	public static void hookAllConstructors(Class<?> hookClass, XC_MethodHook callback) {
		hook(hookClass, "<init>", callback);
	}

	static void hook(Class<?> clazz, String name, XC_MethodHook callback) {
		hooks.computeIfAbsent(clazz.getName() + "#" + name, k -> new ArrayList<>()).add(callback);
	}

	/**
	 * Runs the method {@code name} ("<init>" for a constructor) of thisObject: the before-hooks,
	 * the body unless a hook set the result, the after-hooks; a hook's throw is logged.
	 */
	public static Object call(Object thisObject, String name, Supplier<Object> body, Object... args) {
		List<XC_MethodHook> callbacks = hooks.getOrDefault(thisObject.getClass().getName() + "#" + name, List.of());
		XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
		param.thisObject = thisObject;
		param.args = args;
		for (XC_MethodHook callback : callbacks) {
			try {
				callback.beforeHookedMethod(param);
			} catch (Throwable t) {
				log(t);
			}
		}
		if (!param.returnEarly)
			param.setResult(body.get());
		for (XC_MethodHook callback : callbacks) {
			try {
				callback.afterHookedMethod(param);
			} catch (Throwable t) {
				log(t);
			}
		}
		return param.getResult();
	}
}
