/*
 * Drives the whole connect flow against a local TestServer. Each test seeds server answers or
 * stored preferences, taps the connect icon in ProfileSettings, and waits through AppHost until
 * the button text or the service state settles. server.asked records the app's requests in order,
 * so tests check both what was fetched and what was skipped. tearDown destroys the service so that
 * no tunnel outlives a test.
 */
package com.garvira.proxy.vpnBangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.proxy.vpnBangladesh.core.OpenVpnService;
import com.garvira.proxy.vpnBangladesh.localData.SetLocalPreferences;
import com.garvira.proxy.vpnBangladesh.ui.home.HomeActivity;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric simulates the activities, the looper and the preferences inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private AppHost host;
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Made fresh for each test, so answers and the asked list do not carry over between tests.
        server = new TestServer(host.app);
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the service runs stopVPN, which closes any tunnel the test opened.
        host.service.destroy();
        server.close();
    }

    /**
     * Returns right after the click; results show only after waitUntil or looper idling.
     */
    private HomeActivity tapConnect() {
        HomeActivity home = host.startHome();
        home.findViewById(R.id.img_connect).performClick();
        return home;
    }

    private String text(int id) {
        // Reads views inside ProfileSettings, so startHome must have run first.
        return ((TextView) host.fragment().getView().findViewById(id)).getText().toString();
    }

    private void putPreference(String key, String value) {
        // Writes raw string keys, so a test can seed values that SetLocalPreferences has no setter
        // for, such as the start profile.
        host.app.getSharedPreferences(SetLocalPreferences.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    @Test
    public void connectFetchesTheDefaultProfileAndShowsTheTunnelsTraffic() {
        // The argument is JSON appended to the profile answer; empty means no redirect or error
        // keys, so Gson leaves both false.
        server.answers.put("/a/fast/secure.php", server.profile(""));
        HomeActivity home = tapConnect();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Connecting with Normal Mode", ((TextView) dialog.findViewById(R.id.txt_head)).getText().toString());

        // The button reads Disconnect once the connection is up.
        host.waitUntil(() -> text(R.id.btn_state).equals("Disconnect"));
        // The address check comes first, then the profile request with loc=def and app=BGD1.
        assertEquals("/a/fast/whoami.php", server.asked.get(0));
        assertEquals("/a/fast/secure.php?loc=def&app=BGD1", server.asked.get(1));
        assertEquals("Normal", ((TextView) home.findViewById(R.id.txt_mode)).getText().toString());
        // The fetched username is stored for later reuse.
        assertEquals("user", new SetLocalPreferences(home).getUserName());
        ImageView icon = host.fragment().getView().findViewById(R.id.img_connect);
        assertEquals(R.drawable.ic_connect_profile, shadowOf(icon.getDrawable()).getCreatedFromResId());

        OpenVpnService service = host.service.get();
        // Waits for traffic and for the label to catch up: with 2048 bytes in, the label must read
        // "2.0", since counts under 1 MiB are shown in KB.
        host.waitUntil(() -> service.getBytesIn() > 3 && text(R.id.txt_download_1).equals(
                String.format("%.1f", service.getBytesIn() / 1024.0)));
        assertEquals("KB", text(R.id.txt_download_2));
        assertEquals(String.format("%.1f", service.getBytesOut() / 1024.0), text(R.id.txt_upload_1));

        // The dialog is gone once the main looper's clock has advanced 12 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingTheScreenWhileConnectingClosesTheDialogAndDropsItsWork() throws Exception {
        server.answers.put("/a/fast/secure.php", server.profile(""));
        tapConnect();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The screen closes while the profile request is still pending.
        host.home.pause().stop().destroy();
        assertFalse(dialog.isShowing());

        // Waits for the first request, then gives background work time to run; a total of one
        // request shows that the profile request never went out.
        host.waitUntil(() -> !server.asked.isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(1, server.asked.size());
    }

    @Test
    public void unchangedAddressReusesTheStoredProfile() {
        new SetLocalPreferences(host.app).setMyIp("127.0.0.1");
        putPreference("userDomain", server.gateway.getAddress());
        putPreference("userName", "user");
        putPreference("userPassword", "pass");
        tapConnect();

        host.waitUntil(() -> text(R.id.btn_state).equals("Disconnect"));
        // Only the address check was asked; the stored profile took the place of the profile
        // request.
        assertEquals(1, server.asked.size());
    }

    @Test
    public void redirectAnswerOffersInstallThatOpensItsUrl() {
        // A redirect answer carries a message and a URL, and the app shows them instead of
        // connecting.
        server.answers.put("/a/fast/secure.php", server.profile(",\"redirect\":true,\"message\":\"New version\",\"url\":\"https://example.org/app\""));
        HomeActivity home = tapConnect();
        // The latest dialog changes when the answer arrives; the wait ends once that dialog has a
        // txt_center view.
        host.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_center) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.txt_center)).getText().toString());
        Button install = dialog.findViewById(R.id.btnReconnect);
        assertEquals("Install", install.getText().toString());

        install.performClick();
        // The install button's ACTION_VIEW intent is recorded on the activity, not launched.
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/app", view.getDataString());
    }

    @Test
    public void errorAnswerShowsItsLogAndConnectsOnRequest() {
        // An answer with error true and an errorLog.
        server.answers.put("/a/fast/secure.php", server.profile(",\"error\":true,\"errorLog\":\"gateway busy\""));
        tapConnect();
        host.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_center) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("gateway busy", ((TextView) dialog.findViewById(R.id.txt_center)).getText().toString());
        Button connect = dialog.findViewById(R.id.btnReconnect);
        assertEquals("Connect", connect.getText().toString());
        // Nothing is connected yet, so the button still offers Connect.
        assertEquals("Connect", text(R.id.btn_state));

        // The dialog's Connect button goes on to connect, and the button reaches Disconnect.
        connect.performClick();
        host.waitUntil(() -> text(R.id.btn_state).equals("Disconnect"));
    }

    @Test
    public void withoutNetworkOnlyAToastShows() {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapConnect();
        // Drains anything the click posted before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("please connect to internet", ShadowToast.getTextOfLatestToast());
        // The offline check comes before any request.
        assertTrue(server.asked.isEmpty());
    }

    @Test
    public void unreachableGatewayReportsDisconnectedAndTheLabelStays() throws Exception {
        int closedPort;
        // Port 0 binds a free port; once the socket closes nothing listens there, so the tunnel
        // cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The answer is written by hand so that its domain points at the closed port.
        server.answers.put("/a/fast/secure.php", "{\"username\":\"user\",\"password\":\"pass\",\"domain\":\"localhost:" + closedPort + "\"}");
        tapConnect();

        OpenVpnService service = host.service.get();
        // getReconnectName becomes non-null as soon as startTunnel runs, before the tunnel thread
        // tries the gateway.
        host.waitUntil(() -> service.getReconnectName() != null);
        // Gives the tunnel thread time to fail and report DISCONNECTED, then drains the posted
        // updates.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OpenVpnService.STATE_DISCONNECTED, service.getConnectionState());
        // The failed attempt leaves the button at Connect.
        assertEquals("Connect", text(R.id.btn_state));
    }

    @Test
    public void failingBaseUrlFallsBackToTheGitBaseUrlAndRefreshesItFromFirebase() {
        // Only /b/ answers secure.php, so the request to the default /a/ base fails and the app
        // retries on the git base.
        server.answers.put("/b/fast/secure.php", server.profile(""));
        // The JSON string served here becomes the new base URL once the fallback succeeds.
        server.answers.put("/fb/nameawsgate.json", "\"" + server.url("/c/") + "\"");
        tapConnect();

        host.waitUntil(() -> text(R.id.btn_state).equals("Disconnect")
                && new SetLocalPreferences(host.app).getBaseUrl().equals(server.url("/c/")));
        // The fallback request carries the same query as the one sent to the default base.
        assertTrue(server.asked.contains("/b/fast/secure.php?loc=def&app=BGD1"));
    }

    @Test
    public void failingBaseAndGitUrlsConnectTheStartProfileAndRefreshTheGitUrl() {
        // Neither base answers secure.php; this answer supplies the git URL that must be stored
        // after the start profile connects.
        server.answers.put("/sampleowner/samplerepo/master/configdata/bdnewfast.json", "{\"gitawsgate\":\"" + server.url("/d/") + "\"}");
        // The start profile points at the test gateway and is used when both URLs fail.
        putPreference("startUserDomain", server.gateway.getAddress());
        putPreference("startUserName", "user");
        putPreference("startUserPass", "pass");
        tapConnect();

        host.waitUntil(() -> text(R.id.btn_state).equals("Disconnect")
                && new SetLocalPreferences(host.app).getGitBaseUrl().equals(server.url("/d/")));
        // The base URL keeps its initial /a/ value; on this path only the git URL is refreshed.
        assertEquals(server.url("/a/"), new SetLocalPreferences(host.app).getBaseUrl());
    }
}
