// Stand-in for the Xposed framework's API (no registry serves it): only what the module calls.
package de.robv.android.xposed;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class XposedHelpers {
	public static Class<?> findClass(String className, ClassLoader classLoader) {
		try {
			return Class.forName(className, false, classLoader);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(className);
		}
	}

	/** The last argument is the callback, those before it the method's parameter types. */
	public static void findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
		int last = parameterTypesAndCallback.length - 1;
		Class<?>[] types = Arrays.copyOf(parameterTypesAndCallback, last, Class[].class);
		try {
			clazz.getDeclaredMethod(methodName, types);
		} catch (NoSuchMethodException e) {
			throw new NoSuchMethodError(clazz.getName() + "#" + methodName);
		}
		XposedBridge.hook(clazz, methodName, (XC_MethodHook) parameterTypesAndCallback[last]);
	}

	public static Object callMethod(Object obj, String methodName, Object... args) {
		for (Method method : obj.getClass().getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
				try {
					return method.invoke(obj, args);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
		throw new NoSuchMethodError(obj.getClass().getName() + "#" + methodName);
	}
}
