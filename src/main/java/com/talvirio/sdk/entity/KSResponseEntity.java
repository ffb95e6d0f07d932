/*
 * Wraps a response whose payload has generic type T, which must itself be a KSBaseEntity. The
 * payload travels with an error number, a message, and paging and sorting metadata. Fields are
 * public and mirrored by plain getters and setters, so a caller can fill them either way.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;

public class KSResponseEntity<T extends KSBaseEntity> extends KSBaseEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible while the field layout stays
     * the same. Changing it makes instances serialized earlier unreadable.
     */
    public static final long serialVersionUID = -8913758935747881837L;

    // 响应数据
    public T responseData;
    // 页号    
    public Integer pageNum;
    // 每页条数    
    public Integer pageSize;
    // 分页总数    
    public Integer totalPage;
    // 返回码    
    public int errNum;
    //总条数    
    public Integer totalRecords;
    // 按什么排序
    public String sortBy;
    // 排序规则
    public String sortOrder;
    //返回消息
    public String message;

    /**
     * errNum is a primitive int and reads 0 when never set, while the paging fields are Integer
     * and read null instead.
     */
    public int getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPageNum() {
        return pageNum;
    }


    public Integer getPageSize() {
        return pageSize;
    }


    /**
     * Returns the payload typed as T with no null check, so a response without data gives null.
     */
    public T getResponseData() {
        return responseData;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

}
