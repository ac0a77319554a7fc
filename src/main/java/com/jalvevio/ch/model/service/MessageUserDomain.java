/*
 * Adapts a WeChat user to the chat library's IUser by mapping userId, nickname and headImg onto
 * its id, name and avatar getters.
 */
package com.jalvevio.ch.model.service;

import com.stfalcon.chatkit.commons.models.IUser;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class MessageUserDomain implements IUser {
    private Integer userId;    //微信用户编号
    private String nickname;   //微信用户昵称
    private String headImg;    //头像图片地址

    @Override
    public String getId() {
        // Throws NullPointerException when userId is null, for example after the no-argument
        // constructor.
        return this.userId.toString();
    }

    @Override
    public String getName() {
        return this.nickname;
    }

    @Override
    public String getAvatar() {
        return this.headImg == null ? null : this.headImg.trim();
    }
}
