/*
 * Checks, under Robolectric with connectivity removed, how the connect dialog fills its ad slots
 * from the static dialog view in ProfileSettings. Each test starts HomeActivity, taps connect, and
 * inspects the dialog that ShadowDialog recorded last.
 */
package com.garvira.proxy.vpnBangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.proxy.vpnBangladesh.fragments.ProfileSettings;
import com.garvira.proxy.vpnBangladesh.localData.SetLocalPreferences;
import com.garvira.proxy.vpnBangladesh.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The connect dialog's ad slots, with no network so that no request goes out. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network keeps the taps from sending any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A new process: no shared dialog ad views yet.
        ProfileSettings.adViewDialog = null;
        ProfileSettings.adViewDialogDisconnect = null;
    }

    private Dialog tapConnect(HomeActivity home) {
        home.findViewById(R.id.img_connect).performClick();
        // Each tap shows a new dialog, and getLatestDialog returns the one just shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void withAdsTheSharedViewFillsTheFirstDialogAndTheSecondUsesItsOwn() {
        HomeActivity home = host.startHome();
        Dialog first = tapConnect(home);
        ViewGroup slot = first.findViewById(R.id.linear_Ads);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // The shared static view itself sits in the first dialog's slot, while that dialog's own
        // adView is hidden.
        assertSame(ProfileSettings.adViewDialog, slot.getChildAt(0));
        assertEquals(View.GONE, first.findViewById(R.id.adView).getVisibility());

        // The second dialog hides the shared slot and shows its own adView instead.
        Dialog second = tapConnect(home);
        assertEquals(View.GONE, second.findViewById(R.id.linear_Ads).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void withAdsOffNoAdViewIsBuiltOrShown() {
        // Written straight to the preferences file, under the key getAddEnable reads, before the
        // activity starts.
        host.app.getSharedPreferences(SetLocalPreferences.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("addEnable", false).apply();
        Dialog dialog = tapConnect(host.startHome());

        // With ads off the shared view is never built, and both slots stay hidden.
        assertNull(ProfileSettings.adViewDialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_Ads).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.adView).getVisibility());
    }
}
