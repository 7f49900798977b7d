/*
 * Owns one Socket.IO client connection and relays its events. resetSocket must run before connect
 * or getSocket: the constructor does not store its socket argument, so mSocket is null until
 * resetSocket builds a new socket carrying the token as a query. connect then registers the
 * lifecycle and "joingroup" handlers. The connect, disconnect, connect-error and timeout handlers
 * keep socketConnected current for connected(), and connect and "joingroup" events are forwarded
 * to the listener most recently passed to add or addNewGroupListener.
 */
package com.lanririo.di;

import com.lanririo.util.Constants;
import android.content.Context;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.local.LogUtil;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;

public  class SocketModule {

    private Socket mSocket;
    private final Context mContext;
    /**
     * volatile because socket handlers write it on the client's event thread while connected() may
     * be called from any thread.
     */
    private volatile boolean socketConnected;
    /**
     * add replaces these lists as a whole rather than changing them, so a forwarding loop already
     * running keeps iterating the old list; volatile makes the new list visible to the socket
     * thread.
     */
    private volatile ArrayList<Emitter.Listener> mConnectEventListeners = new ArrayList<>();
    private volatile ArrayList<Emitter.Listener> mGroupEventListeners = new ArrayList<>();

    public SocketModule(Socket socket, Context context) {
        this.mContext=context;

        LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> listening to event");

    }


    private String getEventName(){
        return "init";
    }

    private Emitter.Listener getEventListener(final Context context) {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received message");
            }
        };
    }

    /**
     * Sets the flag before forwarding, so listeners called here already see connected() as true.
     */
    private Emitter.Listener getConnectEventListener() {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Set from the socket's event thread and read by connected().
                socketConnected=true;
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received connect callback");
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received args "+ args.length);
                for (Emitter.Listener listener : mConnectEventListeners
                ) {
                    listener.call(args);
                }
            }
        };
    }

    private Emitter.Listener getGroupEventListener() {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received group callback");
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received args "+ args.length);
                for (Emitter.Listener listener : mGroupEventListeners
                ) {
                    listener.call(args);
                }
            }
        };
    }

    private Emitter.Listener getConnectErrorEventListener() {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                socketConnected=false;
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received connect error callback");
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received args "+ args.length);
                // args[0] is logged only when exactly one argument arrives.
                if(args.length==1)
                    LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> args[0] : "+ args[0].toString());

            }
        };
    }

    private Emitter.Listener getConnectTimeoutEventListener() {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                socketConnected=false;
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received timeout callback");
            }
        };
    }

    private Emitter.Listener getDisconnectEventListener() {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                socketConnected=false;
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received disconnect callback");
                LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> received args "+ args.length);
                if(args.length==1)
                    LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> args[0] : "+ args[0].toString());
                // With two arguments only args[1] is logged, since each check matches one exact
                // count.
                if(args.length==2)
                    LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> args[1] : "+ args[1].toString());
            }
        };
    }

    public SocketModule resetSocket(String token){
        try {
            // Drops the previous socket; on the first call mSocket is null and the resulting
            // exception lands in the empty catch.
            mSocket.disconnect();
        }catch (Exception exception){
        }
        try {
            IO.Options options = new IO.Options();
            // forceNew gives a fresh manager instead of a cached one for the same URL, and
            // reconnection lets the client retry on its own.
            options.forceNew = true;
            options.reconnection = true;
            // Sends the token as the query string, e.g. token abc gives "token=abc".
            options.query="token="+token;
            mSocket = IO.socket(Constants.SOCKET_URL, options);
        } catch (URISyntaxException e) {
            // If the URL cannot be parsed, mSocket keeps the old, now disconnected socket, or
            // stays null on a first call.
            e.printStackTrace();
        }
        ChatApplication.getInstance().updateModule(this);
        return this;
    }

   /**
    * Each call adds another set of handlers to the current socket, so calling it twice on one
    * socket runs each handler twice per event; a socket built later by resetSocket starts with
    * none of them.
    */
   public void connect(){
       LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> connecting socket");
       mSocket.on(Socket.EVENT_CONNECT, getConnectEventListener());
       mSocket.on(Socket.EVENT_DISCONNECT, getDisconnectEventListener());
       mSocket.on(Socket.EVENT_CONNECT_ERROR, getConnectErrorEventListener());
       mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, getConnectTimeoutEventListener());
       mSocket.on("joingroup", getGroupEventListener());
       mSocket.connect();
   }


    public  Socket getSocket() {
        LogUtil.Debug("ChatFeature--> ", " SocketModule.class>> _instance returned " + mSocket);
        return mSocket;
    }

    /**
     * Installs a one-element list, so only the latest listener receives connect events and any
     * earlier one is dropped.
     */
    public void add(Emitter.Listener listener) {
        ArrayList<Emitter.Listener> listeners = new ArrayList<>();
        listeners.add(listener);
        mConnectEventListeners = listeners;
    }
/**
 * Reflects the last lifecycle event seen: true after connect, false after disconnect, connect
 * error or timeout, and false before any event.
 */
public boolean connected(){
        return  socketConnected;
}
    /**
     * Same replacement as add: only the latest listener receives "joingroup" events.
     */
    public void addNewGroupListener(Emitter.Listener listener) {
        ArrayList<Emitter.Listener> listeners = new ArrayList<>();
        listeners.add(listener);
        mGroupEventListeners = listeners;
    }
}
