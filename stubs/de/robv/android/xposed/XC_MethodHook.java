// Stand-in for the Xposed framework's API (no registry serves it): only what the module calls.
package de.robv.android.xposed;

public abstract class XC_MethodHook {
	protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
	}

	protected void afterHookedMethod(MethodHookParam param) throws Throwable {
	}

	public static class MethodHookParam {
		public Object thisObject;
		public Object[] args;
		private Object result;
		boolean returnEarly;

		public Object getResult() {
			return result;
		}

		/** Set before the method runs, the result replaces its body. */
		public void setResult(Object result) {
			this.result = result;
			returnEarly = true;
		}
	}
}
