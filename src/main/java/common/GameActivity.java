/*
 * Lets static code reach the newest activity; nothing here clears shared, so it can outlive that
 * activity.
 */
package common;

import android.app.Activity;
import android.os.Bundle;

/** The game's base activity: shared is the activity created last. */
public class GameActivity extends Activity {

	public static GameActivity shared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shared = this;
	}
}
