package cn.sharesdk.renren;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the share SDK's Renren platform: its name and its share parameters.
 */
public class Renren {
	public static final String NAME = "Renren";

	public static class ShareParams extends Platform.ShareParams {
	}
}
