/*
 * Holds the state of one flow card as a plain data object: its identity, product, status, current
 * and next-month activation and expiry dates, flow totals, real-name authentication and nested
 * package and exchange lists. No value is computed here, so remaining total and percentage hold
 * whatever the filling code sets.
 */
package com.jalvevio.ch.model.recharge;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field; the wrapper
 * types let any number or flag stay null when unset, and fastjson reads and writes each Date in
 * its annotated pattern.
 */
@Data
public class FlowCardDomain {
    /** 序列号 */
    private String serialNum;
    /** 虚拟号码 */
    private String virtualNum;
    /** 产品编码 */
    private String productCode;
    /** 产品名称 */
    private String productName;
    /** 流量卡状态 */
    private String cardStatus;
    /** 流量卡状态名称 */
    private String cardStatusName;
    /** 停用时间 */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date disableTime;
    /** 停用原因 */
    private String disableRemark;
    /** 激活日期 */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date validDate;
    /** 到期日 */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date expireDate;
    /** 下月激活日期 */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date nextValidDate;
    /** 下月到期日 */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date nextExpireDate;
    /** 总流量值 */
    private Integer flowTotal;
    /** 下月总流量值 */
    private Integer nextBillFlowTotal;
    /** 下月有效订单数 */
    private Integer nextOrderCount;
    /** 已用流量值 */
    private Integer usedTotal;
    /** 剩余总流量值 */
    private Integer leftTotal;
    /** 剩余流量百分比 */
    private Integer leftPercent;
    /** 是否激活 */
    private Boolean activated;
    /** 是否充值 */
    private Boolean recharged;
    /** 实名认证 false: 未实名认证;true:已实名认证 */
    private Boolean realNameAuth;
    /** 实名认证链接 */
    private String authUrl;
    /** 流量卡归属 */
    private String providerCate;
    /** 推荐售卖码 */
    private String rmdSaleCode;
    /** 提前激活天数 */
    private Integer preActiveDays;
    /** 套餐流量信息 */
    private List<FlowPackageDomain> flowPackages;
    /** 卡兑换信息 */
    private List<CardExchangeDomain> cardExchanges;
}
