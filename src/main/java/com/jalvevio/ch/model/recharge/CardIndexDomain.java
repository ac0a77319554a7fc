/*
 * Gathers what one card index view needs: vouchers, flow card, pending-order and mobile-binding
 * flags, customer serial, balance, banners and notices.
 */
package com.jalvevio.ch.model.recharge;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * The Boolean flags and the balance stay null until set, because Lombok adds no defaults.
 */
@Data
public class CardIndexDomain {

    /**
     * 兑换券列表
     */
    private List<CardProductDomain> cardList;

    /**
     * 流量卡
     */
    private FlowCardDomain flowCardDomain;

    /**
     * 是否存在在途订单
     */
    private Boolean haveOnWayOrder;

    /**
     * 是否绑定手机
     */
    private Boolean haveBindMobile;

    /**
     * 客户编号
     */
    private String serialNum;

    /**
     * 账户余额
     */
    private BigDecimal accountBalance;

    /**
     * banner列表
     */
    private List<AdBannerDomain> adBanners;

    /**
     * 系统通知
     */
    private List<SystemNoticeDomain> systemNotices;

}
