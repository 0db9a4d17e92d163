/* Stand-in for the UC game SDK, which no registry serves. */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public final boolean enabled, switchAccount;

	public FeatureSwitch(boolean enabled, boolean switchAccount) {
		this.enabled = enabled;
		this.switchAccount = switchAccount;
	}
}
