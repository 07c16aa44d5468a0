package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** 消息: one affair of the message tab; msgType 1 notice, 2 跟进, 3 交租, 4 支付, 5 审批结果. */
public class MessageBody implements Serializable {
    private String msgId;
    private String msgType;
    private String title;
    private String content;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
