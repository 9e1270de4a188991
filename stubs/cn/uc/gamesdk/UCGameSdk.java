// Stand-in for the UC game SDK (sign-in and billing), which no registry serves: a plain
// replacement that lets the channel plug-in run. It keeps what it is handed, and delivers each
// event to every registered receiver (each held once, in the order registered) through its
// methods annotated with Subscribe. It answers unpaid: a pay ends with the user leaving the pay
// screen (event 8) and only after a test's own call to setPaid does it create the order (event 7)
// first. Only a test's own call to setLoginCancelled makes a login fail.
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class UCGameSdk {
	private static UCGameSdk sdk = new UCGameSdk();

	private final Set<SDKEventReceiver> receivers = new LinkedHashSet<SDKEventReceiver>();
	private boolean initialized = false;
	private boolean paid = false;
	private boolean loginCancelled = false;
	private SDKParams payParams = null;
	private SDKParams roleData = null;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	/** Starts a test or run from a new SDK, as a new process would. */
	public static void reset() {
		sdk = new UCGameSdk();
	}

	public synchronized void registeSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		Object gameParams = params == null ? null : params.get("gameParams");
		if (!(gameParams instanceof GameParamInfo) || ((GameParamInfo) gameParams).getGameId() <= 0) {
			post(2, "gameId is not set");
			return;
		}
		initialized = true;
		post(1, null);
	}

	public void login(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity);
		if (loginCancelled) {
			post(5, "login cancelled");
			return;
		}
		post(4, UUID.randomUUID().toString().replace("-", ""));
	}

	public void logout(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity);
		post(13, null);
	}

	public void exit(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity);
		post(15, "exit");
	}

	public void pay(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity);
		payParams = params;
		OrderInfo order = null;
		if (paid) {
			order = new OrderInfo();
			post(7, order);
		}
		post(8, order);
	}

	public void submitRoleData(Activity activity, SDKParams params)
			throws AliNotInitException, AliLackActivityException {
		check(activity);
		roleData = params;
	}

	/** A test's own call: whether the user completes the next payments. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** A test's own call: whether the user cancels the next logins. */
	public void setLoginCancelled(boolean loginCancelled) {
		this.loginCancelled = loginCancelled;
	}

	public SDKParams getPayParams() {
		return payParams;
	}

	public SDKParams getRoleData() {
		return roleData;
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (!initialized) {
			throw new AliNotInitException();
		}
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void post(int event, Object arg) {
		List<SDKEventReceiver> targets;
		synchronized (this) {
			targets = new ArrayList<SDKEventReceiver>(receivers);
		}
		for (SDKEventReceiver receiver : targets) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				try {
					method.setAccessible(true);
					if (method.getParameterTypes().length == 1) {
						method.invoke(receiver, arg);
					} else {
						method.invoke(receiver);
					}
				} catch (Exception e) {
					throw new RuntimeException("event " + event + " failed", e);
				}
			}
		}
	}
}
