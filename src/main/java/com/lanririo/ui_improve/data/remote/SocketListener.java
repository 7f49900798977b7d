/*
 * Receives chat events from a socket.io emitter, stores them, and hands each one to the matching
 * local database path. The first argument of each event is a JSON object that Gson parses twice:
 * into an IncomingMsg, whose fields drive the routing, and into a Result, which goes to the chat
 * repository. All handling is posted to the main thread after a one-second delay. When groupID is
 * "-1", every message is stored and written to the database. Otherwise only messages from users
 * other than userID are stored, and the listener's own echoed messages just refresh the cached
 * avatar. File messages (types 1, 2 and 3) go through a file-session step that allocates a
 * numbered folder and a file-table row before the message row; all other messages are stored as
 * text.
 */
package com.lanririo.ui_improve.data.remote;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.ui_improve.chatdetail.s.FileData;
import com.lanririo.ui_improve.data.DataSource;
import com.lanririo.ui_improve.db.enums.MessageDirection;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.enums.MessageType;
import com.lanririo.ui_improve.db.model.ConversationMsg;
import com.lanririo.util.Constants;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileUtils;
import com.google.gson.Gson;

import io.socket.emitter.Emitter;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Both groupID and userID are read in call() but never assigned in this class, so they must be set
 * before the first event arrives, or contentEquals in call() throws a NullPointerException inside
 * the posted Runnable.
 */
public class SocketListener implements Emitter.Listener {

    /**
     * Mode switch for call(): the value "-1" stores every event and writes it to the local tables;
     * any other value stores only events whose sender id differs from userID.
     */
    protected String groupID;
    protected DataSource.GetChatCallback callback;
    /**
     * Id of the local user, compared with each event's sender id to tell the user's own echoed
     * messages from other people's.
     */
    protected String userID;
    protected HashMap<String, Emitter.Listener> mListers = new HashMap<>();


