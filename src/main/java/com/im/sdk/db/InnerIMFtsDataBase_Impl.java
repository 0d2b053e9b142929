package com.im.sdk.db;

import com.im.sdk.db.dao.IMFtsMessageDb;
import com.im.sdk.db.dao.IMFtsMessageDb_InnerIMFtsMessageDbDao_Impl;

import d3.n0_2;
import d3.p_2;

import i3.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Search database with two tables. im_fts_message_content holds the rows, and the FTS4 table
 * im_fts_message indexes them as an external-content table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InnerIMFtsDataBase_Impl extends InnerIMFtsDataBase {
  // volatile lets the unlocked first check in ftsMessageDao safely see a DAO built by another
  // thread.
  private volatile IMFtsMessageDb.InnerIMFtsMessageDbDao _innerIMFtsMessageDbDao;

  @Override
  public h_2 createOpenHelper(d3.f_2 configuration) {
    final n0_2 _openCallback = new n0_2(configuration, new n0_2.b_2(1) {
      @Override
      public void createAllTables(i3.g_2 db) {
        // mid is the primary key, so a second row with the same mid conflicts. id is not unique.
        db.h("CREATE TABLE IF NOT EXISTS `im_fts_message_content` (`id` INTEGER NOT NULL, `mid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `type` INTEGER, `content` TEXT, PRIMARY KEY(`mid`))");
        // content= means the FTS table stores only the search index and reads text from
        // im_fts_message_content. The index is only as current as the triggers below keep it.
        db.h("CREATE VIRTUAL TABLE IF NOT EXISTS `im_fts_message` USING FTS4(`mid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `type` INTEGER, `content` TEXT, tokenize=simple `separators=' '`, content=`im_fts_message_content`)");
        // Before an update or delete, the old row's entry is removed by docid. After an update or
        // insert, the new row is indexed with docid equal to its rowid. These four triggers keep
        // the index in step with the content table.
        db.h("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_UPDATE BEFORE UPDATE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
        db.h("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_DELETE BEFORE DELETE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
        db.h("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_UPDATE AFTER UPDATE ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
        db.h("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_INSERT AFTER INSERT ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
        db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay equal to the first hash passed to the open callback below; both
        // change together.
        db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a64eaec549bb52180f74d95eaba250f9')");
      }

      @Override
      public void dropAllTables(i3.g_2 db) {
        // The FTS table is dropped before the content table it reads from.
        db.h("DROP TABLE IF EXISTS `im_fts_message`");
        db.h("DROP TABLE IF EXISTS `im_fts_message_content`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(db);
          }
        }
      }

      @Override
      public void onCreate(i3.g_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void onOpen(i3.g_2 db) {
        // mDatabase is assigned before the invalidation tracker and the callbacks run, so they see
        // the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(db);
          }
        }
      }

      @Override
      public void onPreMigrate(i3.g_2 db) {
        f3.b_2.a(db);
      }

      // Dropping or rebuilding the content table during a migration also drops its triggers.
      // Recreating them here keeps the index in sync afterwards; IF NOT EXISTS skips triggers that
      // survived.
      @Override
      public void onPostMigrate(i3.g_2 db) {
        db.h("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_UPDATE BEFORE UPDATE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
        db.h("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_BEFORE_DELETE BEFORE DELETE ON `im_fts_message_content` BEGIN DELETE FROM `im_fts_message` WHERE `docid`=OLD.`rowid`; END");
        db.h("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_UPDATE AFTER UPDATE ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
        db.h("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_im_fts_message_AFTER_INSERT AFTER INSERT ON `im_fts_message_content` BEGIN INSERT INTO `im_fts_message`(`docid`, `mid`, `chatId`, `type`, `content`) VALUES (NEW.`rowid`, NEW.`mid`, NEW.`chatId`, NEW.`type`, NEW.`content`); END");
      }

      // Returns on the first mismatch with the expected and found descriptions. The FTS table is
      // compared by its columns and creation SQL. The content table is compared by its columns,
      // with no foreign keys and no indices expected; only mid is marked as primary key.
      @Override
      public n0_2.c_2 onValidateSchema(i3.g_2 db) {
        final HashSet<String> _columnsIm_fts_message = new HashSet<String>(5);
        _columnsIm_fts_message.add("mid");
        _columnsIm_fts_message.add("chatId");
        _columnsIm_fts_message.add("type");
        _columnsIm_fts_message.add("content");
        final f3.d_2 _infoIm_fts_message = new f3.d_2("im_fts_message", _columnsIm_fts_message, "CREATE VIRTUAL TABLE IF NOT EXISTS `im_fts_message` USING FTS4(`mid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `type` INTEGER, `content` TEXT, tokenize=simple `separators=' '`, content=`im_fts_message_content`)");
        final f3.d_2 _existingIm_fts_message = f3.d_2.b(db, "im_fts_message");
        if (! _infoIm_fts_message.equals(_existingIm_fts_message)) {
          return new n0_2.c_2(false, "im_fts_message(com.im.sdk.db.model.IMFtsMessageEntity).\n"
                  + " Expected:\n" + _infoIm_fts_message + "\n"
                  + " Found:\n" + _existingIm_fts_message);
        }
        final HashMap<String, f3.f_2.a_2> _columnsIm_fts_message_content = new HashMap<String, f3.f_2.a_2>(5);
        _columnsIm_fts_message_content.put("id", new f3.f_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsIm_fts_message_content.put("mid", new f3.f_2.a_2("mid", "TEXT", true, 1, null, 1));
        _columnsIm_fts_message_content.put("chatId", new f3.f_2.a_2("chatId", "TEXT", true, 0, null, 1));
        _columnsIm_fts_message_content.put("type", new f3.f_2.a_2("type", "INTEGER", false, 0, null, 1));
        _columnsIm_fts_message_content.put("content", new f3.f_2.a_2("content", "TEXT", false, 0, null, 1));
        final HashSet<f3.f_2.c_2> _foreignKeysIm_fts_message_content = new HashSet<f3.f_2.c_2>(0);
        final HashSet<f3.f_2.e_2> _indicesIm_fts_message_content = new HashSet<f3.f_2.e_2>(0);
        final f3.f_2 _infoIm_fts_message_content = new f3.f_2("im_fts_message_content", _columnsIm_fts_message_content, _foreignKeysIm_fts_message_content, _indicesIm_fts_message_content);
        final f3.f_2 _existingIm_fts_message_content = f3.f_2.a(db, "im_fts_message_content");
        if (! _infoIm_fts_message_content.equals(_existingIm_fts_message_content)) {
          return new n0_2.c_2(false, "im_fts_message_content(com.im.sdk.db.model.IMFtsMessageContentEntity).\n"
                  + " Expected:\n" + _infoIm_fts_message_content + "\n"
                  + " Found:\n" + _existingIm_fts_message_content);
        }
        return new n0_2.c_2(true, null);
      }
    }, "a64eaec549bb52180f74d95eaba250f9", "fa45ab4e4f02eeda0d2c2dbbd3c02c4b");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a)
        .c(configuration.b)
        .b(_openCallback)
        .a();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public p_2 createInvalidationTracker() {
    // im_fts_message is registered with im_fts_message_content as its content table, and both
    // table names are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("im_fts_message", "im_fts_message_content");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new p_2(this, _shadowTablesMap, _viewTables, "im_fts_message","im_fts_message_content");
  }

  // Must not run on the main thread. Deleting from the content table also fires its BEFORE DELETE
  // trigger against the already emptied FTS table.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final i3.g_2 _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.h("DELETE FROM `im_fts_message`");
      _db.h("DELETE FROM `im_fts_message_content`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and the conditional VACUUM run in finally, so they also run when a delete
      // throws. The checkpoint cursor is closed at once.
      super.endTransaction();
      _db.c0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.k0()) {
        _db.h("VACUUM");
      }
    }
  }

  @Override
  public IMFtsMessageDb.InnerIMFtsMessageDbDao ftsMessageDao() {
    // Double-checked lazy creation means at most one DAO is built, even when several threads call
    // this first.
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
    _typeConvertersMap.put(IMFtsMessageDb.InnerIMFtsMessageDbDao.class, IMFtsMessageDb_InnerIMFtsMessageDbDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<e3.a_2> getAutoMigrations(
      Map<Class<Object>, Object> autoMigrationSpecs) {
    // This database has no automatic migrations.
    return Arrays.asList(new e3.a_2[0]);
  }

  @Override
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }
}
