/*
 * Drives a VPN connect screen where one image button either starts a connection or opens a
 * disconnect dialog, while a bound VPNConnector pushes state changes that rewrite the button label
 * and the download and upload counters. Connecting first asks the API for the device's IP and
 * block flag. An unchanged pair reuses the credentials stored in preferences; otherwise a profile
 * is fetched through three tiers: the preference base URL, then the git base URL, then the stored
 * start profile. Each path that connects writes a domain and credentials into the static
 * ApplicationConstant fields before ConnectData replaces all stored VPN profiles with one built
 * from that domain and hands its UUID to GrantPermissionsActivity. The image click handler and
 * reConnect decide only by the label text, and a shared Handler holds the delayed dialog dismissal
 * and reconnect fetch.
 */
package com.garvira.proxy.vpnBangladesh.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.garvira.proxy.vpnBangladesh.R;
import com.garvira.proxy.vpnBangladesh.VpnProfile;
import com.garvira.proxy.vpnBangladesh.api.GrantPermissionsActivity;
import com.garvira.proxy.vpnBangladesh.core.FragCache;
import com.garvira.proxy.vpnBangladesh.core.OpenVpnService;
import com.garvira.proxy.vpnBangladesh.core.ProfileManager;
import com.garvira.proxy.vpnBangladesh.core.VPNConnector;
import com.garvira.proxy.vpnBangladesh.localData.SetLocalPreferences;
import com.garvira.proxy.vpnBangladesh.retrofit.APIService;
import com.garvira.proxy.vpnBangladesh.retrofit.MyIpDetails;
import com.garvira.proxy.vpnBangladesh.retrofit.VPNProfileModel;
import com.garvira.proxy.vpnBangladesh.retrofit.retrofitCommon;
import com.garvira.proxy.vpnBangladesh.ui.fragmentDataSet.FragmentDataActivity;
import com.garvira.proxy.vpnBangladesh.ui.home.DataCommunication;
import com.garvira.proxy.vpnBangladesh.utils.ApplicationConstant;
import com.garvira.proxy.vpnBangladesh.utils.VpnCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProfileSettings extends ListFragment {

    /**
     * Request code checked in onActivityResult; only a result with this code and RESULT_OK leads
     * to reConnect.
     */
    private static final int RESTART_VPN_PROFILE = 80;
    /**
     * Holds the connect dialog created most recently; the delayed dismiss runnable and
     * onDestroyView both read this field rather than a captured local.
     */
    Dialog dialogConnect;
    /**
     * Replaced on every onCreateView. Its onUpdate callback drives the label and counters, and its
     * service field is used to read the connection state and to stop the tunnel.
     */
    private VPNConnector mConn;
    /**
     * Its text doubles as connection state: "Connect" (compared ignoring case) means a click
     * starts a connection, and any other text means a click opens the disconnect dialog.
     */
    private Button btnConnectState;
    private AlertDialog mDialog;
    private EditText mDialogEntry;
    private ImageView img_connect;
    /**
     * Filled only by updateUI, from the four dash-separated parts of the connector's byte-count
     * string.
     */
    TextView uploadBitSecond, uploadKb, downLoadBit, downlodKb;
    public AdView mAdView;
    /**
     * These are static, so they are shared across fragment instances. They stay null unless ads
     * were enabled when a view was created, and are cleared when that view is destroyed.
     */
    public static AdView adViewDialog;
    public AdView adViewBottom;
    /**
     * Created on every onCreateView even when ads are off; it then never loads, so the dismiss
     * listeners only log instead of showing it.
     */
    private InterstitialAd mInterstitialAd;
    public static AdView adViewDialogDisconnect;
    private LinearLayout linear_graph;
    /**
     * The delayed connect-dialog dismiss and the delayed reconnect fetch are both posted here, so
     * a single removeCallbacksAndMessages(null) cancels every pending task.
     */
    private final Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // When a dialog is showing, its entry text goes into FragCache under these keys before it
        // is dismissed; otherwise null is stored in the same slot so no earlier text remains
        // there.
        if (mDialog != null) {
            FragCache.put("VPNProfileList", "mDialogEntry", mDialogEntry.getText().toString());
            mDialog.dismiss();
            mDialog = null;
        } else {
            FragCache.put("VPNProfileList", "mDialogEntry", null);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the view is returned to the framework, which adds it to
        // the container itself.
        View view = inflater.inflate(R.layout.frag_settings_profile, container, false);

        btnConnectState = view.findViewById(R.id.btn_state);
        uploadBitSecond = view.findViewById(R.id.txt_upload_1);
        uploadKb = view.findViewById(R.id.txt_upload_2);
        downLoadBit = view.findViewById(R.id.txt_download_1);
        downlodKb = view.findViewById(R.id.txt_download_2);
        img_connect = view.findViewById(R.id.img_connect);
        linear_graph = view.findViewById(R.id.linear_graph);
        mInterstitialAd = new InterstitialAd(getActivity());
        SetLocalPreferences setLocalPreferences = new SetLocalPreferences(getActivity());

        // With ads disabled, none of the ad views are loaded and both static dialog ad fields stay
        // null, which later sends the connect and disconnect dialogs into their fallback branches.
        if (setLocalPreferences.getAddEnable()) {

            mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            adViewBottom = view.findViewById(R.id.adViewBottom);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            adViewBottom.loadAd(adRequest2);

            if (setLocalPreferences.getInterstitialAddEnable()) {
                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // An interstitial can be shown once per load, so reloading it on close gives the
                // next dialog dismissal a fresh ad to show.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }


            // Built in code instead of inflated, so it has no parent until connectDialog adds it
            // to a dialog; the static field lets that dialog reach it.
            adViewDialog = new AdView(getActivity());
            adViewDialog.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adViewDialog.setAdUnitId("YOUR_CONNECT_DIALOG_AD_UNIT_ID");
            AdRequest adRequest3 = new AdRequest.Builder().build();
            adViewDialog.loadAd(adRequest3);


            // Same arrangement as the connect-dialog ad, but consumed by DisconnectDialog.
            adViewDialogDisconnect = new AdView(getActivity());
            adViewDialogDisconnect.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adViewDialogDisconnect.setAdUnitId("YOUR_DISCONNECT_DIALOG_AD_UNIT_ID");
            AdRequest adRequest4 = new AdRequest.Builder().build();
            adViewDialogDisconnect.loadAd(adRequest4);

        }

        img_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connect dialog is shown at once and the IP check runs asynchronously; the
                // dialog stays up until its 12-second timer or a manual dismiss, regardless of how
                // the network chain ends.
                if (btnConnectState.getText().toString().equalsIgnoreCase("Connect")) {
                    connectDialog(getActivity(), "Connecting with Normal Mode");
                    Log.e("api--", "call");
                    getMyIp(getActivity());

                } else {
                    // Reached for any label other than "Connect", including text the layout shows
                    // before the first connector update.
                    DisconnectDialog(getActivity());
                }
            }
        });

        linear_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FragmentDataActivity.class);
                // The receiving activity reads "pageSet" to choose its page; 1 is the value this
                // screen sends.
                intent.putExtra("pageSet", 1);
                startActivity(intent);
            }
        });


        // Each update arrives with the service; the label and counters are rewritten from it here,
        // on whichever thread the connector calls back on.
        mConn = new VPNConnector(getActivity(), false) {
            @Override
            public void onUpdate(OpenVpnService service) {

                // Updates are ignored while getReconnectName returns null, so neither the label
                // nor the counters change until it has a value.
                if (service.getReconnectName() != null) {

                    // Only the connected and disconnected states change the label. Any other
                    // state leaves the label and icon as they were, so click handling keeps its
                    // previous meaning.
                    if (mConn.service.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                        btnConnectState.setText("Disconnect");
                        img_connect.setImageResource(R.drawable.ic_connect_profile);
                    } else if (mConn.service.getConnectionState() == OpenVpnService.STATE_DISCONNECTED) {
                        btnConnectState.setText("Connect");
                        img_connect.setImageResource(R.drawable.ic_disconnect_profile);

                    }
                    // Counters are refreshed after the label, on every update that passes the name
                    // check; updateUI itself only writes them while connected.
                    updateUI(service);

                }

            }
        };
        return view;
    }

    @Override
    public void onDestroyView() {
        // Each onCreateView builds a new connector, so it must be unbound with the view it was
        // created for. The delayed dismiss and reconnect, the connect dialog and the shared ad
        // views all hold this screen, so they go with it.
        mConn.unbind();
        handler.removeCallbacksAndMessages(null);
        if (dialogConnect != null) {
            dialogConnect.setOnDismissListener(null);
            dialogConnect.dismiss();
        }
        adViewDialog = null;
        adViewDialogDisconnect = null;
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();

        List<VpnProfile> profile = new ArrayList<VpnProfile>(ProfileManager.getProfiles());
        Collections.sort(profile);

    }


    /**
     * All whitespace is removed, not just the ends; for example " my vpn " becomes "myvpn". If
     * nothing remains, no profile is created and no permission activity starts.
     */
    private void configNewVpnEntry(String entry) {

        String vpnName = entry.replaceAll("\\s", "");
        if (!vpnName.equals(""))
            startVPN(ProfileManager.create(vpnName));
    }

    private void startVPN(VpnProfile profile) {

        Intent intent = new Intent(getActivity(), GrantPermissionsActivity.class);
        // The profile is identified to GrantPermissionsActivity by its UUID string under a key
        // prefixed with the package name.
        intent.putExtra(getActivity().getPackageName() + ".UUID", profile.getUUID().toString());
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }


    /**
     * The byte-count string is split on "-"; for "a-b-c-d", parts 0 and 1 go to the download
     * fields and parts 2 and 3 to the upload fields. Fewer than four parts leaves all four fields
     * unchanged, and parts after the fourth are ignored. Being synchronized keeps two updates from
     * interleaving their four writes.
     */
    private synchronized void updateUI(OpenVpnService service) {
        if (service != null) {
            if (service.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                String[] arrayString = mConn.getByteCount().split("-");
                if (arrayString.length >= 4) {
                    downLoadBit.setText(arrayString[0]);
                    downlodKb.setText(arrayString[1]);
                    uploadBitSecond.setText(arrayString[2]);
                    uploadKb.setText(arrayString[3]);
                }

            }

        }

    }


    /**
     * Safe to call before the connector has bound, since a null service is checked first.
     */
    private void stopVPN() {

        // Stopping happens only in the connected state, in which the label is set to
        // "Disconnect".
        if (mConn.service != null && mConn.service.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
            mConn.service.stopVPN();
        }
    }


    /**
     * Leaves exactly one profile: every stored profile is deleted, then one is created from the
     * current TURBO_PROFILE. Iterating a copied list means deletions made through ProfileManager
     * do not change the list being walked.
     */
    private void ConnectData() {

        List<VpnProfile> profile = new ArrayList<VpnProfile>(ProfileManager.getProfiles());
        Collections.sort(profile);

        for (int i = 0; i < profile.size(); i++) {
            VpnProfile vpn = profile.get(i);
            ProfileManager.delete(vpn.getUUID().toString());
        }
        // TURBO_PROFILE must already hold the domain chosen by one of the fetch paths; a null
        // value would fail at replaceAll inside configNewVpnEntry.
        configNewVpnEntry(ApplicationConstant.TURBO_PROFILE);

    }

    /**
     * Full-screen, untitled, and not closed by touching outside, so it stays until the timer, the
     * back key or onDestroyView dismisses it.
     */
    private void connectDialog(Context context, String msg) {
        dialogConnect = new Dialog(context);
        dialogConnect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConnect.setContentView(R.layout.dialog_connect);
        dialogConnect.setCanceledOnTouchOutside(false);
        // Status bar colouring for the dialog window needs API 21 or later, so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogConnect.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialogConnect.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorStatus));
        }
        dialogConnect.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_bg));
        dialogConnect.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogConnect.show();
        LinearLayout linear_Ads = dialogConnect.findViewById(R.id.linear_Ads);
        TextView txt_head = dialogConnect.findViewById(R.id.txt_head);

        txt_head.setText(msg);

        AdView adView = dialogConnect.findViewById(R.id.adView);
        // addView throws on a null child (ads disabled) and also when the shared view still has a
        // parent from an earlier connect dialog. In both cases the container is hidden and, if ads
        // are enabled, the inline ad in the layout is loaded instead; for example, a second
        // connect while the first dialog's ad is still attached falls back to the inline ad.
        try {
            linear_Ads.addView(adViewDialog);
            linear_Ads.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("eeere", "errror");

            linear_Ads.setVisibility(View.GONE);
            SetLocalPreferences setLocalPreferences = new SetLocalPreferences(context);
            if (setLocalPreferences.getAddEnable()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }
        }

        // The dialog closes after 12000 ms (12 s) whatever the connection outcome, unless the view
        // is destroyed first. The runnable reads the field when it fires, so it dismisses
        // whichever connect dialog was created last.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("dialogConnect", "dialogConnect");
                dialogConnect.dismiss();

            }
        }, 12000);

        // Fires on every dismissal (timer, back key or manual) and shows the interstitial only if
        // one has loaded. onDestroyView clears this listener first, so tearing down the view shows
        // no ad.
        dialogConnect.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("Dismiss", "Dismiss");
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
    }


    /**
     * Unlike the connect dialog, this one closes on an outside touch, and it has no timer.
     */
    private void DisconnectDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_disconnect);
        dialog.setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorStatus));
        }
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_bg));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnReconnect = dialog.findViewById(R.id.btnReconnect);
        LinearLayout linearAdView = dialog.findViewById(R.id.linear_adView);
        AdView adView = dialog.findViewById(R.id.adView);
        // Same fallback as the connect dialog: a null or already-parented shared ad view throws,
        // and the inline ad is loaded only when ads are enabled.
        try {
            linearAdView.addView(adViewDialogDisconnect);
            linearAdView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("eeere", "errror");
            linearAdView.setVisibility(View.GONE);

            SetLocalPreferences setLocalPreferences = new SetLocalPreferences(context);
            if (setLocalPreferences.getAddEnable()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);

                // The listener only logs load, open and failure events; no flow depends on them.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("load", "load");
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("errorCode", "errorCode" + errorCode);
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {
                        Log.e("open", "open");

                    }

                    @Override
                    public void onAdClicked() {
                    }
                });

            }
        }

        // Any way of closing this dialog, including both buttons, ends here and shows a loaded
        // interstitial.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("Dismiss", "Dismiss");
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });


        // Cancel only closes the dialog, leaving the tunnel running.
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Stops the tunnel, clears the fast-switch preference and hides the mode display through
        // the host callback; no new connection is started here. The dismiss at the end triggers
        // the interstitial listener.
        btnReconnect.setOnClickListener(v -> {
            mConn.service.stopVPN();
            SetLocalPreferences setLocalPreferences = new SetLocalPreferences(context);
            setLocalPreferences.setFastSwitch(false);
            try {
                // mCallback is null when the host activity does not implement DataCommunication,
                // in which case the mode display is not touched.
                if (mCallback != null) {
                    mCallback.setModeVisible(false);
                }
            } catch (Exception e) {

            }
            dialog.dismiss();
        });
        dialog.show();

    }


    /**
     * While the button does not read "Connect", the running VPN is stopped first and the profile
     * fetch waits 6000 ms, unless the view is destroyed first. Otherwise it starts at once. If
     * stopVPN throws, neither the delayed fetch nor the dialog happens.
     */
    public void reConnect(String strmode) {
        if (!btnConnectState.getText().toString().equalsIgnoreCase("Connect")) {
            try {
                mConn.service.stopVPN();
                // Posted on the shared handler, so the fetch is dropped if the view is destroyed
                // during the 6000 ms wait.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("dialogConnect", "dialogConnect");
                        getApiProfile(strmode, getActivity());
                    }
                }, 6000);

                // Only "fast", ignoring case, gets the fast-mode heading; any other mode,
                // including "def", shows the normal-mode heading.
                if (strmode.equalsIgnoreCase("fast")) {
                    connectDialog(getActivity(), "Connecting with Fast Mode");
                } else {
                    connectDialog(getActivity(), "Connecting with Normal Mode");
                }

            } catch (Exception e) {

            }
        } else {
            // Here the fetch starts before the dialog appears; both proceed independently, since
            // the fetch is asynchronous.
            getApiProfile(strmode, getActivity());
            if (strmode.equalsIgnoreCase("fast")) {
                connectDialog(getActivity(), "Connecting with Fast Mode");
            } else {
                connectDialog(getActivity(), "Connecting with Normal Mode");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes or a cancelled result do nothing here. A null data intent does
        // nothing, and missing extras throw inside the try and are swallowed, so no reconnect
        // happens either.
        if (requestCode == RESTART_VPN_PROFILE && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                try {
                    String result = data.getExtras().getString("result");
                    if (result != null) {
                        reConnect(result);
                    } else {
                        // A result intent without a "result" string falls back to the default mode
                        // "def".
                        reConnect("def");
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    DataCommunication mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement DataCommunication throws ClassCastException here; the
            // catch leaves mCallback null and later mode updates are skipped.
            mCallback = (DataCommunication) context;
        } catch (Exception e) {
        }

    }


    /**
     * This is the first of three tiers. Failure here moves to the git base URL and then to the
     * stored start profile. A non-success status, a null body, a network failure or any exception
     * in the handling block (including one from ConnectData or the dialog) moves to the next tier.
     * With no internet, only a toast appears and no fallback runs. Answers that arrive after the
     * fragment is detached are dropped.
     */
    private void getApiProfile(String strValue, Context mContext) {

        if (VpnCommonUtils.isConnectingToInternet(mContext)) {
            Log.e("getApiProfile", "getApiProfile---");
            // Reads the base URL from preferences on every call, so a value refreshed by
            // updateFirebase applies to later attempts, not to a request already in flight.
            APIService apiService = retrofitCommon.getAPIService(new SetLocalPreferences(mContext).getBaseUrl());

            // The mode string is sent with a fixed second argument; the same pair is used by the
            // git tier.
            apiService.getProfile(strValue, "BGD1").enqueue(new Callback<VPNProfileModel>() {
                @Override
                public void onResponse(@NonNull Call<VPNProfileModel> call, @NonNull Response<VPNProfileModel> response) {
                    if (!isAdded()) return;

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            try {
                                // Credentials are persisted before any branch, so the next IP
                                // check that finds an unchanged IP can reuse them through
                                // ConnectOneValue.
                                SetLocalPreferences setLocalPreferences = new SetLocalPreferences(mContext);
                                setLocalPreferences.setUserName(response.body().getUsername());
                                setLocalPreferences.setUserPassword(response.body().getPassword());

                                // The preference is true only for "fast" (ignoring case); every
                                // other mode stores false.
                                if (strValue.equalsIgnoreCase("fast")) {
                                    setLocalPreferences.setFastSwitch(true);
                                } else {
                                    setLocalPreferences.setFastSwitch(false);
                                }

                                try {
                                    if (mCallback != null) {
                                        if (strValue.equalsIgnoreCase("fast")) {
                                            mCallback.setMode("Fast");
                                        } else {
                                            mCallback.setMode("Normal");
                                        }
                                    }
                                } catch (Exception e) {

                                }


                                // These static fields are the handoff to ConnectData. They are set
                                // before the redirect and error checks, so the error dialog's
                                // Connect button later uses these same values.
                                ApplicationConstant.TURBO_PROFILE = response.body().getDomain();
                                ApplicationConstant.PROFILE_USERNAME = response.body().getUsername();
                                ApplicationConstant.PROFILE_PASSWORD = response.body().getPassword();

                                // Redirect wins over error: with both flags true, only the install
                                // dialog appears. ConnectData runs directly only when neither flag
                                // is set.
                                if (response.body().getRedirect()) {
                                    String message = response.body().getMessage();
                                    String url = response.body().getUrl();
                                    showErrorMessageDialog(mContext, true, message, url);
                                } else {
                                    if (response.body().getError()) {
                                        String message = response.body().getErrorLog();
                                        showErrorMessageDialog(mContext, false, message, "");
                                    } else {
                                        ConnectData();
                                    }
                                }

                            } catch (Exception e) {
                                getGitApiProfile(strValue, mContext);
                            }

                        } else {
                            getGitApiProfile(strValue, mContext);
                        }
                    } else {
                        getGitApiProfile(strValue, mContext);

                    }
                }

                @Override
                public void onFailure(@NonNull Call<VPNProfileModel> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    getGitApiProfile(strValue, mContext);
                }
            });
        } else {
            Toast.makeText(mContext, "please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }


    private void getGitApiProfile(String strValue, Context mContext) {

        // Starts an asynchronous refresh of the stored base URL; it cannot affect the request that
        // just failed, only later calls to getApiProfile.
        updateFirebase();

        if (VpnCommonUtils.isConnectingToInternet(mContext)) {
            Log.e("git----", "gittProfile---");
            // Same query as the first tier, sent to the git base URL held in preferences.
            APIService apiService = retrofitCommon.getAPIService(new SetLocalPreferences(mContext).getGitBaseUrl());

            apiService.getProfile(strValue, "BGD1").enqueue(new Callback<VPNProfileModel>() {
                @Override
                public void onResponse(@NonNull Call<VPNProfileModel> call, @NonNull Response<VPNProfileModel> response) {
                    // Apart from the URL, the handling below matches the first tier, except that
                    // every failure moves to the stored start profile.
                    if (!isAdded()) return;

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            try {
                                SetLocalPreferences setLocalPreferences = new SetLocalPreferences(mContext);
                                setLocalPreferences.setUserName(response.body().getUsername());
                                setLocalPreferences.setUserPassword(response.body().getPassword());
                                if (strValue.equalsIgnoreCase("fast")) {
                                    setLocalPreferences.setFastSwitch(true);
                                } else {
                                    setLocalPreferences.setFastSwitch(false);
                                }
                                try {
                                    if (mCallback != null) {
                                        if (strValue.equalsIgnoreCase("fast")) {
                                            mCallback.setMode("Fast");
                                        } else {
                                            mCallback.setMode("Normal");
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                ApplicationConstant.TURBO_PROFILE = response.body().getDomain();
                                ApplicationConstant.PROFILE_USERNAME = response.body().getUsername();
                                ApplicationConstant.PROFILE_PASSWORD = response.body().getPassword();

                                if (response.body().getRedirect()) {
                                    String message = response.body().getMessage();
                                    String url = response.body().getUrl();
                                    showErrorMessageDialog(mContext, true, message, url);
                                } else {
                                    if (response.body().getError()) {
                                        String message = response.body().getErrorLog();
                                        showErrorMessageDialog(mContext, false, message, "");
                                    } else {
                                        ConnectData();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception in the block, including one from ConnectData or
                                // the dialog, ends at the final tier.
                                getCommonDefalutProfile(strValue, mContext);
                            }
                        } else {
                            getCommonDefalutProfile(strValue, mContext);
                        }

                    } else {
                        getCommonDefalutProfile(strValue, mContext);

                    }
                }

                @Override
                public void onFailure(@NonNull Call<VPNProfileModel> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    getCommonDefalutProfile(strValue, mContext);
                }
            });
        } else {
            Toast.makeText(mContext, "please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }


    // Last fallback: connect with the start profile stored in preferences.
    private void getCommonDefalutProfile(String strValue, Context mContext) {
        // Refreshes the stored git base URL in the background for later attempts; this tier itself
        // proceeds at once with values already in preferences.
        updateGit();
        SetLocalPreferences setLocalPreferences = new SetLocalPreferences(mContext);
        ApplicationConstant.TURBO_PROFILE = setLocalPreferences.getStartUserDomain();
        ApplicationConstant.PROFILE_USERNAME = setLocalPreferences.getStartUserName();
        ApplicationConstant.PROFILE_PASSWORD = setLocalPreferences.getStartUserPass();

        // A null or empty start domain ends the chain silently; only the connect dialog's timer
        // closes the screen's progress state.
        if (ApplicationConstant.TURBO_PROFILE != null && !ApplicationConstant.TURBO_PROFILE.isEmpty()) {
            ConnectData();
        }

    }


    private void updateFirebase() {
        if (VpnCommonUtils.isConnectingToInternet(getActivity())) {
            try {
                Log.e("gitfirebase----", "gitfirebase---");
                // Adding a value listener and removing it in its first onDataChange acts as a
                // single read of the node. onCancelled does nothing, so an error leaves the stored
                // URL as it was.
                DatabaseReference baseUrlRef = FirebaseDatabase.getInstance().getReference("nameawsgate");
                baseUrlRef.addValueEventListener(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // A value that is not a string makes getValue throw; the catch
                            // swallows it and the listener is still removed below.
                            String stringBaseAws = dataSnapshot.getValue(String.class);
                            if (stringBaseAws != null && !stringBaseAws.trim().isEmpty()) {
                                SetLocalPreferences setLocalPreferences = new SetLocalPreferences(getActivity());
                                setLocalPreferences.setBaseUrl(stringBaseAws);
                            }

                        } catch (Exception e) {

                        }

                        // Removing the listener after the first value keeps it from receiving
                        // further updates. A null or blank value leaves the stored base URL
                        // unchanged.
                        baseUrlRef.removeEventListener(this);

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            } catch (Exception e) {
            }
        }
    }

    private void updateGit() {
        try {
            // No converter factory is added, so the call uses Retrofit's built-in ResponseBody
            // handling and parses the JSON manually below.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApplicationConstant.BASIC_CALL_GIT)
                    .build();
            APIService apiService = retrofit.create(APIService.class);
            apiService.getMainBase(ApplicationConstant.BASIC_CALL).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String sr = "";
                    try {
                        // new String(bytes) uses the platform default charset. A null body throws
                        // here, the exception is printed, and sr stays empty, so nothing is
                        // stored.
                        sr = new String(response.body().bytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A blank body or JSON without the "gitawsgate" key stores nothing; the
                    // JSONException is caught and printed.
                    if (!sr.trim().isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(sr);
                            String gitLink = jsonObject.getString("gitawsgate");
                            SetLocalPreferences setLocalPreferences = new SetLocalPreferences(getActivity());
                            setLocalPreferences.setGitBaseUrl(gitLink);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, @NonNull Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by the redirect and error outcomes of both fetch tiers. The url argument is used only
     * in the redirect case; the error case passes an empty string that is never read.
     */
    private void showErrorMessageDialog(Context context, boolean isRedirect, String msg, String url) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error_install);
        dialog.setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorStatus));
        }
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_bg));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        Button btnReconnect = dialog.findViewById(R.id.btnReconnect);
        TextView txtCetner = dialog.findViewById(R.id.txt_center);

        txtCetner.setText(msg);
        // The same button serves both cases: "Install" opens the URL, while "Connect" runs
        // ConnectData with the domain and credentials already written to ApplicationConstant.
        if (isRedirect) {
            btnReconnect.setText("Install");
        } else {
            btnReconnect.setText("Connect");
        }


        btnReconnect.setOnClickListener(v -> {
            if (isRedirect) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                dialog.dismiss();
            } else {
                ConnectData();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Uses the same base URL as the first fetch tier. No internet shows a toast and starts
     * nothing, though the connect dialog opened by the click stays up until its timer.
     */
    private void getMyIp(Context context) {

        if (VpnCommonUtils.isConnectingToInternet(context)) {
            APIService apiService = retrofitCommon.getAPIService(new SetLocalPreferences(context).getBaseUrl());

            apiService.getMyIP().enqueue(new Callback<MyIpDetails>() {
                @Override
                public void onResponse(@NonNull Call<MyIpDetails> call, @NonNull Response<MyIpDetails> response) {
                    if (!isAdded()) return;

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            try {
                                SetLocalPreferences setLocalPreferences = new SetLocalPreferences(context);

                                Log.e("api--", "re");

                                // The stored IP and block flag are compared before being
                                // overwritten below, so the test is against the previous check.
                                // For example, stored "A"/false with a reply of "A"/false reuses
                                // stored credentials, while a reply of "B"/false fetches a new
                                // "def" profile and then stores "B".
                                if (setLocalPreferences.getMyIp().equalsIgnoreCase(response.body().getYouare()) && setLocalPreferences.getBlock() == (response.body().isBlock())) {
                                    Log.e("api--", "true");
                                    ConnectOneValue();

                                } else {
                                    Log.e("api--", "false");
                                    getApiProfile("def", getActivity());
                                }
                                // Reached only when the comparison did not throw; if it throws,
                                // the catch falls back to ConnectOneValue and the new IP and flag
                                // are not stored.
                                setLocalPreferences.setMyIp(response.body().getYouare());
                                setLocalPreferences.setBlock(response.body().isBlock());
                            } catch (Exception e) {
                                ConnectOneValue();
                            }

                        } else {
                            // A missing body, a non-success status or a network failure all fall
                            // back to the stored credentials instead of fetching.
                            ConnectOneValue();
                        }
                    } else {
                        ConnectOneValue();

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MyIpDetails> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    ConnectOneValue();
                }
            });
        } else {
            Toast.makeText(context, "please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses stored values only when domain, user name and password are all non-null and
     * non-empty; any one missing triggers a fresh "def" profile fetch, which then follows the
     * three-tier chain.
     */
    private void ConnectOneValue() {
        SetLocalPreferences setLocalPreferences = new SetLocalPreferences(getActivity());
        if (setLocalPreferences.getUserDomain() != null && !setLocalPreferences.getUserDomain().isEmpty() && setLocalPreferences.getUserName() != null && !setLocalPreferences.getUserName().isEmpty() && setLocalPreferences.getUserPassword() != null && !setLocalPreferences.getUserPassword().isEmpty()) {
            Log.e("api--", "old");
            ApplicationConstant.TURBO_PROFILE = setLocalPreferences.getUserDomain();
            ApplicationConstant.PROFILE_USERNAME = setLocalPreferences.getUserName();
            ApplicationConstant.PROFILE_PASSWORD = setLocalPreferences.getUserPassword();
            ConnectData();
        } else {
            Log.e("api--", "new");
            getApiProfile("def", getActivity());
        }
    }
}
