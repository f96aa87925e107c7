/*
 * Stand-in for the GREE SDK's wallet item (the real SDK and its service are not served).
 */
package net.gree.asdk.api.wallet;

public class PaymentItem {

	final String id;
	final String name;
	final int unitPrice;
	final int quantity;
	String imageUrl;
	String description;

	public PaymentItem(String id, String name, int unitPrice, int quantity) {
		this.id = id;
		this.name = name;
		this.unitPrice = unitPrice;
		this.quantity = quantity;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
