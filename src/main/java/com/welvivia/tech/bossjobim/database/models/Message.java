/*
 * Room table for chat messages, keyed by id together with insert_user and looked up by MessageDao
 * either by that id or by client_msg_id. position orders a chat's history and time_stamp breaks
 * ties. refreshClientMsgId derives client_msg_id from the JSON in content, and falls back to the
 * message id.
 */
package com.welvivia.tech.bossjobim.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * @description message entity
 */
@Entity(primaryKeys = {"id", "insert_user"})
public class Message implements Serializable {

    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @NonNull
    @ColumnInfo(name = "insert_user")
    public String insert_user;

    @ColumnInfo(name = "send_at")
    public String send_at;

    @ColumnInfo(name = "deleted_at")
    public String deleted_at;

    @ColumnInfo(name = "edited_at")
    public String edited_at;

    @ColumnInfo(name = "message_type_id")
    public Integer message_type_id;

    @ColumnInfo(name = "message_kind_id")
    public Integer message_kind_id;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "operation")
    public String operation;

    @ColumnInfo(name = "sender_id")
    public String sender_id;

    @ColumnInfo(name = "reader_ids")
    public List<String> reader_ids;

    @ColumnInfo(name = "client_msg_id")
    public String client_msg_id;

    @ColumnInfo(name = "chat_id")
    public String chat_id;

    // Ordering key for a chat's history. MessageDao pages over half-open ranges of it and picks
    // the highest as the latest message.
    @ColumnInfo(name = "position")
    public Integer position;

    // Tie-breaker after position in the ordered queries. MessageDao.updateMessageByClientMsgId
    // does not write it.
    @ColumnInfo(name = "time_stamp")
    public Long time_stamp;

    /**
     * 0，未发送完成
     * 2，发送失败
     */
    @ColumnInfo(name = "send_state")
    public Integer send_state;

    // Stored as text through a type converter, and getFormerLatestMessage matches it with a LIKE
    // pattern against that text.
    @ColumnInfo(name = "hide_ids")
    public List<String> hide_ids;

    @ColumnInfo(name = "hide_ids_str")
    public String hide_ids_str;


    // Parses content as a JSON object and copies its client_msg_id value if that key is present;
    // otherwise it uses id. For example, content {"client_msg_id":"k1"} gives "k1". Plain text, or
    // a null content, makes parsing throw, and the catch also falls back to id, so the method
    // never throws.
    public void refreshClientMsgId(){
        try {
            JSONObject jsonObject = new JSONObject(content);
            if(jsonObject.has("client_msg_id")){
                this.client_msg_id = jsonObject.getString("client_msg_id");
            }else {
                this.client_msg_id = this.id;
            }
        }catch (Exception e){
            this.client_msg_id = this.id;
        }

    }
}
