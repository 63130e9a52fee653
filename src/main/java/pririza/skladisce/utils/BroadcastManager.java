/*
 * Thin static wrapper over LocalBroadcastManager that registers a receiver for one action,
 * unregisters it, and sends an Intent carrying a Bundle as extras, all within the app process.
 * FILTER_NAROCILA_REFRESH is an action string that callers pass to both register and
 * sendBroadcast.
 */
package pririza.skladisce.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class BroadcastManager {

    //keys
    public static final String FILTER_NAROCILA_REFRESH = "pririza.skladisce.narocila";

    /**
     * Each call builds a filter with exactly one action; listening to several actions takes one
     * call per action, and unregister then drops every filter the receiver holds.
     */
    public static void register(Context context, String broadcast_action, BroadcastReceiver receiver) {
        Log.v(BroadcastManager.class.getName(), String.format("Registering %s (in %s) for %s", receiver.toString(), context.toString(), broadcast_action));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(broadcast_action);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        Log.v(BroadcastManager.class.getName(), String.format("Unregistering receiver in %s", context.toString()));
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Context context, String broadcast_action, Bundle bundle) {
        Intent intent = new Intent(broadcast_action);
        intent.putExtras(bundle);
        // Receivers are matched when this is called and get the Intent later on the main thread,
        // so a receiver registered afterwards misses it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
