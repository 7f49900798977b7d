package com.lanririo.ui_improve.data.remote;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.ui_improve.data.DataSource;
import com.lanririo.ui_improve.db.enums.MessageDirection;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.enums.MessageType;
import com.lanririo.ui_improve.db.model.ConversationMsg;
import com.lanririo.util.Constants;
import com.google.gson.Gson;

import io.socket.emitter.Emitter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class SocketMsgListener implements Emitter.Listener {
    protected DataSource.GetChatCallback callback;
    protected String userID;
    protected String groupID;


    protected HashMap<String, Emitter.Listener> mListers = new HashMap<>();

    @Override
    public void call(final Object... args) {


        // new message is coming here

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> received new message from server");
                LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> msg size : " + args.length);
                // Only the first argument is read; any further arguments are ignored. A
                // non-JSONObject payload throws ClassCastException inside the Runnable, on the
                // main thread.
                JSONObject obj = (JSONObject) args[0];

                if (obj != null) {
                    // convert json received json data to incoming message object
                    IncomingMsg msg = new Gson().fromJson(obj.toString(), IncomingMsg.class);

                    // convert json received data to result object that used in cache
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> msg is : " + obj.toString());
                    // The same JSON is parsed twice: IncomingMsg drives the routing below, Result
                    // is what goes into the repository cache.
                    Result result = new Gson().fromJson(obj.toString(), Result.class);
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> --------------------------");

                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> group id : " + result.getGroupId());
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> user id : " + result.getUserId());
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> _id : " + result.get_id());

                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> --------------------------");

                    //  put the new message to cache
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> msg saving to local cache ");
                    // Every received message is cached, including the user's own echoed messages,
                    // before the sender and group checks run.
                    ChatApplication.getChatRepository().addNewMessage(result);

                    // if user is not  the one who sending the message
                    if (!msg.getUserId().contentEquals(userID)) {
                        LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> message type is incoming");

                        //if the message for the current group
                        if (msg.getGroupId().contentEquals(groupID)) {

                            String groupId = msg.getGroupId();
                            String groupName = msg.getGroupName();

                            // other file types get no special handling here
                            if (msg.getFileType() != Constants.TYPE_IMAGE && msg.getFileType() != Constants.TYPE_AUDIO) {
                                // The result of this call is discarded, so every file type reaches
                                // the text insert below.
                                msg.getFileType();
                            }

                            // The server group id is passed as the conversation key, and the
                            // message is always stored as text.
                            insertIncomingMessages(groupId, groupName, msg.getMessage());
                        } else {
                            showNotification(msg.getGroupId(), ChatApplication.context(), msg.getGroupName(), msg.getMessage(), Intent.ACTION_MAIN);
                            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> message is from another group");
                        }
                    } else {
                        LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> message type is outgoing");
                    }

                }
            }
        }, 1000);

    }

    private void insertIncomingMessages(String groupId, String groupName, String msgText) {

        LogUtil.Debug("inserting new message to database");
        LogUtil.DebugApi("group id is fro message" + groupId);
        // Resolves the server group id and name to a local id, using the fixed flag "1"; the
        // session and group-user lookups below are chained off this id.
        int localGroupId = ChatApplication.mDb.getNewOrUpdatedConversationUserID(groupId,
                groupName,
                "1");

        LogUtil.DebugApi("local group id from table is " + localGroupId);

        int internalSessionId = ChatApplication.mDb.getCurrentInternalSessionID(localGroupId);
        LogUtil.DebugApi("internal session id is " + internalSessionId);

        int groupUserId = ChatApplication.mDb.getConversationGroupUserIDLatest(internalSessionId);
        LogUtil.DebugApi("conversation group user id is " + groupUserId);
        // A group user id of -1 drops the message silently; it is never stored.
        if (groupUserId != -1) {//if -1 means it is not a registered user in the conversation
            LogUtil.DebugApi("Inserting new message details to local db");
            insertMessageToDB(
                    msgText,
                    internalSessionId,
                    groupUserId,
                    "",
                    false
            );

        }
    }

    private void insertMessageToDB(String msgText, int internalSessionId, int groupUserId,
                                   String replyData, boolean replyDataEnabled) {
        ConversationMsg conversationMsg = new ConversationMsg();

        conversationMsg.setUserID(groupUserId);
        conversationMsg.setConversationID(internalSessionId);
        conversationMsg.setMessage(msgText);
        // Incoming messages carry no reply link: reply id "0", no file (-1) and progress "0%".
        conversationMsg.setReplyId("0");
        conversationMsg.setReplyData(replyData);
        conversationMsg.setConversationFileID(-1);
        conversationMsg.setConversationFileProgress("0%");
        // Direction, state and type are stored as enum ordinals, so reordering MessageDirection,
        // MessageStatus or MessageType changes how existing rows are read.
        conversationMsg.setConversationSender(MessageDirection.IN.ordinal());
        conversationMsg.setMsgState(MessageStatus.DELIVERED.ordinal());
        // The time is the local receive time, not a time from the payload.
        conversationMsg.setTime(System.currentTimeMillis());
        conversationMsg.setConversationType(MessageType.TEXT.ordinal());
        LogUtil.DebugDB("URI for the new message " + ChatApplication.mDb.insertNewTextMessages(conversationMsg));
    }


    private void showNotification(String fromID, Context context, String title, String body, String pushRedirection) {
        try {
            // The group id is used as both the channel id and the notification id; on API 26+ the
            // channel must exist for the notification to show.
            String CHANNEL_ID = fromID; //getting notification ID
            createNotificationChannel(CHANNEL_ID, title, body);

            // Launch intent of the app, carrying the group id
            Intent intentNav = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());

            if (intentNav != null) {
                // The launch intent carries the group id under "groupID" so the launched screen
                // can open that group; a null intent is left unset and not attached to the
                // builder.
                intentNav.putExtra("groupID", fromID);

                if (pushRedirection != null) {
                    intentNav.setAction(pushRedirection);
                }
            }

            // Equal group ids give equal hash codes, so a new message replaces the previous
            // notification for the same group. Different groups can collide on one hash and
            // overwrite each other.
            int NOTIFICATION_ID = CHANNEL_ID.hashCode(); // <- assuming we want to override same group notification

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ChatApplication.context(), CHANNEL_ID)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(body))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            if (intentNav != null) {
                mBuilder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intentNav,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }

            // notificationId is a unique int for each notification that you must define
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ChatApplication.context);
            // Any failure while building or posting is caught and logged, so a bad notification
            // never reaches the socket dispatch.
            notificationManager.notify(NOTIFICATION_ID, mBuilder.build());

        } catch (Exception e) {
            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> error " + e);
            e.printStackTrace();
        }

    }

    // Android 8 notification need to create a notification channel

    private void createNotificationChannel(String id, CharSequence name, String description) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel's importance is fixed once created; recreating it with the same id does
            // not change it.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = ((NotificationManager) ChatApplication.context().getSystemService(Context.NOTIFICATION_SERVICE));
            notificationManager.createNotificationChannel(channel);
        }
    }


    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT);
        // Both branches return the same drawable, so the API level check has no effect.
        return useWhiteIcon ? R.drawable.icon_notification : R.drawable.icon_notification;
    }


    /**
     * Formats in the device's default time zone and locale; an invalid pattern throws
     * IllegalArgumentException. For example, pattern "yyyy" with 0 ms gives the epoch year in
     * local time.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

}
