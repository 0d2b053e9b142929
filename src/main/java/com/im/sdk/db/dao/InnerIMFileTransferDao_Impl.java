/*
 * Stores and reads the rows of the im_file_transfer table, keyed in every filter by a local path,
 * on one RoomDatabase: each method binds its arguments to SQL, runs it, and then returns nothing,
 * a row id, a single number, a list of paths or IMFileTransferEntity objects filled from cursor
 * rows. The integer progress column is read in two ways: as an exact value (100, 404, 600) and as
 * a band given by integer division by 100 (600 to 699 gives 6). Many statements reset, select or
 * delete rows by these bands. Every write runs in its own transaction, so a statement that throws
 * leaves the table as it was. Fixed SQL is held in cached SharedSQLiteStatement objects that each
 * caller acquires and then releases, while SQL with an IN list of varying length is rebuilt on
 * each call. A null path is bound as SQL NULL, which no '=' or 'in' test matches.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;

import com.im.common.oss.db.model.result.FileTransferResult;
import com.im.sdk.db.model.IMFileTransferEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements InnerIMFileTransferDao on one RoomDatabase. An instance holds no row data, only the
 * adapters and cached statements built in the constructor. Each method opens and closes its own
 * cursor or transaction, and Room rejects these blocking calls on the main thread unless the
 * database was built to allow it.
 */
public final class InnerIMFileTransferDao_Impl implements InnerIMFileTransferDao {
  /**
   * The database every method runs on. It supplies the transactions, compiled statements and
   * cursors, and each adapter and shared statement below is bound to this same instance, so all of
   * them see one connection pool and one transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for whole entities. Its INSERT OR IGNORE statement skips, rather than fails, a
   * row that would break a uniqueness constraint, so a second insert for an existing key leaves
   * the stored row as it was.
   */
  private final EntityInsertionAdapter<IMFileTransferEntity> __insertionAdapterOfIMFileTransferEntity;

  /**
   * Update adapter that writes a FileTransferResult onto the stored row with the same localPath.
   * Only localPath, progress and retryCount change; fileStatus, bucketId, size, quality, time,
   * type and permissionType keep their stored values.
   */
  private final EntityDeletionOrUpdateAdapter<FileTransferResult> __updateAdapterOfFileTransferResultAsIMFileTransferEntity;

