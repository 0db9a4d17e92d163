/* Stand-in for the UC game SDK, which no registry serves. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/** One SDK that keeps its state, logs each call and answers 0 or FAIL through the listeners. */
public class UCGameSDK {

	public static final int FAIL = -1;

	/** Billing answers unpaid: only tests set this. */
	public static boolean paid;

	private static final UCGameSDK SDK = new UCGameSDK();

	private boolean inited;
	private boolean floatButton;
	private String sid;
	private UCCallbackListener<String> logoutListener;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	private static void log(String call) {
		Log.i("UCGameSDK", call);
	}

	private static <T> void answer(UCCallbackListener<T> listener, int code, T value) throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
		listener.callback(code, value);
	}

	public void setOrientation(UCOrientation orientation) {
		log("setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		log("setLoginUISwitch " + type);
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("setLogoutNotifyListener");
		if (listener == null) throw new UCCallbackListenerNullException();
		logoutListener = listener;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("initSDK " + info.gameId);
		// Initialization contacts no server here and succeeds just when the game id is nonzero,
		// whereas the real SDK initializes against UC's service.
		inited = info.gameId != 0;
		answer(listener, inited ? 0 : FAIL, null);
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("login");
		// Login shows no screen in this stub; the session id is a fresh random UUID, whereas the
		// real SDK gets it from its own login flow.
		if (inited) sid = UUID.randomUUID().toString();
		answer(listener, inited ? 0 : FAIL, null);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		log("logout");
		int code = sid != null ? 0 : FAIL;
		sid = null;
		answer(logoutListener, code, null);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		log("createFloatButton");
		if (!inited) throw new UCFloatButtonCreateException();
		floatButton = true;
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		if (!floatButton) throw new UCCallbackListenerNullException();
		log("showFloatButton " + x + " " + y + " " + visible);
	}

	public void destoryFloatButton(Activity activity) {
		floatButton = false;
		log("destoryFloatButton");
	}

	public void submitExtendData(String type, JSONObject data) {
		log("submitExtendData " + type + " " + data);
	}

	public void pay(Context context, PaymentInfo payment, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		log("pay " + payment.customInfo + " " + payment.amount);
		// No payment screen opens here; with a session, the answer depends only on the static paid
		// flag.
		if (sid == null) answer(listener, FAIL, null);
		else if (paid) answer(listener, 0, new OrderInfo());
		else answer(listener, -500, null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		log("exitSDK");
		new AlertDialog.Builder(activity)
				.setNegativeButton("Continue", (dialog, which) -> listener.callback(-703, null))
				.setPositiveButton("Exit", (dialog, which) -> listener.callback(-702, null))
				.show();
	}
}
