/*
 * Checks ShareSDKAndroidProxy through the messages Unity receives: one __ShareSDKListener line per
 * share, naming the platform. Each test starts from a fresh Init.
 */
package org.obdario.SocialBox;

import static com.prisarex.pay360.UnityHost.unityMessages;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareSDKAndroidProxyTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		ShareSDKAndroidProxy.Init(context);
	}

	@Test
	public void initSettingsAndClose() {
		String[] values = { "True", "douban-key" };
		ShareSDKAndroidProxy.SetPlatformDevInfo("Douban", new String[] { "Enable", "AppKey" }, values);
		// SetPlatformDevInfo lower-cases the values array in place. The share check compares with
		// "false" exactly, so this lower-casing is what lets "False" disable a platform.
		assertEquals("true", values[0]);
		ShareSDKAndroidProxy.ShareDouban("hello");
		ShareSDKAndroidProxy.Close();
		// After Close the proxy is no longer initialised, so this share reports OnError.
		ShareSDKAndroidProxy.ShareDouban("hello again");
		assertEquals(Arrays.asList("__ShareSDKListener.OnComplete(Douban)", "__ShareSDKListener.OnError(Douban)"),
				unityMessages());
	}

	@Test
	public void shareWithImageReachesOnComplete() throws IOException {
		File image = File.createTempFile("share", ".png");
		image.deleteOnExit();
		// An empty but existing file passes the image check.
		new FileOutputStream(image).close();
		ShareSDKAndroidProxy.ShareWechatWithImage("hello", "title", image.getPath());
		assertEquals(Arrays.asList("__ShareSDKListener.OnComplete(Wechat)"), unityMessages());
	}

	@Test
	public void disabledPlatformAndMissingImageReachOnError() {
		ShareSDKAndroidProxy.SetPlatformDevInfo("Renren", new String[] { "Enable" }, new String[] { "False" });
		ShareSDKAndroidProxy.ShareRenren("hello", "title", "http://example.com");
		ShareSDKAndroidProxy.ShareQZoneWithImage("hello", "title", "http://example.com", "site",
				"http://example.com", "/no/such/image.png");
		ShareSDKAndroidProxy.ShareSinaWeibo("hello");
		assertEquals(Arrays.asList("__ShareSDKListener.OnError(Renren)", "__ShareSDKListener.OnError(QZone)",
				"__ShareSDKListener.OnComplete(SinaWeibo)"), unityMessages());
	}
}
