package com.pelvetro.shanyinpro.entity;

/**
 * Envelope of the API answers. The fields are public because callers read them directly.
 * pager is only sent by list endpoints and is null otherwise.
 */
public class Response<T> {
    public boolean success;
    public String msg;
    public T data;
    public String remark;
    /**
     * What the app should do next, e.g. "addCard". May be null.
     */
    public String suggestAction;
    private Pager pager;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSuggestAction() {
        return suggestAction;
    }

    public void setSuggestAction(String suggestAction) {
        this.suggestAction = suggestAction;
    }

    public Pager getPager() {
        return pager;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    /**
     * Paging info of a list answer.
     */
    public static class Pager {
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
