/*
 * Connects a Unity game to the pay SDK's login, account switch, payment, settings and quit
 * screens. The public entry methods move onto the UI thread. Each screen is an Intent to
 * ContainerActivity whose function_code selects it, started through Matrix with a callback.
 * init360SDK must run first, and its completion runs the update check and opens login. A login or
 * switch code goes to a TokenInfoTask, and onGotTokenInfo stores the token and user info and tells
 * Unity. startPay reads that stored state, so paying before login finishes sends null token and
 * user fields.
 */
package com.prisarex.pay360;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.appstore.updatelib.UpdateManager;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.prisarex.pay360.appserver.QihooUserInfo;
import com.prisarex.pay360.appserver.TokenInfo;
import com.prisarex.pay360.appserver.TokenInfoListener;
import com.prisarex.pay360.appserver.TokenInfoTask;
import com.prisarex.pay360.common.QihooPayInfo;
import com.prisarex.pay360.common.SdkAccountListener;
import com.prisarex.pay360.utils.ProgressUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供 Unity 调用的 360 SDK 接入部分：初始化 Matrix、登录、切换账号、支付、设置和退出。
 */
public class MainActivity extends UnityPlayerActivity implements SdkAccountListener, TokenInfoListener {
	private static final String TAG = "360PaySDK";

	/**
	 * Set only by init360SDK and passed as screen_orientation to every SDK screen, so each screen
	 * is portrait until init runs.
	 */
	private boolean mIsLandscape = false;

	/** 使用返回码获取登录结果 */
	protected static final String RESPONSE_TYPE_CODE = "code";

	/** 一些pay参数 */
	protected double mMoney;
	/**
	 * Written by startPay, which also sets mMoney; the runnable it posts reads mMoney, mGoodName,
	 * mGoodId and mOrderId back from these fields rather than from its parameters.
	 */
	protected String mGoodName;
	protected String mGoodId;
	protected String mUserId;
	protected String mOrderId;

	/** 登录获得的 Token 信息 */
	private TokenInfo mTokenInfo;
	/** TokenInfo 的任务 */
	private TokenInfoTask mTokenTask;
	/** 登录获得的 Qihoo 用户信息 */
	private QihooUserInfo mQihooUserInfo;

