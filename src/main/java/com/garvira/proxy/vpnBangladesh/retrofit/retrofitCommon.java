/*
 * Builds an APIService for a URL through one of two VpnCommonUtils Retrofit builders; the two
 * methods differ only in which builder they use.
 */
package com.garvira.proxy.vpnBangladesh.retrofit;

import com.garvira.proxy.vpnBangladesh.utils.VpnCommonUtils;

public class retrofitCommon {
    public static APIService getAPIService(String url) {
        return VpnCommonUtils.getBaseUrlRetrofit(url).create(APIService.class);
    }

    public static APIService getAPIServiceNormal(String url) {
        return VpnCommonUtils.getBaseNormal(url).create(APIService.class);
    }
}
