/*
 * Socket.IO listener that handles each chat event one second after it arrives, on the main thread.
 * It parses the JSON payload into both an IncomingMsg and a Result, stores the Result in the chat
 * repository, then routes the IncomingMsg. A message for the group in groupID goes to callback, an
 * incoming message for any other group becomes a system notification, and when userID and groupID
 * are both "-1" each message goes to callback. groupID, userID and callback are never assigned in
 * this class and are read without null checks, so they must be set before the first event fires.
 */
package com.lanririo.data.remote;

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
import android.util.Log;

import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.data.DataSource;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;
import com.google.gson.Gson;

import io.socket.emitter.Emitter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class SocketListener  implements Emitter.Listener {

    protected HashMap<String, Emitter.Listener> mListers = new HashMap<>();
    protected String groupID;
    protected String userID;
    protected DataSource.GetChatCallback callback;


    @Override
    public void call(final Object... args) {
        // Work is moved to the main looper so the repository, callback and notification calls
        // below run on the UI thread rather than the thread that delivered the event; postDelayed
        // holds it back 1000 ms.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("LanriRio.class-->", "received new message from server");
                Log.d("LanriRio.class-->", "msg size : " + args.length);

                // Only the first argument is used; an empty args array or a payload that is not a
                // JSONObject throws inside the posted Runnable.
                JSONObject msg = (JSONObject) args[0];

                Log.d("LanriRio.class-->", "msg is : ");
                if (msg != null) {
                    String jsonMsg = msg.toString();

                    // The same JSON is parsed twice: IncomingMsg drives routing and the callback,
                    // while the Result built below is what gets stored.
                    IncomingMsg mIncomingMsg = new Gson().fromJson(msg.toString(), IncomingMsg.class);

                    // log the payload in chunks of 1000 characters
                    for (int i = 0; i <= jsonMsg.length() / 1000; i++) {
                        // The loop runs length/1000 + 1 times: a 2500-character payload gives i =
                        // 0, 1, 2 and ranges 0–1000, 1000–2000 and 2000–2500, while exactly 2000
                        // characters makes the last pass log an empty substring(2000, 2000).
                        int start = i * 1000;
                        int end = (i + 1) * 1000;
                        // Clamps the final chunk's end to the string length so substring never
                        // runs past it.
                        end = end > jsonMsg.length() ? jsonMsg.length() : end;
                        Log.d("LanriRio.class-->_msg", "" + jsonMsg.substring(start, end));

                        // Messages whose file type is anything other than -1 are also echoed,
                        // chunk by chunk, under a second tag.
                        if(mIncomingMsg.getFileType()!=-1){
                            Log.d("_file_incoming", "" + jsonMsg.substring(start, end));

                        }
                    }

                    // convert to object
                    Result mNewMessage = new Gson().fromJson(msg.toString(), Result.class);
                    Log.d("LanriRio.class-->", "--------------------------");
                    Log.d("LanriRio.class-->", "group id : " + mNewMessage.getGroupId());
                    Log.d("LanriRio.class-->", "user id : " + mNewMessage.getUserId());
                    Log.d("LanriRio.class-->", "_id : " + mNewMessage.get_id());
                    Log.d("LanriRio.class-->", "--------------------------");
                    Log.d("LanriRio.class-->", "groupID ==" + groupID);
                    Log.d("LanriRio.class-->", "userID ==" + userID);

                    // "-1" in userID marks the list-wide mode: the message is cached here, and
                    // when groupID is also "-1" it is handed to callback and processing stops;
                    // with userID "-1" and any other groupID, execution continues into the checks
                    // below.
                    if(userID.contentEquals("-1")){
                        Log.d("LanriRio.class-->", "msg saving to local cache ");
                        ChatApplication.getChatRepository().addNewMessage(mNewMessage);
                        if(groupID.contentEquals("-1")) {
                            callback.onNewMessage(mIncomingMsg);
                            Log.d("LanriRio.class-->", "sending message to chat list");
                            return;
                        }
                    }

                    // outgoing msg
                    if (mIncomingMsg.getUserId().contentEquals(userID)) {
                        // The sender matches userID, so this is the user's own message coming
                        // back; it is stored with read set to true and triggers neither callback
                        // nor notification.
                        Log.d("LanriRio.class-->", "msg saving to local cache with read status");
                        mNewMessage.setRead(true);
                        ChatApplication.getChatRepository().addNewMessage(mNewMessage);
                        Log.d("LanriRio.class-->", "message type is outgoing");
                    }else{

                        Log.d("LanriRio.class-->", "msg saving to local cache ");
                        // Cached before routing, so a message for another group is stored even
                        // though only a notification is shown for it.
                        ChatApplication.getChatRepository().addNewMessage(mNewMessage);

                        Log.d("LanriRio.class-->", "message type is incoming");
                        // if the message is from same group
                        if (mIncomingMsg.getGroupId().contentEquals(groupID)) {
                            // groupID holds the group currently shown; only messages for that
                            // group reach callback.
                            Log.d("LanriRio.class-->", "sending message to chat screen");
                            callback.onNewMessage(mIncomingMsg);
                        }
                        // if for another group
                        else {

                            // The notification uses the sender's group id, group name and message
                            // text, with ACTION_MAIN set on the launch intent.
                            Log.d("LanriRio.class-->", "showing notification");
                            // show notification
                            showNotification(mIncomingMsg.getGroupId(), ChatApplication.context(), mIncomingMsg.getGroupName(), mIncomingMsg.getMessage(), Intent.ACTION_MAIN);

                            Log.d("LanriRio.class-->", "message is from another group");
                        }
                    }
                }
            }
        }, 1000);

    }


    /**
     * Uses the group id as the channel id, the PendingIntent request code (through hashCode) and
     * the notification id, so a later message for the same group replaces the earlier notification
     * and its intent extras instead of stacking. Exceptions inside the try are logged and
     * swallowed; the channel call sits before the try.
     */
    private void showNotification(String groupID, Context context, String title, String msg, String action) {

        // send notification
        createNotificationChannel(groupID, title, msg);
        try {
            // The launch intent carries the group id and action, and is attached to the
            // builder below, so tapping the notification launches the app with them.
            Intent oneTLNotificationBuyIntent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName());
            // getLaunchIntentForPackage returns null when the package has no launcher activity;
            // the notification is then posted with no tap action.
            if (oneTLNotificationBuyIntent != null) {
                oneTLNotificationBuyIntent.putExtra("groupID", groupID);
                if (action != null) {
                    oneTLNotificationBuyIntent.setAction(action);
                }
            }


                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(ChatApplication.context(), groupID)
                                .setSmallIcon(getNotificationIcon())
                                .setContentTitle(title)
                                .setContentText(msg)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                if (oneTLNotificationBuyIntent != null) {
                    // FLAG_UPDATE_CURRENT with the per-group request code makes repeat
                    // notifications for one group reuse a single PendingIntent and overwrite its
                    // groupID extra.
                    mBuilder.setContentIntent(PendingIntent.getActivity(context, groupID.hashCode(),
                            oneTLNotificationBuyIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                }

                // one notification per group, keyed by the group id
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ChatApplication.context);
                // Two group ids with equal hashCode, such as "Aa" and "BB" (both 2112), would
                // replace each other's notification.
                notificationManager.notify(groupID.hashCode(), mBuilder.build());

        } catch (Exception e) {
            Log.d("LanriRio.class-->", "error " + e);
            e.printStackTrace();
        }

    }

    /**
     * On API 26+ registers a channel named after the title with the message as description;
     * Android treats creating an existing channel id as an update of its name and description, so
     * calling this per message leaves the description set to the latest message text while
     * importance stays as first created.
     */
    private void createNotificationChannel(String ID, CharSequence name, String description) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(ID, name, importance);
            channel.setDescription(description);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = ChatApplication.context().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns the same drawable on every API level; the version check does not change the result.
     */
    private int getNotificationIcon() {
        final boolean useWhiteIcon = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT);
        return useWhiteIcon ? R.drawable.icon_notification : R.drawable.icon_notification;
    }

    /**
     * Formats an epoch-millisecond value with the given SimpleDateFormat pattern in the default
     * time zone and locale; for example 90000 ms with "HH:mm" in a UTC zone gives "00:01". An
     * invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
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
