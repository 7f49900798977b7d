package com.lanririo.util;

import android.content.Context;

import com.lanririo.data.chat.local.LogUtil;

/**
 * The chat server's token. newParseFromWS keeps it in the chat preferences only; the app's own
 * login token is left alone.
 */
public class MobileToken {

    public int MobileOpResult;
    public String TokenCode;

    /**
     * Takes the whole text as the token code, with op result 0, and stores it as the chat token.
     * A null text gives null and stores nothing.
     */
    public static MobileToken newParseFromWS(Context context, String resultData) throws Exception {
        if (resultData == null) {
            LogUtil.Debug("Cannot parse into MobileToken as the response is empty");
            return null;
        }
        MobileToken mobileToken = new MobileToken();
        mobileToken.TokenCode = resultData;
        mobileToken.MobileOpResult = 0;
        new ChatPreferences(context).setToken(mobileToken.TokenCode);
        return mobileToken;
    }
}
