/*
 * Holds only the order number; as with ResponseInit, its inherited JSON is empty.
 */
package cn.mibetia.supersdk.openinternal;

// The SDK server's order for one purchase.
public class ResponseOrder extends Response {
	private final String ordernum;

	public ResponseOrder(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getOrdernum() {
		return ordernum;
	}
}
