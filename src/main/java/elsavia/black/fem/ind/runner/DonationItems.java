package elsavia.black.fem.ind.runner;

import android.content.res.Resources;

import ind.riaz.iap.Donation;

import java.util.Arrays;
import java.util.List;

/**
 * This class is meant to hold all the items we want the user to list
 * and see details about in order to buy them
 */

public class DonationItems {
    /**
     * Each SKU string pairs with a display value; get() below builds the dialog entries from a
     * separate value/SKU array.
     */
    public static final String SKU1 = "uusbfmm_iap_silver";
    public static final String SKU1_VALUE = "2 USD";

    public static final String SKU2 = "uusbfmm_iap_gold";
    public static final String SKU2_VALUE = "5 USD";

    public static final String SKU3 = "gesturenavigation_iap_platinum";
    
    public final static String SKU            = "gesturenavigation_iap";
    public final static String SKU_VALUE      = "1 USD";

    // Lists of the above SKUs
    public static List<String> items = Arrays.asList(SKU1, SKU2, SKU3);

	// Builds the donation entries from value/SKU pairs
    public static Donation[] get(Resources res) {
        // Entries alternate value then SKU, so the length must stay even.
        String[] values = {
            SKU_VALUE, SKU1,
            SKU1_VALUE, SKU2
        };
        // Integer division drops a trailing unpaired entry; 4 entries give 2 donations.
        Donation[] d = new Donation[values.length / 2];

        for (int i = 0, len = d.length; i < len; i++) {
            d[i] = new Donation(values[i * 2], values[i * 2 + 1]);
        }
        
        return d;
    }
}
