/*
 * Part of a small working replacement for the ChatKit chat list (not served by any registry): a message's author.
 */
package com.stfalcon.chatkit.commons.models;

public interface IUser {

    String getId();

    String getName();

    String getAvatar();
}
