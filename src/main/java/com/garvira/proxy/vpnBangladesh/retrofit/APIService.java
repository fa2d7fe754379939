/*
 * Retrofit endpoints; the relative paths resolve against the base URL of the Retrofit instance
 * that creates this interface.
 */
package com.garvira.proxy.vpnBangladesh.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {

    /**
     * loc and app are sent as query parameters; Retrofit leaves out a parameter whose value is
     * null.
     */
    @GET("fast/secure.php")
    Call<VPNProfileModel> getProfile(
            @Query("loc") String loc,
            @Query("app") String app);

    @GET("fast/whoami.php")
    Call<MyIpDetails> getMyIP();

    @GET
    Call<ResponseBody> getMainBase(@Url String url);

}
