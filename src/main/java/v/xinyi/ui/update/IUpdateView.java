/*
 * Callbacks a screen implements to receive update-check results or failure.
 */
package v.xinyi.ui.update;

public interface IUpdateView {
	
	void updateFail();
	
	void updateAction(boolean force, String version, int visible, UpdateInfo info);
	
}
