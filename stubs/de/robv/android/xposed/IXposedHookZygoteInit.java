// Stand-in for the Xposed framework's API (no registry serves it): only what the module calls.
package de.robv.android.xposed;

public interface IXposedHookZygoteInit {
	void initZygote(StartupParam startupParam) throws Throwable;

	final class StartupParam {
	}
}
