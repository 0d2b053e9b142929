/*
 * Reads and writes membership rows in im_group_member_info, selected mostly by id, groupId and
 * uid. Writes go through three Room adapters built in the constructor: an INSERT OR REPLACE of
 * whole entities, an UPDATE OR ABORT keyed on id, and an insert-then-update upsert that only
 * writes id, groupId and uid. Reads bind each argument, with null becoming SQL NULL, run once on
 * the shared RoomDatabase and map each row. A row becomes an IMGroupMemberEntity through its
 * seven-argument constructor, a String read from column 0, or, for queryGroupMembersById, an
 * IMGroupMemberResult filled by setters. queryGroupMembersById and searchGroupMemberByName
 * left-join im_user on uid to add user columns.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.im.sdk.db.model.IMGroupMemberEntity;
import com.im.sdk.db.result.IMGroupMemberBasicResult;
import com.im.sdk.db.result.IMGroupMemberResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the im_group_member_info table. Every write runs in its own transaction; every
 * read closes its cursor and releases its statement in a finally block.
 */
public final class InnerIMGroupMemberDao_Impl implements InnerIMGroupMemberDao {
  /**
   * Shared database that every method uses; each method checks that it is not inside a suspending
   * transaction before it reads or writes.
   */
  private final RoomDatabase __db;

  /**
   * Writes all seven columns with INSERT OR REPLACE. A stored row that conflicts with the new one
   * is removed and the new row written whole, so null fields in the entity become NULL in the
   * table rather than keeping old values.
   */
  private final EntityInsertionAdapter<IMGroupMemberEntity> __insertionAdapterOfIMGroupMemberEntity;

  /**
   * Rewrites all seven columns of the row matched by id. Under OR ABORT a constraint failure
   * throws, and the caller's transaction then ends without being marked successful, so it rolls
   * back.
   */
  private final EntityDeletionOrUpdateAdapter<IMGroupMemberEntity> __updateAdapterOfIMGroupMemberEntity;

  /**
   * Upsert for the basic result type. Room runs the plain INSERT first and, if it fails on a
   * unique constraint, runs the UPDATE keyed on id instead, so only the id, groupId and uid
   * columns are ever written through this adapter.
   */
  private final EntityUpsertionAdapter<IMGroupMemberBasicResult> __upsertionAdapterOfIMGroupMemberBasicResultAsIMGroupMemberEntity;

