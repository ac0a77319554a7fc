/*
 * Lombok data bean that pairs an order's payment amount with the account balance, payment type and
 * untyped payment parameters.
 */
package com.jalvevio.ch.model.recharge;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderFlowDomain {
    private String orderNo;  //订单编号
    private BigDecimal payAmount;  //支付金额
    private BigDecimal accountBalance;  //账户余额
    private String payType;  //支付类型
    private Object payData;  //支付参数
}
