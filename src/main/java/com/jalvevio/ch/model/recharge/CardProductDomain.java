/*
 * Carries one voucher's customer serial, virtual account and product name, listed in
 * CardIndexDomain's cardList.
 */
package com.jalvevio.ch.model.recharge;

import lombok.Data;

@Data
public class CardProductDomain {

    /**
     * 客户编号
     */
    private String serialNum;

    /**
     * 虚拟账号
     */
    private String virtualNum;

    /**
     * 产品名称
     */
    private String productName;

}
