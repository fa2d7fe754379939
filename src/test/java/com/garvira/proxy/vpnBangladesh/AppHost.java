/*
 * The constructor creates OpenVpnService and registers its onBind result, so a bindService from
 * VPNConnector connects to this instance. startHome sets up HomeActivity and drains the main
 * looper. waitUntil polls a condition and, between 10 ms sleeps, acts on what the app asked for:
 * it runs GrantPermissionsActivity, accepts its prompt, hands started-service intents to
 * onStartCommand, and idles the looper.
 */
package com.garvira.proxy.vpnBangladesh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.garvira.proxy.vpnBangladesh.api.GrantPermissionsActivity;
import com.garvira.proxy.vpnBangladesh.core.OpenVpnService;
import com.garvira.proxy.vpnBangladesh.fragments.ProfileSettings;
import com.garvira.proxy.vpnBangladesh.ui.home.HomeActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does Android's part for the app under Robolectric, and no more: creates OpenVpnService when it
 * is bound, hands it the intents the app starts it with, runs GrantPermissionsActivity when the
 * app starts it, and runs the main looper while background work goes on.
 */
public class AppHost {
    static {
        // Retrofit then takes the Android platform and calls back on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The same application object that the activities and the service under test use.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created once per host; ConnectTest's tearDown destroys it, which stops any tunnel.
     */
    public final ServiceController<OpenVpnService> service = Robolectric.buildService(OpenVpnService.class).create();
    public ActivityController<HomeActivity> home;

    public AppHost() {
        // Must match the intent VPNConnector binds with, an explicit OpenVpnService component, for
        // the shadow to return this binder.
        Intent bind = new Intent(app, OpenVpnService.class);
        // This intent has no SERVICE_INTERFACE action, so onBind yields the LocalBinder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OpenVpnService.class), service.get().onBind(bind));
    }

    public HomeActivity startHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling runs posted work, such as the bind's onServiceConnected, before the test touches
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    public ProfileSettings fragment() {
        // Valid only after startHome; it finds the fragment HomeActivity added to home_container.
        return (ProfileSettings) home.get().getFragmentManager().findFragmentById(R.id.home_container);
    }

    /** Runs the main looper and the started components until the condition holds (10 s at most). */
    public void waitUntil(BooleanSupplier condition) {
        // A wall-clock deadline, because the tunnel and network threads run in real time outside
        // the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Peeked first, so other started activities stay queued for assertions such as the
            // install test's ACTION_VIEW check.
            Intent started = shadowOf(app).peekNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(GrantPermissionsActivity.class.getName())) {
                GrantPermissionsActivity grant = Robolectric.buildActivity(GrantPermissionsActivity.class,
                        shadowOf(app).getNextStartedActivity()).setup().get();
                // The user accepts Android's VPN permission dialog.
                ShadowActivity.IntentForResult dialog = shadowOf(grant).getNextStartedActivityForResult();
                // With no prompt recorded there is nothing to answer; GrantPermissionsActivity has
                // then already started the service itself.
                if (dialog != null) {
                    // Delivers RESULT_OK to onActivityResult, which queues the OpenVpnService
                    // start picked up just below.
                    shadowOf(grant).receiveResult(dialog.intent, Activity.RESULT_OK, null);
                }
            }
            // Robolectric records startService without running the service, so each intent is
            // handed over here in order.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                service.get().onStartCommand(started, 0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets the tunnel and HTTP threads make progress between looper
                // drains.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
