/*
 * Shared constants for the pay SDK integration: storage keys, a token endpoint whose value ends at
 * code= so a value can be appended, the payment notify endpoint, and fixed amount and rate
 * strings. MainActivity reads only the rate and notify URI.
 */
package com.prisarex.pay360;

public interface Constants {
	/*
	 * 本地保存信息部分
	 */

	static final String IS_LANDSCAPE = "is_landscape";
	static final String TOKEN_INFO = "token_info";
	static final String QIHOO_USER_INFO = "qihoo_user_info";

	/*
	 * 用来获取 Token 信息的 URL
	 */
	final static String DEMO_APP_SERVER_URL_GET_TOKEN = "https://openid.gameserver.example/index.php?platform=360&act=get_info&code=";

	/*
	 * 支付结果通知的 URL
	 */
	final static String DEMO_APP_SERVER_NOTIFY_URI = "http://pay.gameserver.example/qihoo/paycallback";
	/**
	 * 固定金额的金额数目
	 */
	final static String DEMO_FIXED_PAY_MONEY_AMOUNT = "1";
	/**
	 * 不固定金额支付时的金额数目，此时传入的为0
	 */
	final static String DEMO_NOT_FIXED_PAY_MONEY_AMOUNT = "0";
	/**
	 * 兑换比率
	 */
	final static String DEMO_PAY_EXCHANGE_RATE = "1";

}
