/*
 * Keeps the bound service in a public field that subclasses and callers read directly; it is null
 * before the connection and after unbind. The listener is added on connect and removed in unbind
 * before the binding is dropped, so later reports post nothing to a finished screen. getByteCount
 * turns the service's counters into the dash-separated string that FragmentDataActivity splits.
 */
package com.garvira.proxy.vpnBangladesh.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Locale;

/**
 * Binds OpenVpnService and calls onUpdate on the main thread when it connects and on each change
 * it reports. The second constructor argument is accepted for the callers' form; updates are
 * delivered whatever its value.
 */
public abstract class VPNConnector {
    public OpenVpnService service;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reports come on service threads; posting moves onUpdate to the main thread, where views may
     * be touched.
     */
    private final OpenVpnService.StateListener mListener = changed -> mHandler.post(() -> onUpdate(changed));

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof OpenVpnService.LocalBinder) {
                service = ((OpenVpnService.LocalBinder) binder).getService();
                service.addStateListener(mListener);
                // Called directly, since onServiceConnected already runs on the main thread.
                onUpdate(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is dropped; the listener stays registered on the old service
            // object.
            service = null;
        }
    };

    public VPNConnector(Context context, boolean paused) {
        mContext = context;
        context.bindService(new Intent(context, OpenVpnService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public abstract void onUpdate(OpenVpnService service);

    public void unbind() {
        if (service != null) {
            service.removeStateListener(mListener);
            service = null;
        }
        // Call once per instance: unbindService rejects a connection that is no longer bound.
        mContext.unbindService(mConnection);
    }

    /** "download-unit-upload-unit", for example "1.2-KB-0.3-KB"; zeros while unbound. */
    public String getByteCount() {
        // Read once into a local, so an onServiceDisconnected between the two reads cannot yield a
        // null.
        OpenVpnService bound = service;
        long in = bound == null ? 0 : bound.getBytesIn();
        long out = bound == null ? 0 : bound.getBytesOut();
        return humanBytes(in) + "-" + humanBytes(out);
    }

    private static String humanBytes(long bytes) {
        // Below 1 MiB the value is in KB, otherwise in MB, with one decimal: 1536 bytes give
        // "1.5-KB" and 2097152 give "2.0-MB". Locale.US keeps the decimal point a dot.
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f-KB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1f-MB", bytes / (1024.0 * 1024.0));
    }
}
