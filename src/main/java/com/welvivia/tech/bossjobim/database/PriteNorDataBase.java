/*
 * Declares the Room database over the Chat, Feed and Message entities, with the converters for
 * list, tag and job-application columns, and exposes one DAO per entity. getDatabaseInstance
 * builds it lazily as a process-wide singleton from the app context PriteNorImService holds.
 */
package com.welvivia.tech.bossjobim.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.welvivia.tech.bossjobim.database.coverter.FeedJobApplicationConverter;
import com.welvivia.tech.bossjobim.database.coverter.FeedTagsConverter;
import com.welvivia.tech.bossjobim.database.coverter.StringListConverter;
import com.welvivia.tech.bossjobim.database.dao.ChatDao;
import com.welvivia.tech.bossjobim.database.dao.FeedDao;
import com.welvivia.tech.bossjobim.database.dao.MessageDao;
import com.welvivia.tech.bossjobim.database.models.Chat;
import com.welvivia.tech.bossjobim.database.models.Feed;
import com.welvivia.tech.bossjobim.database.models.Message;
import com.welvivia.tech.bossjobim.service.PriteNorImService;

/**
 * The local store of chats, feeds and messages, one database for the app. Rows of every user
 * share the tables, told apart by insert_user.
 */
@Database(entities = {Chat.class, Feed.class, Message.class}, version = 1, exportSchema = false)
@TypeConverters({StringListConverter.class, FeedTagsConverter.class, FeedJobApplicationConverter.class})
public abstract class PriteNorDataBase extends RoomDatabase {
    private static final String DATABASE_NAME = "pritenor_im.db";

    // volatile lets the unlocked first check see an instance that another thread has fully built.
    private static volatile PriteNorDataBase instance;

    public abstract ChatDao getChatDao();

    public abstract FeedDao getFeedDao();

    public abstract MessageDao getMessageDao();

    /**
     * Opened on first use with the context given to PriteNorImService.init.
     */
    public static PriteNorDataBase getDatabaseInstance() {
        // Double-checked locking: the outer test avoids the lock once the instance is built, and
        // the inner test stops two threads that both saw null from building twice.
        if (instance == null) {
            synchronized (PriteNorDataBase.class) {
                if (instance == null) {
                    // The builder sets no migrations or fallback, only the context, class and file
                    // name.
                    instance = Room.databaseBuilder(PriteNorImService.getInstance().getAppContext(),
                            PriteNorDataBase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
