package com.garvira.proxy.vpnBangladesh.localData;

/**
 * Access to tb_app_add.
 */
public interface VpnAppListDao {
}
