package com.pelvetro.shanyinpro.entity;

/**
 * Un-enveloped answer of checkEquipment. data holds the equipment status
 * code as text; deposit, when present, carries the keys and the deposit to pay.
 */
public class CheckEquipmentResp {
    private boolean success;
    private String msg;
    private String data;
    private DepositResp deposit;

    public boolean isSuccess() {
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public DepositResp getDeposit() {
        return deposit;
    }

    public void setDeposit(DepositResp deposit) {
        this.deposit = deposit;
    }
}
