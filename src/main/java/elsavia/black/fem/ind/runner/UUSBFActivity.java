package elsavia.black.fem.ind.runner;

import android.app.Activity;

public class UUSBFActivity extends Activity {
	/**
	 * Armed at boot and by a choice in Settings; cleared once the stored mode is applied.
	 */
	public static boolean flag;
}
