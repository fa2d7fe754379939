/*
 * Shows the saved location flag, opens LocationSet on tap, and refreshes the flag when it returns
 * with RESULT_OK. ProfileSettings is added to home_container once and reports the mode back
 * through DataCommunication.
 */
package com.garvira.proxy.vpnBangladesh.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvira.proxy.vpnBangladesh.R;
import com.garvira.proxy.vpnBangladesh.fragments.ProfileSettings;
import com.garvira.proxy.vpnBangladesh.localData.SetLocalPreferences;
import com.garvira.proxy.vpnBangladesh.ui.location.LocationSet;

/**
 * The home screen: the location row, the mode label and ProfileSettings.
 */
public class HomeActivity extends AppCompatActivity implements DataCommunication {
    private static final int PICK_LOCATION = 20;
    private TextView txtMode;
    private ImageView imgFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        txtMode = findViewById(R.id.txt_mode);
        imgFlag = findViewById(R.id.img_flag);
        showFlag();
        findViewById(R.id.linear_location).setOnClickListener(view ->
                startActivityForResult(new Intent(this, LocationSet.class), PICK_LOCATION));
        // Added only on first creation: after recreation the fragment manager restores the
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.home_container, new ProfileSettings()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_LOCATION && resultCode == RESULT_OK) {
            // Reads the flag again from preferences, not from data, so LocationSet must save the
            // image before it returns.
            showFlag();
        }
    }

    private void showFlag() {
        int flag = new SetLocalPreferences(this).getLocationImage();
        // 0 is the default for no saved image; the layout's image then stays.
        if (flag != 0) {
            imgFlag.setImageResource(flag);
        }
    }

    @Override
    public void setMode(String mode) {
        txtMode.setText(mode);
        // Setting a mode always shows the label, even after setModeVisible(false).
        txtMode.setVisibility(View.VISIBLE);
    }

    @Override
    public void setModeVisible(boolean visible) {
        txtMode.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
