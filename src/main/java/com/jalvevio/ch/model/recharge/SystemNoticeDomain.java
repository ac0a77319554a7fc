/*
 * Lombok bean for a system notice: title, body text and a preAlert flag.
 */
package com.jalvevio.ch.model.recharge;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class SystemNoticeDomain {
    private String noticeTitle;         //系统通知标题
    private String noticeContent;       //通知内容
    private Boolean preAlert;           //前置提告按钮
}
