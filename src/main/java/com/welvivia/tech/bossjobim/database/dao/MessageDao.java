/*
 * Room data access for Message rows keyed by (id, insert_user), with lookups by server id or by
 * client_msg_id. A locally created message is first written through insertPreMessage, keyed on its
 * client_msg_id. When the same message later arrives through insertOrUpdateAll, it is matched
 * first by id and then by client_msg_id, so it rewrites the local row in place instead of adding a
 * second one. send_state 0 marks a message still being sent, and updateAllUnSendMessage turns
 * every such row into 2. History is paged with getChatMessageFormer over a half-open position
 * range, newest first, with time_stamp breaking ties.
 */
package com.welvivia.tech.bossjobim.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.welvivia.tech.bossjobim.database.models.Message;
import com.welvivia.tech.bossjobim.database.tool.UpdateTool;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 消息对应的Room数据访问对象接口
 */
@Dao
public interface MessageDao {


    /**
     * 消息表所有数据
     * @param insertUser 用户
     * @return 消息表所有数据
     */
    @Query("select * from message where insert_user=:insertUser")
    List<Message> getAll(String insertUser);



    /**
     * 获取聊天的所有消息记录
     * @param insertUser 用户
     * @param chatId 聊天id
     * @return 聊天消息列表
     * */
    @Query("select * from message where insert_user=:insertUser and chat_id=:chatId")
    List<Message> getChatMessageAll(String insertUser, String chatId);


    /**
     * 获取聊天的最新消息记录
     * @param insertUser 用户
     * @param chatId 聊天id
     */
    @Query("select * from message where insert_user=:insertUser and chat_id=:chatId order by position desc,time_stamp desc limit 1")
    Message getChatMessageLatest(String insertUser, String chatId);

    /**
     * 根据msg_id，查找该消息记录是否存在 SQLite 数据库中
     * @param id 消息id
     * @param insertUserId 用户
     */
    @Query("SELECT * FROM Message WHERE id = :id and insert_user =:insertUserId LIMIT 1")
    Message findMessageByMsgId(String id,String insertUserId);

    /**
     * 该方法根据 client_msg_id 查找消息记录
     * @param clientMsgId client_msg_id
     * @param insertUserId 用户
     * */
    @Query("SELECT * FROM Message WHERE client_msg_id = :clientMsgId and insert_user =:insertUserId LIMIT 1")
    Message findMessageByClientMsgId(String clientMsgId,String insertUserId);

    /**
     * 查找position在[positionMin, position)区间内的消息
     * @param insertUser 用户
     * @param chatId 聊天id
     * @param position 当前position的位置（不包含）
     * @param positionMin 最小position（包含）
     * @return 消息列表
     * */
    @Query("select * from message where insert_user=:insertUser and chat_id=:chatId  and position<:position and position>=:positionMin order by position desc,time_stamp desc")
    List<Message> getChatMessageFormer(String insertUser, String chatId, int position,int positionMin);

    /**
     * 获取数据库中指定position的数据（如果不存在则返回空列表）
     * @param insertUser 用户
     * @param chatId 聊天id
     * @param position 位置
     * @return 消息列表
     * */
    @Query("select * from message where insert_user=:insertUser and chat_id=:chatId and position=:position order by position desc,time_stamp desc")
    List<Message> getChatMessageLatest(String insertUser, String chatId, int position);

    /**
     * 获取聊天中最新一条非发送中且未被隐藏的消息
     * @param insertUser 用户
     * @param chatId 聊天id
     * @param likeStr 用于匹配hide_ids的like表达式
     * @return 消息
     * */
    @Query("select * from message where insert_user=:insertUser and chat_id=:chatId and send_state != 0 and (hide_ids is null or hide_ids not like :likeStr) order by position desc limit 1")
    Message getFormerLatestMessage(String insertUser,String chatId,String likeStr);

    /**
     * 插入单条数据
     * @param message 消息
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertMessage(Message message);

    /**
     * 插入预消息数据
     * @param message 消息
     * */
    @Transaction
    default void insertPreMessage(Message message){
        // A null client_msg_id matches no row under SQL's = comparison, so such a message always
        // takes the insert branch.
        Message messageIsExit = findMessageByClientMsgId(message.client_msg_id,message.insert_user);
        // The UPDATE writes every listed column from the incoming message, nulls included. Unlike
        // the merge in insertOrUpdateAll, it leaves operation and time_stamp untouched because
        // they are not in the statement.
        if(messageIsExit != null){
            //已存在，更新
            updateMessageByClientMsgId(
                    message.id,
                    message.insert_user,
                    message.hide_ids_str,
                    message.message_type_id,
                    message.send_at,
                    message.deleted_at,
                    message.content,
                    message.sender_id,
                    message.chat_id,
                    message.message_kind_id,
                    message.edited_at,
                    message.position,
                    message.hide_ids,
                    message.reader_ids,
                    message.send_state,
                    message.client_msg_id
            );
        }else {
            //插入
            insertMessage(message);
        }
    }

