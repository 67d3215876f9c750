package ind.riaz.iap;

import static org.junit.Assert.assertEquals;

import elsavia.black.fem.ind.runner.DonationItems;

import org.junit.Test;

public class DonationItemsTest {
	@Test
	public void getPairsEachValueWithTheSkuAfterIt() {
		Donation[] donations = DonationItems.get(null);
		assertEquals(2, donations.length);
		assertEquals("1 USD", donations[0].value);
		assertEquals("uusbfmm_iap_silver", donations[0].sku);
		assertEquals("2 USD", donations[1].value);
		assertEquals("uusbfmm_iap_gold", donations[1].sku);
	}
}
