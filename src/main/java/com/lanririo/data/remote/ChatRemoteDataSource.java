/*
 * Remote chat data source that talks to a Socket.IO server through the socket held by the
 * application's SocketModule, and uploads files over HTTP through a Retrofit helper. The two
 * startSocketSession overloads run after a short delay and either reuse an already connected
 * socket or reset the module with an auth token, then attach a message listener kept in
 * sessionHashMap and connect. sendMessage emits JSON on the live socket, sendFile posts a
 * multipart upload, and endSocketSession disconnects. mSocketModule and mSocket are replaced on
 * every reset, so the listeners stored in sessionHashMap have to be attached again to each new
 * socket.
 */
package com.lanririo.data.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.DataSource;
import com.lanririo.di.SocketModule;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.model.outgoing.OutgoingFile;
import com.lanririo.network.callback.BaseResourceSubscriber;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.util.FileHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance, obtained only through getInstance, since the constructor is private.
 */
public class ChatRemoteDataSource implements DataSource {

    /**
     * Static because it is built once in getInstance together with the instance; only
     * sendFileHttpMethod uses it.
     */
    private static ChatRetrofitHelper retrofitHelper;
    private static ChatRemoteDataSource INSTANCE;
    /**
     * Delay in milliseconds before the posted work of session start, session end and file sending
     * runs.
     */
    private static final int SERVICE_LATENCY_IN_MILLIS = 500;

    // Prevent direct instantiation.
    private ChatRemoteDataSource() {
        // Field initializers run before this body, so mSocket already holds the module's socket
        // when it is logged.
        Log.d("","socket is "+mSocket);
    }