    /**
     * 更新消息
     * @param message 要更新的消息项
     */
    @Update
    void update(Message message);

    /**    根据client_msg_id更新消息发送状态
     @param insert_user 用户
     @param client_msg_id 消息id
     @param send_state 消息发送状态
     */
    @Query("UPDATE Message SET send_state = :send_state WHERE client_msg_id = :client_msg_id and insert_user= :insert_user ")
    void updateMessageSendState(String insert_user,String client_msg_id,Integer send_state);

    /**
     * 根据client_msg_id更新消息记录
     */
    @Query("UPDATE Message SET id = :id, insert_user = :insert_user, hide_ids_str = :hide_ids_str ," +
            "message_type_id = :message_type_id ," +
            "send_at = :send_at, " +
            "deleted_at = :deleted_at ," +
            "content = :content, " +
            "sender_id = :sender_id ," +
            "chat_id = :chat_id ," +
            "message_kind_id = :message_kind_id ," +
            "edited_at = :edited_at ," +
            "position = :position ," +
            "hide_ids = :hide_ids ," +
            "reader_ids = :reader_ids ," +
            "send_state = :send_state " +
            "WHERE client_msg_id = :client_msg_id")
    void updateMessageByClientMsgId(String id,String insert_user,String hide_ids_str,
                                Integer message_type_id,
                                String send_at,
                                 String deleted_at,
                                 String content,
                                 String sender_id,
                                 String chat_id,
                                 Integer message_kind_id,
                                 String edited_at,
                                 Integer position,
                                 List<String> hide_ids,
                                 List<String> reader_ids,
                                 Integer send_state,
                                 String client_msg_id
    );

    /**
     * Covers all users, for example a row with send_state 0 becomes 2, while rows already at 1 or
     * 2 are left as they are.
     */
    @Query("UPDATE Message SET send_state = 2 where send_state = 0")
    void updateAllUnSendMessage();

    /**
     * Runs as one transaction, so the lookups and writes for the whole batch are committed
     * together or not at all. An empty list returns an empty list.
     */
    @Transaction
    default List<Message> insertOrUpdateAll(List<Message> messageList){

        List<Message> messageList2 = new ArrayList<>();
        for (Message message : messageList){
            //消息内唯一字段为id,如果已有id相同的消息记录
            //1、update
            Message m1 = findMessageByMsgId(message.id,message.insert_user);
            // First match is on the server id within the same insert_user. The found row is merged
            // and written back by its primary key.
            if(m1 != null){
                UpdateTool.updateNonNullFields(m1, message);
                update(m1);
                messageList2.add(m1);
            }else {
                //2、判断client_msg_id是否存在
                Message m2 = findMessageByClientMsgId(message.client_msg_id,message.insert_user);
                // Second match is on client_msg_id, which finds a row stored earlier by
                // insertPreMessage. That row may still carry an id different from the incoming
                // one.
                if(m2 != null){
                    //update
                    UpdateTool.updateNonNullFields(m2, message);

                    // Writes by client_msg_id rather than through update, because update matches
                    // on the primary key. If the merge gave m2 a new id, a key-based update would
                    // miss the stored row. Example: a stored row with id A and client_msg_id K,
                    // and an incoming message with id S and client_msg_id K. The lookup by S finds
                    // nothing, the lookup by K finds the row, and this statement rewrites it with
                    // m2's id.
                    updateMessageByClientMsgId(
                            m2.id,
                            m2.insert_user,
                            m2.hide_ids_str,
                            m2.message_type_id,
                            m2.send_at,
                            m2.deleted_at,
                            m2.content,
                            m2.sender_id,
                            m2.chat_id,
                            m2.message_kind_id,
                            m2.edited_at,
                            m2.position,
                            m2.hide_ids,
                            m2.reader_ids,
                            m2.send_state,
                            m2.client_msg_id
                    );
                    messageList2.add(m2);
                }else {
                    // IGNORE makes the insert a silent no-op, returning -1, if the same (id,
                    // insert_user) somehow exists already. The passed object is still added to the
                    // result.
                    insertMessage(message);
                    messageList2.add((message));
                }
            }

        }
        // One entry per input, in input order, holding the merged stored object for matches and
        // the passed object for inserts.
        return messageList2;
    }


    /**
     * 删除数据表
     * */
    @Query("DELETE FROM Message")
    void clearTable();

    /**
     * Same lookup as findMessageByMsgId, with the arguments in the opposite order.
     */
    @Query("select * from message where insert_user=:insertUser  and id=:msgId limit 1")
    Message getMessageByMessageID(String insertUser, String msgId);

    @Query("select * from message where insert_user=:insertUser and chat_id=:chatId and id=:msgId limit 1")
    Message getMessageByChatIdAndMessageID(String insertUser, String chatId, String msgId);

    /**
     * No ORDER BY, so rows come back in no defined order, and ids not stored for this chat are
     * simply absent.
     */
    @Query("select * from message where insert_user=:insertUser and chat_id=:chatId and id in(:msgIds)")
    List<Message> getMessageByMessageIDS(String insertUser, String chatId, List<String> msgIds);
}