	/**
	 * 登录的回调接口
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mLoginCallback, data is " + data);
			// parseAuthorizationCode yields null on empty or malformed data, and
			// onGotAuthorizationCode then shows get_code_fail. A malformed reply therefore shows
			// two toasts, and an empty one shows one.
			String authorizationCode = parseAuthorizationCode(data);
			onGotAuthorizationCode(authorizationCode);
		}
	};

	/**
	 * 退出的回调接口
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mQuitCallback, data is " + data);
			try {
				JSONObject jsonRes = new JSONObject(data);
				// A missing which becomes -1 and falls to the default branch, so a reply without
				// the field ends the activity like any non-zero value; only 0 keeps the game
				// running.
				int which = jsonRes.optInt("which", -1);

				/*
				 * label 字段表示退出界面中显示的按钮标签内容，这里只根据 which 的值来判断处理
				 */
				switch (which) {
				// 点击了退出界面上的“取消”按钮
				case 0:
					break;
				// 其余情况都退出游戏
				default:
					doGameKillProcessExit();
					break;
				}
			} catch (JSONException e) {
				// Unparsable data neither exits nor shows anything; the game keeps running.
				e.printStackTrace();
			}
		}

		/**
		 * 确认退出时结束当前 Activity
		 */
		private void doGameKillProcessExit() {
			Log.d(TAG, "doGameKillProcessExit");
			// Ends only this activity; onDestroy then releases Matrix.
			finish();
		}
	};

	/**
	 * 注销当前登录账号并弹出登录界面进行账号切换的回调接口
	 */
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mAccountSwitchCallback, data is " + data);
			// Shares the login path: a valid code clears the previous token and user before new
			// ones are requested, so the old account's data is gone even if the new request fails.
			String authorizationCode = parseAuthorizationCode(data);
			onGotAuthorizationCode(authorizationCode);
		}

	};

	/**
	 * 支付的回调接口
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mPayCallback, data is " + data);
			boolean isCallbackParseOk = false;

			/*
			 * data 是 json 格式的数据
			 */
			try {
				JSONObject jsonRes = new JSONObject(data);
				// error_code 状态码： 0 支付成功， -1 支付取消， 1 支付失败， -2 支付进行中
				int error_code = jsonRes.getInt("error_code");
				switch (error_code) {
				case 0:
				case 1:
				case -1:
				case -2: {
					// A missing error_msg throws here too, giving the format-error toast even for
					// a known code. For example error_code -1 and its message are formatted into
					// pay_callback_toast, while a code outside these four reaches default and gets
					// the format-error toast.
					String error_msg = jsonRes.getString("error_msg");
					String kv_string = getString(R.string.pay_callback_toast, error_code, error_msg);
					Toast.makeText(MainActivity.this, kv_string, Toast.LENGTH_SHORT).show();
					isCallbackParseOk = true;
				}
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 若数据为空，或者数据错误
			if (!isCallbackParseOk) {
				Toast.makeText(MainActivity.this, getString(R.string.data_format_error), Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * 显示获取用户信息过程中的进度
	 */
	private ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with Matrix.init in init360SDK and runs after the Unity activity's own teardown.
		Matrix.destroy(this);
	}

	public void checkUpdate() {
		Log.d(TAG, "checkUpdate!");

		PackageInfo pinfo;
		String versionName = null;
		int verCode = 0;
		try {
			// If the package is not found, the exception is ignored and versionName stays null and
			// verCode 0. Both are only logged, and the update check runs either way.
			pinfo = getPackageManager().getPackageInfo("com.prisarex.pay360", PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;
			verCode = pinfo.versionCode;

			Log.d(TAG, "versionName:" + versionName);
			Log.d(TAG, "versionCode:" + verCode);
		} catch (PackageManager.NameNotFoundException e) {

		}

		// 调试模式，不需要调试时设置为false
		UpdateManager.setDebug(true);
		UpdateManager.checkUpdate(this);
	}

	public void init360SDK(boolean isLandscape) {
		Log.d(TAG, "init360SDK!");

		mIsLandscape = isLandscape;

		// The callback ignores data, so the update check and login screen open after every init
		// completion, and login never starts before init finishes.
		Matrix.init(this, mIsLandscape, new IDispatcherCallback() {
			public void onFinished(String data) {
				Log.d(TAG, "360 pay sdk init finished!");
				checkUpdate();

				start360Login();
			}
		});
	}

	public void start360Login() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Clearing here means a payment started while the login screen is open goes out
				// with a null token and user id.
				clearLoginResult();
				doSdkLogin(mIsLandscape, true);
			}
		});
	}

	public void quitApp() {
		runOnUiThread(new Runnable() {
			public void run() {
				doSdkQuit(mIsLandscape);
			}
		});
	}

	public void switchAccount() {
		runOnUiThread(new Runnable() {
			public void run() {
				// 注销并弹出登录界面进行账号切换
				doSdkSwitchAccount(mIsLandscape, true);
			}
		});
	}

	public void startPay(String goodId, String goodName, double money, String orderId, String userId, String appName) {
		mGoodId = goodId;
		mGoodName = goodName;
		mMoney = money;
		mUserId = userId;
		mOrderId = orderId;

		runOnUiThread(new Runnable() {
			public void run() {
				// Amount in hundredths, rounded: 6.0 gives "600", and 0.29 * 100, which is
				// 28.999999999999996 in double, gives "29".
				final String moneyAmount = String.valueOf(Math.round(mMoney * 100));
				// mQihooUserInfo is set only by a successful onGotTokenInfo. Before that the user
				// name and id go into the pay bundle as null, like the token in getQihooPay.
				Intent payIntent = getPayIntent(moneyAmount, mGoodName, mGoodId, appName,
						mQihooUserInfo == null ? null : mQihooUserInfo.getName(),
						mQihooUserInfo == null ? null : mQihooUserInfo.getId(), mOrderId, mIsLandscape, true);
				doSdkPay(payIntent);
			}
		});
	}

	public void showSettingIcon() {
		runOnUiThread(new Runnable() {
			public void run() {
				doSdkSettings(mIsLandscape);
			}
		});
	}

	/*
	 * ------------------------- 调用 Matrix 提供的方法 ------------------------
	 */

	/**
	 * 通过 Matrix.invokeActivity 调起登录界面，结果回调到 {@link #mLoginCallback}
	 */
	protected void doSdkLogin(boolean isLandScape, boolean isBgTransparent) {
		// Login results arrive in mLoginCallback, which parses the code and starts the token
		// request.
		Intent intent = getLoginIntent(isLandScape, isBgTransparent);
		Matrix.invokeActivity(this, intent, mLoginCallback);
	}

	/**
	 * 根据登录界面需要呈现的方向，以及是否需要透明背景来构造相应的 Intent 对象。
	 */
	private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		// 登录界面方向，true为横屏，false为竖屏
		bundle.putBoolean("screen_orientation", isLandScape);
		// 登录界面背景是否透明
		bundle.putBoolean("login_bg_transparent", isBgTransparent);
		// 使用authorization_code登录
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		// 该值固定为1 ，代表使用SDK自带的登录界面
		bundle.putInt("function_code", 1);

		// Every SDK screen here is this same ContainerActivity, and only function_code differs: 1
		// login, 9 quit, 14 switch, 2 pay, 20 settings.
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 通过 Matrix.invokeActivity 调起退出界面
	 */
	protected void doSdkQuit(boolean isLandScape) {
		Intent intent = getQuitIntent(isLandScape);
		Matrix.invokeActivity(this, intent, mQuitCallback);
	}

	private Intent getQuitIntent(boolean isLandScape) {

		Bundle bundle = new Bundle();
		// 界面方向，true为横屏，false为竖屏
		bundle.putBoolean("screen_orientation", isLandScape);
		// 该值固定为9，代表使用SDK自带的退出界面
		bundle.putInt("function_code", 9);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;

	}

	/**
	 * 该方法为触发 Matrix.invokeActivity 的方法，会弹出账号切换界面，账号切换成功后会触发
	 * {@link #mAccountSwitchCallback}
	 */
	protected void doSdkSwitchAccount(boolean isLandScape, boolean isBgTransparent) {
		Intent intent = getSwitchAccountIntent(isLandScape, isBgTransparent);
		Matrix.invokeActivity(this, intent, mAccountSwitchCallback);
	}

	/**
	 * 根据登录界面需要呈现的方向，以及是否需要透明背景来构造账号切换的 Intent 对象。
	 */
	private Intent getSwitchAccountIntent(boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		// 登录界面方向，true为横屏，false为竖屏
		bundle.putBoolean("screen_orientation", isLandScape);
		// 登录界面背景是否透明
		bundle.putBoolean("login_bg_transparent", isBgTransparent);
		// 使用authorization_code登录
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		// 该值固定为14 ，代表使用SDK自带的注销并弹出登录界面进行切换的界面
		bundle.putInt("function_code", 14);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 该方法为触发 Matrix.invokeActivity 的方法，会弹出支付界面，支付完成后会触发
	 * {@link #mPayCallback}
	 */
	protected void doSdkPay(Intent payIntent) {
		Matrix.invokeActivity(this, payIntent, mPayCallback);
	}

	/**
	 * 构造进行支付的 Intent 对象
	 */
	protected Intent getPayIntent(String moneyAmount, String goodName, String goodId, String appName, String userName,
			String userId, String orderId, boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		// getQihooPay adds the stored access token and user id, and each of its values is then put
		// into the bundle under the key the SDK reads.
		QihooPayInfo pay = getQihooPay(moneyAmount, goodName, goodId, appName, userName, userId, orderId);

		// 界面方向，true为横屏，false为竖屏
		bundle.putBoolean("screen_orientation", isLandScape);
		// 登录获得的 access token
		bundle.putString("access_token", pay.getAccessToken());
		// Qihoo 用户 ID
		bundle.putString("qihoo_user_id", pay.getQihooUserId());
		// 支付金额
		bundle.putString("amount", pay.getMoneyAmount());
		// 兑换比率
		bundle.putString("rate", pay.getExchangeRate());
		// 游戏道具名称
		bundle.putString("product_name", pay.getProductName());
		// 游戏道具ID
		bundle.putString("product_id", pay.getProductId());
		// 支付结果通知的URL地址
		bundle.putString("notify_uri", pay.getNotifyUri());
		/*
		 * app_name、app_user_name、app_user_id 用来透传游戏信息
		 */
		bundle.putString("app_name", pay.getAppName());
		bundle.putString("app_user_name", pay.getAppUserName());
		bundle.putString("app_user_id", pay.getAppUserId());
		bundle.putString("app_ext_1", pay.getAppExt1());
		bundle.putString("app_ext_2", pay.getAppExt2());
		// 游戏传入的订单ID
		bundle.putString("app_order_id", pay.getAppOrderId());

		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		// These two are added after putExtras, so they sit in the same extras as the bundle values
		// rather than inside the bundle.
		intent.putExtra("function_code", 2);
		intent.putExtra("login_bg_transparent", isBgTransparent);
		return intent;
	}

	/**
	 * 按照登录结果和实际支付时的信息来填充支付信息
	 */
	private QihooPayInfo getQihooPay(String moneyAmount, String goodName, String goodId, String appName,
			String userName, String userId, String orderId) {
		// Both stay null when no login has completed or the last one was cleared.
		String accessToken = null;
		String qihooUserId = null;

		if (mTokenInfo != null) {
			accessToken = mTokenInfo.getAccessToken();
		}
		if (mQihooUserInfo != null) {
			qihooUserId = mQihooUserInfo.getId();
		}

		/*
		 * 填充支付数据
		 */
		QihooPayInfo qihooPayInfo = new QihooPayInfo();
		qihooPayInfo.setAccessToken(accessToken);
		qihooPayInfo.setQihooUserId(qihooUserId);
		qihooPayInfo.setMoneyAmount(moneyAmount);
		// The rate and notify URI come from Constants, not from the caller.
		qihooPayInfo.setExchangeRate(Constants.DEMO_PAY_EXCHANGE_RATE);
		qihooPayInfo.setProductName(goodName);
		qihooPayInfo.setProductId(goodId);
		qihooPayInfo.setNotifyUri(Constants.DEMO_APP_SERVER_NOTIFY_URI);
		qihooPayInfo.setAppName(appName);
		qihooPayInfo.setAppUserName(userName);
		qihooPayInfo.setAppUserId(userId);
		qihooPayInfo.setAppOrderId(orderId);

		return qihooPayInfo;
	}

	protected void doSdkSettings(boolean isLandScape) {
		Intent intent = getSettingIntent(isLandScape);
		// Settings go through Matrix.execute rather than invokeActivity, and the result passed to
		// the callback is ignored.
		Matrix.execute(this, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
			}
		});

	}

	private Intent getSettingIntent(boolean isLandScape) {

		Bundle bundle = new Bundle();
		// 界面方向，true为横屏，false为竖屏
		bundle.putBoolean("screen_orientation", isLandScape);
		// 该值固定为20，代表SDK的设置功能
		bundle.putInt("function_code", 20);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Returns the data.code string only when the reply parses and errno is 0, so
	 * {"errno":0,"data":{"code":C}} gives C. Empty data returns null with no toast. A non-zero
	 * errno, missing fields or bad JSON return null after the data_format_error toast.
	 */
	private String parseAuthorizationCode(String data) {
		String authorizationCode = null;

		// 从回调数据中取出授权码
		if (!TextUtils.isEmpty(data)) {
			boolean isCallbackParseOk = false;

			try {
				JSONObject json = new JSONObject(data);
				int errCode = json.getInt("errno");
				if (errCode == 0) {
					JSONObject content = json.getJSONObject("data");
					if (content != null) {
						authorizationCode = content.getString("code");
						isCallbackParseOk = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 若数据为空，或者数据错误
			if (!isCallbackParseOk) {
				Toast.makeText(MainActivity.this, getString(R.string.data_format_error), Toast.LENGTH_LONG).show();
			}
		}

		// Logs only whether a code was found, not the code itself.
		Log.d(TAG, "parseAuthorizationCode, found=" + !TextUtils.isEmpty(authorizationCode));

		return authorizationCode;
	}

	/*
	 * ------------------------- 处理登录相关的方法 ------------------------
	 */

	/**
	 * 在重新登录时，需要清除上一次的登录结果
	 * <p>
	 * 清除上一次登录的结果，我们需要清除缓存的 {@link TokenInfo} 和 {@link QihooUserInfo} 数据
	 */
	private void clearLoginResult() {
		// Called before each new login and each token request, and after a token error.
		mTokenInfo = null;
		mQihooUserInfo = null;
	}

	@Override
	public void onGotAuthorizationCode(String authorizationCode) {
		// An empty code only shows a toast; Unity receives no CancelLogin here, unlike the token
		// error paths.
		if (TextUtils.isEmpty(authorizationCode)) {
			Toast.makeText(MainActivity.this, R.string.get_code_fail, Toast.LENGTH_LONG).show();
		} else {
			clearLoginResult();

			/*
			 * 用授权码向服务端获取 Token 和用户信息
			 */
			mTokenTask = TokenInfoTask.newInstance();
			// The cancel listener reads the field, so cancelling the dialog stops whichever task
			// was created last.
			mProgress = ProgressUtil.show(this, R.string.get_token_title, R.string.get_token_message,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							if (mTokenTask != null) {
								mTokenTask.doCancel();
							}
						}
					});
			// 获取用户信息，需要传入相对应的 authorizationCode 和 appKey
			mTokenTask.doRequest(this, authorizationCode, Matrix.getAppKey(this), this);
		}
	}

	@Override
	public void onGotError(int errCode) {
		ProgressUtil.dismiss(mProgress);
		clearLoginResult();
		// Unity's GlobalObject gets CancelLogin with an empty argument, the same message sent for
		// an empty token.
		UnityPlayer.UnitySendMessage("GlobalObject", "CancelLogin", "");
	}

	@Override
	public void onGotTokenInfo(TokenInfo tokenInfo, QihooUserInfo qihooUserInfo) {
		ProgressUtil.dismiss(mProgress);

		// An empty access token counts as failure: Unity is told CancelLogin, and the login state,
		// already cleared before the request, stays null.
		if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.getAccessToken())) {
			UnityPlayer.UnitySendMessage("GlobalObject", "CancelLogin", "");
			Toast.makeText(MainActivity.this, R.string.get_token_fail, Toast.LENGTH_LONG).show();
		} else {
			// 保存Token信息和奇酷用户信息
			mTokenInfo = tokenInfo;
			mQihooUserInfo = qihooUserInfo;

			Log.d(TAG, "tokenInfo received");
			Log.d(TAG, "userInfo:" + mQihooUserInfo.toJsonString());

			// The user id reaches Unity's GlobalObject through Get91PassPort as text; the
			// concatenation turns a null id into the string "null".
			UnityPlayer.UnitySendMessage("GlobalObject", "Get91PassPort", "" + mQihooUserInfo.getId());
		}
	}
}
