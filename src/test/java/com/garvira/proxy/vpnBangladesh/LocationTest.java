/*
 * Checks LocationSet on its own. Opening it shows a ten-row country list; tapping a row stores the
 * country code under userLocation and its flag through SetLocalPreferences, then finishes with
 * RESULT_OK. The back row instead finishes with RESULT_CANCELED and writes no preference. The open
 * helper takes the activity through its full lifecycle and idles the main looper so the
 * RecyclerView has bound rows before tests ask for view holders.
 */
package com.garvira.proxy.vpnBangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvira.proxy.vpnBangladesh.localData.SetLocalPreferences;
import com.garvira.proxy.vpnBangladesh.ui.location.LocationSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private LocationSet open() {
        LocationSet screen = Robolectric.buildActivity(LocationSet.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Opens the same preferences file SetLocalPreferences uses, so the test can check raw keys
     * directly.
     */
    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SetLocalPreferences.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void pickingJapanSavesItsCodeAndFlagAndFinishesOk() {
        LocationSet screen = open();
        RecyclerView list = screen.findViewById(R.id.recyview_location);
        assertEquals(10, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row without a bound view, so this
        // relies on at least six rows being laid out.
        RecyclerView.ViewHolder japan = list.findViewHolderForAdapterPosition(5);
        assertEquals("Japan", ((TextView) japan.itemView.findViewById(R.id.txt_countryName)).getText().toString());
        ImageView flag = japan.itemView.findViewById(R.id.img_country);
        assertEquals(R.drawable.flag_jp, shadowOf(flag.getDrawable()).getCreatedFromResId());

        // The click goes to rel_item inside the row, not to the row's itemView.
        japan.itemView.findViewById(R.id.rel_item).performClick();
        // The stored value is the code JAP, not the row's label Japan.
        assertEquals("JAP", preferences(screen).getString("userLocation", null));
        assertEquals(R.drawable.flag_jp, new SetLocalPreferences(screen).getLocationImage());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backRowFinishesCanceledAndSavesNothing() {
        LocationSet screen = open();
        screen.findViewById(R.id.liear_back).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // An empty getAll() proves the back path wrote no key at all, not only no userLocation.
        assertTrue(preferences(screen).getAll().isEmpty());
    }
}
