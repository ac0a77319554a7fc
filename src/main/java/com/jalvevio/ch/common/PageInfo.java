package com.jalvevio.ch.common;

import java.util.List;

import lombok.Data;

/**
 * One page of a list and the size of the whole list.
 */
@Data
public class PageInfo<T> {
    private Long total;
    private List<T> list;
}
