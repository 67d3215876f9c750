package ind.riaz.iap;

public class Donation {
	public final String value;
	public final String sku;

	public Donation(String value, String sku) {
		this.value = value;
		this.sku = sku;
	}
}
