/*
 * Part of a small working replacement for the ChatKit chat list: content types beside text. A message with an
 * image URL is shown as that image.
 */
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

    interface Image extends IMessage {
        String getImageUrl();
    }
}
