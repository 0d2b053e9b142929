/*
 * Provides the Room database for full-text search over messages, at schema version 1. A plain
 * content table holds message rows keyed by mid. An FTS4 virtual table indexes those rows as
 * external content, reading column values back from the content table. Four triggers keep the
 * index in step with each insert, update and delete on the content table, and they are removed
 * around migrations and put back afterwards. The invalidation tracker links the FTS table to its
 * content table, and the DAO is created once per database instance on first request.
 */
package com.im.sdk.db;

import com.im.sdk.db.dao.IMFtsMessageDb;
import com.im.sdk.db.dao.IMFtsMessageDb_InnerIMFtsMessageDbDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InnerIMFtsDataBase_Impl extends InnerIMFtsDataBase {
  // Written only inside the synchronized block of ftsMessageDao. volatile lets other threads see
  // the finished DAO without taking the lock.
  private volatile IMFtsMessageDb.InnerIMFtsMessageDbDao _innerIMFtsMessageDbDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1. The first hash passed after the delegate is the same
    // value that createAllTables stores in room_master_table, and the helper compares the two on
    // open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The primary key is the TEXT column mid, so the table keeps an implicit integer rowid.
        // That rowid, not the id column, is what the triggers use as the FTS docid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `im_fts_message_content` (`id` INTEGER NOT NULL, `mid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `type` INTEGER, `content` TEXT, PRIMARY KEY(`mid`))");
        // The content= option makes the FTS table store only the index and fetch column values
        // from im_fts_message_content by docid, so the two tables must stay in step.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `im_fts_message` USING FTS4(`mid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `type` INTEGER, `content` TEXT, tokenize=simple `separators=' '`, content=`im_fts_message_content`)");
        // The BEFORE triggers remove a row's old index entry while the old values are still
        // readable. The AFTER triggers add the new entry. An update therefore runs both steps: it
        // deletes the old terms, then inserts the new ones.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_UPDATE BEFORE UPDATE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_DELETE BEFORE DELETE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_UPDATE AFTER UPDATE ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_INSERT AFTER INSERT ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Using the fixed id 42 with INSERT OR REPLACE keeps a single identity row, however many
        // times the schema is created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a64eaec549bb52180f74d95eaba250f9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The FTS table is dropped before the content table it reads from.
        db.execSQL("DROP TABLE IF EXISTS `im_fts_message`");
        db.execSQL("DROP TABLE IF EXISTS `im_fts_message_content`");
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
        // mDatabase is set before the tracker is initialised and before the callbacks run, so both
        // see the opened database.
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
        // The sync triggers are dropped so that migration statements on the content table do not
        // write into the FTS index. onPostMigrate recreates the same four triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_UPDATE BEFORE UPDATE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_DELETE BEFORE DELETE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_UPDATE AFTER UPDATE ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_INSERT AFTER INSERT ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashSet<String> _columnsIm_fts_message = new HashSet<String>(5);
        _columnsIm_fts_message.add("mid");
        _columnsIm_fts_message.add("chatId");
        _columnsIm_fts_message.add("type");
        _columnsIm_fts_message.add("content");
        // The FTS table is checked by its column names and its create statement, so a change to
        // any FTS option makes validation fail.
        final FtsTableInfo _infoIm_fts_message = new FtsTableInfo("im_fts_message", _columnsIm_fts_message, "CREATE VIRTUAL TABLE IF NOT EXISTS `im_fts_message` USING FTS4(`mid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `type` INTEGER, `content` TEXT, tokenize=simple `separators=' '`, content=`im_fts_message_content`)");
        final FtsTableInfo _existingIm_fts_message = FtsTableInfo.read(db, "im_fts_message");
        // A false result stops the database from opening. The message shows the expected and the
        // found table descriptions.
        if (! _infoIm_fts_message.equals(_existingIm_fts_message)) {
          return new RoomOpenHelper.ValidationResult(false, "im_fts_message(com.im.sdk.db.model.IMFtsMessageEntity).\n"
                  + " Expected:\n" + _infoIm_fts_message + "\n"
                  + " Found:\n" + _existingIm_fts_message);
        }
        final HashMap<String, TableInfo.Column> _columnsIm_fts_message_content = new HashMap<String, TableInfo.Column>(5);
        // The fourth argument is the column's position in the primary key. Only mid has position
        // 1, which matches PRIMARY KEY(`mid`). Every other column has 0.
        _columnsIm_fts_message_content.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsIm_fts_message_content.put("mid", new TableInfo.Column("mid", "TEXT", true, 1, null, 1));
        _columnsIm_fts_message_content.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, 1));
        _columnsIm_fts_message_content.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsIm_fts_message_content.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        // Empty sets state that the content table is expected to have no foreign keys and no
        // indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysIm_fts_message_content = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIm_fts_message_content = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIm_fts_message_content = new TableInfo("im_fts_message_content", _columnsIm_fts_message_content, _foreignKeysIm_fts_message_content, _indicesIm_fts_message_content);
        final TableInfo _existingIm_fts_message_content = TableInfo.read(db, "im_fts_message_content");
        if (! _infoIm_fts_message_content.equals(_existingIm_fts_message_content)) {
          return new RoomOpenHelper.ValidationResult(false, "im_fts_message_content(com.im.sdk.db.model.IMFtsMessageContentEntity).\n"
                  + " Expected:\n" + _infoIm_fts_message_content + "\n"
                  + " Found:\n" + _existingIm_fts_message_content);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a64eaec549bb52180f74d95eaba250f9", "fa45ab4e4f02eeda0d2c2dbbd3c02c4b");
    // The database file takes the configured name, and the open callback drives creation,
    // migration, validation and opening.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Maps the FTS table to its content table, so observers of im_fts_message are also notified of
    // writes to im_fts_message_content, where the real data changes.
    _shadowTablesMap.put("im_fts_message", "im_fts_message_content");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "im_fts_message","im_fts_message_content");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The index is cleared first. The BEFORE DELETE trigger on the content table then deletes
      // from an FTS table that is already empty.
      _db.execSQL("DELETE FROM `im_fts_message`");
      _db.execSQL("DELETE FROM `im_fts_message_content`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, so they run even when a delete fails. VACUUM
      // cannot run inside a transaction. If clearAllTables is called within an outer transaction,
      // inTransaction stays true and VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public IMFtsMessageDb.InnerIMFtsMessageDbDao ftsMessageDao() {
    // Double-checked creation: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock keeps two threads from each creating one.
    if (_innerIMFtsMessageDbDao != null) {
      return _innerIMFtsMessageDbDao;
    } else {
      synchronized(this) {
        if(_innerIMFtsMessageDbDao == null) {
          _innerIMFtsMessageDbDao = new IMFtsMessageDb_InnerIMFtsMessageDbDao_Impl(this);
        }
        return _innerIMFtsMessageDbDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converters the DAO requires, keyed by the DAO interface, so Room can check
    // that they were supplied.
    _typeConvertersMap.put(IMFtsMessageDb.InnerIMFtsMessageDbDao.class, IMFtsMessageDb_InnerIMFtsMessageDbDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The database has no automatic migrations, so the list is empty.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No automatic migration needs a spec, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
