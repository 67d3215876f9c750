package elsavia.black.fem.ind.runner;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.provider.Settings;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.util.HashMap;
import java.util.Map;

public class UUSBF implements IXposedHookZygoteInit, IXposedHookLoadPackage {

	private static final String CLASS_USBBACKEND = "com.android.settings.deviceinfo.UsbBackend";
	private static final String CLASS_USBMANAGER = "android.hardware.usb.UsbManager";
	private static final boolean DEBUG = false;
	private static Context mContext;
	public static final String PACKAGE_NAME;
	public static final String SETTINGS_PACKAGE_NAME = "com.android.settings";
	
	/**
     * Broadcast Action:  A sticky broadcast for USB state change events when in device mode.
     */
	public static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
	/**
     * Boolean extra indicating whether USB is connected or disconnected.
     * Used in extras for the {@link #ACTION_USB_STATE} broadcast.
     */
    public static final String USB_CONNECTED = "connected";
	/**
     * Name of the USB function for MTP data transfers
     */
    public static final String USB_FUNCTION_MTP = "mtp";

    /**
     * Name of the USB function for PTP data transfers
     */
    public static final String USB_FUNCTION_PTP = "ptp";

    /**
     * Name of the USB function for adb
     */
    public static final String USB_FUNCTION_ADB = "adb";

    public static final String USB_FUNCTION_MIDI = "midi";

    /**
     * Name of the USB function for audio source
     */
    public static final String USB_FUNCTION_AUDIO_SOURCE = "audio_source";

    /**
     * Name of the USB function for RNDIS ethernet
     */
    public static final String USB_FUNCTION_RNDIS = "rndis";

    /**
     * Name of the USB function for charging (no data)
     */
    public static final String USB_FUNCTION_NONE = "none";
	
	public static final int MODE_DATA_NONE = 0;

    /**
     * Flag for USB_MTP.
     */
    public static final int MODE_DATA_MTP = 2;

    public static final int MODE_DATA_PTP = 4;

	public static final int MODE_DATA_MIDI = 6;
	/*
	 * Maps the function index of UsbModeChooserActivity to MODE_DATA_*
	 */
	private static final int[] mFunctions = new int[]{MODE_DATA_NONE, MODE_DATA_MTP, MODE_DATA_PTP, MODE_DATA_MIDI};
	/**
	 * Inverse of mFunctions, from MODE_DATA_* to chooser index; for example MODE_DATA_PTP (4) maps
	 * to index 2. Keep the two tables in step.
	 */
	private static final Map<Integer, Integer> mFunctionIndexes = new HashMap<Integer, Integer>();
	private static boolean mUsbConnected;
	/**
	 * Settings.System key holding the chosen MODE_DATA_* value, shared by every hook in this
	 * class.
	 */
	public static final String KEY = "ray";
	
