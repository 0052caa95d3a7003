package com.elvatra.mvpframework.model;

/**
 * 分页实体, as the list endpoints send it.
 */
public class PageEntity<T> extends PageEntityJava<T> {
}
