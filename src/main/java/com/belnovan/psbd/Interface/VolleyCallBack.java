package com.belnovan.psbd.Interface;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Result of one backend call made through WsInvokerSingleton: the JSON object answer, or the
 * error (which can be null).
 */
public interface VolleyCallBack {
    void onSuccess(JSONObject result);

    void onError(VolleyError error);
}
