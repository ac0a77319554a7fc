/*
 * Lombok-generated bean carrying a payment outcome: its status, the business record and WeChat
 * user involved, and data for launching payment.
 */
package com.jalvevio.ch.model.recharge;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class PaymentResultDomain {
    private String paymentStatus;           //支付结果状态
    private String businessType;            //交易的业务类型
    private String businessNo;              //交易的业务编号
    private Integer wxUserId;               //微信用户标识
    /**
     * Declared as Object, so readers must cast it to the concrete type they expect.
     */
    private Object payData;                 //微信支付发起数据
    private String remark;                  //支付结果提示消息
    private String paymentNo;               //支付流水单号
    private String paymentRedirect;         //返回支付标识
}
