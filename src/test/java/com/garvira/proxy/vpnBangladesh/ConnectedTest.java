/*
 * Drives the app from a connected state: each test starts the home screen against a local
 * TestServer, taps connect and waits until the state button reads Disconnect, then tries
 * disconnect, cancel, a mode reconnect, a restart result or the traffic page. The setup keeps the
 * running OpenVpnService and clears the server's request log, so checks on server.asked see only
 * requests the test itself caused. Teardown destroys the service before closing the server. The
 * label and fastSwitch helpers read the fragment's state button and the preference flag the tests
 * expect true after a fast-mode reconnect and false after a disconnect.
 */
package com.garvira.proxy.vpnBangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvira.proxy.vpnBangladesh.core.OpenVpnService;
import com.garvira.proxy.vpnBangladesh.localData.SetLocalPreferences;
import com.garvira.proxy.vpnBangladesh.ui.fragmentDataSet.FragmentDataActivity;
import com.garvira.proxy.vpnBangladesh.ui.home.HomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Disconnect, reconnect in a mode, and the traffic page, each from a running VPN. */
@RunWith(RobolectricTestRunner.class)
public class ConnectedTest {
    private AppHost host;
    private TestServer server;
    private HomeActivity home;
    private OpenVpnService service;

    @Before
    public void connect() throws Exception {
        host = new AppHost();
        server = new TestServer(host.app);
        // The first connect requests this path; TestServer looks answers up without the query
        // string, so any loc gets this profile.
        server.answers.put("/a/fast/secure.php", server.profile(""));
        home = host.startHome();
        home.findViewById(R.id.img_connect).performClick();
        // Connecting runs asynchronously, so the setup blocks until the button text flips before
        // any test body runs.
        host.waitUntil(() -> label().equals("Disconnect"));
        service = host.service.get();
        // Drops the requests made while connecting, so each test can read its own first request at
        // index 0.
        server.asked.clear();
    }

    @After
    public void tearDown() throws Exception {
        host.service.destroy();
        server.close();
    }

    private String label() {
        return ((TextView) host.fragment().getView().findViewById(R.id.btn_state)).getText().toString();
    }

    private boolean fastSwitch() {
        // Defaults to false, so a missing key reads the same as a cleared flag.
        return host.app.getSharedPreferences(SetLocalPreferences.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("fastSwitch", false);
    }

    @Test
    public void disconnectStopsTheVpnAndHidesTheMode() {
        // Tapping connect while connected opens a dialog instead of disconnecting at once; the
        // test takes it as the latest dialog.
        home.findViewById(R.id.img_connect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog btnReconnect leads to the disconnected state checked below.
        dialog.findViewById(R.id.btnReconnect).performClick();

        host.waitUntil(() -> label().equals("Connect"));
        assertEquals(OpenVpnService.STATE_DISCONNECTED, service.getConnectionState());
        assertEquals(View.GONE, home.findViewById(R.id.txt_mode).getVisibility());
        assertFalse(dialog.isShowing());
        assertFalse(fastSwitch());
    }

    @Test
    public void cancelKeepsTheVpnRunning() {
        home.findViewById(R.id.img_connect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(OpenVpnService.STATE_CONNECTED, service.getConnectionState());
        assertEquals("Disconnect", label());
    }

    @Test
    public void reconnectInFastModeStopsThenAsksForTheFastProfileAfterSixSeconds() {
        server.answers.put("/a/fast/secure.php", server.profile(""));
        host.fragment().reConnect("fast");
        TextView head = ShadowDialog.getLatestDialog().findViewById(R.id.txt_head);
        assertEquals("Connecting with Fast Mode", head.getText().toString());
        host.waitUntil(() -> service.getConnectionState() == OpenVpnService.STATE_DISCONNECTED);
        // Nothing is fetched yet: the new request waits on delayed main-looper work that real time
        // alone never runs under Robolectric.
        assertTrue(server.asked.isEmpty());

        // Advances the paused main looper's clock by six simulated seconds, which releases the
        // delayed reconnect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        host.waitUntil(() -> label().equals("Disconnect") && fastSwitch());
        // Index 0 is the reconnect's request because the setup cleared asked; loc=fast shows the
        // chosen mode reached the server.
        assertEquals("/a/fast/secure.php?loc=fast&app=BGD1", server.asked.get(0));
        assertEquals("Fast", ((TextView) home.findViewById(R.id.txt_mode)).getText().toString());
    }

    @Test
    public void restartResultWithoutAModeReconnectsWithTheDefaultProfile() {
        // The result intent carries no mode extra, and the request asserted below then uses
        // loc=def.
        host.fragment().onActivityResult(80, Activity.RESULT_OK, new Intent().putExtra("other", "x"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        host.waitUntil(() -> !server.asked.isEmpty());
        assertEquals("/a/fast/secure.php?loc=def&app=BGD1", server.asked.get(0));
    }

    @Test
    public void trafficPageShowsTheConnectionsCounts() {
        home.findViewById(R.id.linear_graph).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("pageSet", 0));

        ActivityController<FragmentDataActivity> page = Robolectric.buildActivity(FragmentDataActivity.class, opened).setup();
        TextView download = page.get().findViewById(R.id.txt_download);
        TextView upload = page.get().findViewById(R.id.txt_upload);
        // Waits for a nonzero count and matching text together, since the page fills in
        // asynchronously; for example 2048 bytes in must show as Download 2.0 KB.
        host.waitUntil(() -> download.getText().toString().equals(
                String.format("Download %.1f KB", service.getBytesIn() / 1024.0)) && service.getBytesIn() > 0);
        assertEquals(String.format("Upload %.1f KB", service.getBytesOut() / 1024.0), upload.getText().toString());

        page.get().findViewById(R.id.liear_back).performClick();
        assertTrue(page.get().isFinishing());
    }
}
