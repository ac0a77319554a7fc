/*
 * Carries one voucher exchange record: order number, sale code, customer serial, virtual account,
 * voucher code and exchange state, all as strings.
 */
package com.jalvevio.ch.model.recharge;

import lombok.Data;

@Data
public class CardExchangeDomain {

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 出售编码
     */
    private String saleCode;

    /**
     * 客户编号
     */
    private String serialNum;

    /**
     * 虚拟账号
     */
    private String virtualNum;

    /**
     * 兑换券码
     */
    private String exchangeNum;

    /**
     * 兑换状态
     */
    private String exchangeState;

}
