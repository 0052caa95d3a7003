/*
 * Carries one page of a paged result: the page's items plus the page number, page size, total
 * record count and total page count. The IPage getters read these values and the setters fill
 * them. Jackson maps the JSON keys "totalPages" and "page" onto totalPage and pageNum, while
 * total, pageSize and data keep their own names.
 */
package com.elvatra.mvpframework.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 分页实体
 */
public class PageEntityJava<T> implements IPage<T> {
    /**
     * 总页码
     */
    @JsonProperty("totalPages")
    private int totalPage;
    /**
     * 当前页面
     */
    @JsonProperty("page")
    private int pageNum;
    /**
     * 总条数
     */
    private int total;
    /**
     * 每页多少条记录
     */
    private int pageSize;
    /**
     * 数据
     */
    private List<T> data;

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public int getPage() {
        return pageNum;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public List<T> getData() {
        return data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Writes pageNum, the field getPage returns. The JSON key "page" fills the same field.
     */
    public void setPage(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
