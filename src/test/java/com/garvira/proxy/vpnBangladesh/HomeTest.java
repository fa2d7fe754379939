/*
 * Checks the home screen from a fresh start: the state button reads Connect with the mode label
 * hidden, and tapping the location row starts LocationSet for a result whose picked flag then
 * shows on the home screen. Robolectric records started activities without running them, so the
 * second test builds LocationSet from the captured intent itself and hands its result back through
 * the home activity's shadow.
 */
package com.garvira.proxy.vpnBangladesh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvira.proxy.vpnBangladesh.ui.home.HomeActivity;
import com.garvira.proxy.vpnBangladesh.ui.location.LocationSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsConnectWithModeHidden() {
        AppHost host = new AppHost();
        HomeActivity home = host.startHome();

        Button state = host.fragment().getView().findViewById(R.id.btn_state);
        assertEquals("Connect", state.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.txt_mode).getVisibility());
    }

    @Test
    public void locationRowOpensLocationSetAndShowsThePickedFlag() {
        AppHost host = new AppHost();
        HomeActivity home = host.startHome();

        home.findViewById(R.id.linear_location).performClick();
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LocationSet.class.getName(), opened.getComponent().getClassName());

        LocationSet screen = Robolectric.buildActivity(LocationSet.class, opened).setup().get();
        // Runs work posted to the main looper so the list has bound rows before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyview_location);
        // Position 5 is the Japan row, as LocationTest also checks.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Delivers LocationSet's result code and intent to the home activity the way the system
        // would.
        shadowOf(home).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ImageView flag = home.findViewById(R.id.img_flag);
        assertEquals(R.drawable.flag_jp, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }
}
