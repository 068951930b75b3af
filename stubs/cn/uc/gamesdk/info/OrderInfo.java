/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk.info;

public class OrderInfo {
	private final String orderId;
	private final float orderAmount;

	public OrderInfo(String orderId, float orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	/** The stand-in has no pay page, so no pay way was chosen. */
	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "";
	}
}
