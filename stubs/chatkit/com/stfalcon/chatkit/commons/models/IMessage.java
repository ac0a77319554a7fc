/*
 * Part of a small working replacement for the ChatKit chat list: a message the list shows.
 */
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {

    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
