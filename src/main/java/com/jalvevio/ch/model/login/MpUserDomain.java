package com.jalvevio.ch.model.login;

import java.util.Date;

import lombok.Data;

/**
 * 公众号用户信息领域模型
 */
@Data
public class MpUserDomain {

    /**
     * 公众号APPID
     */
    private String appId;

    /**
     * 公众号下用户唯一标识
     */
    private String openId;

    /**
     * 用户在微信开放平台下的唯一标识
     */
    private String unionId;

    /**
     * 用户id
     */
    private Integer wxUserId;

    /**
     * 是否已关注
     */
    private Boolean subscribe;

    /**
     * 关注时间
     */
    private Date subscribeTime;

    /**
     * 最新活动时间
     */
    private Date activeTime;

}
