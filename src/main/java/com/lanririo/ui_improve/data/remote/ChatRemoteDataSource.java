/*
 * Sends chat traffic to a socket server and an HTTP upload endpoint, and records the state of
 * outgoing messages and files in the conversation content provider. One lazily built instance
 * holds the socket module and its socket. Session starts replace both when the socket is not
 * connected, and they keep event listeners in a map under the keys "0" and "listener", which the
 * session starts and renewSocket attach to each socket they build. Text messages go out as socket
 * "message" events, and their rows get a random reference id with status SENDING, so a later
 * status update can find them by that id. Files are uploaded as HTTP multipart: the file record
 * and the QUEUED and then Q_SENDING states are written before the request, and on the server's
 * reply the file is moved to its server id and the row is marked DELIVERED. Session, save and file
 * entry points wait SERVICE_LATENCY_IN_MILLIS through a Handler, so their callbacks arrive later
 * on a looper thread rather than during the call.
 */
package com.lanririo.ui_improve.data.remote;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.di.SocketModule;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.model.outgoing.OutgoingFile;
import com.lanririo.model.outgoing.OutgoingMsg;
import com.lanririo.model.upload.UploadResponse;
import com.lanririo.network.callback.BaseResourceSubscriber;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.ui_improve.chatdetail.s.FileData;
import com.lanririo.ui_improve.chatdetail.s.MFiles;
import com.lanririo.ui_improve.data.DataSource;
import com.lanririo.ui_improve.db.enums.MessageDirection;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.enums.MessageType;
import com.lanririo.ui_improve.db.tables.TableConversationContract;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote DataSource whose socket fields are read and replaced from looper callbacks, so callers
 * should drive it from the thread whose looper they pass work to, normally the main thread.
 */
public class ChatRemoteDataSource implements DataSource {
    /**
     * The single shared instance, created on the first getInstance call and never cleared here, so
     * socket and listener state lasts as long as the process.
     */
    private static ChatRemoteDataSource INSTANCE;
    /**
     * Delay in milliseconds before the session starts, the session end, saveMessage and the file
     * senders run their work, so a request made now runs about half a second later on the chosen
     * looper.
     */
    private static final int SERVICE_LATENCY_IN_MILLIS = 500;
    /**
     * Static and assigned only when the first instance is built; every upload path calls it, so
     * getInstance must have run before any file is sent.
     */
    private static ChatRetrofitHelper retrofitHelper;
    static String string = "";
    static String tag = " Chat.class---->";
    /**
     * Each send stores its JSON text here as a key with an empty value, so sending identical text
     * twice leaves a single entry.
     */
    public HashMap<String, String> messages = new HashMap<>();
    /**
     * Listeners kept across socket rebuilds: "0" holds the user-only session's listener and
     * "listener" the group session's. Keeping them here means a rebuilt socket gets the same
     * listener object back instead of a new one.
     */
    HashMap<String, io.socket.emitter.Emitter.Listener> sessionHashMap = new HashMap<>();
    /**
     * Both fields are replaced on each resetSocket. mSocket must be read again from mSocketModule
     * after every reset, because the methods here emit and check for null on mSocket but ask
     * mSocketModule whether it is connected.
     */
    private SocketModule mSocketModule;
    private Socket mSocket;

    /**
     * Takes the application's socket module and its current socket; that socket may not be
     * connected yet, which each session start checks before using it.
     */
    private ChatRemoteDataSource() {
        mSocketModule = ChatApplication.getInstance().getSocketModule();
        mSocket = mSocketModule.getSocket();
        Log.d("", "socket is " + mSocket);
    }

