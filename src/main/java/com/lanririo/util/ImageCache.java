package com.lanririo.util;

import android.graphics.drawable.Drawable;

import com.lanririo.app.ChatApplication;

/**
 * Shared pictures of the chat rows: mInAvatar is the default picture of another user.
 */
public interface ImageCache {

    Drawable mInAvatar = DrawableCache.getProPicBack(1, ChatApplication.context());
}