    /**
     * Formats epoch milliseconds with the given pattern in the device's default time zone and
     * locale; for example, 0 with "HH:mm" gives "00:00" on a UTC device and a different hour
     * elsewhere.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        // Going through Calendar gives the same instant as new Date(milliSeconds); the formatter
        // applies the zone when it formats.
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * May be invoked on the socket's own thread; the work is posted to the main looper with a 1000
     * ms delay, so the database and UI-facing calls below always run on the main thread, in the
     * order events were posted.
     */
    @Override
    public void call(Object... args) {

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> received new message from server");
                LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> msg size : " + args.length);
                // An event with no arguments throws ArrayIndexOutOfBoundsException here, and a
                // first argument that is not a JSONObject throws ClassCastException; both happen
                // inside the Runnable on the main thread.
                JSONObject data = (JSONObject) args[0];
                IncomingMsg incomingMsg;
                LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> msg is : ");
                if (data != null) {
                    String eventRawData = data.toString();


                    // The IncomingMsg view supplies every field used for routing below: sender id,
                    // group id and name, file type, picture strings, sender name and server time.
                    incomingMsg = new Gson().fromJson(data.toString(), IncomingMsg.class);

                    // log the raw event in chunks of 1000 characters
                    int SIZE = 1000;
                    int remianing = 0;

                    // Splits the raw JSON into 1000-character slices so each log line stays short.
                    // For example, length 2500 gives h = 0, 1, 2 and the slices [0,1000),
                    // [1000,2000) and [2000,2500). With a length of exactly 2000, the last pass
                    // logs an empty slice.
                    for (int h = 0; h <= (eventRawData.length() / SIZE); h++) {

                        // The end index is clamped to the string length so the final partial slice
                        // never reads past the end.
                        remianing = ((h + 1) * (SIZE));
                        if (remianing > eventRawData.length())
                            remianing = eventRawData.length();

                        Log.d("LanriRio.class-->_msg", "" + eventRawData.substring(h * SIZE, remianing));
                        // A file type other than -1 marks a file event, whose slices are also
                        // written under a second tag.
                        if (incomingMsg.getFileType() != -1)
                            Log.d("_file_incoming", "" + eventRawData.substring(h * SIZE, remianing));

                    }


                    // Parses the same JSON again, this time into the model the repository stores;
                    // both parses read data.toString(), so they see identical input.
                    Result msgEntity = new Gson().fromJson(data.toString(), Result.class);


                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> --------------------------");
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> group id : " + msgEntity.getGroupId());
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> user id : " + msgEntity.getUserId());
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> _id : " + msgEntity.get_id());
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> --------------------------");
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> groupID ==" + groupID);
                    LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> userID ==" + userID);


                    // Chat-list mode: the Result goes to the repository first, whoever sent it;
                    // the local message tables are written afterwards.
                    if (groupID.contentEquals("-1")) {
                        LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> msg saving to local cache ");

                        ChatApplication.getChatRepository().addNewMessage(msgEntity);
                        if (groupID.contentEquals("-1")) {
                            // Only other senders' pictures go into the avatar cache under
                            // AVATAR_KEY here, so the user's own messages don't overwrite it in
                            // this mode.
                            if (!incomingMsg.getUserId().contentEquals(userID))
                                DrawableCache.updateUserAvatr(Constants.AVATAR_KEY, incomingMsg.getUserPicture());
                            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> saving message to db and notifying chat list");
                            String grpIdTemp = incomingMsg.getGroupId();
                            String grpNameTemp = incomingMsg.getGroupName();
                            String timeTemp = incomingMsg.getTime();
                            String socktNameTemp = incomingMsg.getUserName();
                            String gData = "\n groupId :-> " + grpIdTemp;
                            gData += "\n groupName :-> " + grpNameTemp;
                            gData += "\n message type :-> " + incomingMsg.getFileType();


                            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> " + "\n------------------------" + gData + "\n------------------------\n");

                            // Server time becomes epoch milliseconds; an unparseable value falls
                            // back to the current time. The dispatch below maps fileType 1 to
                            // image, 3 to audio, 2 to video, and anything else, including -1, to a
                            // text message.
                            Long time = parseTime(timeTemp);

                            //image msg
                            if (incomingMsg.getFileType() == Constants.TYPE_IMAGE)
                                insertIncomingImage(grpIdTemp, grpNameTemp, incomingMsg.getImage()
                                        , incomingMsg.get_id(), time, incomingMsg.getGroupPicture(), incomingMsg.getUserPicture(), socktNameTemp);

                                //audio msg
                            else if (incomingMsg.getFileType() == Constants.TYPE_AUDIO)
                                insertIncomingAudio(grpIdTemp, grpNameTemp, incomingMsg.getImage()
                                        , incomingMsg.get_id(), time, incomingMsg.getGroupPicture(), incomingMsg.getUserPicture(), socktNameTemp);

                                //video msg
                            else if (incomingMsg.getFileType() == Constants.TYPE_VIDEO)
                                insertIncomingVideo(grpIdTemp, grpNameTemp, incomingMsg.getImage()
                                        , incomingMsg.get_id(), time, incomingMsg.getGroupPicture(), incomingMsg.getUserPicture(), socktNameTemp);


                                //text msg
                            else
                                insertIncomingMessages(incomingMsg.getGroupId(), incomingMsg.getGroupName(), incomingMsg.getMessage(), time, incomingMsg.getGroupPicture(), incomingMsg.getUserPicture(), socktNameTemp);
                        }
                    } else {

                        // Chat-screen mode: only messages from other users are stored and written
                        // to the tables. The user's own echoed message takes the else branch and
                        // is not stored again.
                        if (!incomingMsg.getUserId().contentEquals(userID)) {
                            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> msg saving to db and notifying chat screen");
                            ChatApplication.getChatRepository().addNewMessage(msgEntity);
                            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> message type is incoming");


                            incomingMsg.getGroupId().contentEquals(groupID);
                            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> sending message to chat screen");

                            String grpIdTemp = incomingMsg.getGroupId();
                            String grpNameTemp = incomingMsg.getGroupName();
                            String timeTemp = incomingMsg.getTime();
                            String socktNameTemp = incomingMsg.getUserName();
                            // Parsed before the type dispatch because every insert path stores the
                            // numeric timestamp rather than the server string.
                            Long time = parseTime(timeTemp);

                            String gData = "\n groupId :-> " + grpIdTemp;
                            gData += "\n groupName :-> " + grpNameTemp;
                            gData += "\n message type :-> " + incomingMsg.getFileType();
                            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> " + "\n------------------------" + gData + "\n------------------------\n");

                            //image msg
                            if (incomingMsg.getFileType() == Constants.TYPE_IMAGE)
                                insertIncomingImage(grpIdTemp, grpNameTemp, incomingMsg.getImage()
                                        , incomingMsg.get_id(), time, incomingMsg.getGroupPicture(), incomingMsg.getUserPicture(), socktNameTemp);

                                //audio msg
                            else if (incomingMsg.getFileType() == Constants.TYPE_AUDIO)
                                insertIncomingAudio(grpIdTemp, grpNameTemp, incomingMsg.getImage()
                                        , incomingMsg.get_id(), time, incomingMsg.getGroupPicture(), incomingMsg.getUserPicture(), socktNameTemp);

                                //video msg
                            else if (incomingMsg.getFileType() == Constants.TYPE_VIDEO)
                                insertIncomingVideo(grpIdTemp, grpNameTemp, incomingMsg.getImage()
                                        , incomingMsg.get_id(), time, incomingMsg.getGroupPicture(), incomingMsg.getUserPicture(), socktNameTemp);

                                //text msg
                            else
                                insertIncomingMessages(incomingMsg.getGroupId(), incomingMsg.getGroupName(), incomingMsg.getMessage(), time, incomingMsg.getGroupPicture(), incomingMsg.getUserPicture(), socktNameTemp);


                        } else {
                            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> msg saving to db");
                            // Marks the parsed Result for the user's own message as read; it is
                            // not passed to the repository in this branch.
                            msgEntity.setRead(true);
                            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> message type is outgoing");
                            //outgoing message
                            DrawableCache.updateUserAvatr(Constants.AVATAR_KEY, incomingMsg.getUserPicture());
                        }
                    }


                }

            }
        }, 1000);


    }

    /**
     * Converts a server timestamp such as yyyy-MM-ddTHH:mm:ss.SSSZ into epoch milliseconds.
     * Everything from the last '.' onward is cut, so the fractional seconds and any zone suffix
     * after them are dropped, and the remainder is read as UTC.
     */
    public Long parseTime(String msgTime) {

        //time from server object, fractional seconds are cut off before parsing
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Without this line, the time would be read in the device's zone and shifted by the
        // device's UTC offset.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // lastIndexOf returns -1 when there is no dot, and the whole string is then parsed;
        // DateFormat.parse(String) ignores trailing text after a match, so a bare trailing zone
        // letter does not fail. A null msgTime throws a NullPointerException here.
        int fractionIndex = msgTime.lastIndexOf(".");
        String trimmedTime = fractionIndex >= 0 ? msgTime.substring(0, fractionIndex) : msgTime;

        //time ---> 07:46 PM
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        // This 12-hour formatter in the device's zone only builds the log text; it does not affect
        // the returned value.
        format.setTimeZone(TimeZone.getDefault());
        // Starts as the current time, so a ParseException leaves "now" as the result instead of
        // failing the message.
        Date convertedTimeToDateObject = new Date();
        try {
            convertedTimeToDateObject = simpleDateFormat.parse(trimmedTime);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        String result = format.format(convertedTimeToDateObject.getTime());

        String temp = "time from server :-> " + msgTime;
        temp += "\ntime converted :-> " + result;


        LogUtil.Debug("ChatFeature--> ", "  Listener:- " + "\n----------------\n" + temp + "\n----------------\n");
        // Returns the parsed instant as epoch milliseconds, boxed as a Long.
        return convertedTimeToDateObject.getTime();
    }

    /**
     * Renders epoch milliseconds as a 12-hour clock time with an AM/PM marker in the device's
     * default zone and locale. DateFormat.format(Object) accepts the boxed Long as a Number and
     * treats it as milliseconds.
     */
    public String getTime(Long time) {


        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());


        String result = format.format(time);

        return result;
    }

    /**
     * Stores a text message through a chain of lookups, each feeding the next: the group's local
     * user id (looked up by server group id and name), that user's current internal session id,
     * and the latest conversation group user id for that session.
     */
    private void insertIncomingMessages(String groupId, String name, String message,
                                        long timeStamp, String groupImage, String userImage, String socketName) {

        LogUtil.Debug("inserting new message to database");
        LogUtil.DebugApi("group id is fro message" + groupId);

        // The returned id is used outside the try, so a failure in this first lookup is not caught
        // by the handler below.
        int userID = ChatApplication.mDb.getNewOrUpdatedConversationUserID(groupId
                , name, "1");
        LogUtil.DebugApi("local group id from table is " + userID);
        try {
            int convId = ChatApplication.mDb.getCurrentInternalSessionID(userID);
            LogUtil.DebugApi("internal session id is " + convId);


            int convUserID = ChatApplication.mDb.getConversationGroupUserIDLatest(convId);
            LogUtil.DebugApi("conversation group user id is " + convUserID);

            // A -1 from the last lookup skips the insert, so a message with no resolvable group
            // user is dropped without an error.
            if (convUserID != -1) {
                LogUtil.DebugApi("Inserting new message details to local db");
                insertMessageToDB(message, convId, convUserID,
                        socketName, false, timeStamp, groupImage, userImage);
            }

        } catch (Exception ex) {
            // Any exception from the session lookups or the insert is printed and swallowed, so
            // call() continues and the message is simply not stored.
            ex.printStackTrace();
        }
    }

    /**
     * Builds an incoming text row. The reply id is fixed at "0", the sender's name goes into the
     * reply-data field, a file id of -1 means there is no attachment, the group picture goes in
     * the thumb-URL field, and the user picture string's bytes go in the thumb blob. Direction,
     * state and type are stored as enum ordinals, so reordering those enums changes what existing
     * rows mean.
     */
    private void insertMessageToDB(String message, int convId, int userID,
                                   String socketName, boolean sender, long timeStamp, String groupImage, String userImage) {
        ConversationMsg msgInModel = new ConversationMsg();
        msgInModel.setUserID(userID);
        msgInModel.setConversationID(convId);
        msgInModel.setMessage(message);
        msgInModel.setReplyId("0");
        msgInModel.setReplyData(socketName);
        msgInModel.setConversationFileID(-1);
        msgInModel.setConversationFileProgress("0%");
        msgInModel.setConversationSender(MessageDirection.IN.ordinal());
        msgInModel.setMsgState(MessageStatus.DELIVERED.ordinal());
        msgInModel.setTime(timeStamp);
        msgInModel.setConversationFileThumbUrl(groupImage);
        // getBytes uses the platform default charset, which is UTF-8 on Android; a null userImage
        // is stored as an empty thumb.
        msgInModel.setConversationFileThumb(userImage != null ? userImage.getBytes() : new byte[0]);
        msgInModel.setConversationType(MessageType.TEXT.ordinal());
        // The insert's return value is only logged, not checked.
        LogUtil.DebugDB("URI for the new message " + ChatApplication.mDb.insertNewTextMessages(msgInModel));

    }

    /**
     * Posts a notification on a channel whose id is the group id, so every group gets its own
     * channel.
     */
    private void showNotification(String groupId, Context context, String title, String message, String socketName) {
        NotificationCompat.Builder builder = null;


        // On API 26 and later, a notification posted to a channel that has not been created is not
        // shown, so the channel is registered before the builder is used.
        createNotificationChannel(groupId, title, message);

        try {

            // getLaunchIntentForPackage may return null when the package has no launcher activity;
            // the extras and action are set only when an intent exists.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                String intentAction = "";
                intent.putExtra("groupID", groupId);
                if (socketName != null) {
                    intentAction = socketName;
                    intent.setAction(intentAction);
                }

            }

            builder = new NotificationCompat.Builder(ChatApplication.context(), groupId)
                    .setSmallIcon(R.drawable.icon_notification).setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
            if (intent != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, groupId.hashCode(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }

            // notificationId is a unique int for each notification that you must define
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ChatApplication.context);
            // Using the group id's hash as the notification id means a new message from the same
            // group replaces that group's earlier notification instead of adding another.
            notificationManager.notify(groupId.hashCode(), builder.build());
        } catch (Exception ex) {
            LogUtil.Debug("ChatFeature--> ", " SocketListener.class>> error " + ex);
            ex.printStackTrace();
        }

    }

    /**
     * Registers a channel whose id, name and description come from the caller, with default
     * importance.
     */
    private void createNotificationChannel(String id, CharSequence name, String description) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = ChatApplication.context().getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not add a second channel, so calling
            // this once per notification is harmless.
            notificationManager.createNotificationChannel(channel);
        }


    }

    /**
     * Returns the same drawable on every API level.
     */
    private int getNotificationIcon() {
        int version = Build.VERSION.SDK_INT;
        if (version > 19) {
            return R.drawable.icon_notification;

        }

        return R.drawable.icon_notification;
    }

    /**
     * Image, video and audio share one path and differ only in the fixed type code passed on (1, 2
     * or 3), which matches the fileType values checked in call(). The image argument carries the
     * server's getImage() value for all three types.
     */
    private void insertIncomingImage(String grpId, String grpName,
                                     String image, String msgId,
                                     long time, String groupImage, String userImage,
                                     String socketName) {
        insertIncomingFileMessage(grpId, grpName, image, msgId, Constants.TYPE_IMAGE, time, groupImage, userImage, socketName);
    }

    private void insertIncomingVideo(String grpId, String grpName,
                                     String image, String msgId, long time, String groupImage,
                                     String userImage, String socketName
    ) {
        insertIncomingFileMessage(grpId, grpName, image, msgId, Constants.TYPE_VIDEO, time, groupImage, userImage, socketName);

    }

    private void insertIncomingAudio(String grpId, String grpName,
                                     String image, String msgId,
                                     long time, String groupImage,
                                     String userImage, String socketName
    ) {
        insertIncomingFileMessage(grpId, grpName, image, msgId, Constants.TYPE_AUDIO, time, groupImage, userImage, socketName);
    }

    /**
     * Stores an incoming file message. It resolves the group's local user id, then that user's
     * current session id, the internal file id for the pair, and the latest group user id for that
     * file id. If the file table has no incoming entry for the session, the server's file value is
     * recorded as the path and the message goes through insertFileMessageToDB. Otherwise a
     * placeholder file is created and its absolute path recorded, and updateFileMessageToDB is
     * called. Both branches first call createNewID, which inserts a file-session row.
     */
    private void insertIncomingFileMessage(String grpId, String grpName, String image,
                                           String msgId, int type, long time,
                                           String groupImage, String userImage, String socketName) {

        LogUtil.Debug("ChatFeature--> ", " FileSession:- Looking for user id " + grpId);
        int userID = ChatApplication.mDb.getNewOrUpdatedConversationUserID(grpId
                , grpName, "1");
        LogUtil.Debug("ChatFeature--> ", " FileSession:- internal user ID : " + userID);

        String fileSessionID = ChatApplication.mDb.getCurrentSessionID(userID);
        LogUtil.DebugApi(" FileSession:- session id : " + fileSessionID);

        int internalFileID = ChatApplication.mDb.getUpdatedInternalFileID(userID, fileSessionID);
        LogUtil.Debug("ChatFeature--> ", " FileSession:- internal file session ID : " + internalFileID);

        int groupUserID = ChatApplication.mDb.getConversationGroupUserIDLatest(internalFileID);
        LogUtil.Debug("ChatFeature--> ", " FileSession:- conversation group user ID : " + groupUserID);

        // String.valueOf on a String returns the same text, except that a null session id becomes
        // the four-character string "null".
        String sectionID = String.valueOf(fileSessionID);

        if (ChatApplication.mDb.getIncomingFileSessionDetails(sectionID) == null) {

            // uniqueIds[0] is the numeric folder name and uniqueIds[1] is the row id of the
            // file-session row createNewID just inserted.
            int[] uniqueIds = createNewID(groupUserID, sectionID, msgId);


            String folderName = "" + uniqueIds[0];
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder name-" + folderName);
            // The folder is named after the allocated number under the downloads folder that
            // createNewID scans.
            String savePath = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatDownloads" + File.separator + folderName;
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder path-" + savePath);
            FileUtils.createFolder(savePath);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new folder-" + savePath);
            // The placeholder file is always named with the current milliseconds plus ".jpg",
            // whatever the message type.
            File file = FileUtils.createFile(savePath + File.separator + "session_files", System.currentTimeMillis() + ".jpg");
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new file-" + file.getAbsolutePath());
            LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting file table with values(" + groupUserID + "," + sectionID + "," + uniqueIds[0] + "," + file.getAbsolutePath() + ",0)");
            // This branch records the incoming image value itself, not the created file's path, as
            // the file path for the new folder id.
            ChatApplication.mDb.updateFilePath(groupUserID, sectionID, uniqueIds[0], image);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file path to the db-" + file.getAbsolutePath());

            // Argument order matters: the file-session row id goes in as attachedFileInternalId
            // and the folder number as dbID.
            insertFileMessageToDB(internalFileID, groupUserID, sectionID, uniqueIds[1],
                    uniqueIds[0], "", image, socketName, type, time, groupImage, userImage, msgId);

        } else {
            LogUtil.Debug("ChatFeature--> ", "FileSession:- file details is in table");

            int[] uniqueIds = createNewID(groupUserID, sectionID, msgId);

            LogUtil.Debug("ChatFeature--> ", "FileSession:- folder and file is already created for the session ID-" + sectionID);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new internal ID-" + uniqueIds[0]);
            String folderName = "" + uniqueIds[0];
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder name-" + folderName);
            // This branch builds its folder under the same downloads folder that createNewID
            // scans, so that scan sees these folders.
            String savePath = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatDownloads" + File.separator + folderName;
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder path-" + savePath);
            FileUtils.createFolder(savePath);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new folder-" + savePath);
            savePath = savePath + File.separator + "session_files";
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new path for saving files-" + folderName);
            File file = FileUtils.createFile(savePath, System.currentTimeMillis() + ".jpg");
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new file-" + file.getAbsolutePath());
            LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting file table with values(" + groupUserID + "," + sectionID + "," + uniqueIds[0] + "," + file.getAbsolutePath() + ",0)");
            // Unlike the first branch, this one stores the absolute path of the placeholder file
            // just created.
            ChatApplication.mDb.updateFilePath(groupUserID, sectionID, uniqueIds[0], file.getAbsolutePath());
            LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file path to the db-" + file.getAbsolutePath());
            updateFileMessageToDB(internalFileID, groupUserID, sectionID, uniqueIds[1], uniqueIds[0],
                    "", image, socketName, type, time, groupImage, userImage, msgId);


        }


    }

    /**
     * Allocates a folder number and inserts the matching file-session row. It scans the downloads
     * folder for subfolders whose names are all digits and takes the last one after sorting,
     * defaulting to 1000. It then always moves to the next number, so earlier folders are kept.
     * The result is {folder number, new row id}.
     */
    private int[] createNewID(int groupUserID, String sectionID, String msgId) {

        String separator = File.separator;
        String dirPath = Environment.getExternalStorageDirectory().toString() + separator + "PSBD/ChatDownloads" + separator;
        File wallpaperDirectory = new File(dirPath);
        LogUtil.Debug("ChatFeature--> ", "new file path : " + wallpaperDirectory);


        // The directory is created first so listFiles has something to list on first use.
        FileUtils.createFolder(wallpaperDirectory);

        File[] dirs = wallpaperDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.matches("[0-9]+");
            }
        });
        ArrayList<String> exeFiles = new ArrayList<String>();
        // listFiles returns null when the directory cannot be listed, and this loop then throws a
        // NullPointerException.
        for (File directory : dirs) {
            exeFiles.add(directory.getName());
        }
        String folderNameString = "1000";
        if (exeFiles.size() > 0) {
            // The sort orders names by length first and then by text, so among folders "999" and
            // "1000" the last entry is "1000" and the number 1000 is picked.
            Collections.sort(exeFiles, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
                }
            }); // to get the latest updated name
            folderNameString = exeFiles.get(exeFiles.size() - 1);
        }


        // The filter guarantees digits only, but a name longer than an int can hold still throws
        // NumberFormatException.
        int folderNameID = Integer.parseInt(folderNameString) + 1;
        LogUtil.Debug("ChatFeature--> ", "new folder name id : " + folderNameID);

        // a leftover unfinished item for the new id is reused and its folder recreated
        if (ChatApplication.mDb.getIFileSessionDetailsNotCompleted(groupUserID, sectionID, folderNameID) == null) {
            LogUtil.Debug("ChatFeature--> ", "item not found in the file table for userID==" + groupUserID + " Incoming == true" + " completed == false" + " folderNameID==" + folderNameID);
            // The number is one above the highest folder; for example, 1000 gives 1001, and an
            // empty directory also yields 1001.
            LogUtil.Debug("ChatFeature--> ", " internal ID(folder name id + 1) : " + folderNameID);
        } else {
            LogUtil.Debug("ChatFeature--> ", "items found in the file table for userID==" + groupUserID + " Incomming == true" + " completed == false" + " folderNameID==" + folderNameID);
            // A leftover unfinished entry for this new number is reused: any old folder is
            // deleted so the download can start again from an empty folder.
            String folderName = Environment.getExternalStorageDirectory().toString() + separator + "PSBD/ChatDownloads" + separator + folderNameID;
            LogUtil.Debug("ChatFeature--> ", "old folder path : " + folderName);

            //deleting old folder
            if (FileUtils.checkFolderExists(folderName)) {

                LogUtil.Debug("ChatFeature--> ", "deleting folder");
                FileUtils.deleteDirectory(new File(folderName));
            }

            LogUtil.Debug("ChatFeature--> ", " internal ID(folder name id) : " + folderNameID);

        }
        FileData data = new FileData();
        data.setUserId(groupUserID);
        data.setSessionId("" + sectionID);
        data.setId(folderNameID);
        data.setDownloadId(msgId);
        data.setSender(MessageDirection.IN.ordinal());
        // The new row is an incoming entry with completed "0", which is the state
        // getIFileSessionDetailsNotCompleted looks for on a later call.
        data.setCompleted("0");

        LogUtil.Debug("ChatFeature--> ", "creating new item in file table for  " +
                "\nuser ID == " + groupUserID +
                " \nFileSession ID == " + sectionID +
                " \nAttachmentInternalId == " + folderNameID +
                " \ndownloadID == " + msgId +
                " \nCompleted == 0");
        // clearDetail runs for the folder number before the insert, so whatever it removes cannot
        // include the row inserted next.
        ChatApplication.mDb.clearDetail(folderNameID);
        // The database returns a long row id; intValue keeps only the low 32 bits, so ids beyond
        // the int range wrap.
        return new int[]{folderNameID, Long.valueOf(ChatApplication.mDb.insertFileSession(data)).intValue()};

    }

    /**
     * Builds an incoming file row. The conversation id is the internal file id, the file id is the
     * file-session row id, the message text holds the file name, and the reply id holds the server
     * message id (text rows use "0"). Type is FILE and the file subtype is 1, 2 or 3. After the
     * insert, the file table's progress for the folder number is reset to "0".
     */
    private void insertFileMessageToDB(int internalFileID, int userId, String sessionId, int attachedFileInternalId
            , int dbID, String path, String fileName, String socketName
            , int type, long time, String groupImage, String userImage, String msgId
    ) {
        ConversationMsg msgInModel = new ConversationMsg();
        msgInModel.setUserID(userId);
        msgInModel.setConversationID(internalFileID);
        msgInModel.setConversationFileID(attachedFileInternalId);
        msgInModel.setReplyData(socketName);
        msgInModel.setConversationFileProgress("0%");
        msgInModel.setMessage(fileName);
        msgInModel.setReplyId(msgId);
        msgInModel.setConversationSender(MessageDirection.IN.ordinal());
        msgInModel.setMsgState(MessageStatus.DELIVERED.ordinal());
        msgInModel.setTime(time);
        msgInModel.setFileType(type);
        msgInModel.setConversationFileThumbUrl(groupImage);
        msgInModel.setConversationFileThumb(userImage != null ? userImage.getBytes() : new byte[0]);
        msgInModel.setConversationType(MessageType.FILE.ordinal());


        ChatApplication.mDb.insertNewFileMessage(msgInModel);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting new message to the db-" + msgInModel);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file table with values(" + userId + "," + sessionId + "," + dbID + ",0)");
        // The progress update runs inside this log call's string concatenation, so deleting the
        // log line would also remove the database update.
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updated file sending progress to file table row == " + ChatApplication.mDb.updateIncomingFileProgress(userId, sessionId, dbID, "0"));
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updated progress to the db - 0");
    }

    /**
     * Builds the same record as insertFileMessageToDB, field for field, and also writes it through
     * insertNewFileMessage, so this path adds a new message row as well.
     */
    private void updateFileMessageToDB(int internalFileID, int userId, String sessionId, int attachedFileInternalId
            , int dbID, String path, String fileName, String socketName
            , int type, long time, String groupImage, String userImage, String msgId) {
        ConversationMsg msgInModel = new ConversationMsg();
        msgInModel.setUserID(userId);
        msgInModel.setConversationID(internalFileID);
        msgInModel.setConversationFileID(attachedFileInternalId);
        msgInModel.setReplyData(socketName);
        msgInModel.setConversationFileProgress("0%");
        msgInModel.setMessage(fileName);
        msgInModel.setReplyId(msgId);
        msgInModel.setConversationSender(MessageDirection.IN.ordinal());
        msgInModel.setMsgState(MessageStatus.DELIVERED.ordinal());
        msgInModel.setTime(time);
        msgInModel.setConversationType(MessageType.FILE.ordinal());
        msgInModel.setFileType(type);
        msgInModel.setConversationFileThumbUrl(groupImage);
        msgInModel.setConversationFileThumb(userImage != null ? userImage.getBytes() : new byte[0]);


        ChatApplication.mDb.insertNewFileMessage(msgInModel);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting new message to the db-" + msgInModel);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file table with values(" + userId + "," + sessionId + "," + dbID + ",0)");
        // As in insertFileMessageToDB, the progress reset to "0" runs inside the log argument and
        // must be kept if the logging changes.
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updated file sending progress to file table row == " + ChatApplication.mDb.updateIncomingFileProgress(userId, sessionId, dbID, "0"));
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updating progress to the db-0");
    }
}
