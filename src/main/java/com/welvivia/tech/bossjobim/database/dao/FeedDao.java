/*
 * Room data access for Feed rows, with nearly every query filtered by insert_user so each user's
 * feeds stay separate under the (id, insert_user) key. Lists come back newest first by
 * last_updated_at, and deleteById only sets is_delete to 1 instead of removing the row.
 * insertOrUpdateAll is the batch write path: inside one transaction it looks each feed up through
 * getFeedByChatId, then calls update or insertOne.
 */
package com.welvivia.tech.bossjobim.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.welvivia.tech.bossjobim.database.models.Feed;
import com.welvivia.tech.bossjobim.database.tool.UpdateTool;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface FeedDao {
    /**
     * @param insertUser 插入用户
     * @return feed列表
     */
    @Query("select * from feed where insert_user=:insertUser order by last_updated_at desc")
    List<Feed> getAll(String insertUser);

    /**
     * 插入Feed数据
     *
     * @param feed feed
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(Feed feed);

    /**
     * 删除聊天对象
     *
     * @param feed feed
     */
    @Delete
    void delete(Feed feed);

    /**
     * 更新聊天
     *
     * @param feed feed
     */
    @Update
    void update(Feed feed);

    /**
     * 将聊天标记为已删除
     *
     * @param feedId feed的id
     * @param insertUser 插入用户
     */
    @Query("UPDATE feed SET is_delete = 1 WHERE id=:feedId and insert_user=:insertUser")
    void deleteById(String feedId, String insertUser);
    /**
     * 根据用户id，获取有未读消息的feed
     * */
    @Query("select * from feed where insert_user=:insertUser and (unread_message_ids is not null and unread_message_ids !='' and unread_message_ids != '[]') ")
    List<Feed> getUnReadMessageFeed(String insertUser);

    /**
     * Removes the feeds of every insert_user at once, unlike the other statements.
     */
    @Query("DELETE FROM Feed")
    void clearTable();

    /**
     * Runs as one transaction, so a failure partway through rolls back the earlier writes of the
     * batch. An empty list writes nothing and returns an empty list.
     */
    @Transaction
    default List<Feed> insertOrUpdateAll(List<Feed> feeds){

        List<Feed> feedDemoList = new ArrayList<>();
        for (Feed feed : feeds){
            //查询是否已有该chat的feed
            Feed feedDemo = getFeedByChatId(feed.insert_user, feed.chat_id);
            // The match is on chat_id, not id, so an incoming feed with a new id but a known
            // chat_id updates the existing row.
            if(feedDemo != null ){
                UpdateTool.updateNonNullFields(feedDemo, feed);
                // The stored object is written, after UpdateTool.updateNonNullFields has been
                // given it and the incoming feed. update matches it by its (id, insert_user) key.
                update(feedDemo);
                feedDemoList.add(feedDemo);
            }else {
                // Because of REPLACE, a row with the same id and insert_user but a different
                // chat_id is overwritten here.
                insertOne(feed);
                feedDemoList.add(feed);
            }
        }
        // Holds one entry per input, in input order: the stored object for matches and the passed
        // object for inserts.
        return feedDemoList;
    }


    /**
     * 根据用户id,feedIdList查询feed列表
     * @param insertUser 用户id
     * @param feedIdList feed的id列表
     * @return feed列表
     * */
    @Query("select * from feed where insert_user=:insertUser and id in(:feedIdList)  order by last_updated_at desc")
    List<Feed> getFeedByIds(String insertUser, List<String> feedIdList);

    /**
     * 根据chatId获取feed
     * */
    @Query("select * from feed where insert_user=:insertUser and chat_id=:chatId")
    Feed getFeedByChatId(String insertUser, String chatId);

    /**
     * 根据feedId获取feed
     * */
    @Query("select * from feed where insert_user=:insertUser and id=:id")
    Feed getFeedById(String insertUser,String id);

    /**
     * Matches each feed by its key, so feeds with no stored row are skipped, not inserted.
     */
    @Update
    void updateAll(List<Feed> feeds);
}
