/*
 * Declares the database and its two DAO getters, which the builder's generated subclass
 * implements.
 */
package com.garvira.proxy.vpnBangladesh.localData;

import androidx.room.RoomDatabase;

/**
 * The local database over tb_app_add and tb_link. Room's builder opens VpnSetDataBase_Impl.
 */
public abstract class VpnSetDataBase extends RoomDatabase {
    public abstract VpnAppListDao appListDao();

    public abstract AppLinkDao appLinkDao();
}
