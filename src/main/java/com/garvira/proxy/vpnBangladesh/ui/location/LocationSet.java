/*
 * Screen that lets the user pick a country from a fixed list. onCreate styles the window, wires
 * the back control, and builds ten LocationItem entries in display order, each pairing a country
 * code, a display name and a flag drawable id. The list goes to LocationAdapter, which saves the
 * tapped entry's code and flag and closes this activity with RESULT_OK. Leaving through the back
 * control calls finish without setResult, so the caller receives the default RESULT_CANCELED.
 */
package com.garvira.proxy.vpnBangladesh.ui.location;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvira.proxy.vpnBangladesh.R;

import java.util.ArrayList;
import java.util.List;

public class LocationSet extends AppCompatActivity {
    RecyclerView recyclerViewLocation;
    LocationAdapter locationAdapter;
    LinearLayout liear_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING,
                WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING);
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21, hence
        // the version check; older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatus));
        }
        setContentView(R.layout.activity_location);
        recyclerViewLocation = findViewById(R.id.recyview_location);
        liear_back = findViewById(R.id.liear_back);
        liear_back.setOnClickListener(view -> finish());
        // Vertical and not reversed, so rows appear top to bottom in the same order the entries
        // are added below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerViewLocation.setLayoutManager(layoutManager);

        // Each entry's code string is exactly what the adapter saves as the user location, so
        // changing a code here changes what gets stored; all codes are three letters except "UK".
        List<LocationItem> arrayList = new ArrayList<>();
        // A new LocationItem is made for every entry, because the list keeps references; reusing
        // one object would make all ten rows show the last values set.
        LocationItem locationItem = new LocationItem();
        locationItem.setCountryCode("AUS");
        locationItem.setCountryName("Australia");
        locationItem.setCountryId(R.drawable.flag_au);
        arrayList.add(locationItem);

        locationItem = new LocationItem();
        locationItem.setCountryCode("CAN");
        locationItem.setCountryName("Canada");
        locationItem.setCountryId(R.drawable.flag_ca);
        arrayList.add(locationItem);

        locationItem = new LocationItem();
        locationItem.setCountryCode("FRA");
        locationItem.setCountryName("France");
        locationItem.setCountryId(R.drawable.flag_fr);
        arrayList.add(locationItem);

        locationItem = new LocationItem();
        locationItem.setCountryCode("GER");
        locationItem.setCountryName("Germany");
        locationItem.setCountryId(R.drawable.flag_de);
        arrayList.add(locationItem);

        locationItem = new LocationItem();
        locationItem.setCountryCode("IND");
        locationItem.setCountryName("India");
        locationItem.setCountryId(R.drawable.flag_in);
        arrayList.add(locationItem);

        locationItem = new LocationItem();
        locationItem.setCountryCode("JAP");
        locationItem.setCountryName("Japan");
        locationItem.setCountryId(R.drawable.flag_jp);
        arrayList.add(locationItem);

        locationItem = new LocationItem();
        locationItem.setCountryCode("SIN");
        locationItem.setCountryName("Singapore");
        locationItem.setCountryId(R.drawable.flag_sg);
        arrayList.add(locationItem);

        locationItem = new LocationItem();
        locationItem.setCountryCode("KOR");
        locationItem.setCountryName("South Korea");
        locationItem.setCountryId(R.drawable.flag_kr);
        arrayList.add(locationItem);

        locationItem = new LocationItem();
        // For this entry the stored code and the display name are the same string.
        locationItem.setCountryCode("UK");
        locationItem.setCountryName("UK");
        locationItem.setCountryId(R.drawable.flag_gb);
        arrayList.add(locationItem);

        locationItem = new LocationItem();
        locationItem.setCountryCode("USA");
        locationItem.setCountryName("USA");
        locationItem.setCountryId(R.drawable.flag_us);
        arrayList.add(locationItem);

        // The activity itself is passed so the adapter's click handler can set this screen's
        // result and finish it.
        locationAdapter = new LocationAdapter(this, arrayList);
        recyclerViewLocation.setAdapter(locationAdapter);
    }
}
