package com.jalvevio.ch.common;

import lombok.Data;

/**
 * The envelope of every API response: the outcome, the error message when it failed, and the data.
 */
@Data
public class ResponseDomain {
    private Boolean success;
    private String errMsg;
    private Object data;
}