    /**
     * Builds the single instance on first use. The context argument is not read, because the
     * helper and all content resolver calls use ChatApplication.context(). The helper is created
     * before the instance so that the upload paths always find it set.
     */
    public static ChatRemoteDataSource getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            retrofitHelper = new ChatRetrofitHelper(ChatApplication.context());
            INSTANCE = new ChatRemoteDataSource();

        }
        return INSTANCE;
    }

    /**
     * User-only session start (userID is not read). After the delay, a connected socket only gets
     * the "0" listener registered if that listener is new, and success is reported at once.
     * Otherwise the socket is rebuilt with the token, the listener is attached to the new socket,
     * and success comes from a module listener whose body logs an established connection.
     */
    @Override
    public void startSocketSession(final String userID, final String token, final GetChatCallback callback) {
        // Looper.myLooper() binds the delayed work to the calling thread's looper, so this must be
        // called from a thread that has one.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.Debug("ChatFeature--> ", "socket : " + (mSocket != null ? "found" : "not found"));
                if (mSocket != null && mSocketModule.connected()) {
                    LogUtil.Debug("ChatFeature--> ", "socket already connected");
                    // Only a newly created listener is registered below; one that already exists
                    // is left on the socket it was attached to earlier, so it is not registered
                    // twice.
                    Emitter.Listener listener = sessionHashMap.get("0");
                    LogUtil.Debug("ChatFeature--> ", "message listener for 0" + " : " + ((listener != null) ? true : false));
                    if (listener == null) {
                        LogUtil.Debug("ChatFeature--> ", "creating new message listener for 0");
                        // The callback given to this listener has empty bodies, so nothing that
                        // SocketMsgListener does with incoming events reaches the caller's
                        // callback through it.
                        listener = new SocketMsgListenerImpl(new GetChatCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onNewMessage(IncomingMsg chatMessage) {

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                        sessionHashMap.put("0", listener);
                        LogUtil.Debug("ChatFeature--> ", "adding message listener for 0");
                        // The same listener object handles both "message" and "file" events.
                        mSocket.on("message", listener);
                        mSocket.on("file", sessionHashMap.get("0"));
                    }
                    // The socket is already connected, so success is reported without waiting for
                    // any event.
                    callback.onSuccess();
                } else {
                    LogUtil.Debug("ChatFeature--> ", "socket is null or not connected");
                    // In this branch the listener is created if missing but is attached only after
                    // the socket has been rebuilt below.
                    Emitter.Listener listener = sessionHashMap.get("0");
                    LogUtil.Debug("ChatFeature--> ", "message listener for 0" + " : " + ((listener != null) ? true : false));
                    if (listener == null) {
                        LogUtil.Debug("ChatFeature--> ", "creating new message listener for 0");
                        listener = new SocketMsgListenerImpl(new GetChatCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onNewMessage(IncomingMsg chatMessage) {

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                        sessionHashMap.put("0", listener);
                    }
                    // resetSocket returns the module to use from now on. The connection listener
                    // and the stored handlers are added to that module and its socket, not to the
                    // earlier ones.
                    mSocketModule = mSocketModule.resetSocket(token);
                    mSocketModule.add(new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LogUtil.Debug("ChatFeature--> ", "socket connection established");
                            callback.onSuccess();
                        }
                    });
                    LogUtil.Debug("ChatFeature--> ", "adding message listener for 0");
                    // Read again after the reset so the handlers go to the socket the module now
                    // holds rather than to the one read before it.
                    mSocket = mSocketModule.getSocket();
                    mSocket.on("message", sessionHashMap.get("0"));
                    mSocket.on("file", sessionHashMap.get("0"));
                    // Connecting comes after the handlers are attached, so events that arrive
                    // right after the connection already have a handler.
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
     * Group session start. One stored "listener" serves every group: a new one is created and
     * registered when absent, otherwise it is pointed at the new user, group and caller. A
     * connected socket gets a connection listener and a new-group listener and reports success at
     * once. A disconnected one is rebuilt with the token, has the listener attached and connects,
     * and success then comes from the connection listener.
     */
    @Override
    public void startSocketSession(final String userID, final String groupID, final String token,
                                   final GetChatCallback callback) {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.Debug("ChatFeature--> ", "socket : " + (mSocket != null ? "found" : "not found"));
                if (mSocket != null && mSocketModule.connected()) {
                    LogUtil.Debug("ChatFeature--> ", "socket already connected");
                    // Stored under the fixed key "listener", whatever groupID is, so a later group
                    // replaces the target of the same object.
                    Emitter.Listener listener = sessionHashMap.get("listener");
                    LogUtil.Debug("ChatFeature--> ", "message listener for " + groupID + " : " +
                            ((listener != null) ? true : false));
                    // A new listener wraps the caller's callback and is registered for "message".
                    // An existing one is not registered again; the else branch overwrites its
                    // userID, groupID and callback instead, so the single handler already on the
                    // socket now serves the latest group and caller.
                    if (listener == null) {
                        LogUtil.Debug("ChatFeature--> ", "creating new message listener for " + groupID);
                        listener = new SocketListenerImpl(userID, groupID, new GetChatCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onNewMessage(IncomingMsg chatMessage) {
                                callback.onNewMessage(chatMessage);
                            }

                            @Override
                            public void onFailed() {
                                // Removing the stored entry on failure makes the next session
                                // start build and register a new listener instead of reusing this
                                // one.
                                sessionHashMap.remove("listener");
                                callback.onFailed();
                            }
                        });
                        sessionHashMap.put("listener", listener);
                        LogUtil.Debug("ChatFeature--> ", "adding message listener for " + groupID);
                        mSocket.on("message", listener);
                    } else {
                        ((SocketListenerImpl)listener). userID = userID;
                        ((SocketListenerImpl)listener). groupID = groupID;
                        ((SocketListenerImpl)listener). callback = new GetChatCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onNewMessage(IncomingMsg chatMessage) {
                                callback.onNewMessage(chatMessage);
                            }

                            @Override
                            public void onFailed() {
                                sessionHashMap.remove("listener");
                                callback.onFailed();
                            }
                        };
                    }
                    // Called on every pass through this branch, this adds to the module a listener
                    // that logs an established connection and reports success to this caller.
                    mSocketModule.add(new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LogUtil.Debug("ChatFeature--> ", "socket connection established");
                            callback.onSuccess();
                        }
                    });
                    // On the module's new-group event the socket is rebuilt with the same token
                    // through renewSocket, which attaches the "listener" entry to the new socket.
                    mSocketModule.addNewGroupListener(new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LogUtil.Debug("ChatFeature--> ", "socket group callback");
                            LogUtil.Debug("ChatFeature--> ", "creating new socket");
                            renewSocket(token);
                        }
                    });
                    // Reported at once here; the connection listener added above may report
                    // success again when it fires.
                    callback.onSuccess();
                } else {
                    LogUtil.Debug("ChatFeature--> ", "socket is null or not connected");
                    LogUtil.Debug("ChatFeature--> ", "reset socket");
                    // The listener is created or retargeted exactly as in the connected branch,
                    // but it is attached only after the socket is rebuilt below.
                    Emitter.Listener listener = sessionHashMap.get("listener");
                    LogUtil.Debug("ChatFeature--> ", "message listener for " + groupID + " : " +
                            ((listener != null) ? true : false));
                    if (listener == null) {
                        LogUtil.Debug("ChatFeature--> ", "creating new message listener for " + groupID);
                        listener = new SocketListenerImpl(userID, groupID, new GetChatCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onNewMessage(IncomingMsg chatMessage) {
                                callback.onNewMessage(chatMessage);
                            }

                            @Override
                            public void onFailed() {
                                sessionHashMap.remove("listener");
                                callback.onFailed();
                            }
                        });
                        sessionHashMap.put("listener", listener);
                    }else{
                        ((SocketListenerImpl)listener). userID = userID;
                        ((SocketListenerImpl)listener). groupID = groupID;
                        ((SocketListenerImpl)listener). callback = new GetChatCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onNewMessage(IncomingMsg chatMessage) {
                                callback.onNewMessage(chatMessage);
                            }

                            @Override
                            public void onFailed() {
                                sessionHashMap.remove("listener");
                                callback.onFailed();
                            }
                        };
                    }
                    // The socket is rebuilt with the token before any handler is attached, and the
                    // connection and new-group listeners go onto the module that the reset
                    // returns.
                    mSocketModule = mSocketModule.resetSocket(token);
                    mSocketModule.add(new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LogUtil.Debug("ChatFeature--> ", "socket connection established");
                            callback.onSuccess();
                        }
                    });
                    mSocketModule.addNewGroupListener(new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LogUtil.Debug("ChatFeature--> ", "socket group callback");
                            LogUtil.Debug("ChatFeature--> ", "creating new socket");
                            renewSocket(token);
                        }
                    });
                    LogUtil.Debug("ChatFeature--> ", "adding message listener for " + groupID);
                    // Read after the reset so that "listener" lands on the new socket. In this
                    // branch success comes only from the connection listener, not directly.
                    mSocket = mSocketModule.getSocket();
                    mSocket.on("message", sessionHashMap.get("listener"));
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
     * Emits a raw JSON text as a "message" event while the socket is connected. Success is
     * reported right after the emit, not on the server's acknowledgement, which only logs. With no
     * socket or no connection onFailed is called at once. If the text is not valid JSON the
     * exception is logged and neither callback method is called.
     */
    @Override
    public void sendMessage(String json, SendMessageCallback callback) {
        LogUtil.Debug("ChatFeature--> ", "calling message API....");
        LogUtil.Debug("ChatFeature--> ", "mSocket : " + mSocket);
        if (mSocket != null && mSocketModule.connected()) {

            // Recorded before parsing, so text that fails to parse is still kept in messages.
            messages.put(json, "");
            SocketMessageListener listener = new SocketMessageListener();

            try {
                LogUtil.Debug("ChatFeature--> ", "message is \n" + new JSONObject(json).toString());
                // The text is parsed twice, once for the log line and once for the emitted object;
                // a parse error in the first one skips the emit.
                mSocket.emit("message", new JSONObject(json), listener);
                callback.onSuccess();
            } catch (JSONException e) {
                LogUtil.Debug("ChatFeature--> ", "Exception occurred : ");
                LogUtil.Debug("ChatFeature--> ", "e : " + e);
                e.printStackTrace();
            }
        } else {
            Log.e(tag, "mSocket is null");
            callback.onFailed();
        }
    }

    /**
     * Sends an OutgoingMsg and links its local row to a new reference id. The message is
     * serialized with Gson and emitted as "message" with an acknowledgement that only logs. Then a
     * reference is created and written to the row whose c_msg_id is messageID, with status
     * SENDING, and the reference is handed to the caller so that updateSentMessageByRefID can find
     * the row later. groupID is only logged.
     */
    @Override
    public void sendMessage(final int conversationInternalID, final String groupID, final int userID,
                            final String conversationFileID, final String messageID, final OutgoingMsg
                                    outgoingMsg, final GetChatCallback2 callback) {

        LogUtil.Debug("ChatFeature--> ", "called new message API...." + groupID);

        LogUtil.Debug("ChatFeature--> ", "calling message API....");
        // If either check fails, onFailed is called and nothing is emitted or written to the
        // database.
        if (mSocket != null && mSocketModule.connected()) {
            LogUtil.Debug("ChatFeature--> ", "socket is connected");

            // The Gson text is both the key in messages and, after org.json parses it, the payload
            // that is emitted.
            final String json = new Gson().toJson(outgoingMsg);
            messages.put(json, "");
            SocketMessageListener listener = new SocketMessageListener();

            try {
                LogUtil.Debug("ChatFeature--> ", "message data is \n" + new JSONObject(json).toString());
                mSocket.emit("message", new JSONObject(json), listener);

                // A reference of its own, unlike the numeric file session ids that file rows keep
                // in the same column, so the later status update by reference id finds this row
                // alone.
                final String messageRefID = UUID.randomUUID().toString();
                LogUtil.Debug("ChatFeature--> ", "message reference id is :" + messageRefID);
                // Runs right after the emit without waiting for the acknowledgement. The callback
                // argument is null, and updateSendingMessage does not call its callback anyway.
                updateSendingMessage(conversationInternalID, userID, messageID, messageRefID, null);
                // Example: for messageID "42", the row with c_msg_id 42 gets c_reply_id set to the
                // new UUID and status SENDING, and the same UUID is passed to the caller here.
                callback.onSuccess(messageRefID);
            } catch (JSONException e) {
                LogUtil.Error("ChatFeature--> ", "Exception occurred : ");
                LogUtil.Error("ChatFeature--> ", "e : " + e);
                e.printStackTrace();
            }
        } else {
            LogUtil.Error("ChatFeature--> ", "socket is null or not connected");
            callback.onFailed();
        }
    }

    /**
     * Sets the status of the outgoing text row found by c_reply_id, the reference that
     * updateSendingMessage stored. The status is stored as the enum ordinal, so the order of the
     * MessageStatus constants is part of the stored data. The user, conversation, direction and
     * type columns are rewritten with the given values too. The callback is not called, and the
     * log line says delivered whatever progress is.
     */
    @Override
    public void updateSentMessageByRefID(int conversationInternalID, int userId, String messageRefID,
                                         MessageStatus progress, UpdateMsgCallback callback) {

        LogUtil.DebugDB("IMDN :- updating message status" +
                " userID=" + userId +
                " conversationInternalID=" + conversationInternalID +
                " msgID=" + messageRefID +
                " progress=delivered");

        ContentValues cv = new ContentValues();
        cv.put("c_user_id", userId);
        cv.put("c_id_fk", conversationInternalID);
        cv.put("c_sender", MessageDirection.OUT.ordinal());
        cv.put("c_msg_imdn", progress.ordinal());
        cv.put("c_type", MessageType.TEXT.ordinal());

        String selectionArgs[] = new String[]{messageRefID + ""};
        ContentResolver cr = ChatApplication.context().getContentResolver();
        // If no row has that reference, the update matches nothing and nothing is reported back to
        // the caller.
        cr.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, cv, "c_reply_id=?",
                selectionArgs);

        LogUtil.DebugApi("updated message " + progress.toString() + " status for " + messageRefID);

    }

    /**
     * Marks the row whose c_msg_id is msgId as an outgoing text with status SENDING, and stores
     * referenceId in c_reply_id, the column that updateSentMessageByRefID selects on later.
     * updateCallback is not called.
     */
    @Override
    public void updateSendingMessage(int conversationInternalID, int userId, String msgId, String referenceId,
                                     UpdateMsgCallback updateCallback) {

        LogUtil.Debug("ChatFeature--> ", "IMDN :- updating message status" +
                " userID=" + userId +
                " conversationInternalID=" + conversationInternalID +
                " msgID=" + msgId +
                " progress=delivered");
        ContentValues cv = new ContentValues();
        cv.put("c_user_id", userId);
        cv.put("c_id_fk", conversationInternalID);
        cv.put("c_sender", MessageDirection.OUT.ordinal());
        cv.put("c_msg_imdn", MessageStatus.SENDING.ordinal());
        cv.put("c_type", MessageType.TEXT.ordinal());
        cv.put("c_reply_id", referenceId);

        String selectionArgs[] = new String[]{msgId + ""};
        ContentResolver cr = ChatApplication.context().getContentResolver();
        cr.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, cv, "c_msg_id=?", selectionArgs);
        LogUtil.Debug("ChatFeature--> ", "updated message sending status for " + referenceId);

    }

    /**
     * Uploads the file described by the JSON over HTTP after the delay. Only a non-null mSocket is
     * checked, not a connection, because the upload goes through retrofitHelper and not through
     * the socket.
     */
    @Override
    public void sendFile(final String json, final SendFileCallback callback) {
        LogUtil.Debug("ChatFeature--> ", "sending file to server");

        // new Handler() binds to the calling thread's looper, so the caller's thread must have
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.Debug("ChatFeature--> ", "mSocket : " + String.valueOf(mSocket));
                if (mSocket != null) {
                    sendFileHttpMethod(json, callback);
                } else {
                    Log.e(tag, "mSocket is null");
                    Log.e("LanriRio.class-->", "sending file failed");
                    callback.onFailed();
                }
            }
        }, SERVICE_LATENCY_IN_MILLIS);
    }

    /**
     * Wraps the file at the path as a multipart part named "file", with its MIME type from
     * FileHelper and its bare name as the file name, so the server sees the name but not the local
     * folders. OkHttp reads the file when the request body is written, not here.
     */
    private MultipartBody.Part prepareFilePart(String fileUri) {

        LogUtil.Debug("ChatFeature--> ", "file path is " + fileUri);

        // create a file object using file path
        File file = new File(fileUri);
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(FileHelper.getMIMEType(fileUri)),
                        file
                );

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    /**
     * Sends an image over the socket instead of HTTP. The incoming JSON goes out as a "file" event
     * and the picture, re-encoded by getBase64, as a separate "data" event, both with the logging
     * acknowledgement. Success is reported unless the JSON fails to parse.
     */
    private void sendFileToServer(String json, final SendFileCallback callback) {

        messages.put(json, "");
        SocketMessageListener listener = new SocketMessageListener();

        try {
            log(new JSONObject(json).toString().toString());
            try {

                OutgoingFile data = new Gson().fromJson(json, OutgoingFile.class);
                JSONObject data1 = new JSONObject();
                data1.put("groupId", data.getGroupId());
                data1.put("groupName", data.getGroupName());
                data1.put("groupPicture", data.getGroupPicture());
                data1.put("message", "");
                data1.put("fileName", data.getGroupName());
                data1.put("fileSize", data.getFileSize());
                // The image is encoded before either emit, so an unreadable image stops the method
                // before anything is sent.
                String encodeFile = getBase64(data.getMessage());
                log(encodeFile);
                data1.put("file", new File(data.getMessage()));
                // The server receives the description and the picture as two separate events, in
                // this order.
                mSocket.emit("file", new JSONObject(json), listener);
                mSocket.emit("data", encodeFile, listener);
            } catch (IOException e) {
                e.printStackTrace();
            }

            callback.onSuccess(null);
        } catch (JSONException e) {
            LogUtil.Debug("ChatFeature--> ", "Exception occurred : ");
            LogUtil.Debug("ChatFeature--> ", "e : " + e);
            e.printStackTrace();
        }


    }

    /**
     * Posts the file as a multipart request with an empty description and the group id, group
     * picture and group name as plain-text parts; the token from the JSON is the first argument to
     * upload. On success the caller receives the server's JSON object. onFailed is called when the
     * subscriber reports a failure or when the JSON does not parse.
     */
    private void sendFileHttpMethod(String json, final SendFileCallback callback) {

        messages.put(json, "");

        try {
            log(new JSONObject(json).toString().toString());
            // The JSON is read twice: org.json only for the log and to reject malformed text, and
            // Gson for the fields.
            OutgoingFile data = new Gson().fromJson(json, OutgoingFile.class);

            // For file messages getMessage holds the local file path, not text.
            String fileUri = data.getMessage();
            MultipartBody.Part file = prepareFilePart(fileUri);

            LogUtil.Debug("ChatFeature--> ", "file name is " + FileHelper.getFileName(fileUri));
            String token = data.getToken();
            String groupName = data.getGroupName();
            String groupPicture = data.getGroupPicture();
            String groupId = data.getGroupId();
            String responseMsg = "groupName \t:> " + groupName + "\n" +
                    "groupPicture \t:> " + groupPicture + "\n" +
                    "groupId \t:> " + groupId + "\n";
            LogUtil.Debug("ChatFeature--> ", responseMsg+"");
            RequestBody description = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody groupIdR = RequestBody.create(MediaType.parse("text/plain"), groupId);
            RequestBody groupImageR = RequestBody.create(MediaType.parse("text/plain"), groupPicture);
            RequestBody groupNameR = RequestBody.create(MediaType.parse("text/plain"), groupName);

            // subscribeOn moves the request off the calling thread, and observeOn makes every
            // callback below run on the main thread, where UI callers can use the result directly.
            retrofitHelper.upload(token, description, groupIdR, groupImageR, groupNameR, file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResourceSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject value) {
                            callback.onSuccess(value);
                        }

                        @Override
                        public void onFailure(int code, int status) {
                            Log.e("LanriRio.class-->", "sending file failed");
                            callback.onFailed();
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.Debug("ChatFeature--> ", "file upload api finished");
                        }
                    });

        } catch (JSONException e) {
            LogUtil.Debug("ChatFeature--> ", "Exception occurred : ");
            LogUtil.Debug("ChatFeature--> ", "e : " + e);
            e.printStackTrace();
            Log.e("LanriRio.class-->", "sending file failed");
            callback.onFailed();
        }


    }

    /**
     * Same upload as sendFileHttpMethod, for the SendFileCallback2 interface: the server response
     * is dropped and onSuccess receives 0.
     */
    private void sendFileHttpMethod2(String json, final SendFileCallback2 callback) {

        messages.put(json, "");

        try {
            log(new JSONObject(json).toString().toString());
            OutgoingFile data = new Gson().fromJson(json, OutgoingFile.class);

            String fileUri = data.getMessage();
            MultipartBody.Part file = prepareFilePart(fileUri);

            LogUtil.Debug("ChatFeature--> ", "file name is " + FileHelper.getFileName(fileUri));
            String token = data.getToken();
            String groupName = data.getGroupName();
            String groupPicture = data.getGroupPicture();
            String groupId = data.getGroupId();
            String responseMsg = "groupName \t:> " + groupName + "\n" +
                    "groupPicture \t:> " + groupPicture + "\n" +
                    "groupId \t:> " + groupId + "\n";
            LogUtil.Debug("ChatFeature--> ", responseMsg+"");
            RequestBody description = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody groupIdR = RequestBody.create(MediaType.parse("text/plain"), groupId);
            RequestBody groupImageR = RequestBody.create(MediaType.parse("text/plain"), groupPicture);
            RequestBody groupNameR = RequestBody.create(MediaType.parse("text/plain"), groupName);

            retrofitHelper.upload(token, description, groupIdR, groupImageR, groupNameR, file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResourceSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject value) {
                            callback.onSuccess(0);
                        }

                        @Override
                        public void onFailure(int code, int status) {
                            Log.e("LanriRio.class-->", "sending file failed");
                            callback.onFailed();
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.Debug("ChatFeature--> ", "file upload api finished");
                        }
                    });

        } catch (JSONException e) {
            LogUtil.Debug("ChatFeature--> ", "Exception occurred : ");
            LogUtil.Debug("ChatFeature--> ", "e : " + e);
            e.printStackTrace();
            Log.e("LanriRio.class-->", "sending file failed");
            callback.onFailed();
        }


    }

    // logs long text in chunks of 1000 characters
    private void log(String v) {

        // Logcat cuts very long entries, so the text is logged in slices. Example: 2500 characters
        // give the slices 0–1000, 1000–2000 and 2000–2500. The loop bound uses integer division,
        // so a length that is an exact multiple, such as 2000, also logs one empty slice at the
        // end, and an empty string logs one empty line.
        int maxLogSize = 1000;
        for (int i = 0; i <= v.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            // Clamps the last slice so that substring never runs past the end of the text.
            end = end > v.length() ? v.length() : end;
            Log.d("LanriRio.class-->_msg", (v.substring(start, end)) + "");
        }

    }

    /**
     * Reports whether file lies strictly below dir once both are in canonical form, which removes
     * "." and ".." parts and follows symbolic links. The separator added to dir stops a sibling
     * with a longer name from passing: under base B, B/ChatSendsX/f is rejected and B/ChatSends/f
     * passes. The directory itself is rejected because its path lacks the trailing separator, and
     * any failure to resolve either path also counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Rebuilds the socket on the main thread, where the socket fields are used, re-attaches the
     * stored "listener" (the new socket has no "message" handler) and connects.
     */
    private void renewSocket(final String token) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                // The new socket is taken from the module that resetSocket returns before the
                // handler is attached, and connect comes last, so the handler is in place before
                // any event can arrive.
                mSocketModule = mSocketModule.resetSocket(token);
                mSocket = mSocketModule.getSocket();
                mSocket.on("message", sessionHashMap.get("listener"));
                LogUtil.Debug("ChatFeature--> ", "connecting....");
                mSocketModule.connect();
            }
        });
    }

    /**
     * Decodes the path as a bitmap, compresses it again as JPEG at quality 100 and returns those
     * bytes in Base64 with line breaks (Base64.DEFAULT). The result is a new JPEG, not the file's
     * own bytes, so PNG or other images change format. The path must point to an image that
     * BitmapFactory can decode.
     */
    private String getBase64(String fileUri) throws IOException {
        Bitmap bm = BitmapFactory.decodeFile(fileUri);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Disconnects the current socket after the delay on the main looper. The callback is not
     * called, and the listeners in sessionHashMap are kept, so a later session start reuses them.
     */
    @Override
    public void endSocketSession(GetChatCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.Debug("ChatFeature--> ", "mSocket : " + (mSocket != null));
                if (null != mSocket) {
                    LogUtil.Debug("ChatFeature--> ", "calling socket end");
                    mSocket.disconnect();
                }
            }
        }, SERVICE_LATENCY_IN_MILLIS);
    }

    /**
     * This source stores no messages: every call reports onFailed after the delay on the calling
     * thread's looper, and the arguments are not read.
     */
    @Override
    public void saveMessage(final int conversationID, int userID, String message, final GetSaveCallback callback) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onFailed();
            }
        }, SERVICE_LATENCY_IN_MILLIS);
    }

    /**
     * Marks the outgoing row whose c_msg_id is messageID as FAILED. Unlike the other status
     * updates it does not write c_type, so the row keeps its text or file type. The callback is
     * not called.
     */
    @Override
    public void updateFailedMessage(int conversationInternalID, int userId, String messageID,
                                    UpdateMsgCallback callback) {

        LogUtil.DebugDB("Message :- updating failed message" +
                " UserID=" + userId +
                " conversationID=" + conversationInternalID +
                " msgID=" + messageID +
                " progress=failed");

        ContentValues cv = new ContentValues();
        cv.put("c_user_id", userId);
        cv.put("c_id_fk", conversationInternalID);
        cv.put("c_sender", MessageDirection.OUT.ordinal());
        cv.put("c_msg_imdn", MessageStatus.FAILED.ordinal());

        String selectionArgs[] = new String[]{messageID + ""};
        ContentResolver cr = ChatApplication.context().getContentResolver();
        cr.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, cv, "c_msg_id=?",
                selectionArgs);
    }

    /**
     * Entry point for sending a file message: after the delay it runs the five-argument sendFile
     * with messageID as the file id. No socket check is made here, unlike in sendQueuedFile, and
     * groupID is only logged.
     */
    @Override
    public void sendFile(final int conversationID, final String groupID, final int userID,
                         final String json, final int messageID, final SendFileCallback2 callback) {
        LogUtil.Debug("ChatFeature--> ", "calling send JsonFile API...." + groupID);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.Debug("ChatFeature--> ", "sending file to server");
                sendFile(userID, conversationID, json, messageID, callback);
            }
        }, SERVICE_LATENCY_IN_MILLIS);


        // Logged before the upload starts, because at this point the delayed runnable has only
        // been posted.
        LogUtil.Debug("ChatFeature--> ", "called send JsonFile API...." + groupID);
    }

    /**
     * Records and uploads one outgoing file. fileID is used both as the message row's c_msg_id and
     * as the id of the new file record. The method returns early with onFailed when the JSON
     * yields no object, when getMessage is null or empty, or when no file exists at that path.
     * These checks come before any database write, so such a failure leaves the tables untouched.
     */
    public void sendFile(final int userID, final int conversationInternalID, final String json,
                         final int fileID, final SendFileCallback2 callback) {

        // Gson returns null for empty input, which this check catches.
        OutgoingFile data = new Gson().fromJson(json, OutgoingFile.class);
        if (data == null) {
            LogUtil.Error("ChatFeature--> ", "Remote:->  Failed to convert json to model class");
            callback.onFailed();
            return;
        }
        if (data.getMessage() == null || data.getMessage().isEmpty()) {

            LogUtil.Error("ChatFeature--> ", "Remote:->  Failed to find file path from model class");
            callback.onFailed();
            return;
        }
        final String filePath = data.getMessage();
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.Error("ChatFeature--> ", "Remote:->  Failed to find file from sdcard");
            callback.onFailed();
            return;
        }
        LogUtil.Debug("ChatFeature--> ", "Remote:->  JsonFile found in sdcard");

        /**
         * Now following steps are performed
         * ->generate unique conversationFileSessionID
         * ->add file to database
         * ->update sending message status
         * ->upload to server
         * ->update sent message status
         * ->update file
         */

        final String conversationFileSessionID = System.currentTimeMillis() + "";
        LogUtil.Debug("ChatFeature--> ", "Remote:->  conversation JsonFile ID : " + conversationFileSessionID);

        // The file record takes the caller's fileID, the file's name and path, the time-based
        // session id built above and direction OUT, with completed set to "0". Its user id comes
        // from the database's latest group user for the conversation, not from the userID
        // argument.
        FileData model = new FileData();
        model.setId(fileID);
        model.setFileName(FileHelper.getFileName(filePath));
        model.setFilePath(filePath);
        model.setSender(MessageDirection.OUT.ordinal());
        model.setSessionId(conversationFileSessionID);
        int theUserId = ChatApplication.mDb.getConversationGroupUserIDLatest(conversationInternalID);
        model.setUserId(theUserId);
        model.setCompleted("0");

        // insertFileSession returns the new record's row id, which becomes the message row's
        // c_file_id_fk; intValue assumes the id fits in an int.
        Long mFileID = ChatApplication.mDb.insertFileSession(model);
        int fileId = mFileID.intValue();
        // Marks the message row QUEUED, with the local path as its text and a link to the new file
        // record. The row is selected by both conversation id and c_msg_id, so a row with the same
        // id in another conversation is not touched.
        QsaveFileMessage(userID, conversationInternalID, fileID, fileId, filePath, null, null);

        // Looked up by the session id that was just stored; the result is only logged and does not
        // change what happens next.
        MFiles fileData = ChatApplication.mDb.getOutgoingFileSessionDetailsNotCompleted(conversationFileSessionID);
        if (fileData == null) {
            LogUtil.Debug("ChatFeature--> ", "Remote:->  no record found in file table for conversationFileSessionID = " +
                    conversationFileSessionID);
        } else {
            LogUtil.Debug("ChatFeature--> ", "Remote:->  record found in file table for conversationFileSessionID = " +
                    conversationFileSessionID);
        }

        LogUtil.Debug("ChatFeature--> ", "Remote:->  message reference:" + conversationFileSessionID);
        // Moves the row to Q_SENDING. The session id passed as referenceId is only logged by
        // QupdateSendingFile, so c_reply_id is not written before the upload.
        QupdateSendingFile(conversationInternalID, userID, String.valueOf(fileID),
                conversationFileSessionID, null);

        final String token = data.getToken();
        final String groupId = data.getGroupId();
        final String groupPicture = data.getGroupPicture();
        final String groupName = data.getGroupName();

        StringBuffer sb = new StringBuffer();
        sb.append("\n--------uploading file to server----------\n");
        sb.append("groupID is " + groupId + "\n");
        sb.append("groupPicture is " + groupPicture + "\n");
        sb.append("groupName is " + groupName + "\n");
        sb.append("------------------");
        LogUtil.Debug("ChatFeature--> ", "Remote:-> " + sb.toString());


        messages.put(json, "");

        LogUtil.Debug("ChatFeature--> ", "Remote:-> uploading to server");

        try {

            // Parsing here only feeds the log, but malformed text jumps to the catch before the
            // request is built, after the row has already been marked Q_SENDING.
            log(new JSONObject(json).toString().toString());

            MultipartBody.Part part = prepareFilePart(filePath);

            LogUtil.Debug("ChatFeature--> ", "file name is " + FileHelper.getFileName(filePath));
            LogUtil.Debug("ChatFeature--> ", sb + "");
            RequestBody description = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody groupIdR = RequestBody.create(MediaType.parse("text/plain"), groupId);
            RequestBody groupImageR = RequestBody.create(MediaType.parse("text/plain"), groupPicture);
            RequestBody groupNameR = RequestBody.create(MediaType.parse("text/plain"), groupName);

            // Results are delivered on the main thread, so the file move and the database updates
            // below run there.
            retrofitHelper.upload(token, description, groupIdR, groupImageR, groupNameR, part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResourceSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject value) {

                            LogUtil.Debug("ChatFeature--> ", "Remote:-> Api response is " + value.toString());
                            // changing name of file after upload
                            UploadResponse response = new Gson().fromJson(value, UploadResponse.class);
                            // When the body does not map to UploadResponse, or its image field is
                            // empty, the file is not moved and the row keeps Q_SENDING; the caller
                            // is still told of success below.
                            if (response != null) {
                                if (!response.getImage().isEmpty()) {
                                    LogUtil.Debug("ChatFeature--> ", "Remote:-> changing file name with server name ");

                                    // The destination is the external storage root, then
                                    // PSBD/ChatSends, then the server's _id. That _id becomes both
                                    // the local file name and the stored reference.
                                    String root = Environment.getExternalStorageDirectory().toString();
                                    LogUtil.Debug("ChatFeature--> ", "Remote:-> root directory is " + root);

                                    String destDir = "PSBD/ChatSends";
                                    LogUtil.Debug("ChatFeature--> ", "Remote:-> folder name is " + root);

                                    String fileNewName = response.get_id();
                                    LogUtil.Debug("ChatFeature--> ", "Remote:-> file name is " + fileNewName);

                                    String destFile = root + File.separator + destDir + File.separator + fileNewName;
                                    LogUtil.Debug("ChatFeature--> ", "Remote:-> source file path is " + filePath);
                                    LogUtil.Debug("ChatFeature--> ", "Remote:-> dest file path is " + destFile);

                                    String unCompleteFileSessionID = response.get_id();

                                    File sourceFile = new File(filePath);
                                    File destinationFile = new File(destFile);
                                    // The server id is checked to stay inside the target folder
                                    // before any delete or rename, so an id with separators or
                                    // ".." parts cannot remove or replace a file elsewhere. When
                                    // the check fails the file stays where it is and the row keeps
                                    // Q_SENDING.
                                    if (!isInsideDirectory(new File(root, destDir), destinationFile)) {
                                        LogUtil.Error("ChatFeature--> ", "Remote:-> server file name is not a plain file name in " + destDir);
                                    } else {
                                        // An existing file with the same name is removed first,
                                        // because File.renameTo may not replace an existing
                                        // target.
                                        if (destinationFile.exists()) {
                                            LogUtil.Debug("ChatFeature--> ", "Remote:-> deleting file with same name");
                                            destinationFile.delete();
                                        }
                                        LogUtil.Debug("ChatFeature--> ", "Remote:-> renaming uploaded file to original server file");
                                        if (sourceFile.renameTo(destinationFile)) {
                                            // Called only after a successful rename, so the stored path and
                                            // message text point at the file's new location.
                                            QRupdateSentFileNew(conversationInternalID, userID, String.valueOf(fileID),
                                                    unCompleteFileSessionID,destFile, callback);
                                        } else {
                                            LogUtil.Error("ChatFeature--> ", "Remote:-> renaming uploaded file failed, keeping original path");
                                            // Still marks the row DELIVERED with the server id as
                                            // its reference, but leaves c_file_path and c_mesg at
                                            // the original path, which is where the file still is.
                                            QupdateSentFile(conversationInternalID, userID, String.valueOf(fileID),
                                                    unCompleteFileSessionID, callback);
                                        }
                                    }
                                }
                            }
                            LogUtil.Debug("ChatFeature--> ", "Remote:-> notifying repository with success callback");
                            // Reached after every successful response, including those where no
                            // rename or status update ran; the 0 carries nothing from the server.
                            callback.onSuccess(0);
                        }

                        @Override
                        public void onFailure(int code, int status) {
                            // After a failed upload the row stays at Q_SENDING, because this path
                            // writes no failed status.
                            Log.e("LanriRio.class-->", "sending file failed");
                            LogUtil.Debug("ChatFeature--> ", "Remote:-> notifying repository with failed callback");
                            callback.onFailed();
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.Debug("ChatFeature--> ", "file upload api finished");
                        }
                    });

        } catch (JSONException e) {
            // A parse error ends the send here, after the file record was inserted and the row was
            // marked Q_SENDING.
            LogUtil.Error("ChatFeature--> ", "Exception occurred : ");
            LogUtil.Error("ChatFeature--> ", "e : " + e);
            LogUtil.Error("ChatFeature--> ", "Remote:-> notifying repository with error callback");
            callback.onFailed();
        }


    }

    /**
     * File version of updateSendingMessage: sets c_type FILE, status SENDING and referenceId in
     * c_reply_id on the row whose c_msg_id is msgId. updateCallback is not called.
     */
    @Override
    public void updateSendingFile(int conversationInternalID, int userId, String msgId, String referenceId,
                                  UpdateMsgCallback updateCallback) {

        LogUtil.Debug("ChatFeature--> ", "Remote:->  updating message status" +
                " userID=" + userId +
                " conversationInternalID=" + conversationInternalID +
                " msgID=" + msgId +
                " progress=delivered");
        ContentValues cv = new ContentValues();
        cv.put("c_user_id", userId);
        cv.put("c_id_fk", conversationInternalID);
        cv.put("c_sender", MessageDirection.OUT.ordinal());
        cv.put("c_msg_imdn", MessageStatus.SENDING.ordinal());
        cv.put("c_type", MessageType.FILE.ordinal());
        cv.put("c_reply_id", referenceId);

        String selectionArgs[] = new String[]{msgId + ""};
        ContentResolver cr = ChatApplication.context().getContentResolver();
        cr.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, cv, "c_msg_id=?",
                selectionArgs);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  updated message sending status for " + referenceId);

    }

    /**
     * Sets Q_SENDING on a file row selected by c_msg_id. referenceId is only logged, not stored,
     * so c_reply_id keeps its earlier value until QupdateSentFile or QRupdateSentFileNew writes
     * the server id. updateCallback is not called.
     */
    public void QupdateSendingFile(int conversationInternalID, int userId, String msgId, String referenceId,
                                   UpdateMsgCallback updateCallback) {

        LogUtil.Debug("ChatFeature--> ", "Remote:->  updating message status" +
                " userID=" + userId +
                " conversationInternalID=" + conversationInternalID +
                " msgID=" + msgId +
                " progress=delivered");
        ContentValues cv = new ContentValues();
        cv.put("c_user_id", userId);
        cv.put("c_id_fk", conversationInternalID);
        cv.put("c_sender", MessageDirection.OUT.ordinal());
        cv.put("c_msg_imdn", MessageStatus.Q_SENDING.ordinal());
        cv.put("c_type", MessageType.FILE.ordinal());

        String selectionArgs[] = new String[]{msgId + ""};

        StringBuffer sb = new StringBuffer();
        sb.append("\n--------updating queued file message----------\n");
        sb.append("user id is " + userId + "\n");
        sb.append("conversation id is " + conversationInternalID + "\n");
        sb.append("msgID id is " + msgId + "\n");
        sb.append("status is Q_SENDING" + "\n");
        sb.append("------------------");
        LogUtil.Debug("ChatFeature--> ", "Remote:-> " + sb.toString());

        ContentResolver cr = ChatApplication.context().getContentResolver();
        cr.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, cv, "c_msg_id=?",
                selectionArgs);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  updated message sending status for " + referenceId);

    }

    /**
     * Marks the file row DELIVERED and stores referenceId, which sendFile passes as the server's
     * _id, in c_reply_id. The path columns are left as they are. updateCallback is not called,
     * because sendFile reports success itself afterwards.
     */
    public void QupdateSentFile(int conversationInternalID, int userId, String msgId, String referenceId,
                                SendFileCallback2 updateCallback) {

        LogUtil.Debug("ChatFeature--> ", "Remote:->  updating message status" +
                " userID=" + userId +
                " conversationInternalID=" + conversationInternalID +
                " msgID=" + msgId +
                " progress=delivered");
        ContentValues cv = new ContentValues();
        cv.put("c_user_id", userId);
        cv.put("c_id_fk", conversationInternalID);
        cv.put("c_sender", MessageDirection.OUT.ordinal());
        cv.put("c_msg_imdn", MessageStatus.DELIVERED.ordinal());
        cv.put("c_type", MessageType.FILE.ordinal());
        cv.put("c_reply_id", referenceId);

        String selectionArgs[] = new String[]{msgId + ""};

        StringBuffer sb = new StringBuffer();
        sb.append("\n--------updating queued file message----------\n");
        sb.append("user id is " + userId + "\n");
        sb.append("conversation id is " + conversationInternalID + "\n");
        sb.append("msgID id is " + msgId + "\n");
        sb.append("status is DELIVERED" + "\n");
        sb.append("------------------");
        LogUtil.Debug("ChatFeature--> ", "Remote:-> " + sb.toString());

        ContentResolver cr = ChatApplication.context().getContentResolver();
        cr.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, cv, "c_msg_id=?",
                selectionArgs);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  updated message sending status for " + referenceId);

    }

    /**
     * Same as QupdateSentFile, but it also writes path into both c_file_path and c_mesg, so the
     * stored file path and the message text both point at the moved file.
     */
    public void QRupdateSentFileNew(int conversationInternalID, int userId, String msgId, String referenceId,String path,
                                SendFileCallback2 updateCallback) {

        LogUtil.Debug("ChatFeature--> ", "Remote:->  updating message status" +
                " userID=" + userId +
                " conversationInternalID=" + conversationInternalID +
                " msgID=" + msgId +
                " progress=delivered");
        ContentValues cv = new ContentValues();
        cv.put("c_user_id", userId);
        cv.put("c_id_fk", conversationInternalID);
        cv.put("c_file_path", path);
        cv.put("c_mesg", path);
        cv.put("c_sender", MessageDirection.OUT.ordinal());
        cv.put("c_msg_imdn", MessageStatus.DELIVERED.ordinal());
        cv.put("c_type", MessageType.FILE.ordinal());
        cv.put("c_reply_id", referenceId);

        String selectionArgs[] = new String[]{msgId + ""};

        StringBuffer sb = new StringBuffer();
        sb.append("\n--------updating queued file message----------\n");
        sb.append("user id is " + userId + "\n");
        sb.append("conversation id is " + conversationInternalID + "\n");
        sb.append("msgID id is " + msgId + "\n");
        sb.append("status is DELIVERED" + "\n");
        sb.append("------------------");
        LogUtil.Debug("ChatFeature--> ", "Remote:-> " + sb.toString());

        ContentResolver cr = ChatApplication.context().getContentResolver();
        cr.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, cv, "c_msg_id=?",
                selectionArgs);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  updated message sending status for " + referenceId);

    }

    /**
     * Sends a queued file again through the five-argument sendFile after the delay, with msgID as
     * the file id. It requires a non-null mSocket even though the upload is HTTP; without one,
     * onFailed is called and nothing is written. sessionId is only logged, because sendFile builds
     * a new session id.
     */
    @Override
    public void sendQueuedFile(final int conversationID, final String sessionId, final int userID, final String json,
                               final int msgID, final SendFileCallback2 callback) {
        LogUtil.Debug("ChatFeature--> ", "calling send JsonFile API...." + sessionId);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSocket != null) {
                    sendFile(userID, conversationID, json, msgID, callback);
                } else {
                    LogUtil.Error(tag, "session is null");
                    callback.onFailed();
                }
            }
        }, SERVICE_LATENCY_IN_MILLIS);


        LogUtil.Debug("ChatFeature--> ", "called send JsonFile API...." + sessionId);
    }

    /**
     * Rewrites the outgoing file message row selected by conversation id and c_msg_id: status
     * SENDING, text set to message, link to file record fileId, progress "0", an empty c_id_status
     * and the time set to now. If no row matches, nothing is created.
     */
    public void saveFileMessage(int userId, int conversationInternalID, int messageID,
                                int fileId, String message, byte[] data,
                                SaveFileCallback callback) {

        // updating message in messages table
        LogUtil.Debug("ChatFeature--> ", "Remote:->  updating file id");
        LogUtil.Debug("ChatFeature--> ", "Remote:->  conversation UserID : " + userId);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  conversation ID : " + conversationInternalID);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  file Session ID: " + fileId);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  msg ID : " + messageID);
        ContentResolver cr = ChatApplication.context().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("c_user_id", userId);
        cv.put("c_mesg", message);
        cv.put("c_id_status", "");
        cv.put("c_msg_imdn", MessageStatus.SENDING.ordinal());
        // Epoch milliseconds taken at this update, so the row's time becomes the moment of this
        // call rather than the moment the message was first written.
        cv.put("c_msg_time", Calendar.getInstance().getTimeInMillis());
        cv.put("c_progress_fk", "0");
        cv.put("c_file_id_fk", fileId);
        cv.put("c_id_fk", conversationInternalID);
        cv.put("c_type", MessageType.FILE.ordinal());
        cv.put("c_sender", MessageDirection.OUT.ordinal());


        String[] selectionArgs4 = new String[]{"" + conversationInternalID, "" + messageID};
        cr.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, cv,
                "c_id_fk=? AND c_msg_id=?", selectionArgs4);


    }

    /**
     * Same row update as saveFileMessage but with status QUEUED. sendFile uses it before the
     * upload, so the row's time becomes the moment the file was queued.
     */
    public void QsaveFileMessage(int userId, int conversationInternalID, int messageID,
                                 int fileId, String message, byte[] data,
                                 SaveFileCallback callback) {

        // updating message in messages table
        LogUtil.Debug("ChatFeature--> ", "Remote:->  updating file id");
        LogUtil.Debug("ChatFeature--> ", "Remote:->  conversation UserID : " + userId);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  conversation ID : " + conversationInternalID);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  file Session ID: " + fileId);
        LogUtil.Debug("ChatFeature--> ", "Remote:->  msg ID : " + messageID);
        ContentResolver cr = ChatApplication.context().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("c_user_id", userId);
        cv.put("c_mesg", message);
        cv.put("c_id_status", "");
        cv.put("c_msg_imdn", MessageStatus.QUEUED.ordinal());
        cv.put("c_msg_time", Calendar.getInstance().getTimeInMillis());
        cv.put("c_progress_fk", "0");
        cv.put("c_file_id_fk", fileId);
        cv.put("c_id_fk", conversationInternalID);
        cv.put("c_type", MessageType.FILE.ordinal());
        cv.put("c_sender", MessageDirection.OUT.ordinal());

        StringBuffer sb = new StringBuffer();
        sb.append("\n--------updating queued file message----------\n");
        sb.append("user id is " + userId + "\n");
        sb.append("conversation id is " + conversationInternalID + "\n");
        sb.append("msgID id is " + messageID + "\n");
        sb.append("status is queued" + "\n");
        sb.append("------------------");
        LogUtil.Debug("ChatFeature--> ", "Remote:-> " + sb.toString());
        String[] selectionArgs4 = new String[]{"" + conversationInternalID, "" + messageID};
        cr.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, cv,
                "c_id_fk=? AND c_msg_id=?", selectionArgs4);


    }

    @Override
    public void queueFile(final int conversationID, final String sessionId, final int userId,
                          final String json, final int msgID, final GetFileCallback callback) {

    }

    @Override
    public void queueFileMessage(int userID, int userId, int messageID, String message,
                                 int fileSessionID, String mTemporaryFilePath,
                                 SaveFileCallback callback) {

    }

    @Override
    public void queueFileMessage(int userID, int userId, int messageID, String message,
                                 byte[] imageData, SaveFileCallback callback) {

    }

    @Override
    public void queueMessage(int conversationInternalID, int userId, String message,
                             GetSaveCallback callback) {

    }

    @Override
    public void saveFileMessage(int userId, int conversationID, int messageId, String message,
                                byte[] fileBytes, SaveFileCallback callback) {

    }

    @Override
    public void saveReadStatus(int conversationID, int userId, String message, ReadCallback callback) {

    }

    @Override
    public void updateFailedFile(int conversationID, int userID, int fileID, UpdateQueueFileCallback
            updateQueueCallback) {

    }

    @Override
    public void updateQueuedFile(int conversationID, int userID, int fileID, int randomUUID, UpdateQueueFileCallback
            updateQueueCallback) {

    }

    @Override
    public void updateQueuedMessage(int conversationID, int userID, int messageID, UpdateQueueCallback updateQueueCallback) {

    }


    private class SocketMessageListener implements Ack {

        @Override
        public void call(Object... args) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.Debug("ChatFeature--> ", "message ack received....");
                }
            }, 100);
        }
    }

    /**
     * Fills SocketMsgListener's user, group and callback through its constructors. The
     * one-argument form used by the user-only session sets only the callback, leaving userID and
     * groupID at whatever the superclass gives them.
     */
    public class SocketMsgListenerImpl extends SocketMsgListener {
        public SocketMsgListenerImpl(String userID, String groupID, GetChatCallback callback) {
            this.userID = userID;
            this.groupID = groupID;
            this.callback = callback;
        }


        public SocketMsgListenerImpl(GetChatCallback callback) {
            this.callback = callback;
        }

    }

    /**
     * Sets SocketListener's fields at construction. Those fields stay writable, and the group
     * session start relies on that to retarget a listener that is already registered on the
     * socket.
     */
    public class SocketListenerImpl extends SocketListener {
        public SocketListenerImpl(String userID, String groupID, GetChatCallback callback) {
            this.userID = userID;
            this.groupID = groupID;
            this.callback = callback;
        }

    }
}