  /**
   * Cached statement for the single-path progress update that only raises progress, never lowers
   * it. It is used by updateFileProgressDownloading(String, int) alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileProgressDownloading;

  /**
   * Cached statement that writes the fixed value 404 into progress for one path, whatever the
   * value was before.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileProgressDownloadIllegal;

  /**
   * Cached statement that writes any given progress for one path. Both
   * updateFileProgressDownloadFailed and updateFileProgressByPath use it, so a change to its SQL
   * changes both methods.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileProgressDownloadFailed;

  /**
   * Cached table-wide statement that moves rows whose progress is exactly 404, or zero or below,
   * to 600. It has no path filter.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileProgressWaitDownload;

  /**
   * Cached table-wide statement that sets progress to 600 on every row not already at 600,
   * including rows at 100 or 404.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileProgressWaitDownloadByInit;

  /**
   * Cached statement that writes progress and time together for one path, with no comparison
   * against stored values.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileProgressAndTime;

  /**
   * Cached statement that writes permissionType for one path. queryDownloadingLargeFiles filters
   * on that column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileTagByPath;

  /**
   * Cached statement that writes only the time column for one path. Every time-ordered query in
   * this class sorts on that column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileTimeByPath;

  /**
   * Cached statement that stores a given retryCount for one path. It overwrites the stored count
   * and does not add to it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileDownloadRetryCount;

  /**
   * Cached table-wide delete for rows whose progress divided by 100 is 0 or 6.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWaitAndDownloading;

  /**
   * Only builds the adapters and shared statements; it does not touch the database. Each statement
   * compiles its SQL on first acquire, so a bad query surfaces on the first call that uses it, not
   * here.
   */
  public InnerIMFileTransferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this INSERT fixes bind indexes 1 to 11 in bind below, so adding or
    // moving a column needs the same change in both places.
    this.__insertionAdapterOfIMFileTransferEntity = new EntityInsertionAdapter<IMFileTransferEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a conflicting insert a no-op instead of an error, so callers learn of
        // the conflict only through the returned row id.
        return "INSERT OR IGNORE INTO `im_file_transfer` (`localPath`,`progress`,`fileStatus`,`bucketId`,`width`,`height`,`quality`,`time`,`type`,`permissionType`,`retryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IMFileTransferEntity value) {
        if (value.getLocalPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getLocalPath());
        }
        // Progress is stored exactly as given. Later statements test it both by exact value and by
        // its quotient when divided by 100, so the number chosen here decides which queries find
        // the row.
        statement.bindLong(2, value.getProgress());
        statement.bindLong(3, value.getFileStatus());
        if (value.getBucketId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBucketId());
        }
        // width, height and quality are bound as long only after the null check, because a null
        // wrapper would throw on unboxing.
        if (value.getWidth() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getWidth());
        }
        if (value.getHeight() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getHeight());
        }
        if (value.getQuality() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getQuality());
        }
        // time is stored as a long and drives the ordering of the top, bottom, wait and limit
        // queries further down.
        statement.bindLong(8, value.getTime());
        statement.bindLong(9, value.getType());
        statement.bindLong(10, value.getPermissionType());
        // A null retryCount is stored as NULL, not zero, and is read back as null by every query
        // below.
        if (value.getRetryCount() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getRetryCount());
        }
      }
    };
    // Statement shape used by updateProgress, where handleMultiple runs it once per list element.
    this.__updateAdapterOfFileTransferResultAsIMFileTransferEntity = new EntityDeletionOrUpdateAdapter<FileTransferResult>(__db) {
      @Override
      public String createQuery() {
        // localPath appears both as a SET value and in the WHERE clause, bound to the same string,
        // so the path itself never changes. OR ABORT makes a constraint violation throw and undo
        // this statement.
        return "UPDATE OR ABORT `im_file_transfer` SET `localPath` = ?,`progress` = ?,`retryCount` = ? WHERE `localPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FileTransferResult value) {
        if (value.getLocalPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getLocalPath());
        }
        statement.bindLong(2, value.getProgress());
        // A null retryCount in the result clears the stored count to NULL instead of keeping the
        // old one, so callers must carry the current count forward if they want to keep it.
        if (value.getRetryCount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getRetryCount());
        }
        if (value.getLocalPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getLocalPath());
        }
      }
    };
    // The same value is bound twice: once as the new progress and once in the guard '? >
    // progress'.
    this.__preparedStmtOfUpdateFileProgressDownloading = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Worked case: stored 30, call with 50, and 50 > 30 holds, so the row becomes 50. A call
        // with 20 fails 20 > 30 and the row is unchanged, as it is for an equal value. A stored
        // 404 or 600 is not lowered by any smaller call.
        final String _query = "update im_file_transfer set progress = ? Where localPath = ? and ? > progress";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileProgressDownloadIllegal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The literal 404 is written with no condition on the current value, so even a row at 100
        // is overwritten.
        final String _query = "update im_file_transfer set progress = 404 Where localPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileProgressDownloadFailed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update im_file_transfer set progress = ? Where localPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileProgressWaitDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches exactly 404 and any value at or below zero. For example -1, 0 and 404 become
        // 600, while 50, 100 and 800 stay as they are.
        final String _query = "update im_file_transfer set progress = 600 where progress == 404 or progress <= 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileProgressWaitDownloadByInit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // After this runs, every row holds 600 whatever its previous progress, 100 and 404
        // included.
        final String _query = "update im_file_transfer set progress = 600 where progress != 600";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileProgressAndTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both columns are overwritten with no comparison, unlike the single-path downloading
        // update, so this can lower progress.
        final String _query = "update im_file_transfer set progress = ?, time = ? Where localPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileTagByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update im_file_transfer set permissionType = ? Where localPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileTimeByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // '==' and '=' are the same operator in SQLite, so this path filter matches exactly like
        // the others in this class.
        final String _query = "update im_file_transfer set time = ? Where localPath == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileDownloadRetryCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update im_file_transfer set retryCount = ? where localPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWaitAndDownloading = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite divides two integers with truncation toward zero. Quotient 0 therefore covers -99
        // to 99, and quotient 6 covers 600 to 699. Rows at 100, 404, 800 to 899, or -100 and below
        // are kept.
        final String _query = "delete from im_file_transfer where (progress / 100) == 0 or (progress / 100) == 6";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity and returns the SQLite rowid. When OR IGNORE skips the row because of a
   * conflict, nothing is written and the returned id is -1, so callers can tell a fresh insert
   * from an existing row.
   */
  @Override
  public long insertFileProgress(final IMFileTransferEntity progress) {
    // Throws when called from inside a suspending Room transaction's coroutine context, where
    // these blocking calls are rejected. The same check opens every method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires and releases the adapter's cached statement itself, so no
      // release is needed in the finally block.
      final long _result = __insertionAdapterOfIMFileTransferEntity.insertAndReturnId(progress);
      // Without this mark, endTransaction in the finally block would roll the insert back, so any
      // exception thrown before it undoes the write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies each FileTransferResult inside one transaction: either every update commits, or none
   * does if one throws. A result whose path matches no row changes nothing and raises no error. An
   * empty list commits an empty transaction.
   */
  @Override
  public void updateProgress(final List<FileTransferResult> result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the total number of rows changed, and this method drops that count,
      // so callers cannot see how many paths matched.
      __updateAdapterOfFileTransferResultAsIMFileTransferEntity.handleMultiple(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the rows whose localPath is in the list. The SQL depends on the list size, so it is
   * compiled on every call instead of being cached like the fixed statements.
   */
  @Override
  public void delete(final List<String> localPathList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from im_file_transfer Where localPath in (");
    // A null list throws here. An empty list gives 'in ()', which SQLite evaluates as false, so
    // nothing is deleted. A list longer than SQLite's host-parameter limit makes compilation fail.
    final int _inputSize = localPathList.size();
    // Example: size 3 gives 'in (?,?,?)', and the loop below binds indexes 1, 2 and 3 in list
    // order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : localPathList) {
      // A null element is bound as NULL and removes nothing, because IN never matches NULL.
      // Duplicate paths only repeat a placeholder; each row is deleted once.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction starts only after binding, so a binding failure never leaves a transaction
    // open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets one progress value on every listed path with no comparison to the stored value. The
   * single-path overload, by contrast, only raises progress.
   */
  @Override
  public void updateFileProgressDownloading(final List<String> localPathList, final int progress) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_file_transfer set progress = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" Where localPath in (");
    // As with delete, an empty list builds 'in ()' and updates nothing, and a null list throws.
    final int _inputSize = localPathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Progress takes index 1 because its placeholder comes before the IN list, so the paths start
    // at index 2. Example: two paths bind progress at 1 and the paths at 2 and 3.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    for (String _item : localPathList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates only when the given value is greater than the stored progress, so a smaller or equal
   * value leaves the row unchanged. No row matches when the path is null or absent.
   */
  @Override
  public void updateFileProgressDownloading(final String localPath, final int oldProgress) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement when no other caller holds it, and a newly
    // compiled one otherwise. The finally block must release it so the cache can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileProgressDownloading.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, oldProgress);
    _argIndex = 2;
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    _argIndex = 3;
    // Index 3 is the '? > progress' guard and is bound with the same value as index 1. Both must
    // be rebound on every call, because the cached statement is reused.
    _stmt.bindLong(_argIndex, oldProgress);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction, in finally, so the cached statement is freed even when
      // the update throws. Without it, every later call would compile a new statement.
      __preparedStmtOfUpdateFileProgressDownloading.release(_stmt);
    }
  }

  /**
   * Writes 404 into progress for one path, overwriting any value, including 100.
   * queryFilesByIllegal and the no-argument updateFileProgressWaitDownload both select exactly
   * this value later.
   */
  @Override
  public void updateFileProgressDownloadIllegal(final String localPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileProgressDownloadIllegal.acquire();
    int _argIndex = 1;
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileProgressDownloadIllegal.release(_stmt);
    }
  }

  /**
   * Writes the given progress for one path with no condition. Only values from 800 to 899 then
   * appear in queryFilesByFailed, which tests the quotient by 100 against 8.
   */
  @Override
  public void updateFileProgressDownloadFailed(final String localPath, final int progress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileProgressDownloadFailed.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileProgressDownloadFailed.release(_stmt);
    }
  }

  /**
   * Runs the same SQL through the same cached statement as updateFileProgressDownloadFailed, so
   * the two behave identically. When both run at once, the second caller gets a newly compiled
   * copy rather than waiting.
   */
  @Override
  public void updateFileProgressByPath(final String localPath, final int i) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileProgressDownloadFailed.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, i);
    _argIndex = 2;
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileProgressDownloadFailed.release(_stmt);
    }
  }

  /**
   * Table-wide reset with no path filter. Rows at exactly 404, or at zero or below, move to 600,
   * which puts them in the band read by queryFilesByWait, queryWaitFiles and queryWaitDownload.
   */
  @Override
  public void updateFileProgressWaitDownload() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileProgressWaitDownload.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileProgressWaitDownload.release(_stmt);
    }
  }

  /**
   * Table-wide: forces every row to 600, finished rows at 100 included. Afterwards every row falls
   * in the quotient-6 band, so a following deleteWaitAndDownloading would remove them all.
   */
  @Override
  public void updateFileProgressWaitDownloadByInit() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileProgressWaitDownloadByInit.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileProgressWaitDownloadByInit.release(_stmt);
    }
  }

  /**
   * Moves the listed paths to 600 only when their progress is below zero. Unlike the no-argument
   * overload, it leaves zero and 404 as they are. Example: rows at -1, 0 and 404 lead to only the
   * -1 row changing.
   */
  @Override
  public void updateFileProgressWaitDownload(final List<String> localPathList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_file_transfer set progress = 600 where progress < 0 and localPath in (");
    // An empty list updates nothing through 'in ()'; a null list throws on size().
    final int _inputSize = localPathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : localPathList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites progress and time for one path with no guard. Time is bound as a long at index 2,
   * and the path comes last at index 3 because its placeholder closes the SQL.
   */
  @Override
  public void updateFileProgressAndTime(final String localPath, final int i, final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileProgressAndTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, i);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 3;
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileProgressAndTime.release(_stmt);
    }
  }

  /**
   * Writes permissionType for one path. queryDownloadingLargeFiles drops rows whose permissionType
   * is 1, so this value decides whether the row can appear there.
   */
  @Override
  public void updateFileTagByPath(final String localPath, final int permissionType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileTagByPath.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, permissionType);
    _argIndex = 2;
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileTagByPath.release(_stmt);
    }
  }

  /**
   * Only time changes. The queries that sort or pick by time (queryFiles with a type, top and
   * bottom time, the wait queries and the limit queries) read this column, so the new value moves
   * the row within their order.
   */
  @Override
  public void updateFileTimeByPath(final String localPath, final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileTimeByPath.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileTimeByPath.release(_stmt);
    }
  }

  /**
   * The parameters are (count, localPath), the reverse of most single-path methods here. The count
   * is bound first because its placeholder comes first in the SQL, and it is stored as given.
   */
  @Override
  public void updateFileDownloadRetryCount(final int count, final String localPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileDownloadRetryCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileDownloadRetryCount.release(_stmt);
    }
  }

  /**
   * Deletes every row in the quotient-0 or quotient-6 band of progress, across all paths. It can
   * empty the table when every row is in those bands, as after
   * updateFileProgressWaitDownloadByInit.
   */
  @Override
  public void deleteWaitAndDownloading() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWaitAndDownloading.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWaitAndDownloading.release(_stmt);
    }
  }

  /**
   * Returns the progress of the first matching row, or null when no row matches or the path is
   * null. A stored NULL progress also gives null, so callers cannot tell it from a missing row.
   */
  @Override
  public Integer queryProgressByPath(final String localPath) {
    final String _sql = "select progress from im_file_transfer where localPath = ?";
    // RoomSQLiteQuery takes a slot from a shared pool sized by the argument count. The release in
    // finally returns it after the cursor is closed, and skipping it would drain the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localPath);
    }
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as SQLite produced it, without copying it into memory, and null
    // supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Only the first row is read. The query has no ORDER BY, so if several rows shared a path,
      // which one comes first is not fixed.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the whole row for one path into a new entity, or returns null when no row matches. The
   * column positions of SELECT * are looked up by name once, before the row is read.
   */
  @Override
  public IMFileTransferEntity queryFile(final String localPath) {
    final String _sql = "SELECT * from im_file_transfer where localPath == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localPath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the table lacks any of these columns, so a schema without
      // one fails here instead of giving a half-filled entity.
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final IMFileTransferEntity _result;
      // moveToFirst returns false for an empty cursor, which sends control to the null branch.
      // Rows after the first are ignored.
      if (_cursor.moveToFirst()) {
        _result = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _result.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        // progress, fileStatus, time, type and permissionType are read into primitives without a
        // NULL check, while the nullable fields stay null when the column is NULL.
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _result.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _result.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _result.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _result.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _result.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _result.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _result.setRetryCount(_tmpRetryCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the progress column, not fileStatus, so it returns the same value as
   * queryProgressByPath: the stored progress, or null when no row matches or the path is null.
   */
  @Override
  public Integer queryFileStatus(final String localPath) {
    final String _sql = "SELECT progress from im_file_transfer where localPath == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localPath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the full rows for the listed paths in no set order. Paths with no row are simply
   * missing, so the result can be shorter than the input and cannot be matched to it by position.
   */
  @Override
  public List<IMFileTransferEntity> queryFiles(final List<String> localPathList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from im_file_transfer where localPath in (");
    final int _inputSize = localPathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the paths are the only parameters, and the
    // pooled query needs at least that many slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : localPathList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      // getCount sizes the list up front and is zero for an empty input or no matches, which gives
      // an empty list, never null.
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once.
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item_1;
        _item_1 = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item_1.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item_1.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item_1.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item_1.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item_1.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item_1.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item_1.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item_1.setRetryCount(_tmpRetryCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the path-only overload, but keeps only rows of the given type and sorts them by time,
   * oldest first.
   */
  @Override
  public List<IMFileTransferEntity> queryFiles(final int type, final List<String> localPathList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from im_file_transfer where localPath in (");
    final int _inputSize = localPathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and type == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" order by time asc");
    final String _sql = _stringBuilder.toString();
    // One slot for each path plus one for type.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : localPathList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The type placeholder follows the IN list, so its index is size + 1. Example: three paths
    // bind at 1 to 3 and type binds at 4; with an empty list, type binds at 1 and nothing matches.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item_1;
        _item_1 = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item_1.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item_1.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item_1.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item_1.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item_1.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item_1.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item_1.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item_1.setRetryCount(_tmpRetryCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on exact progress values, not on the fileStatus column. [100, 404] returns rows whose
   * progress is exactly 100 or 404, while 150 does not match. Null elements match nothing.
   */
  @Override
  public List<IMFileTransferEntity> queryFilesByFileStatus(final List<Integer> progressList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from im_file_transfer where progress in (");
    final int _inputSize = progressList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : progressList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // Each Integer is bound as a long after the null check, and an empty list returns an empty
        // result.
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item_1;
        _item_1 = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item_1.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item_1.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item_1.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item_1.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item_1.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item_1.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item_1.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item_1.setRetryCount(_tmpRetryCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on progress divided by 100 in SQLite integer arithmetic. Status [6, 8] returns rows at
   * 600 to 699 or 800 to 899, and [0] returns -99 to 99, so one code stands for a whole range of
   * progress values.
   */
  @Override
  public List<IMFileTransferEntity> queryFilesByStatus(final List<Integer> status) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from im_file_transfer where (progress / 100) in (");
    final int _inputSize = status.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : status) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item_1;
        _item_1 = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item_1.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item_1.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item_1.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item_1.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item_1.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item_1.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item_1.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item_1.setRetryCount(_tmpRetryCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest time in the table, or null when the table is empty. Only one value is
   * read, because of limit 1.
   */
  @Override
  public Long queryTopFileTime() {
    final String _sql = "SELECT time from im_file_transfer order by time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the smallest time, or null for an empty table. SQLite sorts NULL before numbers in
   * ascending order, so a row with a NULL time would also give null here.
   */
  @Override
  public Long queryBottomFileTime() {
    final String _sql = "SELECT time from im_file_transfer order by time asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the given paths whose progress is 600 to 699. Paths with no row or in other bands are
   * dropped. Example: rows at 600, 650 and 100 return only the first two paths.
   */
  @Override
  public List<String> queryFilesByWait(final List<String> localPathList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT localPath from im_file_transfer where (progress / 100) == 6 and localPath in (");
    final int _inputSize = localPathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : localPathList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only column 0, the path, is read. A stored NULL path would appear as a null element.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keeps the listed paths whose progress is exactly 100. Values 150 or 199 do not count here,
   * unlike in the band-based queries.
   */
  @Override
  public List<String> queryFilesBySuccess(final List<String> localPathList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT localPath from im_file_transfer where progress == 100 and localPath in (");
    final int _inputSize = localPathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : localPathList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every path in the table with progress exactly 404. It takes no input filter and has no
   * ORDER BY, so the result order is not fixed.
   */
  @Override
  public List<String> queryFilesByIllegal() {
    final String _sql = "SELECT localPath from im_file_transfer where (progress == 404)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keeps the listed paths whose progress is 800 to 899, the quotient-8 band.
   */
  @Override
  public List<String> queryFilesByFailed(final List<String> localPathList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT localPath from im_file_transfer where (progress / 100) == 8 and localPath in (");
    final int _inputSize = localPathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : localPathList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows among the listed paths with progress 0 to 99, type 2 and permissionType other
   * than 1. Negative progress and rows at 100 or above are left out. A NULL permissionType makes
   * '!= 1' unknown, so such a row is left out too.
   */
  @Override
  public List<IMFileTransferEntity> queryDownloadingLargeFiles(final List<String> localPathList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fixed filters come before the IN list, so the paths are the only parameters and bind
    // from index 1.
    _stringBuilder.append("SELECT * from im_file_transfer where progress >= 0 and progress < 100 and permissionType != 1 and type == 2 and localPath in (");
    final int _inputSize = localPathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : localPathList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item_1;
        _item_1 = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item_1.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item_1.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item_1.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item_1.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item_1.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item_1.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item_1.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item_1.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item_1.setRetryCount(_tmpRetryCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row, across all paths and types, whose progress is 0 to 99. There is no limit
   * and no ordering.
   */
  @Override
  public List<IMFileTransferEntity> queryDownloadingFiles() {
    // Each column is listed and aliased explicitly, so its position is fixed. The indexes below
    // are therefore constants instead of name lookups, and a change to this column list must
    // update them too.
    final String _sql = "SELECT `im_file_transfer`.`localPath` AS `localPath`, `im_file_transfer`.`progress` AS `progress`, `im_file_transfer`.`fileStatus` AS `fileStatus`, `im_file_transfer`.`bucketId` AS `bucketId`, `im_file_transfer`.`width` AS `width`, `im_file_transfer`.`height` AS `height`, `im_file_transfer`.`quality` AS `quality`, `im_file_transfer`.`time` AS `time`, `im_file_transfer`.`type` AS `type`, `im_file_transfer`.`permissionType` AS `permissionType`, `im_file_transfer`.`retryCount` AS `retryCount` from im_file_transfer where progress >= 0 and progress < 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These positions follow the order of the SELECT list, localPath first and retryCount last.
      final int _cursorIndexOfLocalPath = 0;
      final int _cursorIndexOfProgress = 1;
      final int _cursorIndexOfFileStatus = 2;
      final int _cursorIndexOfBucketId = 3;
      final int _cursorIndexOfWidth = 4;
      final int _cursorIndexOfHeight = 5;
      final int _cursorIndexOfQuality = 6;
      final int _cursorIndexOfTime = 7;
      final int _cursorIndexOfType = 8;
      final int _cursorIndexOfPermissionType = 9;
      final int _cursorIndexOfRetryCount = 10;
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item;
        _item = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item.setRetryCount(_tmpRetryCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows of one type in the 600 to 699 band, newest time first.
   */
  @Override
  public List<IMFileTransferEntity> queryWaitFiles(final int type, final int limit) {
    final String _sql = "SELECT * from im_file_transfer where type == ? and (progress / 100) == 6 order by time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit and a LIMIT of 0 as no rows, so limit -1 returns
    // every matching row and 0 returns an empty list.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item;
        _item = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item.setRetryCount(_tmpRetryCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same band and newest-first order as queryWaitFiles, but without the type filter, so
   * rows of all types compete for the limit.
   */
  @Override
  public List<IMFileTransferEntity> queryWaitDownload(final int limit) {
    final String _sql = "SELECT * from im_file_transfer where (progress / 100) == 6 ORDER BY time DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item;
        _item = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item.setRetryCount(_tmpRetryCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows whose progress is anything but exactly 100, newest time first. This
   * includes 404, the 600 and 800 bands, negative values and in-between values such as 50.
   */
  @Override
  public List<IMFileTransferEntity> queryMaxTimeDownload(final int limit) {
    final String _sql = "SELECT * from im_file_transfer where progress != 100 ORDER BY time DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item;
        _item = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item.setRetryCount(_tmpRetryCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same filter as queryMaxTimeDownload, but ORDER BY time with no direction, which
   * SQLite takes as ascending, so the oldest rows come first.
   */
  @Override
  public List<IMFileTransferEntity> queryMinTimeDownload(final int limit) {
    // The limit is the only parameter and is bound at index 1.
    final String _sql = "SELECT * from im_file_transfer where progress != 100 ORDER BY time limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPermissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionType");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final List<IMFileTransferEntity> _result = new ArrayList<IMFileTransferEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileTransferEntity _item;
        _item = new IMFileTransferEntity();
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        _item.setFileStatus(_tmpFileStatus);
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        _item.setBucketId(_tmpBucketId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final Integer _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
        }
        _item.setQuality(_tmpQuality);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpPermissionType;
        _tmpPermissionType = _cursor.getInt(_cursorIndexOfPermissionType);
        _item.setPermissionType(_tmpPermissionType);
        final Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        _item.setRetryCount(_tmpRetryCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps straight to a string or integer binding, so
   * this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
