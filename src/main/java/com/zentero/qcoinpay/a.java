/*
 * Maps each key of b to a fixed English text. pay_fail, and any key without a case, gets the
 * default text.
 */
package com.zentero.qcoinpay;

/**
 * The display texts of the Q-coin pay screen.
 */
final class a {
	static String a(b key) {
		switch (key) {
		case net_io:
			return "Network error, please check your connection and try again";
		case net_timeout:
			return "The pay server did not answer in time, please try again";
		case net_nullpointer:
			return "The pay request could not be made";
		case net_ex:
			return "Something went wrong with the pay request, please try again";
		default:
			return "Payment failed";
		}
	}
}
