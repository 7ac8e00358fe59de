/*
 * Keeps static state shared by all callers: a counted registration of one connectivity receiver on
 * the application context, the listener list and the last known connection state. onReceive
 * compares the new state with the last one and notifies listeners only on a change from
 * disconnected to connected.
 */
package com.vellalio.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity for the pages that registered; when the network comes back after a loss,
 * every listening page is asked to reload.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final List<PageStateView> listeners = new ArrayList<>();
    private static NetworkChangeReceiver receiver;
    private static int registrations;
    private static boolean lastConnected = true;

    /**
     * Starts watching (one receiver on the application context, counted per caller).
     */
    public static synchronized void register(Context context) {
        if (registrations++ == 0) {
            receiver = new NetworkChangeReceiver();
            // Read at first registration, so if the current state is delivered on registering, it
            // matches and triggers no reload. For example, registering while online gives no call,
            // while going offline and then online gives one.
            lastConnected = isConnected(context);
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Stops watching once every register call has been matched.
     */
    public static synchronized void unregister(Context context) {
        // The > 0 guard keeps extra unregister calls from driving the count below zero.
        if (registrations > 0 && --registrations == 0 && receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static synchronized void addListener(PageStateView listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(PageStateView listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = isConnected(context);
        List<PageStateView> toNotify;
        synchronized (NetworkChangeReceiver.class) {
            // For example, last false and now true is a restoration; true to true, or any loss,
            // just records the new state.
            boolean restored = connected && !lastConnected;
            lastConnected = connected;
            if (!restored) {
                return;
            }
            // Listeners are copied under the lock and called outside it, so a listener can add or
            // remove itself while being notified.
            toNotify = new ArrayList<>(listeners);
        }
        for (PageStateView listener : toNotify) {
            listener.onReloadRequested();
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
