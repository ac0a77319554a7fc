/*
 * Carries an order number with the payment type and untyped parameters needed to pay it.
 */
package com.jalvevio.ch.model.recharge;

import lombok.Data;

@Data
public class FlowPaymentDomain {
    private String orderNo;  //订单号
    private Object payData;  //支付参数
    private String payType;  //支付类型
}
