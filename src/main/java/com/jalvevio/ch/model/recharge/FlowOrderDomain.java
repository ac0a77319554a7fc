package com.jalvevio.ch.model.recharge;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok builds equality over every field; boxed flow counts may be null, so unboxing them can
 * throw.
 */
@Data
public class FlowOrderDomain {
    private String orderNo;  //订单号
    private String serialNum;  //物联网卡号
    private String virtualNum;  //虚商号码
    private String packageName;  //套餐包名
    private String orderStatus;  //订单状态
    private Date orderTime;  //下单时间
    private Date validDate;  //生效日期
    private Date expireDate;  //失效日期
    private BigDecimal payAmount;  //实付金额
    private Integer flowUsed;  //已用流量
    private Integer flowLeft;  //剩余流量
    private Integer flowTotal;  //总流量
}
