// Stand-in for the Xposed framework's API (no registry serves it): only what the module calls.
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {
	public static class LoadPackageParam {
		public String packageName;
		public String processName;
		public ClassLoader classLoader;
	}
}
