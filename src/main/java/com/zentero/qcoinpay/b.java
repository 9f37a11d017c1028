/*
 * The five keys that a turns into texts.
 */
package com.zentero.qcoinpay;

/**
 * Keys of the display texts in {@link a}.
 */
enum b {
	net_io, net_timeout, net_ex, net_nullpointer, pay_fail
}
