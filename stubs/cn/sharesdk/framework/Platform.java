package cn.sharesdk.framework;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * Stand-in for a share SDK platform. share() posts nothing: it reports onError when the SDK is not
 * initialised, when the platform's settings have Enable "false", or when imagePath names no file,
 * and otherwise onComplete with a map of what was shared.
 */
public class Platform {
	public static final int ACTION_SHARE = 1;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls the listener at once, on the calling thread, before share returns; the share SDK's
	 * share runs in the background and calls the listener from another thread.
	 */
	public void share(ShareParams sp) {
		HashMap<String, Object> info = ShareSDK.getPlatformDevInfo(name);
		if (!ShareSDK.isInitialized()) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException("ShareSDK is not initialised"));
		} else if (info != null && "false".equals(info.get("Enable"))) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " is not enabled"));
		} else if (sp.imagePath != null && !new File(sp.imagePath).isFile()) {
			listener.onError(this, ACTION_SHARE, new FileNotFoundException(sp.imagePath));
		} else {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("text", sp.text);
			res.put("title", sp.title);
			res.put("titleUrl", sp.titleUrl);
			res.put("site", sp.site);
			res.put("siteUrl", sp.siteUrl);
			res.put("imagePath", sp.imagePath);
			res.put("shareType", sp.shareType);
			listener.onComplete(this, ACTION_SHARE, res);
		}
	}

	/** What a share carries. */
	public static class ShareParams {
		public String text;
		public String title;
		public String titleUrl;
		public String site;
		public String siteUrl;
		public String imagePath;
		public int shareType;
	}
}
