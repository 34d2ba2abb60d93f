/*
 * Builds the database helper for a RoomDatabase holding the single Antenna table at schema version
 * 4. The delegate creates the table and the identity-hash row, drops the table during destructive
 * migration, and compares the table found on disk with an expected column map, forwarding each
 * lifecycle event to the registered callbacks. The class also provides an invalidation tracker
 * watching Antenna, a clearAllTables that deletes rows and then compacts the file, and a lazily
 * created shared DAO.
 */
package com.ralnelin.maptenna.israelanttennamapping.storage.db;

import androidx.room.util.TableInfo;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AntennaDataBase_Impl extends AntennaDataBase {
  /**
   * Volatile so that a DAO created under the lock in antennaDao() is seen fully built by threads
   * that read the field without locking.
   */
  private volatile AntennaDao _antennaDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Version 4 is the schema version; the two hash strings passed after the delegate are compared
    // with the row stored in room_master_table when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // This column list must stay identical to the map built in onValidateSchema(_db), or that check reports a
        // mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Antenna` (`oBJECTID` INTEGER NOT NULL, `iD` INTEGER NOT NULL, `company` TEXT, `siteNum` TEXT, `city` TEXT, `address` TEXT, `localAuth` TEXT, `shiput` TEXT, `x` INTEGER, `y` INTEGER, `type` TEXT, `hakamaDat` TEXT, `hafalaDat` TEXT, `lastBedik` TEXT, `permit` TEXT, `maxIntens` TEXT, `hakamaFil` TEXT, `hafalaFil` TEXT, `intensity` REAL, `percent` REAL, `latitude` REAL, `longitude` REAL, `companyId` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`oBJECTID`))");
        // The hash written here must equal the identity hash passed to RoomOpenHelper; INSERT OR
        // REPLACE keeps a single row under the same id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e08290ffa38149cbb0e6adc6d93f407')");
      }

      @Override
      public void dropAllTables(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only Antenna is dropped; room_master_table stays, and callbacks hear of the destructive
        // migration only after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `Antenna`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before callbacks run, so
        // callback code can already query through this instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs before any migration step.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Capacity 24 matches the column count; the arguments are name, SQL type, not-null flag
        // and primary-key position, and only oBJECTID has position 1.
        final HashMap<String, TableInfo.Column> _columnsAntenna = new HashMap<String, TableInfo.Column>(24);
        _columnsAntenna.put("oBJECTID", new TableInfo.Column("oBJECTID", "INTEGER", true, 1, null, 1));
        _columnsAntenna.put("iD", new TableInfo.Column("iD", "INTEGER", true, 0, null, 1));
        _columnsAntenna.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("siteNum", new TableInfo.Column("siteNum", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("localAuth", new TableInfo.Column("localAuth", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("shiput", new TableInfo.Column("shiput", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("x", new TableInfo.Column("x", "INTEGER", false, 0, null, 1));
        _columnsAntenna.put("y", new TableInfo.Column("y", "INTEGER", false, 0, null, 1));
        _columnsAntenna.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("hakamaDat", new TableInfo.Column("hakamaDat", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("hafalaDat", new TableInfo.Column("hafalaDat", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("lastBedik", new TableInfo.Column("lastBedik", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("permit", new TableInfo.Column("permit", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("maxIntens", new TableInfo.Column("maxIntens", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("hakamaFil", new TableInfo.Column("hakamaFil", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("hafalaFil", new TableInfo.Column("hafalaFil", "TEXT", false, 0, null, 1));
        _columnsAntenna.put("intensity", new TableInfo.Column("intensity", "REAL", false, 0, null, 1));
        _columnsAntenna.put("percent", new TableInfo.Column("percent", "REAL", false, 0, null, 1));
        _columnsAntenna.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsAntenna.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsAntenna.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, 1));
        _columnsAntenna.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected for Antenna.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAntenna = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAntenna = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAntenna = new TableInfo("Antenna", _columnsAntenna, _foreignKeysAntenna, _indicesAntenna);
        final TableInfo _existingAntenna = TableInfo.read(_db, "Antenna");
        // A mismatch returns false with the expected and found table descriptions in the message,
        // and opening the database then fails with that text.
        if (! _infoAntenna.equals(_existingAntenna)) {
          return new RoomOpenHelper.ValidationResult(false, "Antenna(com.ralnelin.maptenna.israelanttennamapping.storage.db.Antenna).\n"
                  + " Expected:\n" + _infoAntenna + "\n"
                  + " Found:\n" + _existingAntenna);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing is needed after migration for this schema.
      @Override
      public void onPostMigrate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "3e08290ffa38149cbb0e6adc6d93f407", "7d3043f1427e348bf2bdfa6e5d8275fb");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The helper comes from the factory in the configuration, so a configuration can swap the
    // SQLite implementation without changing this code.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so the tracker observes only Antenna.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "Antenna");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, and endTransaction in finally closes it whether or not
      // the delete succeeds.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Antenna`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead-log pages into the main file first; VACUUM cannot run
      // inside a transaction, so a call made within an outer transaction skips it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AntennaDao antennaDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check
    // inside synchronized stops two threads from both creating an AntennaDao_Impl.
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
