/*
 * Builds a Room SQLite database at schema version 6 with eleven tables: messages, users,
 * conversations, group members, notice settings, message drafts, conversation snapshots, group
 * sequences, bucket info, file transfers and file downloads. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and validates those tables. On each open, that
 * delegate stores the handle and starts the invalidation tracker, which createInvalidationTracker
 * sets up over the same eleven table names. getAutoMigrations supplies the steps that move older
 * files up to version 6. Twelve getters each lazily build one DAO bound to this database and reuse
 * it afterwards. The eleven table names appear in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding or renaming a table
 * means editing all five places together.
 */
package com.im.sdk.db;

import com.im.sdk.db.dao.IMMessageBrowseDb;
import com.im.sdk.db.dao.IMMessageBrowseDb_InnerIMMessageBrowseDbDao_Impl;
import com.im.sdk.db.dao.InnerIMBucketDao;
import com.im.sdk.db.dao.InnerIMBucketDao_Impl;
import com.im.sdk.db.dao.InnerIMConversationDao;
import com.im.sdk.db.dao.InnerIMConversationDao_Impl;
import com.im.sdk.db.dao.InnerIMFileDownloadDao;
import com.im.sdk.db.dao.InnerIMFileDownloadDao_Impl;
import com.im.sdk.db.dao.InnerIMFileTransferDao;
import com.im.sdk.db.dao.InnerIMFileTransferDao_Impl;
import com.im.sdk.db.dao.InnerIMGlobalSearchDao;
import com.im.sdk.db.dao.InnerIMGlobalSearchDao_Impl;
import com.im.sdk.db.dao.InnerIMGroupMemberDao;
import com.im.sdk.db.dao.InnerIMGroupMemberDao_Impl;
import com.im.sdk.db.dao.InnerIMGroupSequenceDao;
import com.im.sdk.db.dao.InnerIMGroupSequenceDao_Impl;
import com.im.sdk.db.dao.InnerIMMessageDao;
import com.im.sdk.db.dao.InnerIMMessageDao_Impl;
import com.im.sdk.db.dao.InnerIMMessageDraftDao;
import com.im.sdk.db.dao.InnerIMMessageDraftDao_Impl;
import com.im.sdk.db.dao.InnerIMTemplateDao;
import com.im.sdk.db.dao.InnerIMTemplateDao_Impl;
import com.im.sdk.db.dao.InnerIMUserDao;
import com.im.sdk.db.dao.InnerIMUserDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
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
 * Concrete subclass that supplies the schema scripts, validation rules, table observer, migrations
 * and DAO instances for InnerIMDataBase. Apart from what the superclass holds, its only state is
 * the twelve DAO fields below, each filled at most once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InnerIMDataBase_Impl extends InnerIMDataBase {
    // The DAO fields are volatile so that a DAO created under the lock by one thread is fully
    // visible to another thread that reads the field on the unlocked fast path of its getter.
    // Every field starts null and is set on first use. No code in this class clears or replaces a
    // field after that.
    private volatile InnerIMMessageDao _innerIMMessageDao;

    private volatile InnerIMUserDao _innerIMUserDao;

    private volatile InnerIMConversationDao _innerIMConversationDao;

    private volatile InnerIMGroupMemberDao _innerIMGroupMemberDao;

    private volatile InnerIMTemplateDao _innerIMTemplateDao;

    private volatile InnerIMMessageDraftDao _innerIMMessageDraftDao;

    // This field's type is an interface nested inside IMMessageBrowseDb rather than a top-level
    // DAO. It is still created and cached exactly like the other eleven.
    private volatile IMMessageBrowseDb.InnerIMMessageBrowseDbDao _innerIMMessageBrowseDbDao;

    private volatile InnerIMGlobalSearchDao _innerIMGlobalSearchDao;

    private volatile InnerIMGroupSequenceDao _innerIMGroupSequenceDao;

    private volatile InnerIMBucketDao _innerIMBucketDao;

    private volatile InnerIMFileTransferDao _innerIMFileTransferDao;

    private volatile InnerIMFileDownloadDao _innerIMFileDownloadDao;

    // Builds the open callback holding the schema scripts and the validation rules, then hands it,
    // with configuration.context and configuration.name, to configuration.sqliteOpenHelperFactory to obtain the helper. The
    // callback must be complete before the builder call, because the helper keeps it for every
    // later open.
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first string given to RoomOpenHelper after this anonymous callback is the same text inserted
        // into room_master_table in createAllTables. Changing the schema means changing both
        // together, or the value stored in a new file and the one checked on open will disagree.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            // Called before the migration steps run, with the same handle the migrations will use.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs DBUtil.dropFtsSyncTriggers on the database before any migration step, so whatever it prepares
                // is in place before the migrations change tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Runs only when the database file has no tables yet. Because each statement uses IF
            // NOT EXISTS, running it over a partly built file skips objects that already exist
            // instead of failing.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // im_message has a surrogate AUTOINCREMENT id, and messages are found by mid
                // through the unique index created next. The NOT NULL flags here must match the
                // true notNull arguments given for id, mid, amid, chatId, aChatId and readStatus
                // in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `sequence` INTEGER, `chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `sender` TEXT, `status` INTEGER, `type` INTEGER, `content` TEXT, `extra` TEXT, `crateTime` INTEGER, `sendTime` INTEGER, `displayTime` INTEGER, `delStatus` INTEGER, `action` TEXT, `readStatus` INTEGER NOT NULL, `atType` INTEGER, `isBrowse` INTEGER, `isLocalSend` INTEGER)");
                // Unique index, so no two rows can share a mid. An insert carrying an existing mid
                // breaks the constraint, and what happens then depends on the conflict rule of the
                // DAO statement doing the insert.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_im_message_mid` ON `im_message` (`mid`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_chatId_type` ON `im_message` (`chatId`, `type`)");
                // This is the only index declared with DESC ordering. Its matching validation
                // entry also says DESC, and changing one without the other makes validation fail
                // after a migration.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_sequence` ON `im_message` (`sequence` DESC)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_sender` ON `im_message` (`sender`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_user` (`uid` TEXT NOT NULL, `aUid` TEXT, `avatar` TEXT, `name` TEXT, `name3` TEXT, PRIMARY KEY(`uid`))");
                // isExistInGroup is the only column in im_conversation with a default. A row
                // inserted without it gets 1, and the validation entry carries the same "1" as its
                // default text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_conversation` (`chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `uid` TEXT, `name` TEXT, `avatar` TEXT, `marker` TEXT, `subName` TEXT, `type` INTEGER, `content` TEXT, `isMute` INTEGER, `isTop` INTEGER, `topTime` INTEGER, `timeStamp` INTEGER, `lastMid` TEXT, `lastMessageIndex` INTEGER, `hideSequence` INTEGER, `isExistInGroup` INTEGER DEFAULT 1, `lastBrowseIndex` INTEGER, `initCount` INTEGER, `onlyTwo` INTEGER, `maxMessageIndex` INTEGER, `maxMessageSequence` INTEGER, `tseq` INTEGER, PRIMARY KEY(`chatId`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_conversation_timeStamp` ON `im_conversation` (`timeStamp`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_conversation_topTime` ON `im_conversation` (`topTime`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_group_member_info` (`id` TEXT NOT NULL, `groupId` TEXT, `uid` TEXT, `alias` TEXT, `role` INTEGER, `createTime` INTEGER, `adminTime` INTEGER, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_group_member_info_groupId_uid` ON `im_group_member_info` (`groupId`, `uid`)");
                // In im_notice_settings every column is NOT NULL, and sequence defaults to 0. An
                // insert that omits sequence therefore stores 0 rather than failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_notice_settings` (`id` TEXT NOT NULL, `action` TEXT NOT NULL, `lang` TEXT NOT NULL, `content` TEXT NOT NULL, `sequence` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_action_lang` ON `im_notice_settings` (`action`, `lang`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_sequence` ON `im_notice_settings` (`sequence`)");
                // im_message_draft is keyed by chatId alone, so each chatId holds at most one
                // draft row. It repeats most message columns, but has isHide and isRead where
                // im_message has delStatus and readStatus.
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_message_draft` (`chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `sequence` INTEGER, `sender` TEXT, `status` INTEGER, `type` INTEGER, `content` TEXT, `extra` TEXT, `crateTime` INTEGER, `sendTime` INTEGER, `displayTime` INTEGER, `isHide` INTEGER, `action` TEXT, `isRead` INTEGER NOT NULL, `atType` INTEGER, PRIMARY KEY(`chatId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_conversation_snapshot` (`groupId` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, PRIMARY KEY(`groupId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_group_sequence` (`groupId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_bucket_info` (`bucketId` TEXT NOT NULL, `bucketName` TEXT, `baseHost` TEXT, `region` TEXT, `cropHost` TEXT, `sts` TEXT, `expire` INTEGER NOT NULL, `accelerateHost` TEXT, `provider` TEXT, PRIMARY KEY(`bucketId`))");
                // im_file_transfer is keyed by localPath, so a second transfer for the same local
                // path competes for the same row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_file_transfer` (`localPath` TEXT NOT NULL, `progress` INTEGER NOT NULL, `fileStatus` INTEGER NOT NULL, `bucketId` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `quality` INTEGER, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `permissionType` INTEGER NOT NULL, `retryCount` INTEGER, PRIMARY KEY(`localPath`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `im_file_download` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `objectId` TEXT NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_file_download_objectId` ON `im_file_download` (`objectId`)");
                // room_master_table is the table the helper reads on open to compare the stored
                // identity text with the one it expects.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id combined with INSERT OR REPLACE keeps exactly one row in
                // room_master_table, even if this runs again. The quoted text must equal the first
                // string passed to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a33a7ea4b04813c0ddbab52b9506a74')");
            }

            // Drops every entity table, but not room_master_table, then lets each registered
            // callback react through onDestructiveMigration(db). A new table needs its own DROP line here, or it
            // survives a destructive reset.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The DROP order below does not matter, since the schema declares no foreign keys
                // between these tables.
                db.execSQL("DROP TABLE IF EXISTS `im_message`");
                db.execSQL("DROP TABLE IF EXISTS `im_user`");
                db.execSQL("DROP TABLE IF EXISTS `im_conversation`");
                db.execSQL("DROP TABLE IF EXISTS `im_group_member_info`");
                db.execSQL("DROP TABLE IF EXISTS `im_notice_settings`");
                db.execSQL("DROP TABLE IF EXISTS `im_message_draft`");
                db.execSQL("DROP TABLE IF EXISTS `im_conversation_snapshot`");
                db.execSQL("DROP TABLE IF EXISTS `im_group_sequence`");
                db.execSQL("DROP TABLE IF EXISTS `im_bucket_info`");
                db.execSQL("DROP TABLE IF EXISTS `im_file_transfer`");
                db.execSQL("DROP TABLE IF EXISTS `im_file_download`");
                // mCallbacks may be null when no callbacks were registered, hence the guard before
                // looping. The same guard appears in onCreate and onOpen.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs only after the tables exist. It forwards to each callback's onCreate(db) in
            // registration order.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // The order matters. mDatabase is stored first and the tracker is initialised on the
            // same handle, so callbacks running onOpen(db) afterwards already see both in place.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Left empty: no extra work follows the migration steps.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Each block builds the expected shape of one table, reads the live shape with
            // TableInfo.read, and compares the two with TableInfo.equals. The first table that
            // differs ends the method, so if two tables are wrong, only the earlier one in this
            // order is reported. RoomOpenHelper treats a false result as a failed schema check and
            // uses the Expected/Found text in its error.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The map's initial capacity equals the column count, 20 for im_message. The count
                // only sizes the map and has no effect on the comparison.
                final HashMap<String, TableInfo.Column> _columnsIMMessage = new HashMap<String, TableInfo.Column>(20);
                // Column arguments are name, declared type, notNull, primary key position, default
                // text, and an origin flag. Here id has position 1, the first and only key column.
                // Every column with position 0 is outside the key.
                _columnsIMMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsIMMessage.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, 1));
                _columnsIMMessage.put("amid", new TableInfo.Column("amid", "TEXT", true, 0, null, 1));
                _columnsIMMessage.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, 1));
                _columnsIMMessage.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, 1));
                _columnsIMMessage.put("aChatId", new TableInfo.Column("aChatId", "TEXT", true, 0, null, 1));
                _columnsIMMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, 1));
                _columnsIMMessage.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                _columnsIMMessage.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                _columnsIMMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsIMMessage.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
                _columnsIMMessage.put("crateTime", new TableInfo.Column("crateTime", "INTEGER", false, 0, null, 1));
                _columnsIMMessage.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", false, 0, null, 1));
                _columnsIMMessage.put("displayTime", new TableInfo.Column("displayTime", "INTEGER", false, 0, null, 1));
                _columnsIMMessage.put("delStatus", new TableInfo.Column("delStatus", "INTEGER", false, 0, null, 1));
                _columnsIMMessage.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
                _columnsIMMessage.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0, null, 1));
                _columnsIMMessage.put("atType", new TableInfo.Column("atType", "INTEGER", false, 0, null, 1));
                _columnsIMMessage.put("isBrowse", new TableInfo.Column("isBrowse", "INTEGER", false, 0, null, 1));
                _columnsIMMessage.put("isLocalSend", new TableInfo.Column("isLocalSend", "INTEGER", false, 0, null, 1));
                // An empty foreign-key set states that im_message must have no foreign keys. A
                // migration that adds one would make the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMMessage = new HashSet<TableInfo.Index>(4);
                // Index arguments are name, unique flag, column list and per-column order. The
                // unique flag true matches CREATE UNIQUE INDEX on mid. ASC is listed even though
                // the DDL gives no order, because ascending is SQLite's default.
                _indicesIMMessage.add(new TableInfo.Index("index_im_message_mid", true, Arrays.asList("mid"), Arrays.asList("ASC")));
                // The two-entry order list pairs with the two columns, so chatId and type are both
                // ASC in the composite index.
                _indicesIMMessage.add(new TableInfo.Index("index_im_message_chatId_type", false, Arrays.asList("chatId", "type"), Arrays.asList("ASC", "ASC")));
                _indicesIMMessage.add(new TableInfo.Index("index_im_message_sequence", false, Arrays.asList("sequence"), Arrays.asList("DESC")));
                _indicesIMMessage.add(new TableInfo.Index("index_im_message_sender", false, Arrays.asList("sender"), Arrays.asList("ASC")));
                // The expected TableInfo bundles the name, columns, foreign keys and indices built
                // above into one value for the equals check.
                final TableInfo _infoIMMessage = new TableInfo("im_message", _columnsIMMessage, _foreignKeysIMMessage, _indicesIMMessage);
                // TableInfo.read queries the open database for the real columns, keys and indices
                // of im_message. If the table is missing, the result cannot equal the expected
                // value.
                final TableInfo _existingIMMessage = TableInfo.read(db, "im_message");
                if (!_infoIMMessage.equals(_existingIMMessage)) {
                    // The message names the table, then the model class in brackets, then prints
                    // both descriptions. That lets a failed migration show exactly which column or
                    // index differs.
                    return new RoomOpenHelper.ValidationResult(false, "im_message(com.im.sdk.db.model.IMMessageEntity).\n"
                            + " Expected:\n" + _infoIMMessage + "\n"
                            + " Found:\n" + _existingIMMessage);
                }
                // im_user has no indices, so its expected index set is empty. An index added only
                // by a migration would make this block fail.
                final HashMap<String, TableInfo.Column> _columnsIMUser = new HashMap<String, TableInfo.Column>(5);
                _columnsIMUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
                _columnsIMUser.put("aUid", new TableInfo.Column("aUid", "TEXT", false, 0, null, 1));
                _columnsIMUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsIMUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsIMUser.put("name3", new TableInfo.Column("name3", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIMUser = new TableInfo("im_user", _columnsIMUser, _foreignKeysIMUser, _indicesIMUser);
                final TableInfo _existingIMUser = TableInfo.read(db, "im_user");
                if (!_infoIMUser.equals(_existingIMUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_user(com.im.sdk.db.model.IMUserEntity).\n"
                            + " Expected:\n" + _infoIMUser + "\n"
                            + " Found:\n" + _existingIMUser);
                }
                // The capacity of 23 matches the 23 im_conversation columns declared in
                // createAllTables.
                final HashMap<String, TableInfo.Column> _columnsIMConversation = new HashMap<String, TableInfo.Column>(23);
                _columnsIMConversation.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                _columnsIMConversation.put("aChatId", new TableInfo.Column("aChatId", "TEXT", true, 0, null, 1));
                _columnsIMConversation.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                _columnsIMConversation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsIMConversation.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsIMConversation.put("marker", new TableInfo.Column("marker", "TEXT", false, 0, null, 1));
                _columnsIMConversation.put("subName", new TableInfo.Column("subName", "TEXT", false, 0, null, 1));
                _columnsIMConversation.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsIMConversation.put("isMute", new TableInfo.Column("isMute", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("isTop", new TableInfo.Column("isTop", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("topTime", new TableInfo.Column("topTime", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("lastMid", new TableInfo.Column("lastMid", "TEXT", false, 0, null, 1));
                _columnsIMConversation.put("lastMessageIndex", new TableInfo.Column("lastMessageIndex", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("hideSequence", new TableInfo.Column("hideSequence", "INTEGER", false, 0, null, 1));
                // The default text "1" must match the DEFAULT 1 in the CREATE statement. A
                // migration that adds isExistInGroup with a different default, or with none, would
                // fail this check.
                _columnsIMConversation.put("isExistInGroup", new TableInfo.Column("isExistInGroup", "INTEGER", false, 0, "1", 1));
                _columnsIMConversation.put("lastBrowseIndex", new TableInfo.Column("lastBrowseIndex", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("initCount", new TableInfo.Column("initCount", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("onlyTwo", new TableInfo.Column("onlyTwo", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("maxMessageIndex", new TableInfo.Column("maxMessageIndex", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("maxMessageSequence", new TableInfo.Column("maxMessageSequence", "INTEGER", false, 0, null, 1));
                _columnsIMConversation.put("tseq", new TableInfo.Column("tseq", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMConversation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMConversation = new HashSet<TableInfo.Index>(2);
                _indicesIMConversation.add(new TableInfo.Index("index_im_conversation_timeStamp", false, Arrays.asList("timeStamp"), Arrays.asList("ASC")));
                _indicesIMConversation.add(new TableInfo.Index("index_im_conversation_topTime", false, Arrays.asList("topTime"), Arrays.asList("ASC")));
                final TableInfo _infoIMConversation = new TableInfo("im_conversation", _columnsIMConversation, _foreignKeysIMConversation, _indicesIMConversation);
                final TableInfo _existingIMConversation = TableInfo.read(db, "im_conversation");
                if (!_infoIMConversation.equals(_existingIMConversation)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_conversation(com.im.sdk.db.model.IMConversationEntity).\n"
                            + " Expected:\n" + _infoIMConversation + "\n"
                            + " Found:\n" + _existingIMConversation);
                }
                // im_group_member_info is keyed by a TEXT id. groupId and uid are nullable but
                // indexed together, matching the composite index in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsIMGroupMemberInfo = new HashMap<String, TableInfo.Column>(7);
                _columnsIMGroupMemberInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsIMGroupMemberInfo.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
                _columnsIMGroupMemberInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                _columnsIMGroupMemberInfo.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, 1));
                _columnsIMGroupMemberInfo.put("role", new TableInfo.Column("role", "INTEGER", false, 0, null, 1));
                _columnsIMGroupMemberInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, 1));
                _columnsIMGroupMemberInfo.put("adminTime", new TableInfo.Column("adminTime", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMGroupMemberInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMGroupMemberInfo = new HashSet<TableInfo.Index>(1);
                _indicesIMGroupMemberInfo.add(new TableInfo.Index("index_im_group_member_info_groupId_uid", false, Arrays.asList("groupId", "uid"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoIMGroupMemberInfo = new TableInfo("im_group_member_info", _columnsIMGroupMemberInfo, _foreignKeysIMGroupMemberInfo, _indicesIMGroupMemberInfo);
                final TableInfo _existingIMGroupMemberInfo = TableInfo.read(db, "im_group_member_info");
                if (!_infoIMGroupMemberInfo.equals(_existingIMGroupMemberInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_group_member_info(com.im.sdk.db.model.IMGroupMemberEntity).\n"
                            + " Expected:\n" + _infoIMGroupMemberInfo + "\n"
                            + " Found:\n" + _existingIMGroupMemberInfo);
                }
                // All five notice-setting columns are marked notNull true, matching the NOT NULL
                // on every column in its CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsIMNoticeSettings = new HashMap<String, TableInfo.Column>(5);
                _columnsIMNoticeSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsIMNoticeSettings.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
                _columnsIMNoticeSettings.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
                _columnsIMNoticeSettings.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                // sequence is both notNull and defaulted to "0". Both must match the DDL for the
                // equals check to pass.
                _columnsIMNoticeSettings.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMNoticeSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMNoticeSettings = new HashSet<TableInfo.Index>(2);
                _indicesIMNoticeSettings.add(new TableInfo.Index("index_im_notice_settings_action_lang", false, Arrays.asList("action", "lang"), Arrays.asList("ASC", "ASC")));
                _indicesIMNoticeSettings.add(new TableInfo.Index("index_im_notice_settings_sequence", false, Arrays.asList("sequence"), Arrays.asList("ASC")));
                final TableInfo _infoIMNoticeSettings = new TableInfo("im_notice_settings", _columnsIMNoticeSettings, _foreignKeysIMNoticeSettings, _indicesIMNoticeSettings);
                final TableInfo _existingIMNoticeSettings = TableInfo.read(db, "im_notice_settings");
                if (!_infoIMNoticeSettings.equals(_existingIMNoticeSettings)) {
                    // The message pairs the im_notice_settings table with the IMTemplateEntity
                    // class, which is the same type family as the InnerIMTemplateDao returned by
                    // noticeDao.
                    return new RoomOpenHelper.ValidationResult(false, "im_notice_settings(com.im.sdk.db.model.IMTemplateEntity).\n"
                            + " Expected:\n" + _infoIMNoticeSettings + "\n"
                            + " Found:\n" + _existingIMNoticeSettings);
                }
                // The draft table keys on chatId at position 1 and has no indices. Its set of 17
                // columns differs from im_message, so the two blocks cannot be merged.
                final HashMap<String, TableInfo.Column> _columnsIMMessageDraft = new HashMap<String, TableInfo.Column>(17);
                _columnsIMMessageDraft.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                _columnsIMMessageDraft.put("aChatId", new TableInfo.Column("aChatId", "TEXT", true, 0, null, 1));
                _columnsIMMessageDraft.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, 1));
                _columnsIMMessageDraft.put("amid", new TableInfo.Column("amid", "TEXT", true, 0, null, 1));
                _columnsIMMessageDraft.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, 1));
                _columnsIMMessageDraft.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, 1));
                _columnsIMMessageDraft.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                _columnsIMMessageDraft.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                _columnsIMMessageDraft.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsIMMessageDraft.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
                _columnsIMMessageDraft.put("crateTime", new TableInfo.Column("crateTime", "INTEGER", false, 0, null, 1));
                _columnsIMMessageDraft.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", false, 0, null, 1));
                _columnsIMMessageDraft.put("displayTime", new TableInfo.Column("displayTime", "INTEGER", false, 0, null, 1));
                _columnsIMMessageDraft.put("isHide", new TableInfo.Column("isHide", "INTEGER", false, 0, null, 1));
                _columnsIMMessageDraft.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
                _columnsIMMessageDraft.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
                _columnsIMMessageDraft.put("atType", new TableInfo.Column("atType", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMMessageDraft = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMMessageDraft = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIMMessageDraft = new TableInfo("im_message_draft", _columnsIMMessageDraft, _foreignKeysIMMessageDraft, _indicesIMMessageDraft);
                final TableInfo _existingIMMessageDraft = TableInfo.read(db, "im_message_draft");
                if (!_infoIMMessageDraft.equals(_existingIMMessageDraft)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_message_draft(com.im.sdk.db.model.IMMessageDraftEntity).\n"
                            + " Expected:\n" + _infoIMMessageDraft + "\n"
                            + " Found:\n" + _existingIMMessageDraft);
                }
                // The snapshot table has only three columns, with groupId as the key.
                final HashMap<String, TableInfo.Column> _columnsIMConversationSnapshot = new HashMap<String, TableInfo.Column>(3);
                _columnsIMConversationSnapshot.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
                _columnsIMConversationSnapshot.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsIMConversationSnapshot.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMConversationSnapshot = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMConversationSnapshot = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIMConversationSnapshot = new TableInfo("im_conversation_snapshot", _columnsIMConversationSnapshot, _foreignKeysIMConversationSnapshot, _indicesIMConversationSnapshot);
                final TableInfo _existingIMConversationSnapshot = TableInfo.read(db, "im_conversation_snapshot");
                if (!_infoIMConversationSnapshot.equals(_existingIMConversationSnapshot)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_conversation_snapshot(com.im.sdk.db.model.IMConversationSnapShotEntity).\n"
                            + " Expected:\n" + _infoIMConversationSnapshot + "\n"
                            + " Found:\n" + _existingIMConversationSnapshot);
                }
                // Both group-sequence columns are notNull, so validation expects sequence to be
                // declared NOT NULL even though it has no default.
                final HashMap<String, TableInfo.Column> _columnsIMGroupSequence = new HashMap<String, TableInfo.Column>(2);
                _columnsIMGroupSequence.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
                _columnsIMGroupSequence.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMGroupSequence = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMGroupSequence = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIMGroupSequence = new TableInfo("im_group_sequence", _columnsIMGroupSequence, _foreignKeysIMGroupSequence, _indicesIMGroupSequence);
                final TableInfo _existingIMGroupSequence = TableInfo.read(db, "im_group_sequence");
                if (!_infoIMGroupSequence.equals(_existingIMGroupSequence)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_group_sequence(com.im.sdk.db.model.IMGroupSequenceEntity).\n"
                            + " Expected:\n" + _infoIMGroupSequence + "\n"
                            + " Found:\n" + _existingIMGroupSequence);
                }
                // expire is the only notNull column besides the key bucketId. Every other bucket
                // column may hold null.
                final HashMap<String, TableInfo.Column> _columnsIMBucketInfo = new HashMap<String, TableInfo.Column>(9);
                _columnsIMBucketInfo.put("bucketId", new TableInfo.Column("bucketId", "TEXT", true, 1, null, 1));
                _columnsIMBucketInfo.put("bucketName", new TableInfo.Column("bucketName", "TEXT", false, 0, null, 1));
                _columnsIMBucketInfo.put("baseHost", new TableInfo.Column("baseHost", "TEXT", false, 0, null, 1));
                _columnsIMBucketInfo.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
                _columnsIMBucketInfo.put("cropHost", new TableInfo.Column("cropHost", "TEXT", false, 0, null, 1));
                _columnsIMBucketInfo.put("sts", new TableInfo.Column("sts", "TEXT", false, 0, null, 1));
                _columnsIMBucketInfo.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, 1));
                _columnsIMBucketInfo.put("accelerateHost", new TableInfo.Column("accelerateHost", "TEXT", false, 0, null, 1));
                _columnsIMBucketInfo.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMBucketInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMBucketInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIMBucketInfo = new TableInfo("im_bucket_info", _columnsIMBucketInfo, _foreignKeysIMBucketInfo, _indicesIMBucketInfo);
                final TableInfo _existingIMBucketInfo = TableInfo.read(db, "im_bucket_info");
                if (!_infoIMBucketInfo.equals(_existingIMBucketInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_bucket_info(com.im.sdk.db.model.IMBucketInfoEntity).\n"
                            + " Expected:\n" + _infoIMBucketInfo + "\n"
                            + " Found:\n" + _existingIMBucketInfo);
                }
                // In im_file_transfer, width, height, quality and retryCount are nullable.
                // progress, fileStatus, bucketId, time, type and permissionType are notNull.
                final HashMap<String, TableInfo.Column> _columnsIMFileTransfer = new HashMap<String, TableInfo.Column>(11);
                _columnsIMFileTransfer.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 1, null, 1));
                _columnsIMFileTransfer.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
                _columnsIMFileTransfer.put("fileStatus", new TableInfo.Column("fileStatus", "INTEGER", true, 0, null, 1));
                _columnsIMFileTransfer.put("bucketId", new TableInfo.Column("bucketId", "TEXT", true, 0, null, 1));
                _columnsIMFileTransfer.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
                _columnsIMFileTransfer.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
                _columnsIMFileTransfer.put("quality", new TableInfo.Column("quality", "INTEGER", false, 0, null, 1));
                _columnsIMFileTransfer.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsIMFileTransfer.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsIMFileTransfer.put("permissionType", new TableInfo.Column("permissionType", "INTEGER", true, 0, null, 1));
                _columnsIMFileTransfer.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMFileTransfer = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMFileTransfer = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIMFileTransfer = new TableInfo("im_file_transfer", _columnsIMFileTransfer, _foreignKeysIMFileTransfer, _indicesIMFileTransfer);
                final TableInfo _existingIMFileTransfer = TableInfo.read(db, "im_file_transfer");
                if (!_infoIMFileTransfer.equals(_existingIMFileTransfer)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_file_transfer(com.im.sdk.db.model.IMFileTransferEntity).\n"
                            + " Expected:\n" + _infoIMFileTransfer + "\n"
                            + " Found:\n" + _existingIMFileTransfer);
                }
                // im_file_download keys on id and indexes objectId. All four of its columns are
                // notNull.
                final HashMap<String, TableInfo.Column> _columnsIMFileDownload = new HashMap<String, TableInfo.Column>(4);
                _columnsIMFileDownload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsIMFileDownload.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 0, null, 1));
                _columnsIMFileDownload.put("objectId", new TableInfo.Column("objectId", "TEXT", true, 0, null, 1));
                _columnsIMFileDownload.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIMFileDownload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIMFileDownload = new HashSet<TableInfo.Index>(1);
                _indicesIMFileDownload.add(new TableInfo.Index("index_im_file_download_objectId", false, Arrays.asList("objectId"), Arrays.asList("ASC")));
                final TableInfo _infoIMFileDownload = new TableInfo("im_file_download", _columnsIMFileDownload, _foreignKeysIMFileDownload, _indicesIMFileDownload);
                final TableInfo _existingIMFileDownload = TableInfo.read(db, "im_file_download");
                if (!_infoIMFileDownload.equals(_existingIMFileDownload)) {
                    return new RoomOpenHelper.ValidationResult(false, "im_file_download(com.im.sdk.db.model.IMFileDownloadEntity).\n"
                            + " Expected:\n" + _infoIMFileDownload + "\n"
                            + " Found:\n" + _existingIMFileDownload);
                }
                // Reached only when all eleven tables matched their expected shape. A null message
                // goes with the success flag.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3a33a7ea4b04813c0ddbab52b9506a74", "100d79d07fa5625ae1d785efdd288160");
        // The helper configuration takes configuration.context and configuration.name unchanged, plus the
        // callback built above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration, so the SQLite implementation behind the helper
        // is chosen outside this class. Creating the helper does not open the file; the callback
        // runs when a database is first requested from it.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // The tracker watches exactly the eleven names passed here. A table left out of this list
    // never reports changes to observers, even though queries on it still work.
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema declares no shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Names are given in the same order as createAllTables. The tracker refers to tables by
        // name, so a renamed table has to change here too.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "im_message","im_user","im_conversation","im_group_member_info","im_notice_settings","im_message_draft","im_conversation_snapshot","im_group_sequence","im_bucket_info","im_file_transfer","im_file_download");
    }

    // Removes every row from the eleven tables in one transaction, then checkpoints the
    // write-ahead log and compacts the file. The table structures and the room_master_table row
    // stay in place.
    @Override
    public void clearAllTables() {
        // The superclass check rejects a call made on the main thread, because the deletes and
        // VACUUM that follow can be slow.
        super.assertNotMainThread();
        // Using the writable handle opens the database if needed, which can also trigger creation
        // or migration before any row is deleted.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
            // never reached, so endTransaction rolls the whole clear back.
            super.beginTransaction();
            // DELETE FROM does not reset the AUTOINCREMENT counter that SQLite keeps for
            // im_message. For example, if the highest id before clearing was 500, the next
            // inserted message gets an id above 500, not 1.
            _db.execSQL("DELETE FROM `im_message`");
            _db.execSQL("DELETE FROM `im_user`");
            _db.execSQL("DELETE FROM `im_conversation`");
            _db.execSQL("DELETE FROM `im_group_member_info`");
            _db.execSQL("DELETE FROM `im_notice_settings`");
            _db.execSQL("DELETE FROM `im_message_draft`");
            _db.execSQL("DELETE FROM `im_conversation_snapshot`");
            _db.execSQL("DELETE FROM `im_group_sequence`");
            _db.execSQL("DELETE FROM `im_bucket_info`");
            _db.execSQL("DELETE FROM `im_file_transfer`");
            _db.execSQL("DELETE FROM `im_file_download`");
            // Marks success only after all eleven deletes have run, so endTransaction commits them
            // together.
            super.setTransactionSuccessful();
        } finally {
            // If this call is nested in an outer transaction on the same handle, ending it here
            // does not end the outer one. That is the case the inTransaction check below guards
            // against.
            super.endTransaction();
            // Runs in finally, so it also runs after a failed clear. The checkpoint and VACUUM
            // come after endTransaction because SQLite refuses VACUUM inside an open transaction.
            // The cursor from query is closed straight away because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped while this handle is still in a transaction.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file without the freed pages, so the file can shrink after
                // the large deletes above.
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation declares it needs. The
    // superclass can then match them against the converters supplied when the database was built.
    // All twelve DAOs are listed, one entry each.
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(InnerIMMessageDao.class, InnerIMMessageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMUserDao.class, InnerIMUserDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMConversationDao.class, InnerIMConversationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMGroupMemberDao.class, InnerIMGroupMemberDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMTemplateDao.class, InnerIMTemplateDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMMessageDraftDao.class, InnerIMMessageDraftDao_Impl.getRequiredConverters());
        // The key is the nested interface type, so it must match the return type of
        // messageBrowseDao exactly.
        _typeConvertersMap.put(IMMessageBrowseDb.InnerIMMessageBrowseDbDao.class, IMMessageBrowseDb_InnerIMMessageBrowseDbDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMGlobalSearchDao.class, InnerIMGlobalSearchDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMGroupSequenceDao.class, InnerIMGroupSequenceDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMBucketDao.class, InnerIMBucketDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMFileTransferDao.class, InnerIMFileTransferDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InnerIMFileDownloadDao.class, InnerIMFileDownloadDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Returns an empty set because none of the auto-migrations listed below needs a spec class.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // The autoMigrationSpecs argument is not read, which matches the empty set returned above.
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // The four steps form a chain from version 2 to 6. For example, a file at version 3 runs
        // 3_4, then 4_5, then 5_6. No step here starts at version 1.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{
                new InnerIMDataBase_AutoMigration_2_3_Impl(),
                new InnerIMDataBase_AutoMigration_3_4_Impl(),
                new InnerIMDataBase_AutoMigration_4_5_Impl(),
                new InnerIMDataBase_AutoMigration_5_6_Impl()});
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove steps through it.
        return _autoMigrations;
    }

    // Double-checked lazy creation: the unlocked read returns quickly once the DAO exists. The
    // null test is repeated inside the lock so two racing threads still create only one instance.
    @Override
    public InnerIMMessageDao messageDao() {
        if (_innerIMMessageDao != null) {
            return _innerIMMessageDao;
        } else {
            // The lock is the database object itself. The lock is shared by all twelve getters, so
            // while one DAO is being created the others wait on the same monitor.
            synchronized(this) {
                if(_innerIMMessageDao == null) {
                    _innerIMMessageDao = new InnerIMMessageDao_Impl(this);
                }
                // Returning inside the synchronized block hands back the instance that was set
                // under the lock, whether this thread or an earlier one created it.
                return _innerIMMessageDao;
            }
        }
    }

    // Same lazy pattern as messageDao. The user DAO is built once with this database and reused on
    // every later call.
    @Override
    public InnerIMUserDao userDao() {
        if (_innerIMUserDao != null) {
            return _innerIMUserDao;
        } else {
            synchronized(this) {
                if(_innerIMUserDao == null) {
                    _innerIMUserDao = new InnerIMUserDao_Impl(this);
                }
                return _innerIMUserDao;
            }
        }
    }

    // Same pattern for the conversation DAO. Every caller shares one instance, so that instance is
    // used from multiple threads.
    @Override
    public InnerIMConversationDao conversationDao() {
        if (_innerIMConversationDao != null) {
            return _innerIMConversationDao;
        } else {
            synchronized(this) {
                if(_innerIMConversationDao == null) {
                    _innerIMConversationDao = new InnerIMConversationDao_Impl(this);
                }
                return _innerIMConversationDao;
            }
        }
    }

    // Same pattern for the group-member DAO. Its first creation waits for the shared lock if
    // another getter holds it.
    @Override
    public InnerIMGroupMemberDao groupMemberDao() {
        if (_innerIMGroupMemberDao != null) {
            return _innerIMGroupMemberDao;
        } else {
            synchronized(this) {
                if(_innerIMGroupMemberDao == null) {
                    _innerIMGroupMemberDao = new InnerIMGroupMemberDao_Impl(this);
                }
                return _innerIMGroupMemberDao;
            }
        }
    }

    // The getter is named noticeDao but returns InnerIMTemplateDao, and it follows the same
    // create-once pattern.
    @Override
    public InnerIMTemplateDao noticeDao() {
        if (_innerIMTemplateDao != null) {
            return _innerIMTemplateDao;
        } else {
            synchronized(this) {
                if(_innerIMTemplateDao == null) {
                    _innerIMTemplateDao = new InnerIMTemplateDao_Impl(this);
                }
                return _innerIMTemplateDao;
            }
        }
    }

    // Same lazy pattern for the draft DAO, built with this database.
    @Override
    public InnerIMMessageDraftDao messageDraftDao() {
        if (_innerIMMessageDraftDao != null) {
            return _innerIMMessageDraftDao;
        } else {
            synchronized(this) {
                if(_innerIMMessageDraftDao == null) {
                    _innerIMMessageDraftDao = new InnerIMMessageDraftDao_Impl(this);
                }
                return _innerIMMessageDraftDao;
            }
        }
    }

    // Caches the implementation of the nested browse DAO interface in the same way as the
    // top-level DAOs.
    @Override
    public IMMessageBrowseDb.InnerIMMessageBrowseDbDao messageBrowseDao() {
        if (_innerIMMessageBrowseDbDao != null) {
            return _innerIMMessageBrowseDbDao;
        } else {
            synchronized(this) {
                if(_innerIMMessageBrowseDbDao == null) {
                    _innerIMMessageBrowseDbDao = new IMMessageBrowseDb_InnerIMMessageBrowseDbDao_Impl(this);
                }
                return _innerIMMessageBrowseDbDao;
            }
        }
    }

    // Same pattern for the global-search DAO. It is built and cached like the others, though no
    // table in this file carries its name.
    @Override
    public InnerIMGlobalSearchDao globalSearchDao() {
        if (_innerIMGlobalSearchDao != null) {
            return _innerIMGlobalSearchDao;
        } else {
            synchronized(this) {
                if(_innerIMGlobalSearchDao == null) {
                    _innerIMGlobalSearchDao = new InnerIMGlobalSearchDao_Impl(this);
                }
                return _innerIMGlobalSearchDao;
            }
        }
    }

    // Same pattern for the group-sequence DAO. It is created on first request and kept for the
    // life of this object.
    @Override
    public InnerIMGroupSequenceDao groupSequenceDao() {
        if (_innerIMGroupSequenceDao != null) {
            return _innerIMGroupSequenceDao;
        } else {
            synchronized(this) {
                if(_innerIMGroupSequenceDao == null) {
                    _innerIMGroupSequenceDao = new InnerIMGroupSequenceDao_Impl(this);
                }
                return _innerIMGroupSequenceDao;
            }
        }
    }

    // Same pattern for the bucket DAO. The volatile field lets other threads see the finished
    // instance without locking.
    @Override
    public InnerIMBucketDao bucketDao() {
        if (_innerIMBucketDao != null) {
            return _innerIMBucketDao;
        } else {
            synchronized(this) {
                if(_innerIMBucketDao == null) {
                    _innerIMBucketDao = new InnerIMBucketDao_Impl(this);
                }
                return _innerIMBucketDao;
            }
        }
    }

    // Same pattern for the file-transfer DAO. Only the first caller pays the cost of taking the
    // lock and building it.
    @Override
    public InnerIMFileTransferDao fileTransferDao() {
        if (_innerIMFileTransferDao != null) {
            return _innerIMFileTransferDao;
        } else {
            synchronized(this) {
                if(_innerIMFileTransferDao == null) {
                    _innerIMFileTransferDao = new InnerIMFileTransferDao_Impl(this);
                }
                return _innerIMFileTransferDao;
            }
        }
    }

    // Last of the twelve getters, with the same double-checked creation for the file-download DAO.
    // A new DAO added to this class would need its own field, a getter in this form and an entry
    // in getRequiredTypeConverters.
    @Override
    public InnerIMFileDownloadDao fileDownloadDao() {
        if (_innerIMFileDownloadDao != null) {
            return _innerIMFileDownloadDao;
        } else {
            synchronized(this) {
                if(_innerIMFileDownloadDao == null) {
                    _innerIMFileDownloadDao = new InnerIMFileDownloadDao_Impl(this);
                }
                return _innerIMFileDownloadDao;
            }
        }
    }
}
