/*
 * Room database backing the single im_share_me table, with uid as primary key and aUid beside it.
 * createOpenHelper wires an open callback that builds, drops, validates and opens the schema at
 * version 1. createInvalidationTracker lets observers of im_share_me learn of writes. shareDao
 * hands out one lazily built DAO, and clearAllTables empties the table and compacts the file.
 */
package com.im.sdk.db;

import com.im.sdk.db.dao.InnerIMShareDao;
import com.im.sdk.db.dao.InnerIMShareDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Share database with one table, im_share_me, holding the signed-in user across user databases.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InnerIMShareDataBase_Impl extends InnerIMShareDataBase {
  // Volatile, so that a DAO built on one thread is seen fully built by other threads in shareDao's
  // double-checked lock.
  private volatile InnerIMShareDao _innerIMShareDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. The two trailing hash strings are the identity and legacy hashes
    // that Room compares with room_master_table to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `im_share_me` (`aUid` TEXT NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity hash that later opens check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49a0465b605f142563beac07828d3511')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs on destructive migration, and registered callbacks are told after the table is
        // gone.
        db.execSQL("DROP TABLE IF EXISTS `im_share_me`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is recorded and the invalidation tracker set up before the callbacks run,
        // so callbacks may already query and observe.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape: both columns are TEXT NOT NULL, aUid sits outside the key (0), and uid
        // is the first key column (1).
        final HashMap<String, TableInfo.Column> _columnsImShareMe = new HashMap<String, TableInfo.Column>(2);
        _columnsImShareMe.put("aUid", new TableInfo.Column("aUid", "TEXT", true, 0, null, 1));
        _columnsImShareMe.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImShareMe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImShareMe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImShareMe = new TableInfo("im_share_me", _columnsImShareMe, _foreignKeysImShareMe, _indicesImShareMe);
        final TableInfo _existingImShareMe = TableInfo.read(db, "im_share_me");
        // Any difference, such as a nullable uid, fails validation with both the expected and the
        // found table in the message.
        if (!_infoImShareMe.equals(_existingImShareMe)) {
          return new RoomOpenHelper.ValidationResult(false, "im_share_me(com.im.sdk.db.model.IMShareMeModel).\n"
                  + " Expected:\n" + _infoImShareMe + "\n"
                  + " Found:\n" + _existingImShareMe);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "49a0465b605f142563beac07828d3511", "49a0465b605f142563beac07828d3511");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only im_share_me is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "im_share_me");
  }

  @Override
  public void clearAllTables() {
    // The blocking writes below must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `im_share_me`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint folds the WAL into the main file. VACUUM cannot run inside an open
      // transaction, so it is skipped while an outer one is still active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InnerIMShareDao shareDao() {
    // Fast path without locking. The synchronized block checks again, so two threads never build
    // separate DAOs.
    if (_innerIMShareDao != null) {
      return _innerIMShareDao;
    } else {
      synchronized(this) {
        if(_innerIMShareDao == null) {
          _innerIMShareDao = new InnerIMShareDao_Impl(this);
        }
        return _innerIMShareDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the DAO declares so Room can check that they were supplied.
    _typeConvertersMap.put(InnerIMShareDao.class, InnerIMShareDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations at version 1.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
