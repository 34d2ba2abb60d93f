/*
 * Stores Antenna objects in a SQLite table through Room's RoomDatabase and reads them back,
 * mapping each object field to one of 24 columns on write and from the same named columns on read.
 * The three writes (single insert, batch insert, delete all) each run in their own transaction,
 * which commits only if the statement finishes without throwing. Reads come in three forms: a
 * LiveData of the whole table that re-queries when the Antenna table changes, a blocking row
 * count, and three RxJava Observables that query a latitude/longitude box once per subscription,
 * optionally filtered on the active flag. The column list in the insert query, the bind positions
 * and the argument order of each Antenna constructor call all have to agree, since each of them is
 * positional.
 */
package com.ralnelin.maptenna.israelanttennamapping.storage.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AntennaDao_Impl implements AntennaDao {
  /**
   * Database that every query and transaction goes through; the insertion adapter and shared
   * delete statement below are tied to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert query and reuses it for every insert call; bind() fills its 24 placeholders
   * from one Antenna at a time.
   */
  private final EntityInsertionAdapter<Antenna> __insertionAdapterOfAntenna;

  /**
   * A reusable DELETE statement that deleteAll borrows with acquire() and returns with release(),
   * so repeated calls share it instead of building a new statement each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the two statement holders over the given database; their SQL text is supplied
   * through createQuery() rather than run here.
   */
  public AntennaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAntenna = new EntityInsertionAdapter<Antenna>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row that clashes with an existing one on a unique
        // constraint makes SQLite delete the old row and insert the new one, so re-inserting a
        // known antenna overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Antenna` (`oBJECTID`,`iD`,`company`,`siteNum`,`city`,`address`,`localAuth`,`shiput`,`x`,`y`,`type`,`hakamaDat`,`hafalaDat`,`lastBedik`,`permit`,`maxIntens`,`hakamaFil`,`hafalaFil`,`intensity`,`percent`,`latitude`,`longitude`,`companyId`,`isActive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Antenna value) {
        // Placeholder positions are 1-based and follow the column order in createQuery(): oBJECTID
        // is position 1 and isActive is position 24, so adding or moving a column means
        // renumbering every bind after it.
        stmt.bindLong(1, value.getOBJECTID());
        stmt.bindLong(2, value.getID());
        // A null String field is bound as SQL NULL rather than as text, so the read side later
        // gets null back from getString for that column.
        if (value.getCompany() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompany());
        }
        if (value.getSiteNum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSiteNum());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getLocalAuth() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalAuth());
        }
        if (value.getShiput() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShiput());
        }
        // X and Y are boxed Integers: a null becomes NULL, otherwise the int is unboxed and
        // widened to long for bindLong.
        if (value.getX() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getX());
        }
        if (value.getY() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getY());
        }
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        if (value.getHakamaDat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHakamaDat());
        }
        if (value.getHafalaDat() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHafalaDat());
        }
        if (value.getLastBedik() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastBedik());
        }
        if (value.getPermit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPermit());
        }
        if (value.getMaxIntens() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMaxIntens());
        }
        if (value.getHakamaFil() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHakamaFil());
        }
        if (value.getHafalaFil() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHafalaFil());
        }
        // The four Double fields follow the same null check; a latitude or longitude stored as
        // NULL never matches the range queries below, because a comparison with NULL is never true
        // in SQL.
        if (value.getIntensity() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getIntensity());
        }
        if (value.getPercent() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getPercent());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getLongitude());
        }
        // companyId is a primitive int, so it is always bound as a number and has no null branch.
        stmt.bindLong(23, value.getCompanyId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // read side turns any nonzero value back into true.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(24, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row is removed, but the table itself stays in place.
        final String _query = "DELETE from Antenna";
        return _query;
      }
    };
  }

  @Override
  public void insert(Antenna antenna) {
    // Room's guard against running this blocking write inside a suspending transaction on the
    // wrong thread.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      // A conflicting key does not raise an error here because of INSERT OR REPLACE; the stored
      // row is replaced instead.
      __insertionAdapterOfAntenna.insert(antenna);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Antenna> antennas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go into one transaction, so a failure on any element rolls back the whole batch.
      // An empty list commits without writing anything. If two elements clash on a unique column,
      // the later one replaces the earlier one.
      __insertionAdapterOfAntenna.insert(antennas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and is returned in finally after
    // the transaction ends, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of removed rows that executeUpdateDelete reports is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Antenna>> getAll() {
    final String _sql = "SELECT * from Antenna";
    // Zero arguments are reserved because the query has no placeholders; the same statement object
    // serves every re-query and is released only in finalize().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable whenever Room reports a change to the Antenna table while
    // the LiveData has active observers. The false argument means the query is not wrapped in a
    // transaction. No query runs during this call itself; it runs later, once the LiveData is
    // observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Antenna"}, false, new Callable<List<Antenna>>() {
      @Override
      public List<Antenna> call() throws Exception {
        // The cursor is closed in finally on every exit path, including an exception thrown while
        // mapping a row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The int each call returns is the value later passed to the cursor getters for that
          // column; the calls happen once per query, not once per row.
          final int _cursorIndexOfOBJECTID = androidx.room.b.b_2.a(_cursor, "oBJECTID");
          final int _cursorIndexOfID = androidx.room.b.b_2.a(_cursor, "iD");
          final int _cursorIndexOfCompany = androidx.room.b.b_2.a(_cursor, "company");
          final int _cursorIndexOfSiteNum = androidx.room.b.b_2.a(_cursor, "siteNum");
          final int _cursorIndexOfCity = androidx.room.b.b_2.a(_cursor, "city");
          final int _cursorIndexOfAddress = androidx.room.b.b_2.a(_cursor, "address");
          final int _cursorIndexOfLocalAuth = androidx.room.b.b_2.a(_cursor, "localAuth");
          final int _cursorIndexOfShiput = androidx.room.b.b_2.a(_cursor, "shiput");
          final int _cursorIndexOfX = androidx.room.b.b_2.a(_cursor, "x");
          final int _cursorIndexOfY = androidx.room.b.b_2.a(_cursor, "y");
          final int _cursorIndexOfType = androidx.room.b.b_2.a(_cursor, "type");
          final int _cursorIndexOfHakamaDat = androidx.room.b.b_2.a(_cursor, "hakamaDat");
          final int _cursorIndexOfHafalaDat = androidx.room.b.b_2.a(_cursor, "hafalaDat");
          final int _cursorIndexOfLastBedik = androidx.room.b.b_2.a(_cursor, "lastBedik");
          final int _cursorIndexOfPermit = androidx.room.b.b_2.a(_cursor, "permit");
          final int _cursorIndexOfMaxIntens = androidx.room.b.b_2.a(_cursor, "maxIntens");
          final int _cursorIndexOfHakamaFil = androidx.room.b.b_2.a(_cursor, "hakamaFil");
          final int _cursorIndexOfHafalaFil = androidx.room.b.b_2.a(_cursor, "hafalaFil");
          final int _cursorIndexOfIntensity = androidx.room.b.b_2.a(_cursor, "intensity");
          final int _cursorIndexOfPercent = androidx.room.b.b_2.a(_cursor, "percent");
          final int _cursorIndexOfLatitude = androidx.room.b.b_2.a(_cursor, "latitude");
          final int _cursorIndexOfLongitude = androidx.room.b.b_2.a(_cursor, "longitude");
          final int _cursorIndexOfCompanyId = androidx.room.b.b_2.a(_cursor, "companyId");
          final int _cursorIndexOfIsActive = androidx.room.b.b_2.a(_cursor, "isActive");
          // The list is presized to the row count, so an empty table yields an empty list, never
          // null.
          final List<Antenna> _result = new ArrayList<Antenna>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Antenna _item;
            final int _tmpOBJECTID;
            // Non-null primitive columns are read directly; on Android a NULL in such a column
            // reads as 0.
            _tmpOBJECTID = _cursor.getInt(_cursorIndexOfOBJECTID);
            final int _tmpID;
            _tmpID = _cursor.getInt(_cursorIndexOfID);
            final String _tmpCompany;
            // getString returns null for a NULL column, which matches the null branches in bind().
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            final String _tmpSiteNum;
            _tmpSiteNum = _cursor.getString(_cursorIndexOfSiteNum);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpLocalAuth;
            _tmpLocalAuth = _cursor.getString(_cursorIndexOfLocalAuth);
            final String _tmpShiput;
            _tmpShiput = _cursor.getString(_cursorIndexOfShiput);
            final Integer _tmpX;
            // The isNull check comes first because getInt returns 0 for NULL, which would make a
            // missing coordinate look the same as a real 0.
            if (_cursor.isNull(_cursorIndexOfX)) {
              _tmpX = null;
            } else {
              _tmpX = _cursor.getInt(_cursorIndexOfX);
            }
            final Integer _tmpY;
            if (_cursor.isNull(_cursorIndexOfY)) {
              _tmpY = null;
            } else {
              _tmpY = _cursor.getInt(_cursorIndexOfY);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpHakamaDat;
            _tmpHakamaDat = _cursor.getString(_cursorIndexOfHakamaDat);
            final String _tmpHafalaDat;
            _tmpHafalaDat = _cursor.getString(_cursorIndexOfHafalaDat);
            final String _tmpLastBedik;
            _tmpLastBedik = _cursor.getString(_cursorIndexOfLastBedik);
            final String _tmpPermit;
            _tmpPermit = _cursor.getString(_cursorIndexOfPermit);
            final String _tmpMaxIntens;
            _tmpMaxIntens = _cursor.getString(_cursorIndexOfMaxIntens);
            final String _tmpHakamaFil;
            _tmpHakamaFil = _cursor.getString(_cursorIndexOfHakamaFil);
            final String _tmpHafalaFil;
            _tmpHafalaFil = _cursor.getString(_cursorIndexOfHafalaFil);
            final Double _tmpIntensity;
            // Doubles are checked the same way, so a NULL intensity, percent or coordinate stays
            // null on the object rather than becoming 0.0.
            if (_cursor.isNull(_cursorIndexOfIntensity)) {
              _tmpIntensity = null;
            } else {
              _tmpIntensity = _cursor.getDouble(_cursorIndexOfIntensity);
            }
            final Double _tmpPercent;
            if (_cursor.isNull(_cursorIndexOfPercent)) {
              _tmpPercent = null;
            } else {
              _tmpPercent = _cursor.getDouble(_cursorIndexOfPercent);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            // Example: a stored 1 gives true and a stored 0 gives false, matching the 1 and 0
            // written in bind().
            _tmpIsActive = _tmp != 0;
            // Arguments are positional, so their order must match the Antenna constructor exactly.
            // Swapping two fields of the same type, such as city and address, would still compile
            // but would put the data in the wrong fields.
            _item = new Antenna(_tmpOBJECTID,_tmpID,_tmpCompany,_tmpSiteNum,_tmpCity,_tmpAddress,_tmpLocalAuth,_tmpShiput,_tmpX,_tmpY,_tmpType,_tmpHakamaDat,_tmpHafalaDat,_tmpLastBedik,_tmpPermit,_tmpMaxIntens,_tmpHakamaFil,_tmpHafalaFil,_tmpIntensity,_tmpPercent,_tmpLatitude,_tmpLongitude,_tmpCompanyId,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled statement back when the callable is garbage-collected; it cannot be
        // released after any single run, because the LiveData may run the same query again.
        _statement.release();
      }
    });
  }

  @Override
  public int countAntennas() {
    // count(*) always produces exactly one row, even on an empty table, where the value is 0.
    final String _sql = "SELECT count(*) from Antenna";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // moveToFirst fails only if no row came back; the 0 fallback avoids reading from an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs synchronously within the call, so the pooled statement is released right
      // after use instead of in a finalize().
      _statement.release();
    }
  }

  /**
   * Parameters arrive as latitudeEnd, longitudeStart, latitudeStart, longitudeEnd but are bound as
   * start then end for each axis; callers must pass them in this declared order, not the order the
   * query uses.
   */
  @Override
  public Observable<List<Antenna>> getAllAnntenaInRange(final double latitudeEnd,
      final double longitudeStart, final double latitudeStart, final double longitudeEnd) {
    // The box includes all four edges. Example: latitudeStart 31.0, latitudeEnd 32.0,
    // longitudeStart 34.5, longitudeEnd 35.0 keeps rows at (31.5, 34.8) and exactly at (32.0,
    // 35.0) but drops (32.1, 34.8). If a start is greater than its end, no row matches.
    final String _sql = "SELECT * FROM Antenna WHERE ? <= latitude AND latitude <= ?  AND ? <= longitude AND longitude <= ?";
    // Four placeholders are reserved and bound now, when the method is called, so every
    // subscription to the returned Observable re-runs the query with these same bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindDouble(1, latitudeStart);
    _statement.bindDouble(2, latitudeEnd);
    _statement.bindDouble(3, longitudeStart);
    _statement.bindDouble(4, longitudeEnd);
    // fromCallable runs the query again on each subscription, on whatever thread subscribes unless
    // a scheduler is set, emits one list and then completes. Unlike getAll(), it does not re-query
    // when the table changes.
    return Observable.fromCallable(new Callable<List<Antenna>>() {
      @Override
      public List<Antenna> call() throws Exception {
        // An exception from the query or the mapping reaches the subscriber as onError, after the
        // cursor has been closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same per-column lookups and row mapping as getAll(); every column from SELECT * is
          // mapped, so the WHERE clause changes only which rows appear.
          final int _cursorIndexOfOBJECTID = androidx.room.b.b_2.a(_cursor, "oBJECTID");
          final int _cursorIndexOfID = androidx.room.b.b_2.a(_cursor, "iD");
          final int _cursorIndexOfCompany = androidx.room.b.b_2.a(_cursor, "company");
          final int _cursorIndexOfSiteNum = androidx.room.b.b_2.a(_cursor, "siteNum");
          final int _cursorIndexOfCity = androidx.room.b.b_2.a(_cursor, "city");
          final int _cursorIndexOfAddress = androidx.room.b.b_2.a(_cursor, "address");
          final int _cursorIndexOfLocalAuth = androidx.room.b.b_2.a(_cursor, "localAuth");
          final int _cursorIndexOfShiput = androidx.room.b.b_2.a(_cursor, "shiput");
          final int _cursorIndexOfX = androidx.room.b.b_2.a(_cursor, "x");
          final int _cursorIndexOfY = androidx.room.b.b_2.a(_cursor, "y");
          final int _cursorIndexOfType = androidx.room.b.b_2.a(_cursor, "type");
          final int _cursorIndexOfHakamaDat = androidx.room.b.b_2.a(_cursor, "hakamaDat");
          final int _cursorIndexOfHafalaDat = androidx.room.b.b_2.a(_cursor, "hafalaDat");
          final int _cursorIndexOfLastBedik = androidx.room.b.b_2.a(_cursor, "lastBedik");
          final int _cursorIndexOfPermit = androidx.room.b.b_2.a(_cursor, "permit");
          final int _cursorIndexOfMaxIntens = androidx.room.b.b_2.a(_cursor, "maxIntens");
          final int _cursorIndexOfHakamaFil = androidx.room.b.b_2.a(_cursor, "hakamaFil");
          final int _cursorIndexOfHafalaFil = androidx.room.b.b_2.a(_cursor, "hafalaFil");
          final int _cursorIndexOfIntensity = androidx.room.b.b_2.a(_cursor, "intensity");
          final int _cursorIndexOfPercent = androidx.room.b.b_2.a(_cursor, "percent");
          final int _cursorIndexOfLatitude = androidx.room.b.b_2.a(_cursor, "latitude");
          final int _cursorIndexOfLongitude = androidx.room.b.b_2.a(_cursor, "longitude");
          final int _cursorIndexOfCompanyId = androidx.room.b.b_2.a(_cursor, "companyId");
          final int _cursorIndexOfIsActive = androidx.room.b.b_2.a(_cursor, "isActive");
          // An empty box gives an empty list emitted as one item, not an empty stream.
          final List<Antenna> _result = new ArrayList<Antenna>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Antenna _item;
            final int _tmpOBJECTID;
            _tmpOBJECTID = _cursor.getInt(_cursorIndexOfOBJECTID);
            final int _tmpID;
            _tmpID = _cursor.getInt(_cursorIndexOfID);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            final String _tmpSiteNum;
            _tmpSiteNum = _cursor.getString(_cursorIndexOfSiteNum);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpLocalAuth;
            _tmpLocalAuth = _cursor.getString(_cursorIndexOfLocalAuth);
            final String _tmpShiput;
            _tmpShiput = _cursor.getString(_cursorIndexOfShiput);
            final Integer _tmpX;
            if (_cursor.isNull(_cursorIndexOfX)) {
              _tmpX = null;
            } else {
              _tmpX = _cursor.getInt(_cursorIndexOfX);
            }
            final Integer _tmpY;
            if (_cursor.isNull(_cursorIndexOfY)) {
              _tmpY = null;
            } else {
              _tmpY = _cursor.getInt(_cursorIndexOfY);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpHakamaDat;
            _tmpHakamaDat = _cursor.getString(_cursorIndexOfHakamaDat);
            final String _tmpHafalaDat;
            _tmpHafalaDat = _cursor.getString(_cursorIndexOfHafalaDat);
            final String _tmpLastBedik;
            _tmpLastBedik = _cursor.getString(_cursorIndexOfLastBedik);
            final String _tmpPermit;
            _tmpPermit = _cursor.getString(_cursorIndexOfPermit);
            final String _tmpMaxIntens;
            _tmpMaxIntens = _cursor.getString(_cursorIndexOfMaxIntens);
            final String _tmpHakamaFil;
            _tmpHakamaFil = _cursor.getString(_cursorIndexOfHakamaFil);
            final String _tmpHafalaFil;
            _tmpHafalaFil = _cursor.getString(_cursorIndexOfHafalaFil);
            final Double _tmpIntensity;
            if (_cursor.isNull(_cursorIndexOfIntensity)) {
              _tmpIntensity = null;
            } else {
              _tmpIntensity = _cursor.getDouble(_cursorIndexOfIntensity);
            }
            final Double _tmpPercent;
            if (_cursor.isNull(_cursorIndexOfPercent)) {
              _tmpPercent = null;
            } else {
              _tmpPercent = _cursor.getDouble(_cursorIndexOfPercent);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp != 0;
            // Same positional constructor call as in getAll(); a change to Antenna's constructor
            // has to be repeated in each of the four mapping loops.
            _item = new Antenna(_tmpOBJECTID,_tmpID,_tmpCompany,_tmpSiteNum,_tmpCity,_tmpAddress,_tmpLocalAuth,_tmpShiput,_tmpX,_tmpY,_tmpType,_tmpHakamaDat,_tmpHafalaDat,_tmpLastBedik,_tmpPermit,_tmpMaxIntens,_tmpHakamaFil,_tmpHafalaFil,_tmpIntensity,_tmpPercent,_tmpLatitude,_tmpLongitude,_tmpCompanyId,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on garbage collection, because each subscription re-runs the same bound
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<Antenna>> getAllActiveAnntenaInRange(final double latitudeEnd,
      final double longitudeStart, final double latitudeStart, final double longitudeEnd) {
    // isActive appears as a bare condition, so rows whose stored flag is nonzero pass. Since
    // bind() writes 1 for true, only active antennas come back. A NULL flag is not true and is
    // left out.
    final String _sql = "SELECT * FROM Antenna WHERE ? <= latitude AND latitude <= ?  AND ? <= longitude AND longitude <= ? AND isActive";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Bound in the same start/end order as the unfiltered query, so the parameter order rule above
    // applies here too.
    _statement.bindDouble(1, latitudeStart);
    _statement.bindDouble(2, latitudeEnd);
    _statement.bindDouble(3, longitudeStart);
    _statement.bindDouble(4, longitudeEnd);
    // The bounds and the filter are fixed when this method is called, and each subscription
    // performs one fresh query with them.
    return Observable.fromCallable(new Callable<List<Antenna>>() {
      @Override
      public List<Antenna> call() throws Exception {
        // The cursor is closed in finally whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOBJECTID = androidx.room.b.b_2.a(_cursor, "oBJECTID");
          final int _cursorIndexOfID = androidx.room.b.b_2.a(_cursor, "iD");
          final int _cursorIndexOfCompany = androidx.room.b.b_2.a(_cursor, "company");
          final int _cursorIndexOfSiteNum = androidx.room.b.b_2.a(_cursor, "siteNum");
          final int _cursorIndexOfCity = androidx.room.b.b_2.a(_cursor, "city");
          final int _cursorIndexOfAddress = androidx.room.b.b_2.a(_cursor, "address");
          final int _cursorIndexOfLocalAuth = androidx.room.b.b_2.a(_cursor, "localAuth");
          final int _cursorIndexOfShiput = androidx.room.b.b_2.a(_cursor, "shiput");
          final int _cursorIndexOfX = androidx.room.b.b_2.a(_cursor, "x");
          final int _cursorIndexOfY = androidx.room.b.b_2.a(_cursor, "y");
          final int _cursorIndexOfType = androidx.room.b.b_2.a(_cursor, "type");
          final int _cursorIndexOfHakamaDat = androidx.room.b.b_2.a(_cursor, "hakamaDat");
          final int _cursorIndexOfHafalaDat = androidx.room.b.b_2.a(_cursor, "hafalaDat");
          final int _cursorIndexOfLastBedik = androidx.room.b.b_2.a(_cursor, "lastBedik");
          final int _cursorIndexOfPermit = androidx.room.b.b_2.a(_cursor, "permit");
          final int _cursorIndexOfMaxIntens = androidx.room.b.b_2.a(_cursor, "maxIntens");
          final int _cursorIndexOfHakamaFil = androidx.room.b.b_2.a(_cursor, "hakamaFil");
          final int _cursorIndexOfHafalaFil = androidx.room.b.b_2.a(_cursor, "hafalaFil");
          final int _cursorIndexOfIntensity = androidx.room.b.b_2.a(_cursor, "intensity");
          final int _cursorIndexOfPercent = androidx.room.b.b_2.a(_cursor, "percent");
          final int _cursorIndexOfLatitude = androidx.room.b.b_2.a(_cursor, "latitude");
          final int _cursorIndexOfLongitude = androidx.room.b.b_2.a(_cursor, "longitude");
          final int _cursorIndexOfCompanyId = androidx.room.b.b_2.a(_cursor, "companyId");
          final int _cursorIndexOfIsActive = androidx.room.b.b_2.a(_cursor, "isActive");
          // Presized to the number of rows that passed both the box and the active filter.
          final List<Antenna> _result = new ArrayList<Antenna>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Antenna _item;
            final int _tmpOBJECTID;
            _tmpOBJECTID = _cursor.getInt(_cursorIndexOfOBJECTID);
            final int _tmpID;
            _tmpID = _cursor.getInt(_cursorIndexOfID);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            final String _tmpSiteNum;
            _tmpSiteNum = _cursor.getString(_cursorIndexOfSiteNum);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpLocalAuth;
            _tmpLocalAuth = _cursor.getString(_cursorIndexOfLocalAuth);
            final String _tmpShiput;
            _tmpShiput = _cursor.getString(_cursorIndexOfShiput);
            final Integer _tmpX;
            if (_cursor.isNull(_cursorIndexOfX)) {
              _tmpX = null;
            } else {
              _tmpX = _cursor.getInt(_cursorIndexOfX);
            }
            final Integer _tmpY;
            if (_cursor.isNull(_cursorIndexOfY)) {
              _tmpY = null;
            } else {
              _tmpY = _cursor.getInt(_cursorIndexOfY);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpHakamaDat;
            _tmpHakamaDat = _cursor.getString(_cursorIndexOfHakamaDat);
            final String _tmpHafalaDat;
            _tmpHafalaDat = _cursor.getString(_cursorIndexOfHafalaDat);
            final String _tmpLastBedik;
            _tmpLastBedik = _cursor.getString(_cursorIndexOfLastBedik);
            final String _tmpPermit;
            _tmpPermit = _cursor.getString(_cursorIndexOfPermit);
            final String _tmpMaxIntens;
            _tmpMaxIntens = _cursor.getString(_cursorIndexOfMaxIntens);
            final String _tmpHakamaFil;
            _tmpHakamaFil = _cursor.getString(_cursorIndexOfHakamaFil);
            final String _tmpHafalaFil;
            _tmpHafalaFil = _cursor.getString(_cursorIndexOfHafalaFil);
            final Double _tmpIntensity;
            if (_cursor.isNull(_cursorIndexOfIntensity)) {
              _tmpIntensity = null;
            } else {
              _tmpIntensity = _cursor.getDouble(_cursorIndexOfIntensity);
            }
            final Double _tmpPercent;
            if (_cursor.isNull(_cursorIndexOfPercent)) {
              _tmpPercent = null;
            } else {
              _tmpPercent = _cursor.getDouble(_cursorIndexOfPercent);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp != 0;
            // Rows are mapped with the same constructor order as the other queries, so every
            // column, including the flag, is copied onto the object.
            _item = new Antenna(_tmpOBJECTID,_tmpID,_tmpCompany,_tmpSiteNum,_tmpCity,_tmpAddress,_tmpLocalAuth,_tmpShiput,_tmpX,_tmpY,_tmpType,_tmpHakamaDat,_tmpHafalaDat,_tmpLastBedik,_tmpPermit,_tmpMaxIntens,_tmpHakamaFil,_tmpHafalaFil,_tmpIntensity,_tmpPercent,_tmpLatitude,_tmpLongitude,_tmpCompanyId,_tmpIsActive);
            _result.add(_item);
          }
          // An empty result is still emitted as an empty list before the Observable completes.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only when the callable is collected, since later
        // subscriptions reuse it.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<Antenna>> getAllNonActiveAnntenaInRange(final double latitudeEnd,
      final double longitudeStart, final double latitudeStart, final double longitudeEnd) {
    // NOT isActive keeps rows whose flag is 0; NOT NULL is NULL, so a NULL flag is left out here
    // as well. Rows written through bind() always hold 0 or 1, so within a given box this query
    // and the active one together cover every row that has both coordinates.
    final String _sql = "SELECT * FROM Antenna WHERE ? <= latitude AND latitude <= ?  AND ? <= longitude AND longitude <= ? AND NOT isActive";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Bound start then end for each axis, the same as in the two queries above.
    _statement.bindDouble(1, latitudeStart);
    _statement.bindDouble(2, latitudeEnd);
    _statement.bindDouble(3, longitudeStart);
    _statement.bindDouble(4, longitudeEnd);
    // One query per subscription, emitting a single list and then completing; later table changes
    // are not pushed to the subscriber.
    return Observable.fromCallable(new Callable<List<Antenna>>() {
      @Override
      public List<Antenna> call() throws Exception {
        // The cursor is closed in finally even if building an Antenna throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOBJECTID = androidx.room.b.b_2.a(_cursor, "oBJECTID");
          final int _cursorIndexOfID = androidx.room.b.b_2.a(_cursor, "iD");
          final int _cursorIndexOfCompany = androidx.room.b.b_2.a(_cursor, "company");
          final int _cursorIndexOfSiteNum = androidx.room.b.b_2.a(_cursor, "siteNum");
          final int _cursorIndexOfCity = androidx.room.b.b_2.a(_cursor, "city");
          final int _cursorIndexOfAddress = androidx.room.b.b_2.a(_cursor, "address");
          final int _cursorIndexOfLocalAuth = androidx.room.b.b_2.a(_cursor, "localAuth");
          final int _cursorIndexOfShiput = androidx.room.b.b_2.a(_cursor, "shiput");
          final int _cursorIndexOfX = androidx.room.b.b_2.a(_cursor, "x");
          final int _cursorIndexOfY = androidx.room.b.b_2.a(_cursor, "y");
          final int _cursorIndexOfType = androidx.room.b.b_2.a(_cursor, "type");
          final int _cursorIndexOfHakamaDat = androidx.room.b.b_2.a(_cursor, "hakamaDat");
          final int _cursorIndexOfHafalaDat = androidx.room.b.b_2.a(_cursor, "hafalaDat");
          final int _cursorIndexOfLastBedik = androidx.room.b.b_2.a(_cursor, "lastBedik");
          final int _cursorIndexOfPermit = androidx.room.b.b_2.a(_cursor, "permit");
          final int _cursorIndexOfMaxIntens = androidx.room.b.b_2.a(_cursor, "maxIntens");
          final int _cursorIndexOfHakamaFil = androidx.room.b.b_2.a(_cursor, "hakamaFil");
          final int _cursorIndexOfHafalaFil = androidx.room.b.b_2.a(_cursor, "hafalaFil");
          final int _cursorIndexOfIntensity = androidx.room.b.b_2.a(_cursor, "intensity");
          final int _cursorIndexOfPercent = androidx.room.b.b_2.a(_cursor, "percent");
          final int _cursorIndexOfLatitude = androidx.room.b.b_2.a(_cursor, "latitude");
          final int _cursorIndexOfLongitude = androidx.room.b.b_2.a(_cursor, "longitude");
          final int _cursorIndexOfCompanyId = androidx.room.b.b_2.a(_cursor, "companyId");
          final int _cursorIndexOfIsActive = androidx.room.b.b_2.a(_cursor, "isActive");
          // Presized to the number of inactive rows found inside the box.
          final List<Antenna> _result = new ArrayList<Antenna>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Antenna _item;
            final int _tmpOBJECTID;
            _tmpOBJECTID = _cursor.getInt(_cursorIndexOfOBJECTID);
            final int _tmpID;
            _tmpID = _cursor.getInt(_cursorIndexOfID);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            final String _tmpSiteNum;
            _tmpSiteNum = _cursor.getString(_cursorIndexOfSiteNum);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpLocalAuth;
            _tmpLocalAuth = _cursor.getString(_cursorIndexOfLocalAuth);
            final String _tmpShiput;
            _tmpShiput = _cursor.getString(_cursorIndexOfShiput);
            final Integer _tmpX;
            if (_cursor.isNull(_cursorIndexOfX)) {
              _tmpX = null;
            } else {
              _tmpX = _cursor.getInt(_cursorIndexOfX);
            }
            final Integer _tmpY;
            if (_cursor.isNull(_cursorIndexOfY)) {
              _tmpY = null;
            } else {
              _tmpY = _cursor.getInt(_cursorIndexOfY);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpHakamaDat;
            _tmpHakamaDat = _cursor.getString(_cursorIndexOfHakamaDat);
            final String _tmpHafalaDat;
            _tmpHafalaDat = _cursor.getString(_cursorIndexOfHafalaDat);
            final String _tmpLastBedik;
            _tmpLastBedik = _cursor.getString(_cursorIndexOfLastBedik);
            final String _tmpPermit;
            _tmpPermit = _cursor.getString(_cursorIndexOfPermit);
            final String _tmpMaxIntens;
            _tmpMaxIntens = _cursor.getString(_cursorIndexOfMaxIntens);
            final String _tmpHakamaFil;
            _tmpHakamaFil = _cursor.getString(_cursorIndexOfHakamaFil);
            final String _tmpHafalaFil;
            _tmpHafalaFil = _cursor.getString(_cursorIndexOfHafalaFil);
            final Double _tmpIntensity;
            if (_cursor.isNull(_cursorIndexOfIntensity)) {
              _tmpIntensity = null;
            } else {
              _tmpIntensity = _cursor.getDouble(_cursorIndexOfIntensity);
            }
            final Double _tmpPercent;
            if (_cursor.isNull(_cursorIndexOfPercent)) {
              _tmpPercent = null;
            } else {
              _tmpPercent = _cursor.getDouble(_cursorIndexOfPercent);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            // With the NOT isActive filter, the stored values read here are 0, so this conversion
            // normally gives false.
            _tmpIsActive = _tmp != 0;
            // Positional constructor call; its order must stay in step with the Antenna
            // constructor and with the other three mapping loops.
            _item = new Antenna(_tmpOBJECTID,_tmpID,_tmpCompany,_tmpSiteNum,_tmpCity,_tmpAddress,_tmpLocalAuth,_tmpShiput,_tmpX,_tmpY,_tmpType,_tmpHakamaDat,_tmpHafalaDat,_tmpLastBedik,_tmpPermit,_tmpMaxIntens,_tmpHakamaFil,_tmpHafalaFil,_tmpIntensity,_tmpPercent,_tmpLatitude,_tmpLongitude,_tmpCompanyId,_tmpIsActive);
            _result.add(_item);
          }
          // An empty box or a box with only active antennas gives an empty list rather than an
          // error.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only once the callable is collected, because each new
        // subscription reuses its bound arguments.
        _statement.release();
      }
    });
  }
}
