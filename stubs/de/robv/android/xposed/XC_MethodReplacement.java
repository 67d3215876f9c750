// Stand-in for the Xposed framework's API (no registry serves it): only what the module calls.
package de.robv.android.xposed;

public abstract class XC_MethodReplacement extends XC_MethodHook {
	@Override
	protected final void beforeHookedMethod(MethodHookParam param) throws Throwable {
		param.setResult(replaceHookedMethod(param));
	}

	protected abstract Object replaceHookedMethod(MethodHookParam param) throws Throwable;
}
