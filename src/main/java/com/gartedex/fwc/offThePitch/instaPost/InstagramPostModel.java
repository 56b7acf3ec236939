/*
 * Holds one post's display text, its player image resource and two user toggles. The adapter reads
 * the flags to choose icons and writes them on click.
 */
package com.gartedex.fwc.offThePitch.instaPost;

public class InstagramPostModel {
    /**
     * These are display strings: counts such as "500" are shown as given and never parsed.
     */
    private String mPlayerName, mTime, mLike, mChat, mNormal;
    private String mPost;
    /**
     * A drawable resource id that the adapter passes to ImageView.setImageResource.
     */
    private int playerImage;

    /**
     * UI toggle state that the constructor does not take. It changes only through setLike and
     * setChat.
     */
    private boolean like, chat;

    public InstagramPostModel(String mPlayerName, String mTime, String mLike, String mChat,
                              String mNormal, String mPost, int playerImage) {
        this.mPlayerName = mPlayerName;
        this.mTime = mTime;
        this.mLike = mLike;
        this.mChat = mChat;
        this.mNormal = mNormal;
        this.mPost = mPost;
        this.playerImage = playerImage;

        // Every new post starts un-liked and un-chatted, so its row first shows the grey icons.
        like = false;
        chat = false;


    }

    public String getmPlayerName() {
        return mPlayerName;
    }

    public void setmPlayerName(String mPlayerName) {
        this.mPlayerName = mPlayerName;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getmLike() {
        return mLike;
    }

    public void setmLike(String mLike) {
        this.mLike = mLike;
    }

    public String getmChat() {
        return mChat;
    }

    public void setmChat(String mChat) {
        this.mChat = mChat;
    }

    public String getmNormal() {
        return mNormal;
    }

    public void setmNormal(String mNormal) {
        this.mNormal = mNormal;
    }

    public String getmPost() {
        return mPost;
    }

    public void setmPost(String mPost) {
        this.mPost = mPost;
    }

    public int getPlayerImage() {
        return playerImage;
    }

    public void setPlayerImage(int playerImage) {
        this.playerImage = playerImage;
    }

    /**
     * The adapter uses this both to pick the icon and to decide which way a click toggles.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }
}
