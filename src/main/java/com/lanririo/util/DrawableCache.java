/*
 * Keeps three process-wide static HashMaps: drawables per picture type, drawables per contact
 * address, and avatar URLs per key. The maps have no synchronization.
 */
package com.lanririo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;

import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.local.LogUtil;

import java.util.HashMap;

public class DrawableCache implements ImageCache {


	private static HashMap<Integer, Drawable> proPicCache = new HashMap<Integer, Drawable>();

	private static HashMap<String, Drawable> contactPicCache = new HashMap<String, Drawable>();

	private static HashMap<String, String> avatarCache = new HashMap<String, String>();

	public static Drawable getProPicBack(int type, Context context) {
		Drawable d = proPicCache.get(type);
		if(d == null) {
			try {
				// Type 0 gets ic_chat_user and every other value gets ic_chat_user_in; a failed
				// load returns null without caching, so the next call retries.
				if(type == 0)
					d = AvatarHelper.VectorToDrawable(context, R.drawable.ic_chat_user);
				else
					d = AvatarHelper.VectorToDrawable(context, R.drawable.ic_chat_user_in);
			} catch (Exception e) {
				return null;
			}
			proPicCache.put(type, d);
		}
		return d;
	}

	public static Drawable getContactPic(String addr) {
		Drawable d = contactPicCache.get(addr);
		return d;
	}

	public static Drawable putContactPic(String addr, Drawable bit) {
		Drawable d = contactPicCache.put(addr, bit);
		// Returns the drawable just stored, not the one it replaced.
		return bit;
	}


	public static String putAvatar(String key, String avatar) {

		// Returns the previous URL for the key, or null if there was none.
		return avatarCache.put(key, avatar);
	}


	public static String getAvatarURL(String key) {

		String d = avatarCache.get(key);

		if (d == null) {

			return "";
		}
		return d;
	}


	public static boolean updateUserAvatr(String key, String avatar) {

		String old = avatarCache.get(key);

		// Only a missing or empty avatar is replaced; an existing non-empty URL is kept and no
		// broadcast is sent, yet the method returns true either way.
		if(old == null || old.isEmpty()) {

			putAvatar(key, avatar);

			LogUtil.Debug("BroadCast:-> sending broadcast message");

			Intent localBroadcastIntent = new Intent("com.avatar.changed");

			LocalBroadcastManager.getInstance(ChatApplication.context()).sendBroadcast(localBroadcastIntent);

		}

		return true;
	}
}