  /**
   * Each adapter is created once per DAO and keeps its SQL text, so the same statements are reused
   * across calls instead of being rebuilt each time.
   */
  public InnerIMGroupMemberDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binding slots follow the column list in createQuery: 1 id, 2 groupId, 3 uid, 4 alias, 5
    // role, 6 createTime, 7 adminTime.
    this.__insertionAdapterOfIMGroupMemberEntity = new EntityInsertionAdapter<IMGroupMemberEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `im_group_member_info` (`id`,`groupId`,`uid`,`alias`,`role`,`createTime`,`adminTime`) VALUES (?,?,?,?,?,?,?)";
      }

      // Each nullable field is checked before binding because bindString and bindLong take
      // non-null values; a null field becomes SQL NULL in its slot.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMGroupMemberEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlias());
        }
        if (value.getRole() == null) {
          stmt.bindNull(5);
        } else {
          // role is an Integer widened to long for binding; the reads below turn it back into an
          // Integer with getInt.
          stmt.bindLong(5, value.getRole());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreateTime());
        }
        if (value.getAdminTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAdminTime());
        }
      }
    };
    this.__updateAdapterOfIMGroupMemberEntity = new EntityDeletionOrUpdateAdapter<IMGroupMemberEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Eight arguments: the seven SET values, then the id again for WHERE. Both id slots come
        // from the same getId(), so an update rewrites the row's other columns but never moves it
        // to another id.
        return "UPDATE OR ABORT `im_group_member_info` SET `id` = ?,`groupId` = ?,`uid` = ?,`alias` = ?,`role` = ?,`createTime` = ?,`adminTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMGroupMemberEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlias());
        }
        if (value.getRole() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRole());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreateTime());
        }
        if (value.getAdminTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAdminTime());
        }
        // Slot 8 is the WHERE id. When the id is null, id = NULL is never true, so this entity
        // updates no row.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
    // The insert half has no OR clause, so a clash throws. The upsertion adapter catches a
    // unique-constraint failure and falls back to the update half for that item.
    this.__upsertionAdapterOfIMGroupMemberBasicResultAsIMGroupMemberEntity = new EntityUpsertionAdapter<IMGroupMemberBasicResult>(new EntityInsertionAdapter<IMGroupMemberBasicResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // alias, role, createTime and adminTime get no value from this statement, so a newly
        // inserted row does not receive them from the basic result.
        return "INSERT INTO `im_group_member_info` (`id`,`groupId`,`uid`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMGroupMemberBasicResult value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<IMGroupMemberBasicResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain UPDATE with four arguments, where slot 4 repeats the id for WHERE; the stored
        // alias, role and time columns of the row are left unchanged.
        return "UPDATE `im_group_member_info` SET `id` = ?,`groupId` = ?,`uid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMGroupMemberBasicResult value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    });
  }

  @Override
  public List<IMGroupMemberEntity> queryGroupListByUid(final String uid) {
    final String _sql = "SELECT * FROM im_group_member_info where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and uid = NULL matches nothing, so the result is an empty list.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    // Checked before the query runs: Room throws here if this blocking call is made inside a
    // coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // Non-copying read on the shared database; the cursor stays open until the finally block
    // closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. If a column is missing from
      // the SELECT * result, this throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      // Capacity comes from getCount; no match gives an empty list, never null.
      final List<IMGroupMemberEntity> _result = new ArrayList<IMGroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        // The entity is built with the constructor arguments in column order: id, groupId, uid,
        // alias, role, createTime, adminTime. A NULL column arrives as null, not as 0 or an empty
        // string, because each column is tested with isNull first.
        _item = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the pooled statement on every path,
      // including when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> querySameGroupIds(final String uid) {
    // DISTINCT collapses repeated rows for the same group, so each groupId appears once even if
    // the user has several rows in that group.
    final String _sql = "SELECT DISTINCT groupId FROM im_group_member_info where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized by getCount. A stored NULL groupId is kept as a null entry rather than being
      // dropped.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column, so it is read by position instead of by name.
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

  // Groups that hold both users.
  @Override
  public List<String> querySameGroupList(final String uid1, final String uid2) {
    // The outer filter takes uid1's rows, and the subquery keeps only groups in which uid2 also
    // has a row. For example, uid1 in g1 and g2 with uid2 in g2 and g3 gives [g2].
    final String _sql = "SELECT DISTINCT groupId FROM im_group_member_info where uid = ? and groupId in (SELECT groupId FROM im_group_member_info where uid = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bind order follows the SQL: uid1 fills the outer ? and uid2 the ? inside the subquery.
    if (uid1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid1);
    }
    _argIndex++;
    if (uid2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid2);
    }
    _argIndex++;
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

  @Override
  public List<IMGroupMemberEntity> queryGroupMember(final String groupId, final List<String> uid) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_group_member_info where groupId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and uid in (");
    // uid is read with size(), so a null list throws a NullPointerException. Each uid adds one
    // placeholder after the one for groupId.
    final int _inputSize = uid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // groupId takes slot 1 and the uids take slots 2..n+1. With two uids the SQL ends in groupId =
    // ? and uid in (?,?) and has three arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize + 0);
    int _argIndex = 1;
    // A null groupId binds NULL, so no row matches and the result is empty whatever uids are
    // given.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    for (String _item : uid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final List<IMGroupMemberEntity> _result = new ArrayList<IMGroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        // A uid in the list with no row in this group adds nothing, so the result can be shorter
        // than the uid list.
        _item = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public IMGroupMemberEntity queryGroupMemberInfoByGroupIdAndUid(final String groupId, final String uid) {
    // limit 1 has no order by. If several rows share this groupId and uid, the query does not fix
    // which one is returned.
    final String _sql = "SELECT * FROM im_group_member_info where groupId = ? and uid = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final IMGroupMemberEntity _result;
      // When moveToFirst finds no row, the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        _result = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Members whose alias or user name contains the keyword.
  @Override
  public List<IMGroupMemberEntity> searchGroupMemberByName(final String keyword, final String chatId) {
    // '%' on both sides makes the keyword a substring match. SQLite LIKE ignores case for ASCII
    // letters, and a % or _ inside the keyword acts as a wildcard rather than a literal character.
    final String _sql = "SELECT m.* FROM im_group_member_info m left join im_user u on m.uid = u.uid where m.groupId = ? and (m.alias like '%' || ? || '%' or u.name like '%' || ? || '%')";
    // The left join keeps members who have no im_user row. For them u.name is NULL, so only the
    // alias test can match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Binding follows the SQL, not the parameter order: chatId goes first, for m.groupId, then
    // keyword twice, once for the alias test and once for the name test.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex++;
    // A null keyword makes '%' || NULL || '%' evaluate to NULL, so neither LIKE is true and the
    // result is empty.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // m.* selects only the member table's columns, so the same by-name lookups as a plain member
      // query work here without a clash with im_user columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final List<IMGroupMemberEntity> _result = new ArrayList<IMGroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        _item = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMGroupMemberEntity> queryGroupMemberInfoByGroupIdAndUids(final String groupId, final Set<String> uids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_group_member_info where groupId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and uid in (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is one for groupId plus one per uid in the set.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize + 0);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    for (String _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final List<IMGroupMemberEntity> _result = new ArrayList<IMGroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        _item = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Those of the groupIds that have members stored.
  @Override
  public List<String> queryExistGroupMemberList(final List<String> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Each stored groupId is returned once even when the group has many member rows. Ids with no
    // rows are left out, so the list is a subset of the input.
    _stringBuilder.append("SELECT DISTINCT groupId FROM im_group_member_info where groupId in (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals groupIds.size(). An id passed twice still yields one row, because
    // of DISTINCT.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // A null entry binds NULL, which can never match under IN.
    for (String _item : groupIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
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

  // OR REPLACE on id.
  @Override
  public void insertGroupMember(final IMGroupMemberEntity member) {
    __db.assertNotSuspendingTransaction();
    // The single insert runs in its own transaction. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
    __db.beginTransaction();
    try {
      // The entity goes through the REPLACE statement; the row id that insert returns is not
      // passed on.
      __insertionAdapterOfIMGroupMemberEntity.insert(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // OR REPLACE on id.
  @Override
  public void insertGroupMembers(final List<IMGroupMemberEntity> members) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so a failure part way rolls back every
      // row written so far instead of leaving part of the list stored.
      __insertionAdapterOfIMGroupMemberEntity.insert(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Members joined with their user row for name, avatar and aUid.
  @Override
  public List<IMGroupMemberResult> queryGroupMembersById(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With the left join, a member who has no im_user row is still returned, with name, avatar and
    // aUid left null; alias always comes from the member row.
    _stringBuilder.append("SELECT m.groupId, m.uid, m.id, m.role, m.createTime, m.adminTime, u.name, m.alias, u.avatar, u.aUid FROM im_group_member_info m left join im_user u on m.uid = u.uid where m.id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per id; a null ids list throws at size() before any SQL runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of the SELECT list does not have to match the
      // setter order below.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
      final List<IMGroupMemberResult> _result = new ArrayList<IMGroupMemberResult>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberResult _item;
        // Unlike the entity queries, this result object is created empty and each column is copied
        // in through its setter.
        _item = new IMGroupMemberResult();
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        _item.setRole(_tmpRole);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        _item.setAdminTime(_tmpAdminTime);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _item.setAlias(_tmpAlias);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final String _tmpAUid;
        if (_cursor.isNull(_cursorIndexOfAUid)) {
          _tmpAUid = null;
        } else {
          _tmpAUid = _cursor.getString(_cursorIndexOfAUid);
        }
        _item.setAUid(_tmpAUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMGroupMemberEntity> queryGroupMembersByPids(final List<String> pids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matches on id, the same key that the update and delete-by-id statements use; ids with no
    // stored row add nothing to the result.
    _stringBuilder.append("SELECT * FROM im_group_member_info where id in (");
    final int _inputSize = pids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : pids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final List<IMGroupMemberEntity> _result = new ArrayList<IMGroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        _item = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateGroupMember(final List<IMGroupMemberEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per entity inside this transaction. The changed-row
      // count it returns is not passed on, and entities whose id is not stored change nothing.
      __updateAdapterOfIMGroupMemberEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IMGroupMemberEntity> queryGroupMembers(final List<String> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows of all the listed groups come back in one list with no set order; they are told apart
    // only by each entity's groupId.
    _stringBuilder.append("SELECT * FROM im_group_member_info where groupId in (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : groupIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final List<IMGroupMemberEntity> _result = new ArrayList<IMGroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        _item = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts new members; for stored ones only groupId and uid are written.
  @Override
  public void upsertGroupMembers(final List<IMGroupMemberBasicResult> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is upserted in one transaction. Any exception other than the unique-constraint
      // case the adapter handles ends the transaction without success, which rolls back rows
      // already written.
      __upsertionAdapterOfIMGroupMemberBasicResultAsIMGroupMemberEntity.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IMGroupMemberEntity> queryGroupAllMembersByGroupId(final String groupId) {
    // All member rows of one group; a null groupId binds NULL and returns an empty list.
    final String _sql = "SELECT * FROM im_group_member_info where groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final List<IMGroupMemberEntity> _result = new ArrayList<IMGroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        _item = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMGroupMemberEntity> queryGroupMembersByGroupId(final List<String> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same SQL, binding and mapping as queryGroupMembers.
    _stringBuilder.append("SELECT * FROM im_group_member_info where groupId in (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : groupIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final List<IMGroupMemberEntity> _result = new ArrayList<IMGroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        _item = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMGroupMemberEntity> queryGroupAllMembers() {
    // No filter and no arguments, so acquire is sized 0 and every row of the table is loaded into
    // the list at once.
    final String _sql = "SELECT * FROM im_group_member_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAdminTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTime");
      final List<IMGroupMemberEntity> _result = new ArrayList<IMGroupMemberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupMemberEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final Integer _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpAdminTime;
        if (_cursor.isNull(_cursorIndexOfAdminTime)) {
          _tmpAdminTime = null;
        } else {
          _tmpAdminTime = _cursor.getLong(_cursorIndexOfAdminTime);
        }
        _item = new IMGroupMemberEntity(_tmpId,_tmpGroupId,_tmpUid,_tmpAlias,_tmpRole,_tmpCreateTime,_tmpAdminTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteGroupMembersByIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list length changes the SQL text, so a new statement is compiled for each call with
    // exactly ids.size() placeholders.
    _stringBuilder.append("delete from im_group_member_info where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Arguments are bound before the transaction opens, and only executeUpdateDelete runs inside
    // it. The number of deleted rows it returns is dropped.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> queryGroupAllMemberUidByGroupId(final String groupId) {
    // Selects only uid, one entry per member row of the group; this is the same SQL as
    // queryGroupMembersCountByGroupId.
    final String _sql = "SELECT uid FROM im_group_member_info where groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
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

  @Override
  public List<String> queryGroupAllMemberUidByGroupIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Returns the uids of all the listed groups. There is no DISTINCT, so a user who is a member
    // of two of the groups appears twice.
    _stringBuilder.append("SELECT uid FROM im_group_member_info where groupId in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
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

  @Override
  public void deleteGroupMembersByUids(final String groupId, final List<String> uidList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from im_group_member_info where groupId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and uid in (");
    // groupId binds slot 1 and each uid the next slot. For example, group g with uids [u1, u2]
    // deletes the rows for (g, u1) and (g, u2) in one statement.
    final int _inputSize = uidList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A new statement is compiled for this placeholder count, and all arguments are bound to it
    // before the transaction starts.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex++;
    for (String _item : uidList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One uid per member of the group.
  @Override
  public List<String> queryGroupMembersCountByGroupId(final String groupId) {
    final String _sql = "SELECT uid FROM im_group_member_info where groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The size of this list is the number of member rows in the group. Rows with a NULL uid stay
      // as null entries and still count toward that size.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Room reads this list to find the type converters the DAO needs; it is empty because every
    // column maps to String, Integer or Long.
    return Collections.emptyList();
  }
}
