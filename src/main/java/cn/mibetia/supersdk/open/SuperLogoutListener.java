/*
 * Logout has one answer: the game should show its exit dialog.
 */
package cn.mibetia.supersdk.open;

public interface SuperLogoutListener {
	void onGamePopExitDialog();
}
