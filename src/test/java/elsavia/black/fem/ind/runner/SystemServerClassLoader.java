package elsavia.black.fem.ind.runner;

import java.io.IOException;
import java.io.InputStream;

/**
 * The system process's class loader, as the Xposed host hands it to the module: it defines the
 * stand-ins for UsbDeviceManager and PackageManagerService from stubs/ itself, since the
 * Robolectric sandbox loads android-all's own classes of those names.
 */
class SystemServerClassLoader extends ClassLoader {
	SystemServerClassLoader() {
		super(SystemServerClassLoader.class.getClassLoader());
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!name.startsWith("com.android.server.usb.UsbDeviceManager") && !name.startsWith("com.android.server.pm.PackageManagerService"))
			return super.loadClass(name, resolve);
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null)
				return loaded;
			try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
				byte[] bytes = in.readAllBytes();
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}
}
