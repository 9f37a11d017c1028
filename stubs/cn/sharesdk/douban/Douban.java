/*
 * Douban here does not extend Platform, unlike the share SDK's Douban, which is a Platform.
 */
package cn.sharesdk.douban;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the share SDK's Douban platform: its name and its share parameters.
 */
public class Douban {
	public static final String NAME = "Douban";

	public static class ShareParams extends Platform.ShareParams {
	}
}
