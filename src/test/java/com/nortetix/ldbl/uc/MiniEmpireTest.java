/*
 * Robolectric tests that launch MiniEmpire from its launcher intent and feed it lines through
 * NativeGame.run, as the native engine would. Each test then checks the native callback lines kept
 * by NativeGame.Natives and the messages logged under the UCGameSDK tag. The expected codes are
 * 1001 for init, 2001 for login, 3001 for logout and 4001 for a paid order, and 0 for any failure.
 * Tests that change static state restore it in finally, so an exception from run cannot carry the
 * change into later tests.
 */
package com.nortetix.ldbl.uc;

import static org.junit.Assert.*;

import android.content.Context;

import cn.uc.gamesdk.UCGameSDK;
import common.GameActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGame.Natives.class)
public class MiniEmpireTest {

	private final List<String> natives = NativeGame.Natives.calls;
	private ActivityController<MiniEmpire> game;

	@Before
	public void launch() {
		// The list is static, so without this it would still hold calls from earlier tests and
		// break the exact-list and last() checks.
		natives.clear();
		game = NativeGame.launch();
	}

	private void run(String... lines) throws Exception {
		for (String line : lines) NativeGame.run(game, line);
	}

	private String last() {
		return natives.get(natives.size() - 1);
	}

	private String sdk() {
		// Joins the messages with newlines so that order can be checked with endsWith and
		// contains; this gives an empty string when nothing was logged.
		return ShadowLog.getLogsForTag("UCGameSDK").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
	}

	@Test
	public void launcherStartsMiniEmpireAsShared() {
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(MiniEmpire.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
		assertSame(game.get(), GameActivity.shared);
	}

	@Test
	public void initLoginLogout() throws Exception {
		run("initSDKJNI");
		assertEquals(List.of("initLocal 1001"), natives);
		run("loginJNI");
		// The sid is a new random value on each login, so the test reads it back from the SDK
		// instead of writing it out.
		assertEquals("loginLocal 2001 " + UCGameSDK.defaultSDK().getSid(), last());
		run("logoutJNI");
		assertEquals("logoutLocal 3001", last());
	}

	@Test
	public void floatButtonIsShownAgainOnRotation() throws Exception {
		run("initSDKJNI", "createFloatButtonJNI", "showFloatButtonJNI", "rotate");
		// Rotation must show the button again with the same position and visibility, so the last
		// two log lines are identical show calls.
		assertTrue(sdk().endsWith("showFloatButton 100 50 true\nshowFloatButton 100 50 true"));
	}

	@Test
	public void roleDataReachesSdk() throws Exception {
		run("submitExtDataJNI r1 Hero 12 3 S3");
		assertTrue(sdk().contains("loginGameRole {\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"zoneId\":3,\"zoneName\":\"S3\"}"));
	}

	@Test
	public void unpaidPaymentExitsPay() throws Exception {
		run("initSDKJNI", "loginJNI", "payJNI o1 3 r1 Hero 12 6.0 cp1");
		// With UCGameSDK.paid false, pay answers -500, and that must reach native as exitPayLocal
		// rather than payLocal.
		assertEquals("exitPayLocal", last());
	}

	@Test
	public void backOpensExitDialogAndContinueKeepsPlaying() throws Exception {
		run("back");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		run("press Continue");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(game.get().isFinishing());
		run("destroy");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failuresReachNativeAsZero() throws Exception {
		int gameId = UCSdkConfig.gameId;
		UCSdkConfig.gameId = 0;
		try {
			// Logout runs before login so that any sid the SDK singleton still holds is cleared.
			// With gameId 0, init fails, login creates no sid and pay answers FAIL.
			run("initSDKJNI", "logoutJNI", "loginJNI", "payJNI o1 3 r1 Hero 12 6.0 cp1");
		} finally {
			UCSdkConfig.gameId = gameId;
		}
		assertEquals("initLocal 0", natives.get(0));
		// Index 1 holds logout's answer and is not checked; the FAIL code -1 must arrive as 0, and
		// the sid must arrive as null.
		assertEquals(List.of("loginLocal 0 null", "payLocal 0"), natives.subList(2, 4));
	}

	@Test
	public void paidPaymentReachesNativeAs4001() throws Exception {
		UCGameSDK.paid = true;
		try {
			run("initSDKJNI", "loginJNI", "payJNI o1 3 r1 Hero 12 6.0 cp1");
		} finally {
			UCGameSDK.paid = false;
		}
		assertEquals("payLocal 4001", last());
	}

	@Test
	public void badCallsBreakNothingAfterThem() throws Exception {
		// Destroying before creating, showing with no button and a zone id of x are each meant to
		// fail without breaking the create and show that follow.
		run("initSDKJNI", "destoryFloatButtonJNI", "showFloatButtonJNI", "submitExtDataJNI r1 Hero 12 x S3", "createFloatButtonJNI", "showFloatButtonJNI");
		assertFalse(sdk().contains("submitExtendData"));
		assertTrue(sdk().endsWith("showFloatButton 100 50 true"));
	}

	@Test
	public void entryPointsWithoutActivityCallNothing() throws Exception {
		GameActivity shared = GameActivity.shared;
		GameActivity.shared = null;
		try {
			run("initSDKJNI", "loginJNI", "logoutJNI", "createFloatButtonJNI", "showFloatButtonJNI", "destoryFloatButtonJNI",
					"submitExtDataJNI r1 Hero 12 3 S3", "payJNI o1 3 r1 Hero 12 6.0 cp1");
		} finally {
			GameActivity.shared = shared;
		}
		// With shared null, every entry point must return before reaching the SDK, so both records
		// stay empty.
		assertEquals(List.of(), natives);
		assertEquals("", sdk());
	}
}
