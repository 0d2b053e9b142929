/*
 * Gives Room the SQL for the three tables, the open-helper callbacks and lazily made DAO
 * implementations behind PriteNorDataBase. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates, drops and opens tables at schema version 1. onOpen stores the handle and starts the
 * invalidation tracking that createInvalidationTracker sets up over Chat, Feed and Message.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.welvivia.tech.bossjobim.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welvivia.tech.bossjobim.database.dao.ChatDao;
import com.welvivia.tech.bossjobim.database.dao.ChatDao_Impl;
import com.welvivia.tech.bossjobim.database.dao.FeedDao;
import com.welvivia.tech.bossjobim.database.dao.FeedDao_Impl;
import com.welvivia.tech.bossjobim.database.dao.MessageDao;
import com.welvivia.tech.bossjobim.database.dao.MessageDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of PriteNorDataBase that Room.databaseBuilder loads by name. Tables follow
 * the column lists of the three DAO implementations; every DAO is made once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PriteNorDataBase_Impl extends PriteNorDataBase {
  // volatile, so the unsynchronised fast-path read in getChatDao sees a DAO fully built by another
  // thread; the same holds for the two fields below.
  private volatile ChatDao _chatDao;

  private volatile FeedDao _feedDao;

  private volatile MessageDao _messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version and matches @Database(version = 1). The delegate's methods run
    // as RoomOpenHelper creates, opens or migrates the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Each table is keyed on (id, insert_user), so one server id can be stored once per local
        // user. Only those two key columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` TEXT NOT NULL, `insert_user` TEXT NOT NULL, `init_role_id` INTEGER, `status_id` INTEGER, `job_application_id` INTEGER, `receiver_id` TEXT, `last_updated_at` TEXT, `created_at` TEXT, `max_position` INTEGER, `deleted_at` TEXT, `sender_id` TEXT, PRIMARY KEY(`id`, `insert_user`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Feed` (`id` TEXT NOT NULL, `insert_user` TEXT NOT NULL, `target_id` TEXT, `last_delete_position` INTEGER, `last_message` TEXT, `last_message_id` TEXT, `last_message_position` INTEGER, `last_message_kind_id` INTEGER, `last_message_type_id` INTEGER, `last_message_sender_id` TEXT, `last_message_is_read` INTEGER, `avatar` TEXT, `is_delete` INTEGER, `deleted_at` TEXT, `is_save` INTEGER, `chat_id` TEXT, `badge` INTEGER, `pin` INTEGER, `user_id` TEXT, `role_id` INTEGER, `last_updated_at` TEXT, `pinned_at` TEXT, `job_id` INTEGER, `is_mute` INTEGER, `name` TEXT, `first_name` TEXT, `last_name` TEXT, `name_display_order` INTEGER, `unread_message_ids` TEXT, `tags` TEXT, `job_application` TEXT, `business_scene` TEXT, PRIMARY KEY(`id`, `insert_user`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, `insert_user` TEXT NOT NULL, `hide_ids_str` TEXT, `message_type_id` INTEGER, `send_at` TEXT, `deleted_at` TEXT, `content` TEXT, `sender_id` TEXT, `chat_id` TEXT, `message_kind_id` INTEGER, `edited_at` TEXT, `position` INTEGER, `hide_ids` TEXT, `reader_ids` TEXT, `send_state` INTEGER, `client_msg_id` TEXT, `time_stamp` INTEGER, `operation` TEXT, PRIMARY KEY(`id`, `insert_user`))");
        // Room writes the schema hash here and checks it on open, to notice a file whose schema no
        // longer matches this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1c263b9b81eb36456e91e54771f9c1a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Dropping all three tables discards every row, and registered callbacks are then told of
        // a destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `Chat`");
        db.execSQL("DROP TABLE IF EXISTS `Feed`");
        db.execSQL("DROP TABLE IF EXISTS `Message`");
        // mCallbacks may be null, so each callback loop here is guarded.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open handle in RoomDatabase and starts invalidation tracking on it before any
        // user callback sees the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops full-text sync triggers before migrating; none of these tables is a full-text
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "b1c263b9b81eb36456e91e54771f9c1a", "b1c263b9b81eb36456e91e54771f9c1a");
    // The file name comes from the builder's configuration, that is, DATABASE_NAME in
    // PriteNorDataBase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables or views, so only the three
    // named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Chat", "Feed", "Message");
  }

  @Override
  public void clearAllTables() {
    // Room throws on the main thread here, since emptying tables there would block the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure part-way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Chat`");
      _db.execSQL("DELETE FROM `Feed`");
      _db.execSQL("DELETE FROM `Message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file, so the VACUUM below can
      // shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM can't run inside a transaction, so it is skipped while the calling thread still has
      // one open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO implementation names the converters it needs, and Room matches them against those
    // registered.
    _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FeedDao.class, FeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations, so this set and the list below stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChatDao getChatDao() {
    // Once the DAO exists, it is returned without taking the lock.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that two threads racing past the first test still build only
        // one ChatDao. getFeedDao and getMessageDao repeat this pattern.
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public FeedDao getFeedDao() {
    if (_feedDao != null) {
      return _feedDao;
    } else {
      synchronized(this) {
        if(_feedDao == null) {
          _feedDao = new FeedDao_Impl(this);
        }
        return _feedDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}
