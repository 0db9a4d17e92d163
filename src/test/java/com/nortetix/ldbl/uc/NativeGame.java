/* Stands in for the game's native engine: runs MiniEmpire under Robolectric and sends it the calls in the file named by -Dcalls. */
package com.nortetix.ldbl.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * MiniEmpireTest reuses launch, run and Natives without running play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGame.Natives.class)
public class NativeGame {

	/** The *Local natives: each call is printed as one line and kept in calls. */
	@Implements(MiniEmpire.class)
	public static class Natives extends ShadowActivity {
		/**
		 * Nothing here clears it, so it keeps every recorded call until a caller clears it.
		 */
		public static final List<String> calls = new ArrayList<>();

		private static void reach(String line) {
			System.out.println(line);
			calls.add(line);
		}

		@Implementation protected static void exitPayLocal() { reach("exitPayLocal"); }
		@Implementation protected static void initLocal(int code) { reach("initLocal " + code); }
		@Implementation protected static void loginLocal(int code, String sid) { reach("loginLocal " + code + " " + sid); }
		@Implementation protected static void logoutLocal(int code) { reach("logoutLocal " + code); }
		@Implementation protected static void payLocal(int code) { reach("payLocal " + code); }
	}

	/** Launches what the manifest's launcher intent names. */
	static ActivityController<MiniEmpire> launch() {
		Context app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume, so onCreate has run and
		// dialogs can show before the first command.
		return Robolectric.buildActivity(MiniEmpire.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
	}

	/**
	 * The commands are back, rotate, destroy and press <label>. Any other line names a public
	 * static MiniEmpire method whose arguments are all Strings, so payJNI o1 3 r1 Hero 12 6.0 cp1
	 * calls payJNI with seven Strings.
	 */
	static void run(ActivityController<MiniEmpire> game, String line) throws Exception {
		String[] words = line.split(" ");
		MiniEmpire activity = game.get();
		if (line.equals("back")) {
			// Both events are sent because Activity acts on back at key up, and only after it has
			// tracked the key down.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (line.equals("rotate")) {
			Configuration turned = new Configuration(activity.getResources().getConfiguration());
			turned.orientation = 3 - turned.orientation; // portrait (1) and landscape (2) swap
			game.configurationChange(turned);
		} else if (line.equals("destroy")) {
			game.pause().stop().destroy();
		} else if (words[0].equals("press")) {
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
				Button button = dialog.getButton(which);
				// substring(6) drops "press " and matches the label against both buttons; a label
				// that matches neither clicks nothing.
				if (line.substring(6).contentEquals(button.getText())) button.performClick();
			}
		} else {
			Class<?>[] types = new Class<?>[words.length - 1];
			// A bare method name gives an empty array and calls the method with no arguments; any
			// exception it throws arrives wrapped in InvocationTargetException.
			Arrays.fill(types, String.class);
			MiniEmpire.class.getMethod(words[0], types).invoke(null, (Object[]) Arrays.copyOfRange(words, 1, words.length));
		}
		// Runs everything posted to the main looper before the next command or assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<MiniEmpire> game = launch();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// A doubled space inside a line still yields an empty argument.
			if (!line.isBlank()) run(game, line.trim());
		}
	}
}
