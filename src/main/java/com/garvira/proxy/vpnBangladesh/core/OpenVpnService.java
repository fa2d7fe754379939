/*
 * Runs one tunnel at a time on a daemon thread and reports its state to listeners. onStartCommand
 * looks up the profile by UUID in ProfileManager and calls startTunnel, which first stops any
 * running tunnel. stopVPN, the tunnel thread's exit and setState all check mTunnel under the
 * service's lock, so only the current tunnel may change the state. Byte counts come from mCounted,
 * which a stop leaves in place. Clients bind through LocalBinder, and the system binds through
 * SERVICE_INTERFACE.
 */
package com.garvira.proxy.vpnBangladesh.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.garvira.proxy.vpnBangladesh.VpnProfile;
import com.garvira.proxy.vpnBangladesh.utils.ApplicationConstant;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import tunnel.TunnelClient;

/**
 * Runs the tunnel of the profile whose UUID the start intent carries, with
 * ApplicationConstant.PROFILE_USERNAME and PROFILE_PASSWORD. Listeners hear of each state change
 * and each exchange of traffic, on the tunnel's thread.
 */
public class OpenVpnService extends VpnService {
    public static final int STATE_CONNECTED = 5;
    public static final int STATE_DISCONNECTED = 6;

    /**
     * Called on whichever thread changed the state or carried traffic: the tunnel thread, or the
     * thread that called stopVPN.
     */
    public interface StateListener {
        void updateState(OpenVpnService service);
    }

    /**
     * Lets in-process clients such as VPNConnector reach the service object directly after
     * binding.
     */
    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    /**
     * Copy-on-write so that listeners can be added or removed while another thread iterates in
     * notifyListeners.
     */
    private final CopyOnWriteArrayList<StateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile int mState = STATE_DISCONNECTED;
    private volatile String mReconnectName;
    /** The running tunnel, and the last one started, whose bytes are counted. */
    private TunnelClient mTunnel;
    /**
     * Volatile because getBytesIn and getBytesOut read it without the lock; stopVPN does not clear
     * it, so the last tunnel's counts stay readable.
     */
    private volatile TunnelClient mCounted;

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with SERVICE_INTERFACE and gets VpnService's own binder; any other
        // intent, such as VPNConnector's, gets LocalBinder.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing UUID or an unknown UUID starts nothing and leaves any running
        // tunnel as it is.
        VpnProfile profile = intent == null ? null : ProfileManager.get(intent.getStringExtra(getPackageName() + ".UUID"));
        if (profile != null) {
            startTunnel(profile.getName(), ApplicationConstant.PROFILE_USERNAME, ApplicationConstant.PROFILE_PASSWORD);
        }
        // Not sticky: the system does not recreate the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Closes any running tunnel and reports the disconnect to listeners that are still
        // registered.
        stopVPN();
        super.onDestroy();
    }

    private void startTunnel(String gateway, String username, String password) {
        // Only one tunnel runs: the previous one is closed and DISCONNECTED is reported before the
        // new one is set.
        stopVPN();
        mReconnectName = gateway;
        TunnelClient tunnel = new TunnelClient(gateway);
        // Published under the lock, so the tunnel thread, setState and stopVPN all compare against
        // the same current tunnel.
        synchronized (this) {
            mTunnel = tunnel;
        }
        mCounted = tunnel;
        Thread thread = new Thread(() -> {
            try {
                // When keepAlive returns or throws, the tunnel has ended and the cleanup below
                // runs. Each traffic callback only notifies listeners and does not change the
                // state.
                tunnel.open(username, password);
                // Passing the tunnel makes setState ignore this call if stopVPN or a newer
                // startTunnel has already replaced it.
                setState(tunnel, STATE_CONNECTED);
                tunnel.keepAlive(client -> notifyListeners());
            } catch (IOException | RuntimeException e) {
                Log.e("OpenVpnService", "tunnel to " + gateway + " ended: " + e.getMessage());
            }
            // Inside the lambda, this is the service, so this is the same lock stopVPN uses. If
            // another tunnel is current, or stopVPN already reported the disconnect, this thread
            // reports nothing.
            synchronized (this) {
                if (mTunnel != tunnel) {
                    return;
                }
                mTunnel = null;
            }
            setState(null, STATE_DISCONNECTED);
        }, "tunnel");
        // Daemon, so a tunnel thread still running does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    private void setState(TunnelClient tunnel, int state) {
        synchronized (this) {
            // A null tunnel forces the change; a non-null one applies only while it is still
            // current. For example, a tunnel that connects after stopVPN cleared mTunnel cannot
            // set CONNECTED.
            if (tunnel != null && mTunnel != tunnel) {
                return;
            }
            mState = state;
        }
        // Listeners run outside the lock, so the lock is not held while their code runs.
        notifyListeners();
    }

    private void notifyListeners() {
        for (StateListener listener : mListeners) {
            listener.updateState(this);
        }
    }

    /** Closes the running tunnel, if any, and reports the disconnected state. */
    public void stopVPN() {
        TunnelClient tunnel;
        synchronized (this) {
            // Taken and cleared under the lock, so when stopVPN and the tunnel thread race, only
            // one of them sees the tunnel and reports the disconnect.
            tunnel = mTunnel;
            mTunnel = null;
        }
        // With no running tunnel nothing is reported, so two calls in a row report only once.
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException ignored) {
                // already closed
            }
            // A close failure is ignored, and the state still becomes DISCONNECTED.
            setState(null, STATE_DISCONNECTED);
        }
    }

    public int getConnectionState() {
        return mState;
    }

    /** The gateway of the last profile started; null until one was. */
    public String getReconnectName() {
        return mReconnectName;
    }

    /**
     * Zero before any tunnel has started; after that, the last tunnel's count, even once it has
     * stopped.
     */
    public long getBytesIn() {
        TunnelClient counted = mCounted;
        return counted == null ? 0 : counted.getBytesIn();
    }

    public long getBytesOut() {
        TunnelClient counted = mCounted;
        return counted == null ? 0 : counted.getBytesOut();
    }

    public void addStateListener(StateListener listener) {
        mListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        mListeners.remove(listener);
    }
}
