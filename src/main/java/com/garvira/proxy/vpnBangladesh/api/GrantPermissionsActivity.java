/*
 * Gets the user's consent for a VPN, then starts OpenVpnService for the UUID it was given. When
 * prepare returns null, consent already exists, and the same result path runs either way.
 */
package com.garvira.proxy.vpnBangladesh.api;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import com.garvira.proxy.vpnBangladesh.core.OpenVpnService;

/**
 * Asks Android's VPN permission when it is not yet given, then starts OpenVpnService for the
 * profile in the "<package>.UUID" extra, and finishes.
 */
public class GrantPermissionsActivity extends Activity {
    private static final int VPN_PERMISSION = 70;
    private String mUUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so onActivityResult can pass it on; it is null when the extra is absent.
        mUUID = getIntent().getStringExtra(getPackageName() + ".UUID");
        Intent prepare = VpnService.prepare(this);
        if (prepare == null) {
            // Calls the result handler directly so both branches share one start-and-finish path.
            onActivityResult(VPN_PERMISSION, RESULT_OK, null);
        } else {
            startActivityForResult(prepare, VPN_PERMISSION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VPN_PERMISSION && resultCode == RESULT_OK) {
            Intent start = new Intent(this, OpenVpnService.class);
            start.putExtra(getPackageName() + ".UUID", mUUID);
            startService(start);
        }
        // A refusal starts nothing but still closes the screen.
        finish();
    }
}
