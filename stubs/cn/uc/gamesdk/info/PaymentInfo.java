/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private String customInfo;
	private String roleId;
	private String roleName;
	private String notifyUrl;
	private float amount;
	private String transactionNumCP;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	/** The stand-in serves one server. */
	public void setServerId(int serverId) {
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public String getTransactionNumCP() {
		return transactionNumCP;
	}
}
