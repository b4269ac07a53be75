/*
 * Immutable carrier for one purchase as the game states it. price is a float, so 6 becomes 6.0
 * once turned to text, as submitTxPayResult does with String.valueOf. object holds the
 * ResponseOrder typed as Object, so readers cast it back.
 */
package cn.mibetia.supersdk.open;

// One purchase: price, product, count, the game's custom info, server id, and the order (a ResponseOrder).
public class PayInfo {
	private final float price;
	private final String productName;
	private final int productNumber;
	private final String cutsomInfo;
	private final String serverId;
	private final Object object;

	public PayInfo(float price, String productName, int productNumber, String cutsomInfo,
			String serverId, Object object) {
		this.price = price;
		this.productName = productName;
		this.productNumber = productNumber;
		this.cutsomInfo = cutsomInfo;
		this.serverId = serverId;
		this.object = object;
	}

	public float getPrice() {
		return price;
	}

	public String getProductName() {
		return productName;
	}

	public int getProductNumber() {
		return productNumber;
	}

	public String getCutsomInfo() {
		return cutsomInfo;
	}

	public String getServerId() {
		return serverId;
	}

	public Object getObject() {
		return object;
	}
}
