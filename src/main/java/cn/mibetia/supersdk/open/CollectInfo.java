/*
 * Immutable carrier for one role report. Every value except dataType travels as text, so level 10
 * arrives as the string 10, and the channel reads the values back through the getters.
 */
package cn.mibetia.supersdk.open;

// The game's role data handed to collectData.
public class CollectInfo {
	private final int dataType;
	private final String serverid;
	private final String rolename;
	private final String roleId;
	private final String roleLevel;

	public CollectInfo(int dataType, String serverid, String rolename, String roleId, String roleLevel) {
		this.dataType = dataType;
		this.serverid = serverid;
		this.rolename = rolename;
		this.roleId = roleId;
		this.roleLevel = roleLevel;
	}

	public int getDataType() {
		return dataType;
	}

	public String getServerid() {
		return serverid;
	}

	public String getRolename() {
		return rolename;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}
}
