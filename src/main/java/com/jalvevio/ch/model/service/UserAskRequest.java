/*
 * Lombok @Data holder for one user message, with generated getters, setters, equals, hashCode and
 * toString for its seven fields; what msgContent holds depends on msgType.
 */
package com.jalvevio.ch.model.service;

import java.util.Date;

import lombok.Data;

@Data
public class UserAskRequest {
    private String messageId;                        // 业务消息ID
    private Integer userId;                          // 微信用户ID
    private String platformCode;                     // 平台代码
    private Date sendTime;                           // 发送时间
    private String msgType;                          // 消息类型：image-图片；voice-语音；video-视频；miniprogrampage-小程序消息
    private String mediaUrl;                         // 媒体资源存储地址
    private String msgContent;                       // 消息内容，msgType=miniProgramPage时为小程序封面图url
}
