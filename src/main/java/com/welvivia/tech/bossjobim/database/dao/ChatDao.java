/*
 * Declares the Room operations on the Chat table; every read filters on the insert_user column, so
 * rows stored for different users stay apart, and ChatDao_Impl in this package supplies the
 * bodies.
 */
package com.welvivia.tech.bossjobim.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welvivia.tech.bossjobim.database.models.Chat;

import java.util.List;

@Dao
public interface ChatDao {
    @Query("DELETE FROM Chat")
    void clearTable();

    @Query("select * from chat where insert_user=:insertUser")
    List<Chat> getAll(String insertUser);

    @Query("select * from chat where insert_user=:insertUser and id=:chatId")
    Chat getChatById(String insertUser, String chatId);

    /**
     * Results come newest first by last_updated_at; ids with no stored row are simply absent from
     * the result.
     */
    @Query("select * from chat where insert_user=:insertUser and id in(:chatIdList)  order by last_updated_at desc")
    List<Chat> getChatByIds(String insertUser, List<String> chatIdList);



    /**
     * REPLACE overwrites a row whose key (id with insert_user, which delete and update match on)
     * already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Chat> list);

    @Update
    void update(Chat chat);

    @Update
    void updateAll(List<Chat> list);

    @Delete
    void delete(Chat chat);

}
