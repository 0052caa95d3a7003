/*
 * Stores one message record as plain fields with get/set pairs and no logic, so every value is
 * returned exactly as it was last set.
 */
package com.jaltarix.res_image.java_bean;

/*
* 消息内容
* */
public class MsgContentModel {
    /**
     * alreadyRead is an int rather than a boolean, so any int is accepted, and this class gives no
     * meaning to particular values.
     */
    private int alreadyRead;
    private String content;
    /**
     * createTime is text, so nothing here parses or orders it.
     */
    private String createTime;
    private int id;
    private int msgReceiver;
    private int msgType;
    /**
     * targetType and targetVal are separate ints, and setting one neither checks nor changes the
     * other.
     */
    private int targetType;
    private int targetVal;
    private String title;

    public int getAlreadyRead() {
        return alreadyRead;
    }

    public void setAlreadyRead(int alreadyRead) {
        this.alreadyRead = alreadyRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsgReceiver() {
        return msgReceiver;
    }

    public void setMsgReceiver(int msgReceiver) {
        this.msgReceiver = msgReceiver;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getTargetVal() {
        return targetVal;
    }

    public void setTargetVal(int targetVal) {
        this.targetVal = targetVal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
