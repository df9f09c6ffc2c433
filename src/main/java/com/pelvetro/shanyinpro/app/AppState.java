/*
 * Keeps one process-wide set of session data: the user name, token and id, the fetched account,
 * bank account and identity-auth objects, device bindings, and a group of yes/no status flags with
 * an unread-notice count. Every field is read and written through plain getters and setters on the
 * single instance from getInstance, with no checks on the values. Two derived checks,
 * isAttestationApproved and hasBoundMposDevice, read the stored Account and answer false until one
 * has been set.
 */
package com.pelvetro.shanyinpro.app;

import android.text.TextUtils;

import com.pelvetro.shanyinpro.entity.Account;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.shanyinpro.entity.PosBindEntity;
import com.pelvetro.shanyinpro.entity.UserAuthEntity;

import java.util.List;

/**
 * 单例模式管理全局业务的业务状态
 */
public class AppState {
    /**
     * Created lazily by getInstance; all callers share these fields through this one object.
     */
    private static AppState instance;
    /**
     * FilePaths.cacheName appends "_cache" to this value, so it names the per-user cache; while it
     * is unset the result is "null_cache".
     */
    private String userName;            // 用户名
    private String token;               // token
    private String userId;              // user ID
    private Account account;            // 账户信息
    private BankAccountEntity bankAccount;  // 银行账户信息
    private UserAuthEntity userAuth;    // 用户认证身份信息
    /**
     * Starts true while pendingRefresh starts false; both keep their values until a setter changes
     * them.
     */
    private boolean enabled = true;     // 是否开启实时刷新
    boolean pendingRefresh = false;     // 是否等待刷新
    private boolean realNameVerified = false;       // 是否实名认证
    private boolean mposEnabled = false;            // 是否开通信用卡
    private boolean cardAuthorized = false;         // 是否储蓄卡绑定
    private boolean creditAuthorized = false;               // 是否信用卡绑定
    private boolean pinSet = false;                 // 是否设置过pin
    private boolean bankBound = false;              // 是否绑定银行卡
    private boolean idVerified = false;             // 是否通过身份证审核
    private boolean autoLogin = true;               // 自动登录
    private int unreadNoticeCount = 0;              // 未读通知数

    private List<PosBindEntity> posBindings;        // 绑定的设备列表

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserAuthEntity getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuthEntity userAuth) {
        this.userAuth = userAuth;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    public void setRealNameVerified(boolean realNameVerified) {
        this.realNameVerified = realNameVerified;
    }

    public List<PosBindEntity> getPosBindings() {
        return posBindings;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPosBindings.
     */
    public void setPosBindings(List<PosBindEntity> posBindings) {
        this.posBindings = posBindings;
    }

    public void setMposEnabled(boolean mposEnabled) {
        this.mposEnabled = mposEnabled;
    }

    public boolean isCardAuthorized() {
        return cardAuthorized;
    }

    public void setCardAuthorized(boolean cardAuthorized) {
        this.cardAuthorized = cardAuthorized;
    }

    public boolean isCreditAuthorized() {
        return creditAuthorized;
    }

    public void setCreditAuthorized(boolean creditAuthorized) {
        this.creditAuthorized = creditAuthorized;
    }

    public BankAccountEntity getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(BankAccountEntity bankAccount) {
        this.bankAccount = bankAccount;
    }

    public int getUnreadNoticeCount() {
        return unreadNoticeCount;
    }

    public void setUnreadNoticeCount(int unreadNoticeCount) {
        this.unreadNoticeCount = unreadNoticeCount;
    }

    /**
     * Returns false when no Account is stored, or when its attestation is null or empty; otherwise
     * true only for the exact string "02", so for example "03" gives false.
     */
    public boolean isAttestationApproved() {
        if (getAccount() == null) return false;

        return !TextUtils.isEmpty(getInstance().getAccount().getAttestation())
            && getInstance().getAccount().getAttestation().equals("02"); //04 见证失败 02 通过 03 待见证 01 未见证
    }

    /**
     * True only when an Account is stored and its bound count is above zero; a count of 0 or below
     * gives false.
     */
    public boolean hasBoundMposDevice() {
        return getAccount() != null  && getAccount().getBoundMposCount() > 0;
    }

}