	/**
	 * Reapplies the stored mode once per connection. Disconnecting re-arms the flag, so the next
	 * connect applies it again.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(UUSBF.ACTION_USB_STATE)) {
				mUsbConnected = intent.getBooleanExtra(UUSBF.USB_CONNECTED, false);
				if (mUsbConnected) {
					// mContext is set by the UsbDeviceManager constructor hook before this
					// receiver is registered.
					UsbManager usbManager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);
					ContentResolver cr = mContext.getContentResolver();
					int value = Settings.System.getInt(cr, KEY, MODE_DATA_NONE);
					if (UUSBFActivity.flag)
					{
						// MODE_DATA_NONE and unknown values leave the current function untouched,
						// but the flag is still cleared below.
						switch(value){
							case MODE_DATA_MTP:
								XposedHelpers.callMethod(usbManager, "setCurrentFunction", USB_FUNCTION_MTP);
								XposedHelpers.callMethod(usbManager, "setUsbDataUnlocked", true);
								break;
							case MODE_DATA_PTP:
								XposedHelpers.callMethod(usbManager, "setCurrentFunction", USB_FUNCTION_PTP);
								XposedHelpers.callMethod(usbManager, "setUsbDataUnlocked", true);
								break;
							case MODE_DATA_MIDI:
								XposedHelpers.callMethod(usbManager, "setCurrentFunction", USB_FUNCTION_MIDI);
								XposedHelpers.callMethod(usbManager, "setUsbDataUnlocked", true);
								break;
						}
						UUSBFActivity.flag = false;
					}
				}
				else
					UUSBFActivity.flag = true;
			}
		}
	};

	static {
		mFunctionIndexes.put(MODE_DATA_NONE, 0);
		mFunctionIndexes.put(MODE_DATA_MTP, 1);
		mFunctionIndexes.put(MODE_DATA_PTP, 2);
		mFunctionIndexes.put(MODE_DATA_MIDI, 3);
		PACKAGE_NAME = UUSBF.class.getPackage().getName();
	}

	public void initZygote(StartupParam startupParam) {
		// Runs once per zygote start, so the stored mode is applied on the first connect after
		// each boot.
		UUSBFActivity.flag = true; //every reboot
	}

	public static void log(String message) {
		XposedBridge.log("UUSBF: " + message);
	}

	private void initAndroid(ClassLoader classLoader) {
		XposedHelpers.findClass("com.android.server.usb.UsbDeviceManager$UsbHandler", classLoader);
		Class<?> clazz = XposedHelpers.findClass("com.android.server.usb.UsbDeviceManager", classLoader);
		// Registers the receiver inside the system process, using the Context passed to the
		// constructor.
		XposedBridge.hookAllConstructors(clazz, new XC_MethodHook() {
			@Override
			protected void afterHookedMethod(final MethodHookParam param) throws Throwable {
				/*
				 * Field mContext
				 * public UsbDeviceManager(Context context)
				 */
		        mContext = (Context)param.args[0];
		        if(mContext != null) {
		        	IntentFilter filter = new IntentFilter();
		    		filter.addAction(ACTION_USB_STATE);
		    		mContext.registerReceiver(mBroadcastReceiver, filter);
		        }
			}
		});
	}

	/**
	 * @see de.robv.android.xposed.IXposedHookLoadPackage#handleLoadPackage(de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam)
	 * This is the main Xposed entry point
	 */
	@Override
	public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam)
			throws Throwable {
		/*
		 * hook system
		 */
		try {
			// The system hooks and the Settings hooks sit in separate try blocks, so a failure in
			// one never blocks the other.
			if (lpparam.packageName.equals("android")
					&& lpparam.processName.equals("android")) {
				PermissionGranter.initAndroid(lpparam.classLoader);
				initAndroid(lpparam.classLoader);
			}
		} catch (final Throwable t) {
			XposedBridge.log(t);
		}
		/*
		 * hook settings package
		 */
		try {
			if (lpparam.packageName.equals(SETTINGS_PACKAGE_NAME)) {
				try {
					// Probes for UsbBackend. If it is absent, the failure falls through to the
					// UsbModeChooserActivity hooks.
					XposedHelpers.findClass(CLASS_USBBACKEND, lpparam.classLoader);
					hookUsbBackEnd(lpparam.classLoader);
				} catch(Throwable t){
					log(CLASS_USBBACKEND + " is not available");
					hookUsbModeChooserActivity(lpparam.classLoader);
				}
			}
		} catch (Throwable t) {
			XposedBridge.log(t);
		}
	}

	private static void hookUsbBackEnd(ClassLoader classLoader) {
		try {
			Class<?> clazz = XposedHelpers.findClass(CLASS_USBBACKEND, classLoader);
			XposedBridge.hookAllConstructors(clazz, new XC_MethodHook() {

				@Override
				protected void afterHookedMethod(MethodHookParam param) throws Throwable {
					mContext = (Context) param.args[0];
				}
				
			});
			// Reports the stored mode instead of the live one, so Settings shows what this class
			// saved. It relies on mContext from the constructor hook above.
			XposedHelpers.findAndHookMethod(clazz, "getUsbDataMode", 
					new XC_MethodReplacement() {
						@Override
						protected Object replaceHookedMethod(MethodHookParam param) throws Throwable {
							ContentResolver cr = mContext.getContentResolver();
							return Settings.System.getInt(cr, KEY, MODE_DATA_NONE);
						}
					});
			// Runs after the original setMode, so the saved value only changes once Settings has
			// applied the mode itself.
			XposedHelpers.findAndHookMethod(clazz, "setMode", int.class, new XC_MethodHook() {
				@Override
				protected void afterHookedMethod(MethodHookParam param) throws Throwable {
					setmode((int) param.args[0]);
				}
			});
		} catch(Throwable t){
			XposedBridge.log(t);
		}
	}

	private static void hookUsbModeChooserActivity(ClassLoader classLoader) {
		try {
			Class<?> clazz = XposedHelpers.findClass("com.android.settings.deviceinfo.UsbModeChooserActivity", classLoader);
			XposedHelpers.findAndHookMethod(clazz, "getCurrentFunction", 
					new XC_MethodReplacement() {
						@Override
						protected Object replaceHookedMethod(MethodHookParam param) throws Throwable {
							mContext = (Context) param.thisObject;
							ContentResolver cr = mContext.getContentResolver();
							// mFunctionIndexes.get returns null for a stored value outside the four MODE_DATA_*
							// keys.
							return mFunctionIndexes.get(Settings.System.getInt(cr, KEY, MODE_DATA_NONE));
						}
					});
			XposedHelpers.findAndHookMethod(clazz, "setCurrentFunction", int.class, new XC_MethodHook() {
				@Override
				protected void afterHookedMethod(MethodHookParam param) throws Throwable {
					int index = (int) param.args[0];
					// Indices outside 0..3 throw ArrayIndexOutOfBoundsException inside the hook.
					int value = mFunctions[index];
					mContext = (Context) param.thisObject;
					setmode(value);
				}
			});
		} catch(Throwable t){
			XposedBridge.log(t);
		}
	}
	
	private static void setmode(int value) {
		// Re-arms the receiver so the new mode is applied on the next connect.
		UUSBFActivity.flag = true;
		switch(value){
		case MODE_DATA_MTP:
			writeConfiguration(MODE_DATA_MTP);
			break;
		case MODE_DATA_PTP:
			writeConfiguration(MODE_DATA_PTP);
			break;
		case MODE_DATA_MIDI:
			writeConfiguration(MODE_DATA_MIDI);
			break;
		// Any value other than MTP, PTP or MIDI is stored as MODE_DATA_NONE.
		default:
			writeConfiguration(MODE_DATA_NONE);
			break;
		}
	}

	/**
	 * mContext must already be assigned. Failures are rethrown unchecked into the hooked Settings
	 * call.
	 */
	public static void writeConfiguration(int mode) {
		try {
		    ContentResolver cr = mContext.getContentResolver();
		    Settings.System.putInt(cr, KEY, mode);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
