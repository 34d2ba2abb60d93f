package com.ralnelin.maptenna.israelanttennamapping.storage.db;

import androidx.room.b.f;
import androidx.room.k;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AntennaDataBase_Impl extends AntennaDataBase {
  private volatile AntennaDao _antennaDao;

  @Override
  protected androidx.i.a.c createOpenHelper(androidx.room.a_2 configuration) {
    // The first hash must equal the one inserted into room_master_table below. Change both hashes
    // and the 4 together whenever the schema changes.
    final k _openCallback = new k(configuration, new k.a_2(4) {
      @Override
      public void b(final androidx.i.a.b_2 _db) {
        // This column list must stay identical to the map built in f(_db), or that check reports a
        // mismatch.
        _db.c("CREATE TABLE IF NOT EXISTS `Antenna` (`oBJECTID` INTEGER NOT NULL, `iD` INTEGER NOT NULL, `company` TEXT, `siteNum` TEXT, `city` TEXT, `address` TEXT, `localAuth` TEXT, `shiput` TEXT, `x` INTEGER, `y` INTEGER, `type` TEXT, `hakamaDat` TEXT, `hafalaDat` TEXT, `lastBedik` TEXT, `permit` TEXT, `maxIntens` TEXT, `hakamaFil` TEXT, `hafalaFil` TEXT, `intensity` REAL, `percent` REAL, `latitude` REAL, `longitude` REAL, `companyId` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`oBJECTID`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e08290ffa38149cbb0e6adc6d93f407')");
      }

      @Override
      public void a(final androidx.i.a.b_2 _db) {
        // The table is dropped before the registered callbacks are told, so they see the emptied
        // schema.
        _db.c("DROP TABLE IF EXISTS `Antenna`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      protected void d(final androidx.i.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(final androidx.i.a.b_2 _db) {
        // mDatabase is set before invalidation tracking starts and before callbacks run, so both
        // can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void g(final androidx.i.a.b_2 _db) {
        androidx.room.b.c.a(_db);
      }

      @Override
      protected k.b_2 f(final androidx.i.a.b_2 _db) {
        // Capacity 24 equals the number of columns put below.
        final HashMap<String, f.a_2> _columnsAntenna = new HashMap<String, f.a_2>(24);
        // Only oBJECTID has 1 in the fourth argument, matching its PRIMARY KEY. The true flags sit
        // on exactly the NOT NULL columns.
        _columnsAntenna.put("oBJECTID", new f.a_2("oBJECTID", "INTEGER", true, 1, null, 1));
        _columnsAntenna.put("iD", new f.a_2("iD", "INTEGER", true, 0, null, 1));
        _columnsAntenna.put("company", new f.a_2("company", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("siteNum", new f.a_2("siteNum", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("city", new f.a_2("city", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("address", new f.a_2("address", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("localAuth", new f.a_2("localAuth", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("shiput", new f.a_2("shiput", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("x", new f.a_2("x", "INTEGER", false, 0, null, 1));
        _columnsAntenna.put("y", new f.a_2("y", "INTEGER", false, 0, null, 1));
        _columnsAntenna.put("type", new f.a_2("type", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("hakamaDat", new f.a_2("hakamaDat", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("hafalaDat", new f.a_2("hafalaDat", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("lastBedik", new f.a_2("lastBedik", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("permit", new f.a_2("permit", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("maxIntens", new f.a_2("maxIntens", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("hakamaFil", new f.a_2("hakamaFil", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("hafalaFil", new f.a_2("hafalaFil", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("intensity", new f.a_2("intensity", "REAL", false, 0, null, 1));
        _columnsAntenna.put("percent", new f.a_2("percent", "REAL", false, 0, null, 1));
        _columnsAntenna.put("latitude", new f.a_2("latitude", "REAL", false, 0, null, 1));
        _columnsAntenna.put("longitude", new f.a_2("longitude", "REAL", false, 0, null, 1));
        _columnsAntenna.put("companyId", new f.a_2("companyId", "INTEGER", true, 0, null, 1));
        _columnsAntenna.put("isActive", new f.a_2("isActive", "INTEGER", true, 0, null, 1));
        final HashSet<f.b_2> _foreignKeysAntenna = new HashSet<f.b_2>(0);
        final HashSet<f.d> _indicesAntenna = new HashSet<f.d>(0);
        final f _infoAntenna = new f("Antenna", _columnsAntenna, _foreignKeysAntenna, _indicesAntenna);
        final f _existingAntenna = f.a(_db, "Antenna");
        // Any difference in columns, keys or indices fails the open, and the message carries both
        // table descriptions.
        if (! _infoAntenna.equals(_existingAntenna)) {
          return new k.b_2(false, "Antenna(com.ralnelin.maptenna.israelanttennamapping.storage.db.Antenna).\n"
                  + " Expected:\n" + _infoAntenna + "\n"
                  + " Found:\n" + _existingAntenna);
        }
        return new k.b_2(true, null);
      }

      @Override
      public void h(final androidx.i.a.b_2 _db) {
      }
    }, "3e08290ffa38149cbb0e6adc6d93f407", "7d3043f1427e348bf2bdfa6e5d8275fb");
    final androidx.i.a.c.b_2 _sqliteConfig = androidx.i.a.c.b_2.a(configuration.b).a(configuration.c).a(_openCallback).a();
    final androidx.i.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.f createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only "Antenna" is tracked. A new table must be added here, or its observers get no change
    // notices.
    return new androidx.room.f(this, _shadowTablesMap, _viewTables, "Antenna");
  }

  @Override
  public void clearAllTables() {
    // Clearing is refused on the main thread.
    super.assertNotMainThread();
    final androidx.i.a.b_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.c("DELETE FROM `Antenna`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and the VACUUM step are in finally, so they run even when the delete
      // throws.
      super.endTransaction();
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public AntennaDao antennaDao() {
    // Double-checked locking on the volatile field means at most one AntennaDao_Impl is ever
    // created, and later calls skip the lock.
    if (_antennaDao != null) {
      return _antennaDao;
    } else {
      synchronized(this) {
        if(_antennaDao == null) {
          _antennaDao = new AntennaDao_Impl(this);
        }
        return _antennaDao;
      }
    }
  }
}
