/*
 * Runs the app against a local StandInServer and writes screenshots instead of asserting anything.
 * Before the home screen starts, it rewrites every server address the app reads: the base and git
 * base URLs in preferences, the Firebase URL system property and
 * ApplicationConstant.BASIC_CALL_GIT. That way even the first requests go to loopback. The save
 * helper draws the window's decor view into a bitmap and writes it as a PNG, which needs the
 * native graphics mode set on the class.
 */
package com.garvira.proxy.vpnBangladesh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvira.proxy.vpnBangladesh.localData.SetLocalPreferences;
import com.garvira.proxy.vpnBangladesh.ui.home.HomeActivity;
import com.garvira.proxy.vpnBangladesh.utils.ApplicationConstant;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The README's start, not a test (its name keeps it out of the test run): starts the stand-in
 * server on loopback, points the app's settings at it, launches the home screen and saves it as
 * target/start.png. With -Dstart.connect=true it then taps connect and saves target/connected.png
 * once the VPN runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        // Port 0 for both lets the system pick free ports; getBaseUrl reports the HTTP port it
        // chose.
        StandInServer server = new StandInServer(0, 0);
        SetLocalPreferences preferences = new SetLocalPreferences(host.app);
        preferences.setBaseUrl(server.getBaseUrl());
        preferences.setGitBaseUrl(server.getBaseUrl());
        System.setProperty("firebase.database.url", server.getBaseUrl());
        ApplicationConstant.BASIC_CALL_GIT = server.getBaseUrl().replaceAll("/$", "");

        HomeActivity home = host.startHome();
        save(home, "target/start.png");
        // Boolean.getBoolean reads a system property and is true only when its text is true, in
        // any case.
        if (Boolean.getBoolean("start.connect")) {
            home.findViewById(R.id.img_connect).performClick();
            TextView state = home.findViewById(R.id.btn_state);
            host.waitUntil(() -> state.getText().toString().equals("Disconnect"));
            // The real-time sleep lets background threads make progress; idleFor then runs the
            // main looper's delayed work for 12 simulated seconds before the capture.
            Thread.sleep(3000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            save(home, "target/connected.png");
        }
        host.service.destroy();
        server.stop();
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out: createBitmap throws IllegalArgumentException on a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
