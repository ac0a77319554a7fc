/*
 * Wraps a stored ServiceMessage and its sender so the chat library can show it as a message, with
 * an image when there is one. Each getter except getUser reads from serviceMessage, so that field
 * must be set before any of them is called.
 */
package com.jalvevio.ch.model.service;

import com.jalvevio.ch.database.ServiceMessage;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UserAckDomain implements IMessage, MessageContentType.Image {
    private ServiceMessage serviceMessage;
    private MessageUserDomain messageUser;

    @Override
    public String getId() {
        return this.serviceMessage.getMessageId();
    }

    @Override
    public String getText() {
        return this.serviceMessage.getMessageContent();
    }

    @Override
    public Date getCreatedAt() {
        return this.serviceMessage.getMessageTime();
    }

    @Override
    public IUser getUser() {
        return this.messageUser;
    }

    @Override
    public String getImageUrl() {
        // The literal comes first, so a null message type yields null instead of throwing.
        if ("image".equals(this.serviceMessage.getWxMsgType())) {
            return this.serviceMessage.getMediaUrl();
        } else {
            return null;
        }
    }
}
