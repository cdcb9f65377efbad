/*
 * Carries one chat conversation plus its display id, title and portrait URI through Android's
 * Parcel mechanism. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR is the hook Android uses to rebuild instances. The no-arg constructor
 * and setters let callers fill an instance field by field before it is parceled.
 */
package com.lorrovik.shopping.bean.connection;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * 查询聊天历史时传给搜索页面的会话信息
 */
public class SealSearchConversationResult implements Parcelable {

    private Conversation conversation;
    private String id;
    private String title;
    private String portraitUri;

    public SealSearchConversationResult() {
    }

    /**
     * The read order must match writeToParcel: conversation, id, title, portrait URI; reordering
     * one side alone makes fields receive each other's data.
     */
    protected SealSearchConversationResult(Parcel in) {
        // Passes Conversation's class loader so the nested parcelable can be unmarshalled.
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        id = in.readString();
        title = in.readString();
        portraitUri = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to recreate instances and arrays from a
     * Parcel.
     */
    public static final Creator<SealSearchConversationResult> CREATOR = new Creator<SealSearchConversationResult>() {
        @Override
        public SealSearchConversationResult createFromParcel(Parcel in) {
            return new SealSearchConversationResult(in);
        }

        @Override
        public SealSearchConversationResult[] newArray(int size) {
            return new SealSearchConversationResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parceled contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on unchanged to the nested Conversation.
        dest.writeParcelable(conversation, flags);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(portraitUri);
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
