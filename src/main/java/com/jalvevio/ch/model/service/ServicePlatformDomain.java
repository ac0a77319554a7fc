/*
 * Lombok bean describing a service platform's setup: identity, branding images, payment channel,
 * card-code extraction settings and home-page footer text; it holds data only, with no behaviour.
 */
package com.jalvevio.ch.model.service;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ServicePlatformDomain {
    private String platformCode;                //平台编码
    private String providerApp;                 //服务平台标识

    private String platformName;        //服务平台名
    private String platformIcon;        //平台图标
    private String wxmpQrCode;          //公众号二维码
    private String appId;               //appId

    /**
     * Boxed Integer, so it can be null and must be checked before unboxing.
     */
    private Integer paymentChannel;        //支付通道
    private String codeValid;              //提取卡密是否有效
    private String codeDelivery;           //卡密是如何提取的

    private String subscribeText;          //主页订阅文字
    private String icpNum;                 //icp备案号
    private String copyrightIcon;          //版权图标
    private String copyrightText;          //版权文字
    private String mainBackground;         //背景图
}
