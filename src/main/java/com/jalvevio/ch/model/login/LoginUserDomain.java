/*
 * The logged-in user's number, nickname and avatar image address, with Lombok-generated accessors.
 */
package com.jalvevio.ch.model.login;

import lombok.Data;

/**
 * 登录用户信息领域模型
 */
@Data
public class LoginUserDomain {
    private Integer userId;    //用户编号
    private String nickname;   //用户昵称
    private String headImg;    //头像图片地址
}
