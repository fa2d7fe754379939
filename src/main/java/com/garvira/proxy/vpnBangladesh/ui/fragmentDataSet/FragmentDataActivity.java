/*
 * Binds through VPNConnector on create and unbinds on destroy, and refreshes both labels once
 * right away and again on every onUpdate. The counts come from getByteCount only while the state
 * is CONNECTED.
 */
package com.garvira.proxy.vpnBangladesh.ui.fragmentDataSet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvira.proxy.vpnBangladesh.R;
import com.garvira.proxy.vpnBangladesh.core.OpenVpnService;
import com.garvira.proxy.vpnBangladesh.core.VPNConnector;

/**
 * The traffic page: the running connection's download and upload, updated on each change the
 * service reports.
 */
public class FragmentDataActivity extends AppCompatActivity {
    private VPNConnector mConn;
    private TextView txtDownload, txtUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_data);
        txtDownload = findViewById(R.id.txt_download);
        txtUpload = findViewById(R.id.txt_upload);
        findViewById(R.id.liear_back).setOnClickListener(view -> finish());
        mConn = new VPNConnector(this, false) {
            @Override
            public void onUpdate(OpenVpnService service) {
                showCounts();
            }
        };
        // The binding connects later on the main thread, so mConn.service is still null here and
        // the first display shows zeros.
        showCounts();
    }

    private void showCounts() {
        // "download-unit-upload-unit"; zeros while no connection runs.
        boolean connected = mConn.service != null && mConn.service.getConnectionState() == OpenVpnService.STATE_CONNECTED;
        // Splitting on dashes gives four parts: "1.5-KB-0.3-KB" becomes 1.5, KB, 0.3, KB, hence
        // indexes 0 to 3.
        String[] parts = (connected ? mConn.getByteCount() : "0-KB-0-KB").split("-");
        txtDownload.setText("Download " + parts[0] + " " + parts[1]);
        txtUpload.setText("Upload " + parts[2] + " " + parts[3]);
    }

    @Override
    protected void onDestroy() {
        // Unbinds so the service stops calling back into a destroyed activity.
        mConn.unbind();
        super.onDestroy();
    }
}
