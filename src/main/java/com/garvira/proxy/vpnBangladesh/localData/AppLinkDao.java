package com.garvira.proxy.vpnBangladesh.localData;

/**
 * Access to tb_link.
 */
public interface AppLinkDao {
}
