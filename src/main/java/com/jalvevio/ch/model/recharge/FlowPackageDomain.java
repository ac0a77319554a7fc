/*
 * Holds one flow package offer as a Lombok data bean with generated accessors, equality and
 * toString. Fastjson writes and reads its three date fields as text in the pattern shown on each
 * field.
 */
package com.jalvevio.ch.model.recharge;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class FlowPackageDomain {
    private String planCode;  //计划编码
    private String packageCode;  //套餐编码
    private String packageName;  //套餐名
    private String packageType;  //套餐类型
    /**
     * The pattern applies both when fastjson writes this field and when it parses it, so incoming
     * text must match it.
     */
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    private Date validDate;  //套餐生效时间
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    private Date expireDate;  //套餐失效时间
    private Integer packageFlow;  //套餐流量
    private BigDecimal salePrice;  //售价
    private Boolean available;  //是否可用
    private String message;  //错误信息
    private String cardType;  //卡类型
    private Integer flowPeriod;  //流量周期
    private BigDecimal guidePrice;  //定价
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    private Date offTime;  //套餐生效截止时间
}
