/*
 * Keeps the RoomDatabase given at construction; AppLinkDao declares no queries to implement.
 */
package com.garvira.proxy.vpnBangladesh.localData;

import androidx.room.RoomDatabase;

public final class AppLinkDao_Impl implements AppLinkDao {
  private final RoomDatabase __db;

  public AppLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
