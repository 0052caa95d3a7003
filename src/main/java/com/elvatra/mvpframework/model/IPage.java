package com.elvatra.mvpframework.model;

import java.util.List;

/**
 * One page of a paged list.
 */
public interface IPage<T> {
    int getTotalPage();

    int getPage();

    int getTotal();

    int getPageSize();

    List<T> getData();
}
