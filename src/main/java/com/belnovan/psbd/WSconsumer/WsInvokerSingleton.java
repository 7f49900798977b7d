/*
 * Wraps each backend operation in one method that builds a JSON body or query string, sends it as
 * a Volley JsonObjectRequest through VolleySingleton, and hands the parsed JSON reply to a
 * VolleyCallBack. All callers share one instance and one ReentrantLock. Each method that queues a
 * Volley request takes the lock before building it and gives it back through unlock() in the
 * response listener, the error listener or its own catch block. Every retry policy allows zero
 * retries, so a timeout goes straight to the error listener. forgotNew first calls a Retrofit and
 * RxJava service through requestForgotPassword, and only then queues a Volley request. pulse also
 * reads the stored token and, when the session check fails, clears local tables and shows a logout
 * dialog.
 */
package com.belnovan.psbd.WSconsumer;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.Home;
import com.belnovan.psbd.Activities.Login;
import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.MobileToken;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton: the constructor is protected and the shared object is the eagerly built
 * _instance, so every caller of getInstance works against the same _lock. Every public method is
 * void and returns as soon as its request is queued or handed to Retrofit. Results arrive later
 * through the VolleyCallBack passed in, never through a return value.
 */
public class WsInvokerSingleton {

    /**
     * Built when the class is initialised, so getInstance needs no null check and no
     * synchronisation of its own.
     */
    private static final WsInvokerSingleton _instance = new WsInvokerSingleton();

    /**
     * Held from the start of each request method until that request's reply or error is delivered.
     * Because ReentrantLock is reentrant, lock() never blocks a thread that already holds it; it
     * only raises the hold count, and each unlock() lowers it by one. A different thread calling
     * any request method waits inside lock() until the holding thread's count falls back to zero.
     */
    private ReentrantLock _lock;

    /**
     * 60 * 1000 = 60000 ms, the initial timeout given to DefaultRetryPolicy by pulse, login,
     * authenticateStage1, loginUserAPI, forgot and the email request in forgotNew. Most other
     * calls use a literal 10000 or 20000 instead. Unlike UPLOAD_TIMEOUT, this is a non-final
     * instance field.
     */
    private int DEFAULT_TIMEOUT = 60 * 1000;
    /**
     * Also 60000 ms, read only by uploadMedia's retry policy, so upload timing can change without
     * touching the other calls.
     */
    private static final int UPLOAD_TIMEOUT = 60 * 1000;

