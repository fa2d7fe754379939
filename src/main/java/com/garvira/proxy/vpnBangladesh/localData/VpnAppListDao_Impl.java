/*
 * Keeps the RoomDatabase given at construction; VpnAppListDao declares no queries to implement.
 */
package com.garvira.proxy.vpnBangladesh.localData;

import androidx.room.RoomDatabase;

public final class VpnAppListDao_Impl implements VpnAppListDao {
  private final RoomDatabase __db;

  public VpnAppListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