    /**
     * Builds the Retrofit helper from ChatApplication.context() and the instance on the first
     * call; every later call returns that same instance without touching the argument.
     */
    public static ChatRemoteDataSource getInstance(@NonNull Context app) {
        if (INSTANCE == null) {
            retrofitHelper = new ChatRetrofitHelper(ChatApplication.context());
            INSTANCE = new ChatRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * Starts as the application's module and is replaced by the result of resetSocket whenever a
     * session reconnects.
     */
    private SocketModule mSocketModule = ChatApplication.getInstance().getSocketModule();
    /**
     * Must be refreshed from mSocketModule after every reset, or listeners and emits would go to
     * the old socket.
     */
    private Socket mSocket = mSocketModule.getSocket();
    static String tag =" Chat.class---->";
    /**
     * Each send method records the raw message string as a key with an empty value, so sending the
     * same string twice leaves a single entry.
     */
    public HashMap<String,String> messages = new HashMap<String,String>();
    /**
     * Keeps the message listener alive across socket resets: key "listener" for the user/group
     * session, key "0" for the session-ID session.
     */
    HashMap<String, Emitter.Listener> sessionHashMap = new HashMap<>();

    /**
     * Work runs 500 ms later on the calling thread's Looper, so that thread must have one; the
     * callback may get onSuccess several times, once right away or on each connect event.
     */
    @Override
    public void startSocketSession(String userID, String groupID, String token, GetChatCallback callback) {
         /*connect with server*/
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override public void run() {
                Log.d("LanriRio.class-->","socket : "+(mSocket != null ? "found":"not found"));
                // Already connected: keep the socket and only make sure one message listener is
                // registered and points at the current user, group and callback.
                if(mSocket != null && mSocketModule.connected()) {
                    Log.d("LanriRio.class-->", "socket already connected");
                    Emitter.Listener msgListener = sessionHashMap.get("listener");
                    Log.d("LanriRio.class-->", "message listener for "+groupID+" : " + (msgListener == null ? false : true));

                    // First session: create the listener, store it under "listener" and register
                    // it for "message" on the current socket.
                    if(null == msgListener) {
                        Log.d("LanriRio.class-->", "creating new message listener for "+groupID);
                        SocketListener listener = new SocketListenerImpl(userID, groupID, new GetChatCallback() {/*registering msg listener*/
                            @Override public void onSuccess() {callback.onSuccess();}
                            @Override public void onNewMessage(IncomingMsg m) {callback.onNewMessage(m);}
                            // A failure drops the stored listener, so the next start builds and
                            // registers a fresh one.
                            @Override public void onFailed() {sessionHashMap.remove("listener");callback.onFailed();}
                        });
                        sessionHashMap.put("listener", listener);
                        Log.d("LanriRio.class-->", "adding message listener for "+groupID);
                        mSocket.on("message", listener);
                    } else {
                        // The cast holds because only SocketListenerImpl objects are stored under
                        // "listener"; retargeting the existing object avoids registering a second
                        // "message" handler on the same socket.
                        SocketListenerImpl listener = (SocketListenerImpl) msgListener;
                        listener.userID = userID;
                        listener.groupID = groupID;
                        listener.callback = new GetChatCallback() {/*registering msg listener*/
                            @Override public void onSuccess() {callback.onSuccess();}
                            @Override public void onNewMessage(IncomingMsg m) {callback.onNewMessage(m);}
                            @Override public void onFailed() {sessionHashMap.remove("listener");callback.onFailed();}
                        };
                    }

                    /*registering connect listener*/
                    mSocketModule.add(new Emitter.Listener() {
                        @Override public void call(Object... args) {
                            Log.d("LanriRio.class-->", "socket connection established");
                            callback.onSuccess();
                        }
                    });
                    // On the module's new-group event the socket is rebuilt with the same token
                    // through renewSocket.
                    mSocketModule.addNewGroupListener(new Emitter.Listener() {
                        @Override public void call(Object... args) {
                            Log.d("LanriRio.class-->", "socket group callback");
                            //renew socket module
                            Log.d("LanriRio.class-->", "creating new socket");
                            renewSocket(token);
                        }
                    });
                    callback.onSuccess();
                } else {/*socket is null or not connected*/
                    // Not connected: the listener is prepared first, then the module is reset with
                    // the token, and only then is it attached to the new socket.
                    Log.d("LanriRio.class-->", "socket is null or not connected");
                    /*registering msg listener*/
                    Log.d("LanriRio.class-->", "reset socket");

                    // Same lookup as above; the difference is that registration on the socket
                    // waits until after the reset.
                    Emitter.Listener msgListener = sessionHashMap.get("listener");

                    Log.d("LanriRio.class-->", "message listener for "+groupID+" : " + (msgListener == null ? false : true));
                    if(null == msgListener) {
                        Log.d("LanriRio.class-->", "creating new message listener for "+groupID);
                        SocketListener listener = new SocketListenerImpl(userID, groupID, new GetChatCallback() {/*registering msg listener*/
                            @Override public void onSuccess() {callback.onSuccess();}
                            @Override public void onNewMessage(IncomingMsg m) {callback.onNewMessage(m);}
                            @Override public void onFailed() {sessionHashMap.remove("listener");callback.onFailed();}
                        });
                        sessionHashMap.put("listener", listener);
                    } else {
                        SocketListenerImpl listener = (SocketListenerImpl) msgListener;
                        listener.userID = userID;
                        listener.groupID = groupID;
                        listener.callback = new GetChatCallback() {/*registering msg listener*/
                            @Override public void onSuccess() {callback.onSuccess();}
                            @Override public void onNewMessage(IncomingMsg m) {callback.onNewMessage(m);}
                            @Override public void onFailed() {sessionHashMap.remove("listener");callback.onFailed();}
                        };
                    }

                    /*registering connect listener*/
                    mSocketModule = mSocketModule.resetSocket(token);
                    mSocketModule.add(new Emitter.Listener() {
                        @Override public void call(Object... args) {
                            Log.d("LanriRio.class-->", "socket connection established");
                            callback.onSuccess();
                        }
                    });
                    mSocketModule.addNewGroupListener(new Emitter.Listener() {
                        @Override public void call(Object... args) {
                            Log.d("LanriRio.class-->", "socket group callback");

                            //renew socket module
                            Log.d("LanriRio.class-->", "creating new socket");
                            renewSocket(token);
                        }
                    });

                    Log.d("LanriRio.class-->", "adding message listener for "+groupID);
                    // Picks up the socket created by the reset; attaching to the old mSocket would
                    // leave the new connection with no "message" handler.
                    mSocket = mSocketModule.getSocket();
                    mSocket.on("message", sessionHashMap.get("listener"));
                    // Listeners are all in place before connect(), so the first connect event and
                    // early messages reach them.
                    mSocketModule.connect();
                }
            }
        }, SERVICE_LATENCY_IN_MILLIS);

        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 6000);
    }

    /**
     * Sets the userID, groupID and callback fields inherited from SocketListener; they stay
     * assignable so startSocketSession can retarget a stored listener.
     */
    public class SocketListenerImpl extends SocketListener {
        public SocketListenerImpl(String userID, String groupID, GetChatCallback callback) {
            super();
            this.userID = userID;
            this.groupID = groupID;
            this.callback = callback;
        }
    }

    /**
     * Ack passed with every emit; on acknowledgement it only logs, 100 ms later on the main
     * thread.
     */
    private class SocketMessageListener implements Ack {

        @Override
        public void call(Object... args) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() {Log.d("LanriRio.class-->", "message ack received....");}},
                    100);
        }
    }


    /**
     * Needs a connected socket and a message that is the text of a JSON object; onSuccess fires
     * right after the emit, without waiting for the server ack.
     */
    @Override
    public void sendMessage(String message, SendMessageCallback callback) {

        Log.d("LanriRio.class-->", "calling message API....");
        Log.d("LanriRio.class-->", "mSocket : " + mSocket);
        // Without a connected socket the message is not recorded and onFailed is called at once.
        if (mSocket != null && mSocketModule.connected()) {
            messages.put(message, "");
            SocketMessageListener ackListener = new SocketMessageListener();
            try {
                // The string is parsed here and again for the emit, so any parse error surfaces
                // before anything is sent.
                Log.d("LanriRio.class-->", "message is " + "\n" + new JSONObject(message).toString());
                mSocket.emit("message", new JSONObject(message), ackListener);
                callback.onSuccess();
            } catch (JSONException e) {
                Log.d("LanriRio.class-->", "Exception occurred : ");
                Log.d("LanriRio.class-->", "e : " + e);
                e.printStackTrace();
            }
        } else {
            Log.e(tag, "mSocket is null");
            callback.onFailed();
        }
    }

    /**
     * Runs after 500 ms on the calling thread's Looper; only mSocket is checked, not the
     * connection, because the upload itself goes over HTTP.
     */
    @Override
    public void sendFile(String message, SendFileCallback callback) {
        Log.d("LanriRio.class-->", "sending file to server");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("LanriRio.class-->", "mSocket : " + mSocket);
                if (mSocket != null) {
                    sendFileHttpMethod(message, callback);
                } else {
                    Log.e(tag, "mSocket is null");
                    Log.e("LanriRio.class-->", "sending file failed");
                    callback.onFailed();
                }
            }
        }, ChatRemoteDataSource.SERVICE_LATENCY_IN_MILLIS);
    }


    static String string = "";

    /**
     * Disconnects after 500 ms on the main thread; the listeners in sessionHashMap are kept, so a
     * later start attaches them again, and the callback is not called.
     */
    @Override
    public void endSocketSession(GetChatCallback callback) {
        /*close current connection*/
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override public void run() {
                Log.d("LanriRio.class-->", "mSocket : " + (mSocket != null ? true : false));
                if (mSocket != null) {
                    Log.d("LanriRio.class-->", "calling socket end");
                    mSocket.disconnect();
                }
            }
        }, SERVICE_LATENCY_IN_MILLIS);
    }

    /**
     * The argument is a local file path; its MIME type comes from FileHelper, and the part is sent
     * as form field "file" under the file's own name.
     */
    private MultipartBody.Part prepareFilePart(String message) {
        Log.d("LanriRio.class-->", "file path is " + message);
        File f = new File(message);
        RequestBody requestFile = RequestBody.create(MediaType.parse(FileHelper.getMIMEType(message)), f);
        return MultipartBody.Part.createFormData("file", f.getName(), requestFile);
    }

    /*send file to server*/
    private void sendFileToServer(String message, SendFileCallback callback) {
        messages.put(message, "");
        SocketMessageListener ackListener = new SocketMessageListener();
        try {
            log(new JSONObject(message).toString().toString());

            try {
                OutgoingFile m = new Gson().fromJson(message, OutgoingFile.class);
                JSONObject jo = new JSONObject();
                jo.put("groupId", m.getGroupId());
                jo.put("groupName", m.getGroupName());
                jo.put("groupPicture", m.getGroupPicture());
                jo.put("message", "");
                jo.put("fileName", m.getGroupName());
                jo.put("fileSize", m.getFileSize());

                // The image at that path is read and turned into JPEG Base64 text.
                String imagestring = getBase64(m.getMessage());
                log(imagestring);
                File file = new File(m.getMessage());

                jo.put("file", file);
                // The original JSON goes out as event "file" and the Base64 text as event "data",
                // both using the logging ack.
                mSocket.emit("file", new JSONObject(message), ackListener);
                mSocket.emit("data", imagestring, ackListener);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached whenever the JSON parsed, including after an IOException while encoding; the
            // callback gets null instead of a server response.
            callback.onSuccess(null);
        } catch (JSONException e) {
            Log.d("LanriRio.class-->", "Exception occurred : ");
            Log.d("LanriRio.class-->", "e : " + e);
            e.printStackTrace();

        }
    }

    /**
     * Parses the message as OutgoingFile: "message" is the file path, "token" the auth token, and
     * the group fields become plain-text parts.
     */
    private void sendFileHttpMethod(String message, SendFileCallback callback) {
        messages.put(message, "");
        try {
            log(new JSONObject(message).toString().toString());

            OutgoingFile m = new Gson().fromJson(message, OutgoingFile.class);
            // Builds the file part from the path held in the message field, not from the JSON text
            // itself.
            MultipartBody.Part body = prepareFilePart(m.getMessage());
            Log.d("LanriRio.class-->", "file name is "+FileHelper.getFileName(m.getMessage()));
            String authToken = m.getToken();
            String groupName = m.getGroupName();
            String groupPicture = m.getGroupPicture();
            String groupId = m.getGroupId();
            String msg_ = "" ;
            msg_ += "groupName " + "\t" + ":> " + groupName;
            msg_ += "\n" + "groupPicture " + "\t" + ":> " + groupPicture;
            msg_ += "\n" + "groupId " + "\t" + ":> " + groupId +"\n";
            Log.d("LanriRio.class-->",""+msg_);
            // The message part is always empty text; only the group fields and the file carry
            // data.
            RequestBody msgBody= RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody groupIdBody = RequestBody.create(MediaType.parse("text/plain"), (groupId));
            RequestBody groupPictureBody = RequestBody.create(MediaType.parse("text/plain"), (groupPicture));
            RequestBody groupNameBody = RequestBody.create(MediaType.parse("text/plain"), (groupName));
            // The upload runs on the IO scheduler and its result is delivered on the main thread,
            // so both callbacks run there.
            retrofitHelper.upload(authToken,msgBody,groupIdBody,groupPictureBody,groupNameBody,body).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).

                    subscribe(new BaseResourceSubscriber<JsonObject>() {

                                  @Override
                                  public void onSuccess(JsonObject responseBody) {
                                      callback.onSuccess(responseBody);
                                  }

                                  @Override
                                  public void onFailure(int code, int message) {
                                      Log.e("LanriRio.class-->", "sending file failed");
                                      callback.onFailed();
                                  }

                                  @Override
                                  public void onFinish() {
                                      Log.d("LanriRio.class-->", "file upload api finished");

                                  }
                              }
                    );

        } catch (JSONException e) {
            Log.d("LanriRio.class-->", "Exception occurred : ");
            Log.d("LanriRio.class-->", "e : " + e);
            e.printStackTrace();
            Log.e("LanriRio.class-->", "sending file failed");
            callback.onFailed();
        }
    }

    /**
     * Splits long text into 1000-character Log.d entries so each stays within logcat's per-entry
     * limit.
     */
    private void log(String str) {
        final int CHUNK_SIZE = 1000; // we'll use this size
        // Example: length 2500 gives 2 here, and the loop logs 0..1000, 1000..2000, then
        // 2000..2500 because 3000 ≥ 2500.
        int chunkCount = str.length() / CHUNK_SIZE;     // integer division
        for (int i = 0; i <= chunkCount; i++) {
            int max = CHUNK_SIZE * (i + 1);
            // When the length is an exact multiple, such as 2000, the last pass logs
            // substring(2000, 2000), an empty entry; an empty string gives one empty entry.
            if (max >= str.length()) {
                Log.d("LanriRio.class-->_msg", "" + str.substring(CHUNK_SIZE * i, str.length()));
            } else {
                Log.d("LanriRio.class-->_msg", "" + str.substring(CHUNK_SIZE * i, max));
            }
        }
    }

    /**
     * Rebuilds the socket on the main thread, where the socket fields are used, re-attaches the
     * stored "listener" (the new socket has no "message" handler) and connects.
     */
    private void renewSocket(final String token) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                mSocketModule = mSocketModule.resetSocket(token);
                mSocket = mSocketModule.getSocket();
                // Only the "listener" key is attached here, so a session started through the
                // session-ID overload does not get its "0" listener back from this method.
                mSocket.on("message", sessionHashMap.get("listener"));
                Log.d("LanriRio.class-->", "connecting....");
                mSocketModule.connect();
            }
        });
    }

    /**
     * Decodes the file into a Bitmap, compresses it as JPEG at quality 100 and Base64-encodes the
     * bytes with DEFAULT flags, which wrap lines.
     */
    private String getBase64(String fileUrl) throws IOException {
        Bitmap bm = BitmapFactory.decodeFile(fileUrl);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }

    /**
     * Same delayed pattern as the user/group overload, but the listener is kept under "0", handles
     * both "message" and "file", and its inner callback does nothing.
     */
    @Override
    public void startSocketSession(String sessionID, String cAuthToken, GetChatCallback callback) {
        /*connect with server*/
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override public void run() {
                Log.d("LanriRio.class-->","socket : "+(mSocket != null ? "found":"not found"));
                if(mSocket != null && mSocketModule.connected()) {
                    Log.d("LanriRio.class-->", "socket already connected");
                    // When the socket is already connected and a "0" listener exists, nothing is
                    // re-registered; the listener is assumed to still be on this socket.
                    Emitter.Listener msgListener = sessionHashMap.get("0");
                    Log.d("LanriRio.class-->", "message listener for 0 : " + (msgListener == null ? false : true));

                    if(null == msgListener) {
                        Log.d("LanriRio.class-->", "creating new message listener for 0");
                        // The caller's callback is not passed in, so it only hears onSuccess from
                        // this method, never onNewMessage or onFailed.
                        SocketMsgListener listener = new SocketMsgListenerImpl(new GetChatCallback() {/*registering msg listener*/
                            @Override public void onSuccess() {}
                            @Override public void onNewMessage(IncomingMsg m) {}
                            @Override public void onFailed() {}
                        });
                        sessionHashMap.put("0", listener);
                        Log.d("LanriRio.class-->", "adding message listener for 0");
                        mSocket.on("message", listener);
                        mSocket.on("file", sessionHashMap.get("0"));
                    }

                    callback.onSuccess();
                } else {/*socket is null or not connected*/
                    Log.d("LanriRio.class-->", "socket is null or not connected");
                    Emitter.Listener msgListener = sessionHashMap.get("0");
                    Log.d("LanriRio.class-->", "message listener for 0 : " + (msgListener == null ? false : true));
                    if(null == msgListener) {
                        Log.d("LanriRio.class-->", "creating new message listener for 0");
                        SocketMsgListener listener = new SocketMsgListenerImpl(new GetChatCallback() {/*registering msg listener*/
                            @Override public void onSuccess() {}
                            @Override public void onNewMessage(IncomingMsg m) {}
                            @Override public void onFailed() {}
                        });
                        sessionHashMap.put("0", listener);
                    }

                    /*registering connect listener*/
                    mSocketModule = mSocketModule.resetSocket(cAuthToken);
                    mSocketModule.add(new Emitter.Listener() {
                        @Override public void call(Object... args) {
                            /*calling callback once connected*/
                            Log.d("LanriRio.class-->", "socket connection established");
                            callback.onSuccess();
                        }
                    });

                    Log.d("LanriRio.class-->", "adding message listener for 0");
                    // Both events are bound to the new socket before connect(), just like the
                    // other overload.
                    mSocket = mSocketModule.getSocket();
                    mSocket.on("message", sessionHashMap.get("0"));
                    mSocket.on("file", sessionHashMap.get("0"));
                    /*starting connection*/
                    mSocketModule.connect();
                }
            }
        }, SERVICE_LATENCY_IN_MILLIS);

        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 6000);
    }

    /**
     * The one-argument constructor sets only callback; the three-argument one also sets userID and
     * groupID.
     */
    public class SocketMsgListenerImpl extends SocketMsgListener {

        public SocketMsgListenerImpl(GetChatCallback callback) {
            this.callback = callback;
        }

        public SocketMsgListenerImpl(String userID, String groupID, GetChatCallback callback) {
            super();
            this.userID = userID;
            this.groupID = groupID;
            this.callback = callback;
        }
    }
}
