/*
 * Lombok bean holding one value, the main card, with generated accessors.
 */
package com.jalvevio.ch.model.recharge;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RefreshIndexDomain {
    private String mainCard;            //主卡
}
