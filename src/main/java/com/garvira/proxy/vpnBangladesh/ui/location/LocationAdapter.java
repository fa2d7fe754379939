/*
 * Shows a list of countries, each row with a flag image and a name, and turns a tap on a row into
 * a saved location choice. The hosting activity passes in its list. onCreateViewHolder inflates
 * item_location rows, MyViewHolder looks up the three views once per row, and onBindViewHolder
 * fills them and attaches the click handler. A tap writes the item's country code and flag
 * drawable id through SetLocalPreferences, then ends the hosting activity with RESULT_OK so its
 * caller can read the stored choice.
 */
package com.garvira.proxy.vpnBangladesh.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvira.proxy.vpnBangladesh.R;
import com.garvira.proxy.vpnBangladesh.localData.SetLocalPreferences;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {

    LayoutInflater inflater;
    /**
     * Has to be an Activity rather than a plain Context because the row click calls setResult and
     * finish on it.
     */
    private Activity mContext;
    /**
     * The caller's own list reference is stored, so the row count and contents follow that list.
     */
    private List<LocationItem> locationList;

    public LocationAdapter(Activity context, List<LocationItem> arrayList) {
        locationList = arrayList;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public LocationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new LocationAdapter.MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationAdapter.MyViewHolder holder, int position) {
        holder.txtCountryName.setText(locationList.get(position).getCountryName());
        holder.imgCountry.setImageResource(locationList.get(position).getCountryId());

        // The lambda captures this bind's position, so a tap saves the item that was at that index
        // when the row was bound.
        holder.layout_cell.setOnClickListener(view -> {

            SetLocalPreferences localPreferences = new SetLocalPreferences(mContext);
            localPreferences.setUserLocation(locationList.get(position).getCountryCode());
            localPreferences.setLocationImage(locationList.get(position).getCountryId());

            // The result intent carries no extras; the choice reaches the caller only through the
            // preferences written above.
            Intent returnIntent = new Intent();
            mContext.setResult(Activity.RESULT_OK, returnIntent);
            mContext.finish();
        });
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCountry;
        TextView txtCountryName;
        RelativeLayout layout_cell;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_cell = itemView.findViewById(R.id.rel_item);
            imgCountry = itemView.findViewById(R.id.img_country);
            txtCountryName = itemView.findViewById(R.id.txt_countryName);
        }
    }
}
