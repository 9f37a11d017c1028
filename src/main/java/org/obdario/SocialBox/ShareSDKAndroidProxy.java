/*
 * Bridges a Unity game to ShareSDK on Android: Unity calls these static methods to configure the
 * SDK and to post text or image shares to several social platforms. Init must run first, because
 * it stores the context and builds the one listener that every share method attaches before
 * sharing. Each share method fills a platform-specific ShareParams, looks the platform up by name
 * through ShareSDK and calls share. Outcomes reach that listener, which relays the platform name
 * to a Unity GameObject. SetPlatformDevInfo hands per-platform settings to the SDK, and Close
 * stops it with the stored context.
 */
package org.obdario.SocialBox;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Locale;

public class ShareSDKAndroidProxy {
	/**
	 * Shared by every share method and set only in Init, so it stays null until Init has run.
	 */
	private static PlatformActionListener sShareListener;
	/**
	 * Context saved by Init and reused for every getPlatform lookup and for stopSDK.
	 */
	private static Context sContext;
	
	/**
	 * Must be called before any other method here; calling it again replaces both the stored
	 * context and the listener.
	 */
	public static void Init(Context context){
		sContext = context;
		// Each callback logs the platform name and action code, then sends only the platform name
		// to the Unity object __ShareSDKListener. The callback chosen (OnCancel, OnComplete or
		// OnError) decides the Unity method name, while the result map and the throwable are only
		// logged.
		sShareListener = new PlatformActionListener(){
			@Override
			public void onCancel(Platform plat, int action) {
				Log.d("ShareSDK","[onCancel]"+plat.getName()+":"+action);
				UnityPlayer.UnitySendMessage("__ShareSDKListener", "OnCancel", plat.getName());
			}
			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				Log.d("ShareSDK","[onComplete]"+plat.getName()+":"+action);
				UnityPlayer.UnitySendMessage("__ShareSDKListener", "OnComplete", plat.getName());
			}
			@Override
			public void onError(Platform plat, int action, Throwable t) {
				Log.d("ShareSDK","[onError]"+plat.getName()+":"+action+":"+t.toString());
				UnityPlayer.UnitySendMessage("__ShareSDKListener", "OnError", plat.getName());
			} };
		ShareSDK.initSDK(context);
	}
	
	/**
	 * key and value are parallel arrays, and the loop runs over key.length, so value must be at
	 * least that long. A repeated key keeps its last value because HashMap.put overwrites the
	 * earlier one.
	 */
	public static void SetPlatformDevInfo(String plat,String[] key,String[] value){
		HashMap<String,Object>ht = new HashMap<String, Object>();
		for(int i=0;i!=key.length;++i){
			// Only the value for "Enable" is lowercased, so "TRUE" or "True" becomes "true"; this
			// also overwrites the entry in the caller's array.
			if(key[i].equals("Enable"))
				value[i]=value[i].toLowerCase(Locale.US);
			ht.put(key[i], value[i]);
					
		}
		// All pairs for the platform named by plat are passed over as one map.
		ShareSDK.setPlatformDevInfo(plat, ht);
	}
	
	/**
	 * Relies on the context stored by Init.
	 */
	public static void Close(){ 
		ShareSDK.stopSDK(sContext); 
	}
	
	/**
	 * Text-only share; the WithImage variant differs only by also setting imagePath.
	 */
	public static void ShareSinaWeibo(String text){
		final SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.text = text;
		final Platform plat = ShareSDK.getPlatform(sContext, SinaWeibo.NAME);
		// Attaching the shared listener before share is what routes this share's outcome back to
		// Unity.
		plat.setPlatformActionListener(sShareListener); 
		plat.share(sp);
	}
	public static void ShareSinaWeiboWithImage(String text, String image) {
		final SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.text = text;
		sp.imagePath = image;
		final Platform plat = ShareSDK.getPlatform(sContext, SinaWeibo.NAME);
		plat.setPlatformActionListener(sShareListener);
		plat.share(sp);
	}
	
	public static void ShareTencentWeibo(String text) {
		final TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
		sp.text = text;
		final Platform plat = ShareSDK.getPlatform(sContext, TencentWeibo.NAME);
		plat.setPlatformActionListener(sShareListener); 
		plat.share(sp);
	}
	public static void ShareTencentWeiboWithImage(String text, String image) {
		final TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
		sp.text = text;
		sp.imagePath = image;
		final Platform plat = ShareSDK.getPlatform(sContext, TencentWeibo.NAME);
		plat.setPlatformActionListener(sShareListener);
		plat.share(sp);
	}
	/**
	 * QZone takes a title, a title link, a site name and a site link on top of the text.
	 */
	public static void ShareQZone(String text, String title, String titleUrl,
			String site, String siteUrl) {
		final QZone.ShareParams sp = new QZone.ShareParams();
		sp.text = text;
		sp.title = title;
		sp.titleUrl = titleUrl;
		sp.site = site;
		sp.siteUrl = siteUrl;
		final Platform plat = ShareSDK.getPlatform(sContext, QZone.NAME);
		plat.setPlatformActionListener(sShareListener); 
		plat.share(sp);
	}
	public static void ShareQZoneWithImage(String text, String title,
			String titleUrl, String site, String siteUrl, String image) {
		final QZone.ShareParams sp = new QZone.ShareParams();
		sp.text = text;
		sp.title = title;
		sp.titleUrl = titleUrl;
		sp.site = site;
		sp.siteUrl = siteUrl;
		sp.imagePath = image;
		final Platform plat = ShareSDK.getPlatform(sContext, QZone.NAME);
		plat.setPlatformActionListener(sShareListener); 
		plat.share(sp);
	}
	/**
	 * shareType is fixed at 1 for every Wechat and WechatMoments share here, so callers cannot
	 * choose it.
	 */
	public static void ShareWechat(String text, String title) {
		final Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.text = text;
		sp.shareType = 1; 
		sp.title = title;
		final Platform plat = ShareSDK.getPlatform(sContext, Wechat.NAME);
		plat.setPlatformActionListener(sShareListener); 
		plat.share(sp);
	}
	
	/**
	 * The image string is passed unchanged as imagePath.
	 */
	public static void ShareWechatWithImage(String text,String title, String image) {
		final Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.text = text;
		sp.shareType = 1; 
		sp.title = title;
		sp.imagePath = image;
		final Platform plat = ShareSDK.getPlatform(sContext, Wechat.NAME);
		plat.setPlatformActionListener(sShareListener);
		plat.share(sp);
	}
	
	/**
	 * Same fields as ShareWechat, but sent to the WechatMoments platform.
	 */
	public static void ShareWechatMoments(String text,String title){
		final WechatMoments.ShareParams sp  = new WechatMoments.ShareParams();
		sp.text = text;
		sp.shareType = 1;
		sp.title = title;
		final Platform plat = ShareSDK.getPlatform(sContext, WechatMoments.NAME);
		plat.setPlatformActionListener(sShareListener);
		plat.share(sp);
	}
	public static void ShareWechatMomentsWithImage(String text,String title, String image) {
		final WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.text = text;
		sp.shareType = 1;
		sp.title = title;
		sp.imagePath = image;
		final Platform plat = ShareSDK.getPlatform(sContext, WechatMoments.NAME);
		plat.setPlatformActionListener(sShareListener);
		plat.share(sp);
	}
	/**
	 * Renren takes a title and title link alongside the text.
	 */
	public static void ShareRenren(String text, String title, String titleUrl) {
		final Renren.ShareParams sp = new Renren.ShareParams();
		sp.text = text;
		sp.title = title;
		sp.titleUrl = titleUrl;
		final Platform plat = ShareSDK.getPlatform(sContext, Renren.NAME);
		plat.setPlatformActionListener(sShareListener); 
		plat.share(sp);
	}
	public static void ShareRenrenWithImage(String text, String title,
			String titleUrl, String image) {
		final Renren.ShareParams sp = new Renren.ShareParams();
		sp.text = text;
		sp.title = title;
		sp.titleUrl = titleUrl;
		sp.imagePath = image;
		final Platform plat = ShareSDK.getPlatform(sContext, Renren.NAME);
		plat.setPlatformActionListener(sShareListener);
		plat.share(sp);
	}
	
	/**
	 * Douban gets text only; ShareDoubanWithImage adds imagePath.
	 */
	public static void ShareDouban(String text) {
		final Douban.ShareParams sp = new Douban.ShareParams();
		sp.text = text;
		final Platform plat = ShareSDK.getPlatform(sContext, Douban.NAME);
		plat.setPlatformActionListener(sShareListener); 
		plat.share(sp);
	} 
	public static void ShareDoubanWithImage(String text, String image) {
		final Douban.ShareParams sp = new Douban.ShareParams();
		sp.text = text;
		sp.imagePath = image;
		final Platform plat = ShareSDK.getPlatform(sContext, Douban.NAME);
		plat.setPlatformActionListener(sShareListener);
		plat.share(sp);
	}
}
