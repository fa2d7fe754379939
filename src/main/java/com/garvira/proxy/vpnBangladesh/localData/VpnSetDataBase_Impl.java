/*
 * Implements the Room database over two tables, tb_app_add and tb_link. Room calls
 * createOpenHelper, whose delegate creates, drops and checks the schema; onOpen records the
 * database and starts invalidation tracking before any user callbacks run. Both tables are
 * registered with the invalidation tracker. Each DAO is created once per database instance and
 * then shared, using double-checked locking on volatile fields.
 */
package com.garvira.proxy.vpnBangladesh.localData;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class VpnSetDataBase_Impl extends VpnSetDataBase {
  /**
   * Filled on the first appLinkDao call; volatile so a value set inside the lock is seen by
   * threads that read it without locking.
   */
  private volatile AppLinkDao _appLinkDao;

  private volatile VpnAppListDao _vpnAppListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the first hash string passed at the end is the same one written to
    // room_master_table in createAllTables, so the two must stay equal.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each row holds an app name and package name under an auto-incremented intId key; both
        // text columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_app_add` (`intId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appname` TEXT, `packagename` TEXT)");
        // type is NOT NULL, so every insert must supply it, while linkAddress may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_link` (`intId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `linkAddress` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"148be26b9694a0f8d8c1470b70ebd514\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `tb_app_add`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_link`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Skipped when no callback list is set; otherwise callbacks run in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker is set up and callbacks run, so both see the database as open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes name, type, not-null flag and primary-key position; intId is the
        // only key column (position 1), and this table has no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsTbAppAdd = new HashMap<String, TableInfo.Column>(3);
        _columnsTbAppAdd.put("intId", new TableInfo.Column("intId", "INTEGER", true, 1));
        _columnsTbAppAdd.put("appname", new TableInfo.Column("appname", "TEXT", false, 0));
        _columnsTbAppAdd.put("packagename", new TableInfo.Column("packagename", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbAppAdd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbAppAdd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbAppAdd = new TableInfo("tb_app_add", _columnsTbAppAdd, _foreignKeysTbAppAdd, _indicesTbAppAdd);
        final TableInfo _existingTbAppAdd = TableInfo.read(_db, "tb_app_add");
        // TableInfo.read gets the live table's shape, and any difference, such as a missing column
        // or a changed NOT NULL flag, throws here, so a bad migration fails on open rather than at
        // query time.
        if (! _infoTbAppAdd.equals(_existingTbAppAdd)) {
          throw new IllegalStateException("Migration didn't properly handle tb_app_add(com.garvira.proxy.vpnBangladesh.localData.VpnAppItem).\n"
                  + " Expected:\n" + _infoTbAppAdd + "\n"
                  + " Found:\n" + _existingTbAppAdd);
        }
        final HashMap<String, TableInfo.Column> _columnsTbLink = new HashMap<String, TableInfo.Column>(3);
        _columnsTbLink.put("intId", new TableInfo.Column("intId", "INTEGER", true, 1));
        _columnsTbLink.put("linkAddress", new TableInfo.Column("linkAddress", "TEXT", false, 0));
        // type is the only non-null column that is not a key, matching the NOT NULL in
        // createAllTables.
        _columnsTbLink.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbLink = new TableInfo("tb_link", _columnsTbLink, _foreignKeysTbLink, _indicesTbLink);
        final TableInfo _existingTbLink = TableInfo.read(_db, "tb_link");
        if (! _infoTbLink.equals(_existingTbLink)) {
          throw new IllegalStateException("Migration didn't properly handle tb_link(com.garvira.proxy.vpnBangladesh.localData.VpnLinkAddress).\n"
                  + " Expected:\n" + _infoTbLink + "\n"
                  + " Found:\n" + _existingTbLink);
        }
      }
    }, "148be26b9694a0f8d8c1470b70ebd514", "e289608a6906d9396428879a86958eea");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configuration's factory, so the builder settings decide the SQLite
    // implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "tb_app_add","tb_link");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes, checkpoint and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_app_add`");
      _db.execSQL("DELETE FROM `tb_link`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction even when a delete throws; the full checkpoint writes the WAL
      // back into the main file, and VACUUM then shrinks it, but only when no outer transaction is
      // still open, since VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VpnAppListDao appListDao() {
    // Lock-free fast path once the DAO exists; the second null check inside the lock stops two
    // racing threads from each creating one.
    if (_vpnAppListDao != null) {
      return _vpnAppListDao;
    } else {
      synchronized(this) {
        if(_vpnAppListDao == null) {
          _vpnAppListDao = new VpnAppListDao_Impl(this);
        }
        return _vpnAppListDao;
      }
    }
  }

  @Override
  public AppLinkDao appLinkDao() {
    // Same double-checked pattern as appListDao, for the link DAO.
    if (_appLinkDao != null) {
      return _appLinkDao;
    } else {
      synchronized(this) {
        if(_appLinkDao == null) {
          _appLinkDao = new AppLinkDao_Impl(this);
        }
        return _appLinkDao;
      }
    }
  }
}