    /**
     * Protected Constructor.
     */
    protected WsInvokerSingleton() {
        // Creates the one lock that every request method of the shared instance uses; the
        // diagnostics calls bracket the constructor the same way they bracket the other members.
        DiagnosticHelper.writeMemberEntry();
        this._lock = new ReentrantLock();
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Returns a WebServiceInvoker.
     *
     * @return A WebServiceInvoker object.
     */
    public static WsInvokerSingleton getInstance() {
        // Always returns the same object, so a lock held by one pending request is seen by every
        // caller in the process.
        return _instance;
    }

    /**
     * Check if session is valid.
     * @param context
     * @param id
     * @param callBack
     */
    public void pulse(final Context context, final int id, final VolleyCallBack callBack) {
        // Checks the session by posting the user id and the stored mobile token to OP_PULSE.
        // Unlike the other methods, it inspects the reply before the caller sees it. A
        // MobileOpResult of 1 leads to onSuccess with the unchanged reply. A parse that throws
        // also leads to onSuccess. Any other result can log the user out locally.
        DiagnosticHelper.writeMemberEntry();
        try {
            // lock() sits inside the try, so the catch below can release it if DatabaseHelper, the
            // JSON step or queuing fails. On the normal path the lock stays held after this method
            // returns and is freed only by one of the listeners.
            _lock.lock();
            DatabaseHelper db = new DatabaseHelper(context);
            // The token is read from the local database here, whereas logOff and changePassword
            // receive it from their caller.
            final String mobileToken = db.getToken();

            final JSONObject request = new JSONObject();
            try {

                request.put(RestKeys.PARAM_USER_ID, id);
                request.put(RestKeys.PARAM_MOBILE_TOKEN, mobileToken);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                // Rethrown so the outer catch logs it and releases the lock; no request is queued
                // in that case.
                throw e;
            }
            // Once the request is queued, the two listeners below are the only code that releases
            // the lock; Volley delivers either a response or an error for each request.
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_PULSE, request, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            try {
                                // Any MobileOpResult other than 1 marks the session as no longer
                                // valid. This branch releases the lock and returns before
                                // callBack.onSuccess, so the caller gets no success callback for
                                // it.
                                if (MobileToken.parsePulseFromWS(context, RestKeys.RES_PULSE, response).MobileOpResult != 1) {
                                    Preferences preferences = new Preferences(context);
                                    // The logout steps run only when Home reports itself active
                                    // and ApplicationWrapper yields a context. Otherwise a failed
                                    // pulse just releases the lock and returns, with no local
                                    // state changed and no dialog shown.
                                    boolean isActive = Home.getIsActive();
                                    if (isActive) {
                                        Context activityContext = Home.getContext();
                                        Context lContext = ApplicationWrapper.getContext();
                                        if (lContext != null) {
                                            // The logged-out flag is stored in Preferences first,
                                            // so it is already set even if clearing the tables or
                                            // building the dialog throws afterwards.
                                            preferences.setLoggedOutState(true);
                                            DatabaseHelper helper = new DatabaseHelper(context);
                                            // The same pulse reply is passed to
                                            // MobileToken.parseFromWS before the classification,
                                            // incident type and emirates tables are emptied.
                                            MobileToken.parseFromWS(context, response);
                                            helper.ClearClassification();
                                            helper.ClearIncidentType();
                                            helper.ClearEmirates();
                                            // The dialog gets both the application context and
                                            // Home's context, the session-expired text from
                                            // resources, and Login.class.
                                            GenericDialogHelper.showGenericDialog(lContext, activityContext, context.getString(R.string.logout_session_expired), Login.class);
                                        }
                                    }
                                    unlock();
                                    return;
                                }
                            } catch (Exception ex) {
                                // Any exception from parsePulseFromWS or the logout steps is only
                                // printed. Control then falls through to unlock and onSuccess, so
                                // the caller still receives the reply even though no result code
                                // was confirmed.
                                ex.printStackTrace();
                            }
                            // The lock is released before the callback runs, so it is already free
                            // while the caller's handler executes, including any follow-up request
                            // that handler starts.
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            // Errors release the lock first and then pass the original VolleyError
                            // on. Its message is copied into a new Exception only for
                            // DiagnosticHelper; a null message is logged as an Exception with a
                            // null message.
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Only Content-Type is sent; pulse carries its token inside the JSON body, not
                    // in an Authorization header.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 60 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            // Reached when the body cannot be built or the request cannot be queued. The lock is
            // released, but on this path the callback receives neither onSuccess nor onError.
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        // Runs as soon as the request is queued, well before any reply; the listeners write their
        // own entry and exit records when the reply arrives.
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Authenticate user by username and password to Web Services.
     *
     * @param context
     * @param username
     * @param password
     * @param deviceToken
     * @param callBack
     */
    public void login(final Context context, final String username, final String password, final String deviceToken, final VolleyCallBack callBack) {
        // Posts username, password and device token to OP_AUTHENTICATE_ONE, along with client
        // details: the fixed MOBILE_TYPE, the OS version and the app version. The reply reaches
        // the callback without any inspection, so the caller alone decides whether the login
        // succeeded.
        DiagnosticHelper.writeMemberEntry();
        try {
            // The same lock as every other method, so a login started from a second thread waits
            // until any pending request of this class finishes.
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                request.put(RestKeys.PARAM_USERNAME, username);
                request.put(RestKeys.PARAM_PASSWORD, password);
                request.put(RestKeys.PARAM_MOBILE_TYPE, RestKeys.MOBILE_TYPE);
                // The OS and app versions are read at call time through UtilHelper, so each
                // request reports the build that is running.
                request.put(RestKeys.PARAM_MOBILE_VERSION, UtilHelper.getOSVerison());
                request.put(RestKeys.PARAM_SOFTWARE_VERSION, UtilHelper.getAppVersion(context));
                request.put(RestKeys.PARAM_DEVICE_ID, deviceToken);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_AUTHENTICATE_ONE, request, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            // Unlike pulse, no result code is checked here; a reply with any
                            // content counts as success at this level.
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // No Authorization header; the credentials travel only in the JSON body.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 60 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            // As in pulse, the lock is released but the callback is not notified when building or
            // queuing fails.
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Sends the same body to the same OP_AUTHENTICATE_ONE endpoint with the same timeout as login.
     * The only difference is extra Log.d output under the New_Log tag at each stage. The callback
     * contract is unchanged: a raw reply on success, the VolleyError on failure, nothing when
     * building fails.
     */
    public void authenticateStage1(final Context context, final String username, final String password, final String deviceToken, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                request.put(RestKeys.PARAM_USERNAME, username);
                request.put(RestKeys.PARAM_PASSWORD, password);
                request.put(RestKeys.PARAM_MOBILE_TYPE, RestKeys.MOBILE_TYPE);
                request.put(RestKeys.PARAM_MOBILE_VERSION, UtilHelper.getOSVerison());
                request.put(RestKeys.PARAM_SOFTWARE_VERSION, UtilHelper.getAppVersion(context));
                request.put(RestKeys.PARAM_DEVICE_ID, deviceToken);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                // The tag New_Log is shared by authenticateStage1 and loginUserAPI, so filtering
                // on it shows both flows together.
                Log.d("New_Log", "exception  " + e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_AUTHENTICATE_ONE, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("New_Log", "onResponse  " + response);
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("New_Log", "onErrorResponse  " + error);
                            DiagnosticHelper.writeMemberEntry();
                            // Unlock comes before the error is forwarded, matching every other
                            // listener in this class.
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 60 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            // The exception is written both to Logcat and through DiagnosticHelper; the callback
            // still hears nothing on this path.
            Log.d("New_Log", "exception  " + ex);
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Builds exactly the fields of login and authenticateStage1 but posts them to OP_USER_LOGIN;
     * apart from the endpoint it is identical to authenticateStage1, logging included.
     */
    public void loginUserAPI(final Context context, final String username, final String password, final String deviceToken, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                request.put(RestKeys.PARAM_USERNAME, username);
                request.put(RestKeys.PARAM_PASSWORD, password);
                request.put(RestKeys.PARAM_MOBILE_TYPE, RestKeys.MOBILE_TYPE);
                request.put(RestKeys.PARAM_MOBILE_VERSION, UtilHelper.getOSVerison());
                request.put(RestKeys.PARAM_SOFTWARE_VERSION, UtilHelper.getAppVersion(context));
                request.put(RestKeys.PARAM_DEVICE_ID, deviceToken);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                Log.d("New_Log", "exception  " + e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_USER_LOGIN, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("New_Log", "onResponse  " + response);
                            DiagnosticHelper.writeMemberEntry();
                            // The response is logged before the lock is released; the order of
                            // log, unlock and callback matches authenticateStage1.
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("New_Log", "onErrorResponse  " + error);
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 60 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            // As in the sibling login methods, a build or queue failure frees the lock without
            // informing the callback.
            Log.d("New_Log", "exception  " + ex);
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Stage two of authenticate.
     *
     * @param context
     * @param id
     * @param smsCode
     * @param callBack
     */
    public void authenticateStage2(final Context context, final int id, final int smsCode, final VolleyCallBack callBack) {
        // Posts the numeric user id and the SMS code to OP_AUTHENTICATE_TWO with a 10 second limit
        // rather than DEFAULT_TIMEOUT. The reply is passed through untouched.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                // Both values go into the body as JSON numbers. An int cannot keep leading zeros,
                // so a code the user typed as 0123 reaches the server as 123.
                request.put(RestKeys.PARAM_USER_ID, id);
                request.put(RestKeys.PARAM_SMS_CODE, smsCode);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_AUTHENTICATE_TWO, request, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            // The lock is freed before the caller's success handler runs, so that
                            // handler can start the next request straight away.
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            // The callback is not told about a failure here; the caller receives neither onSuccess
            // nor onError.
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Change user password.
     *
     * @param context
     * @param id
     * @param mobileToken
     * @param oldPassword
     * @param newPassword
     * @param callBack
     */
    public void changePassword(final Context context, final int id, final String mobileToken, final String oldPassword, final String newPassword, final VolleyCallBack callBack) {
        // Posts user id, the caller-supplied mobile token, and the new and old passwords to
        // OP_CHANGE_PASSWORD with a 10 second limit. The token travels in the body and no
        // Authorization header is set.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                // Key order in the JSON object has no meaning to org.json; the four fields form
                // one flat object.
                request.put(RestKeys.PARAM_USER_ID, id);
                request.put(RestKeys.PARAM_MOBILE_TOKEN, mobileToken);
                request.put(RestKeys.PARAM_NEW_PASSWORD, newPassword);
                request.put(RestKeys.PARAM_OLD_PASSWORD, oldPassword);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_CHANGE_PASSWORD, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            // Same failure contract as the other body-token methods: the lock is released and
            // nothing is reported to the callback.
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Sends a PUT to the fixed path users/ResetPassword with only Username and Password in the
     * body. The session token goes into a Bearer Authorization header rather than the body, unlike
     * changePassword.
     */
    public void changePasswordNew(final Context context, final String sessionTokenCode, final String username, final String password, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                request.put("Username", username);
                request.put("Password", password);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            // The path is simply appended to RestKeys.BASE_URL, as every endpoint here is, so
            // BASE_URL must already end with the separator the server expects.
            String api = "users/ResetPassword";
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.PUT, RestKeys.BASE_URL + api, request, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    // The value is "Bearer " followed by sessionTokenCode. Java string
                    // concatenation renders a null token as the text null, so the header becomes
                    // "Bearer null" instead of being left out.
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Log off user.
     *
     * @param context
     * @param id
     * @param mobileToken
     * @param callBack
     */
    public void logOff(final Context context, final int id, final String mobileToken, final VolleyCallBack callBack) {
        // Posts the user id and caller-supplied token to OP_LOGOFF with a 10 second limit. No
        // local preferences or tables are touched; the caller receives the reply unchanged and
        // handles any cleanup.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                // Same two fields and keys as pulse, but the token comes from the parameter, not
                // from DatabaseHelper.
                request.put(RestKeys.PARAM_USER_ID, id);
                request.put(RestKeys.PARAM_MOBILE_TOKEN, mobileToken);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_LOGOFF, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            // The lock is released even though the request never left the device; the callback is
            // not invoked.
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Request forgot User Name and Pass.
     *
     * @param context
     * @param userName
     * @param callBack
     */
    public void forgot(final Context context, final String userName, final VolleyCallBack callBack) {
        // Queues a GET to OP_FORGOT with the user name in the query string. The empty JSONObject
        // handed to Volley as the body carries no fields.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            JSONObject request = new JSONObject();
            // The user name is URL encoded before it is appended to the query string.
            final String serializedparams = "?userName" + "=" + URLEncoder.encode(userName, "UTF-8");
            // Example: userName "a b&c" is encoded as "a+b%26c", giving OP_FORGOT +
            // "?userName=a+b%26c". URLEncoder.encode with a charset name declares
            // UnsupportedEncodingException, which would land in the outer catch below.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + RestKeys.OP_FORGOT + serializedparams, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 60 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            // Any failure from encoding, building or queuing ends here with the lock released and
            // no callback.
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Runs password recovery in two steps. First requestForgotPassword queries the Retrofit
     * service. Only if its wrapped reply holds result true does this method queue a POST to
     * SendVerificationEmail with the username as Email. The caller hears back through the email
     * request's reply or error, the Retrofit failure, a generic "Something went wrong" when result
     * is false or missing, or an error carrying the exception message if building the second
     * request fails.
     */
    public void forgotNew(final Context context, final String username, final VolleyCallBack callBack) {

        RetrofitHelper retrofitHelper = new RetrofitHelper(context);
        requestForgotPassword(context, username, new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                boolean isSuccess;
                // getBoolean throws when the key is missing or not boolean-like. That case is
                // treated as false and ends in the generic error below.
                try {
                    isSuccess = result.getBoolean("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
                if (isSuccess) {
                    DiagnosticHelper.writeMemberEntry();
                    try {
                        // The lock is taken only here, after the Retrofit step. The first step
                        // therefore neither waits on nor holds up other requests of this class;
                        // only the email request is serialised with them.
                        _lock.lock();

                        final JSONObject request = new JSONObject();
                        try {

                            // The username is sent under the key Email, so the value the caller
                            // passes as username is used as an address.
                            request.put("Email", username);

                        } catch (JSONException e) {
                            DiagnosticHelper.writeException(e);
                            throw e;
                        }
                        // A fixed path appended to BASE_URL, not one of the RestKeys operation
                        // constants.
                        String api = "SendVerificationEmail";
                        final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                                (Request.Method.POST, RestKeys.BASE_URL + api, request, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        DiagnosticHelper.writeMemberEntry();
                                        // Same unlock-then-callback order as the top-level
                                        // methods; this listener runs inside the Retrofit callback
                                        // chain but behaves like any other Volley listener here.
                                        unlock();
                                        callBack.onSuccess(response);
                                        DiagnosticHelper.writeMemberExit();
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        DiagnosticHelper.writeMemberEntry();
                                        unlock();
                                        String message = error.getMessage();
                                        DiagnosticHelper.writeException(new Exception(message));
                                        callBack.onError(error);
                                        DiagnosticHelper.writeMemberExit();
                                    }
                                }) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                Map<String, String> headers = new HashMap<>();
                                headers.put("Content-Type", "application/json; charset=utf-8");
                                return headers;
                            }
                        };

                        // set timeout 60 seconds and no attempts
                        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1.0f));

                        // Adding request to request queue
                        VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

                    } catch (Exception ex) {
                        DiagnosticHelper.writeException(ex);
                        unlock();
                        // Unlike most methods in this class, a failure while building or queuing
                        // still reaches the caller, as a VolleyError holding the exception
                        // message.
                        callBack.onError(new VolleyError(ex.getMessage()));
                    }
                    DiagnosticHelper.writeMemberExit();
                } else {
                    // Covers both an explicit false and a result that could not be read.
                    callBack.onError(new VolleyError("Something went wrong"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Failures from the Retrofit step are logged and passed on unchanged. No lock has
                // been taken at this point, so nothing needs releasing.
                DiagnosticHelper.writeException(error);
                callBack.onError(error);
            }
        });
    }

    /**
     * Runs RetrofitHelper.forgotPassword on the io scheduler and delivers on the Android main
     * thread. It turns the Boolean reply into a JSONObject of the form {"result": value}, so
     * callers can use the same VolleyCallBack type as the Volley methods. It takes no lock.
     */
    public void requestForgotPassword(final Context context, String email, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        RetrofitHelper retrofitHelper = new RetrofitHelper(context);
        retrofitHelper.forgotPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {

                        JSONObject jsObjResponse = new JSONObject();
                        try {
                            // In Android's org.json, put with a null value removes the key instead
                            // of storing null. A null Boolean therefore leaves no result key,
                            // which forgotNew reads as failure.
                            jsObjResponse.put("result", response);
                        } catch (JSONException e) {
                            // If put throws, the exception is only printed and onSuccess still
                            // receives an object without a result key.
                            e.printStackTrace();
                        }
                        callBack.onSuccess(jsObjResponse);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorMsgResId) {
                        // Failures carry only a string resource id. It is resolved with the given
                        // context and wrapped in a VolleyError, so the caller sees the same error
                        // type as for Volley requests. The status code is not passed on.
                        callBack.onError(new VolleyError(context.getString(errorMsgResId)));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * @param context
     * @param value
     * @param sessionId
     * @param id
     * @param callBack
     */
    public void uploadMedia(final Context context, final String value, final String sessionId, final int id, final VolleyCallBack callBack) {
        // Posts the value string unchanged under PARAM_BASE_64_MEDIA, with the token and user id,
        // to OP_SECURITY_REPORT_UPLOAD_MEDIA. Because the whole payload is held in one JSON string
        // in memory, memory use grows with the media size. The timeout comes from UPLOAD_TIMEOUT
        // rather than a literal.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                // The media string, the session id under PARAM_MOBILE_TOKEN and the user id form
                // the entire body; there is no Authorization header.
                request.put(RestKeys.PARAM_BASE_64_MEDIA, value);
                request.put(RestKeys.PARAM_MOBILE_TOKEN, sessionId);
                request.put(RestKeys.PARAM_USER_ID, id);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_SECURITY_REPORT_UPLOAD_MEDIA, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 60 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(UPLOAD_TIMEOUT, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            // Also covers the case where the JSON body for a large payload cannot be built; the
            // lock is freed and the callback is not called.
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Create new incident.
     *
     * @param context
     * @param id
     * @param mobileToken
     * @param sr
     * @param attachmentsID
     * @param callBack
     */
    public void incidentCreate(final Context context, final int id, final String mobileToken, Hashtable sr, final List<Integer> attachmentsID, final VolleyCallBack callBack) {
        // Converts the Hashtable into a nested JSON object and the attachment id list into a JSON
        // array, then posts both, with user id and token, to OP_INICIDENT_CREATE. On a build or
        // queue failure the callback receives onError(null), so its onError must accept a null
        // error.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                // The attachment ids become a JSON array in list order, and the Hashtable entries
                // become the nested object stored under PARAM_INCIDENT.
                JSONArray jsArray = new JSONArray(attachmentsID);
                JSONObject jsSR = new JSONObject(sr);

                request.put(RestKeys.PARAM_USER_ID, id);
                request.put(RestKeys.PARAM_MOBILE_TOKEN, mobileToken);
                request.put(RestKeys.PARAM_INCIDENT, jsSR);
                request.put(RestKeys.ATTACHMENTS_ID, jsArray);


            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_INICIDENT_CREATE, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
            // The failure is reported without any cause attached; the details exist only in the
            // DiagnosticHelper log.
            callBack.onError(null);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get reference data.
     *
     * @param sessionTokenCode
     * @param context
     * @param callBack
     */
    public void regData(String sessionTokenCode, final Context context, final VolleyCallBack callBack) {
        // Sends a GET to OP_REF_DATA with the token as a Bearer header. The empty JSONObject is
        // the only body argument and carries no fields.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();


            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + RestKeys.OP_REF_DATA, request, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    // sessionTokenCode is captured by this anonymous request class, so it must
                    // stay effectively final; reassigning it anywhere in the method would not
                    // compile.
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            // Same contract as the other GETs: the lock is freed and the caller gets no callback
            // when queuing fails.
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get All Drafts for current User.
     *
     * @param context
     * @param id
     * @param sessionTokenCode
     * @param callBack
     */
    public void getAllDrafts(final Context context, final int id, String sessionTokenCode, final VolleyCallBack callBack) {
        // Sends a GET to OP_SECURITY_REPORTS with Bearer auth and no paging or status filter in
        // the URL, unlike getAllDraftsNew, which adds both.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + RestKeys.OP_SECURITY_REPORTS, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Pages through SecurityReport ten at a time in descending order, filtered by a fixed
     * StatusCodes value that differs from the one in getAllSubmittedSecurityReports. pageIndex is
     * a String appended as given.
     */
    public void getAllDraftsNew(final Context context, final int id, String sessionTokenCode, String pageIndex, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            // Example: pageIndex "3" gives BASE_URL +
            // "SecurityReport?descendingDirection=True&pageIndex=3&pageSize=10&StatusCodes="
            // followed by the fixed code; a null pageIndex would appear as the text null.
            String url = "SecurityReport?descendingDirection=True&pageIndex=" + pageIndex + "&pageSize=10&StatusCodes=0320004";

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + url, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            // Lock released, callback not invoked, as in the other paged GETs.
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * get All submitted security reports for currrent user.
     *
     * @param context
     * @param id
     * @param callBack
     */
    public void getAllSubmittedSR(final Context context, final int id, final VolleyCallBack callBack) {
        // Posts the user id under PARAM_DRAFT_USER_ID to OP_INCIDENT_GET_ALL_SR, with no
        // Authorization header.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            // This put has no inner try, so a JSONException goes straight to the outer catch,
            // which frees the lock without calling back.
            request.put(RestKeys.PARAM_DRAFT_USER_ID, id);
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_INCIDENT_GET_ALL_SR, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get draft detail for the given draft id.
     *
     * @param context
     * @param incidentId
     * @param callBack
     */
    public void getDraftDetailById(final Context context, final String incidentId, final VolleyCallBack callBack) {
        // Posts the incident id string under PARAM_DRAFT_INCIDENT_ID to
        // OP_INCIDENT_GET_DRAFT_DETAIL with no Authorization header. getDraftDetailByIdNew sends
        // the same body to the same endpoint and adds a Bearer token.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            request.put(RestKeys.PARAM_DRAFT_INCIDENT_ID, incidentId);
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_INCIDENT_GET_DRAFT_DETAIL, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Same body, endpoint, method and timeout as getDraftDetailById; the only addition is the
     * Bearer Authorization header built from sessionTokenCode.
     */
    public void getDraftDetailByIdNew(final Context context, final String incidentId, String sessionTokenCode, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            request.put(RestKeys.PARAM_DRAFT_INCIDENT_ID, incidentId);
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_INCIDENT_GET_DRAFT_DETAIL, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    // This header is the sole difference from getDraftDetailById, so a change to
                    // one of the two detail requests usually belongs in both.
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get all incident IDs for the given user.
     *
     * @param context
     * @param id
     * @param callBack
     */
    public void getAllIncidentIds(final Context context, final int id, final VolleyCallBack callBack) {
        // Same request shape as getAllSubmittedSR, posting the user id under PARAM_DRAFT_USER_ID,
        // but to OP_INCIDENT_GET_ALL_IDS.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            request.put(RestKeys.PARAM_DRAFT_USER_ID, id);
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_INCIDENT_GET_ALL_IDS, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get all the related incidents for the logged officer/user.
     *
     * @param context
     * @param id
     * @param callBack
     */
    public void getAllRelatedIncidents(final Context context, final int id, final VolleyCallBack callBack) {
        // Posts the user id under PARAM_DRAFT_USER_ID to OP_INCIDENT_GET_ALL_RELATED_INCIDENT;
        // apart from the endpoint it is the same as getAllIncidentIds and getAllSubmittedSR.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            request.put(RestKeys.PARAM_DRAFT_USER_ID, id);
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_INCIDENT_GET_ALL_RELATED_INCIDENT, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Posts a new security report to OP_SECURITY_REPORTS with Bearer auth, sending coordinates and
     * every other field as the strings given. This overload is chosen by its boolean isDraft
     * argument. The other overload has a String refTypeId in that position and takes ouLocation
     * before inLocation. A build or queue failure reaches the caller as onError(null).
     */
    public void addNewSecurityReport(final Context context, final int userID, String sessionTokenCode,
                                     String latitude, String longitude, String title,
                                     String incidentType, String inLocation, String ouLocation,
                                     String description, String date, List<Integer> attachmentsID, String CLatitude, String CLongitude, String status,
                                     boolean isDraft, String paramIncidentID, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                JSONArray jsArray = new JSONArray(attachmentsID);

                // The keys are the server's JSON names exactly as written, mixed casing included,
                // such as LocationlatItude and LocationLongItude; changing a spelling changes the
                // key that is sent.
                request.put("RefTypeId", incidentType);
                request.put("LocationLongItude", longitude);
                request.put("LocationlatItude", latitude);
                request.put("LocationName", inLocation);
                request.put("Title", title);
                request.put("ReportingLocation", ouLocation);
                request.put("Description", description);
                request.put("ReportDateTime", date);
                request.put("LiveLocationLongItude", CLongitude);
                request.put("LiveLocationLatItude", CLatitude);
                request.put("RefStatusCode", status);
                // Only a draft carries SecurityReportId. When isDraft is false, paramIncidentID is
                // not sent at all.
                if (isDraft) {
                    request.put("SecurityReportId", paramIncidentID);
                }

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            String api = RestKeys.OP_SECURITY_REPORTS;

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + api, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
            // As in incidentCreate, the caller's onError must cope with a null error.
            callBack.onError(null);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Builds the same report body without SecurityReportId and adds RefClassificationId. The key
     * RefTypeId takes recClassificationId and RefClassificationId takes refTypeId, so callers must
     * pass the RefTypeId value as recClassificationId. ouLocation comes before inLocation in this
     * parameter list, the reverse of the draft overload. Even so, inLocation still goes to
     * LocationName and ouLocation to ReportingLocation.
     */
    public void addNewSecurityReport(final Context context, final int userID, String sessionTokenCode,
                                     String latitude, String longitude, String title,
                                     String recClassificationId, String ouLocation, String inLocation,
                                     String description, String date, List<Integer> attachmentsID, String CLatitude, String CLongitude, String status,
                                     String refTypeId, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                JSONArray jsArray = new JSONArray(attachmentsID);

                // The value for RefTypeId comes from recClassificationId, and refTypeId is written
                // further down under RefClassificationId.
                request.put("RefTypeId", recClassificationId);
                request.put("LocationName", inLocation);
                request.put("LocationlatItude", latitude);
                request.put("LocationLongItude", longitude);
                request.put("Title", title);
                request.put("ReportingLocation", ouLocation);
                request.put("LiveLocationLatItude", CLatitude);
                request.put("LiveLocationLongItude", CLongitude);
                request.put("RefClassificationId", refTypeId);
                request.put("Description", description);
                request.put("ReportDateTime", date);
                request.put("RefStatusCode", status);
            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            String api = RestKeys.OP_SECURITY_REPORTS;

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + api, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
            // A build or queue failure is reported as onError(null), the same as the draft
            // overload.
            callBack.onError(null);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Builds the same body as the second addNewSecurityReport overload, with the same mapping of
     * recClassificationId and refTypeId, but sends it with PUT to the same OP_SECURITY_REPORTS
     * path. SecurityReportId is included only when isUpdateDraft is true.
     */
    public void updateDraftToReport(final Context context, final int userID, String sessionTokenCode,
                                    String latitude, String longitude, String title,
                                    String recClassificationId, String ouLocation, String inLocation,
                                    String description, String date, List<Integer> attachmentsID, String CLatitude, String CLongitude, String status,
                                    boolean isUpdateDraft, String paramIncidentID, String refTypeId, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {

                JSONArray jsArray = new JSONArray(attachmentsID);

                request.put("RefTypeId", recClassificationId);
                request.put("LocationName", inLocation);
                request.put("LocationlatItude", latitude);
                request.put("LocationLongItude", longitude);
                request.put("Title", title);
                request.put("ReportingLocation", ouLocation);
                request.put("LiveLocationLatItude", CLatitude);
                request.put("LiveLocationLongItude", CLongitude);
                request.put("RefClassificationId", refTypeId);
                request.put("Description", description);
                request.put("ReportDateTime", date);
                request.put("RefStatusCode", status);
                // When isUpdateDraft is false, the PUT body holds no report id.
                if (isUpdateDraft) {
                    request.put("SecurityReportId", paramIncidentID);
                }
            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            String api = RestKeys.OP_SECURITY_REPORTS;

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.PUT, RestKeys.BASE_URL + api, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
            // A build or queue failure reports onError(null), matching the add methods.
            callBack.onError(null);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Same URL pattern as getAllDraftsNew, ten per page in descending order, but with a different
     * fixed StatusCodes value; the two methods differ only in that code.
     */
    public void getAllSubmittedSecurityReports(final Context context, final int id, String sessionTokenCode, String pageIndex, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();

            // Example: pageIndex "1" gives BASE_URL +
            // "SecurityReport?descendingDirection=True&pageIndex=1&pageSize=10&StatusCodes="
            // followed by this method's fixed code.
            String url = "SecurityReport?descendingDirection=True&pageIndex=" + pageIndex + "&pageSize=10&StatusCodes=0320009";

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + url, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Always asks for the first page of ten under OP_SECURITY_REPORTS in descending order, with no
     * status filter and no page parameter.
     */
    public void getAllSubmittedSecurityReportsOld(final Context context, final int id, String sessionTokenCode, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();

            // Unlike the paged variants, this URL starts from the RestKeys constant rather than
            // the literal SecurityReport path.
            String url = RestKeys.OP_SECURITY_REPORTS + "?descendingDirection=True&pageIndex=1&pageSize=10";

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + url, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get Security Report Detail for the given security id.
     *
     * @param context
     * @param defUserIDSubmitedIncident
     * @param incidentId
     * @param sessionTokenCode
     * @param callBack
     */
    public void getSecurityReportDetailById(final Context context, String defUserIDSubmitedIncident, final String incidentId, String sessionTokenCode, final VolleyCallBack callBack) {
        // Posts the report id, the session token under PARAM_MOBILE_TOKEN, and the user id as a
        // string under PARAM_DRAFT_USER_ID to OP_GET_SR_BY_ID. The token travels in the body and
        // no Authorization header is set.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            request.put(RestKeys.PARAM_SR_REPORT_ID, incidentId);
            request.put(RestKeys.PARAM_MOBILE_TOKEN, sessionTokenCode);
            request.put(RestKeys.PARAM_DRAFT_USER_ID, defUserIDSubmitedIncident);
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_GET_SR_BY_ID, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Sends a GET to securityreport/{incidentId} with a null body. The Authorization header
     * carries sessionTokenCode exactly as passed, with no "Bearer " prefix added, so the caller
     * must include any prefix the server needs. Failures while building or queuing reach the
     * caller as onError with the exception message.
     */
    public void getSecurityReportDetailByIdNew(final Context context, final String incidentId, String sessionTokenCode, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            // incidentId is appended to the path as-is: "42" gives BASE_URL + "securityreport/42".
            String url = "securityreport/" + incidentId;

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    // This is the only header in the class that uses the token without adding
                    // "Bearer ".
                    headers.put("Authorization", sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
            // Unlike most GETs here, a local failure is reported back, carrying only the
            // exception's message.
            callBack.onError(new VolleyError(ex.getMessage()));
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Posts the user id, the given latitude and longitude, three address lines, the emirate and
     * the country to OP_UPDATE_USER_LOCATION with Bearer auth. addressLine1, 2 and 3 are sent
     * under EXTRA_STREET, EXTRA_AREA and EXTRA_CITY respectively.
     */
    public void updateLocation(final Context context, String userInfoSessionTokenCode, String id, String latitude, String longitude, String addressLine1, String addressLine2, String addressLine3, String emirate, String country, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            DatabaseHelper db = new DatabaseHelper(context);
            final JSONObject request = new JSONObject();
            try {

                request.put(RestKeys.PARAM_USER_ID, id);
                request.put(RestKeys.EXTRA_LATITUDE, latitude);
                request.put(RestKeys.EXTRA_LONGITUDE, longitude);
                request.put(RestKeys.EXTRA_STREET, addressLine1);
                request.put(RestKeys.EXTRA_AREA, addressLine2);
                request.put(RestKeys.EXTRA_CITY, addressLine3);
                request.put(RestKeys.EXTRA_EMIRATE, emirate);
                request.put(RestKeys.EXTRA_COUNTRY, country);
                Log.e("1", "UpdateLocations called");

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_UPDATE_USER_LOCATION, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // These Log.e calls use the tag "1" and mark each call, success and
                            // failure of the location update.
                            Log.e("1", "UpdateLocations success");
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("1", "UpdateLocations failed");
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                //for adding our settings in header like API key
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + userInfoSessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            // Lock released and no callback, as in the other location and lookup calls.
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Posts only the user id, as a string, to OP_GET_PUSHNOT_HISTORY, with no Authorization
     * header.
     */
    public void getPushNotificationHistory(final Context context, final String id, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            DatabaseHelper db = new DatabaseHelper(context);
            final JSONObject request = new JSONObject();
            try {

                request.put(RestKeys.PARAM_USER_ID, id);

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_GET_PUSHNOT_HISTORY, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                //for adding our settings in header like API key
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Sends a GET to OP_GET_SECURITY_EMPLOYEE_INFO for the first page of ten matches on
     * applicantNo, with Bearer auth; getApplicantDetail builds the identical request. applicantNo
     * is appended without URL encoding, unlike in forgot, so it must already be safe for a query
     * string.
     */
    public void getUserInfoDetail(final Context context, final String applicantNo, String sessionTokenCode, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            // Example: applicantNo "784" gives OP_GET_SECURITY_EMPLOYEE_INFO +
            // "?applicantNo=784&pageIndex=1&pageSize=10".
            String getQueryParams = "?applicantNo=" + applicantNo + "&pageIndex=1&pageSize=10";

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + RestKeys.OP_GET_SECURITY_EMPLOYEE_INFO + getQueryParams, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get applicant details.
     *
     * @param context
     * @param ememiradID
     * @param sessionTokenCode
     * @param callBack
     */
    public void getApplicantDetail(final Context context, final String ememiradID, String sessionTokenCode, final VolleyCallBack callBack) {
        // Builds the same URL, headers and timeout as getUserInfoDetail; only the parameter name
        // differs, so the two must be kept in step.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            // ememiradID fills the applicantNo query value unencoded, with the same precondition
            // as in getUserInfoDetail.
            String getQueryParams = "?applicantNo=" + ememiradID + "&pageIndex=1&pageSize=10";

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + RestKeys.OP_GET_SECURITY_EMPLOYEE_INFO + getQueryParams, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get all fine categories
     *
     * @param context
     * @param sessionTokenCode logged user mobile token.
     * @param isApplicantFine
     * @param language
     * @param callBack
     */
    public void getAllFineCategories(final Context context, String sessionTokenCode, final boolean isApplicantFine, final int language, final VolleyCallBack callBack) {
        // Fetches up to 10000 entries from OP_GET_ALL_FINE_DESCRIPTION in one page, with a fixed
        // fineCategory chosen by isApplicantFine. Unlike most GETs here, the body is null and only
        // the Bearer header is set, with no Content-Type.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            // The language value is appended after the fixed query chosen by the branches below.
            String getQueryParams = "&language=" + language;
            // Example: isApplicantFine true and language 2 give
            // "?pageSize=10000&pageIndex=1&descendingDirection=true&fineCategory=859&language=2";
            // false changes only the fineCategory value.
            if (isApplicantFine)
                getQueryParams = "?pageSize=10000&pageIndex=1&descendingDirection=true&fineCategory=859" + getQueryParams;

            else
                getQueryParams = "?pageSize=10000&pageIndex=1&descendingDirection=true&fineCategory=1166" + getQueryParams;

            String url = RestKeys.OP_GET_ALL_FINE_DESCRIPTION + getQueryParams;

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + url, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // No Content-Type entry here, since the request has no body to describe.
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };


            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get all applicant licenses.
     *
     * @param context
     * @param userid
     * @param sessionTokenCode logged user mobile token.
     * @param callBack
     */
    public void getAllLicense(final Context context, String userid, String sessionTokenCode, final VolleyCallBack callBack) {
        // Sends a GET to ApplicantLicense for applicantId = userid, up to 1000 rows in one
        // descending page, with the isNotDuplicateForSameLicenseTypeAndCategory flag set to true.
        // The full URL and the reply are written through LogUtil.Debug.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();
            // Example: userid "7" gives
            // "ApplicantLicense?applicantId=7&pageSize=1000&pageIndex=1&descendingDirection=true&isNotDuplicateForSameLicenseTypeAndCategory=true";
            // userid is not URL encoded.
            String getQueryParams = "ApplicantLicense?applicantId=" + userid + "&pageSize=1000&pageIndex=1&descendingDirection=true&isNotDuplicateForSameLicenseTypeAndCategory=true";
            final String url = RestKeys.BASE_URL + getQueryParams;
            LogUtil.Debug("ApplicantLicense", "url " + url);

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            // The reply is logged after the lock is released but before the
                            // callback, so logging does not hold the lock.
                            LogUtil.Debug("ApplicantLicense", "result " + response.toString());
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get all applicant licenses.
     *
     * @param context
     * @param userid
     * @param currentUserId
     * @param sessionTokenCode logged user mobile token.
     * @param callBack
     */
    public void getAllLicenseNew(final Context context, String userid, String currentUserId, String sessionTokenCode, final VolleyCallBack callBack) {
        // Sends a GET to Applicant/GetApplicantInfoByIdForMobile with Bearer auth and debug
        // logging of the URL and the reply. Both ids are appended without encoding.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();
            // Example: userid "7" and currentUserId "3" give
            // "Applicant/GetApplicantInfoByIdForMobile?applicantId=7&puserid=3".
            String getQueryParams = "Applicant/GetApplicantInfoByIdForMobile?applicantId=" + userid + "&puserid=" + currentUserId;
            final String url = RestKeys.BASE_URL + getQueryParams;
            LogUtil.Debug("ApplicantLicense", "url " + url);

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            LogUtil.Debug("ApplicantLicense", "result " + response.toString());
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Posts an empty JSON object to OP_GET_ALL_COMPANY_FINE_CATEGORIES with no Authorization
     * header; the method takes no user or token input.
     */
    public void getAllFirmFineCategories(final Context context, final VolleyCallBack callBack) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_GET_ALL_COMPANY_FINE_CATEGORIES, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * @param context
     * @param isApplicantFine
     * @param ememiradID
     * @param amount
     * @param remarks
     * @param fineCategory
     * @param isssuedDate
     * @param location
     * @param numberOfviolation
     * @param companyId         if Company Employee, applicantNo if Emirate ID
     * @param ApplicantidLicen
     * @param sessionTokenCode
     * @param callBack
     */
    public void submitFine(final Context context, boolean isApplicantFine, String ememiradID, String amount, String remarks, String fineCategory, String isssuedDate, String location, String numberOfviolation, String companyId, String ApplicantidLicen, String sessionTokenCode, final VolleyCallBack callBack) {
        // Posts a fine to OP_ISSUE_FINE with Bearer auth and a 20 second limit. Amount, remark,
        // fine setting, issue date, location and count are always sent. isApplicantFine chooses
        // the target fields. All values are sent as the strings given.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();
            final JSONObject request = new JSONObject();
            try {
                request.put(RestKeys.FINE_AMOUNT, amount);
                request.put(RestKeys.FINE_REMARK, remarks);
                request.put("fineSettingId", fineCategory);
                request.put(RestKeys.FINE_ISSUE_DATE, isssuedDate);
                request.put("RefLocationId", location);
                request.put(RestKeys.FINE_COUNT, numberOfviolation);
                // Example: isApplicantFine true with companyId "A1" and ApplicantidLicen "L9" adds
                // FINE_RECEIVING_APPLICANT_ID "A1" and ApplicantLicenseId "L9". With false, only
                // CompanyId "A1" is added and ApplicantidLicen is not sent.
                if (isApplicantFine) {
                    request.put(RestKeys.FINE_RECEIVING_APPLICANT_ID, companyId);
                    request.put("ApplicantLicenseId", ApplicantidLicen);
                } else {
                    request.put("CompanyId", companyId);
                }

            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_ISSUE_FINE, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + sessionTokenCode);
                    return headers;
                }
            };

            // set timeout 20 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));


            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            // Lock released with no callback, so on a local failure the caller receives neither
            // result nor error.
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * @param context
     * @param loggedUserId
     * @param amount
     * @param remarks
     * @param strFineSettingsId
     * @param fineIssueDate
     * @param strLocationId
     * @param numberOfviolation
     * @param companyId
     * @param serviceCentreId
     * @param callBack
     */
    public void submitFirmFine(final Context context, String loggedUserId, String amount, String remarks, String strFineSettingsId, long fineIssueDate, String strLocationId, String numberOfviolation, String companyId, String serviceCentreId, final VolleyCallBack callBack) {
        // Posts a company fine to OP_SUBMIT_FIRM_FINE with the logged user id and service centre
        // id in the body, no Authorization header, and a 20 second limit.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {
                request.put(RestKeys.PARAM_LOGGED_USER_ID, loggedUserId);
                request.put(RestKeys.FINE_AMOUNT, amount);
                request.put(RestKeys.FINE_REMARK, remarks);
                request.put(RestKeys.FINE_SETTINGS_ID, strFineSettingsId);
                // fineIssueDate is a long and goes into the body as a JSON number, whereas
                // submitFine sends its issue date as a string.
                request.put(RestKeys.FINE_ISSUE_DATE, fineIssueDate);
                request.put(RestKeys.FINE_LOCATION_ID, strLocationId);
                request.put(RestKeys.FINE_COUNT, numberOfviolation);
                request.put(RestKeys.COMPANY_ID, companyId);
                request.put(RestKeys.SERVICE_CENTRE_ID, serviceCentreId);
            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_SUBMIT_FIRM_FINE, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 20 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));


            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Get submitted fine list for logged officer.
     *
     * @param context
     * @param strLoggedUserId
     * @param callBack
     */
    public void getSubmittedFines(final Context context, String strLoggedUserId, final VolleyCallBack callBack) {
        // Posts the logged user id under PARAM_LOGGED_USER_ID to OP_GET_ALL_SUBMITTED_FINES, with
        // no Authorization header.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();
            try {
                request.put(RestKeys.PARAM_LOGGED_USER_ID, strLoggedUserId);
            } catch (JSONException e) {
                DiagnosticHelper.writeException(e);
                throw e;
            }

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, RestKeys.BASE_URL + RestKeys.OP_GET_ALL_SUBMITTED_FINES, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * @param context
     * @param userInfoSessionTokenCode
     * @param fineCategoryList
     * @param pageIndex
     * @param language
     * @param callBack
     */
    public void getAllFines(final Context context, String userInfoSessionTokenCode, String fineCategoryList, String pageIndex, String language, final VolleyCallBack callBack) {
        // Sends a GET for ten fines per page in descending order for the given page index and
        // language, with Bearer auth; both strings are placed in the URL as given.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            // Example: pageIndex "1" and language "en" give BASE_URL +
            // "Fine?pageSize=10&pageIndex=1&descendingDirection=true&language=en".
            final String url = RestKeys.BASE_URL + "Fine?pageSize=10&pageIndex=" + pageIndex + "&descendingDirection=true&language=" + language;

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + userInfoSessionTokenCode);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * @param context
     * @param mobileToken
     * @param callBack
     */
    public void getAllCompanyList(final Context context, String mobileToken, final VolleyCallBack callBack) {
        // Sends a GET to OP_GET_ALL_COMPANIES_LIST for the first page of up to 1000 companies in
        // descending order, with mobileToken as the Bearer token. getCompanyDetailInfo uses the
        // same base path with an id segment added.
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + RestKeys.OP_GET_ALL_COMPANIES_LIST + "?pageSize=1000&pageIndex=1&descendingDirection=true", request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + mobileToken);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * @param context
     * @param newSelectedId
     * @param mobileToken
     * @param callBack
     */
    public void getCompanyDetailInfo(final Context context, String newSelectedId, String mobileToken, final VolleyCallBack callBack) {
        // Fetches one company from OP_GET_ALL_COMPANIES_LIST + "/" + newSelectedId with Bearer
        // auth. For example, id "15" gives BASE_URL + OP_GET_ALL_COMPANIES_LIST + "/15".
        DiagnosticHelper.writeMemberEntry();
        try {
            _lock.lock();

            final JSONObject request = new JSONObject();

            final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, RestKeys.BASE_URL + RestKeys.OP_GET_ALL_COMPANIES_LIST + "/" + newSelectedId, request, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            callBack.onSuccess(response);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DiagnosticHelper.writeMemberEntry();
                            unlock();
                            String message = error.getMessage();
                            DiagnosticHelper.writeException(new Exception(message));
                            callBack.onError(error);
                            DiagnosticHelper.writeMemberExit();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Authorization", "Bearer " + mobileToken);
                    return headers;
                }
            };

            // set timeout 10 seconds and no attempts
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

            // Adding request to request queue
            VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            unlock();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Unlock process locks.
     */
    private void unlock() {
        // ReentrantLock.unlock throws IllegalMonitorStateException when the calling thread does
        // not hold the lock. The isLocked check skips the call when no thread holds it at all, so
        // an unlock() that comes after the lock is already free does nothing.
        if (_lock.isLocked()) {
            _lock.unlock();
        }
    }
}
