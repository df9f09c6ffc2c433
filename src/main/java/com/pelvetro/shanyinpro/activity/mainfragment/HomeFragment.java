/*
 * Shows the home tab: it inflates its layout once, fetches home data (icons and ads) from the
 * server, and shows the icons in a 4-column grid plus a separate list of pinned entries. Icon taps
 * go through handleIconClick, which opens a screen only after checking the attestation state held
 * in the AppState singleton. initViews creates the lists and adapters, so it must run before
 * refreshData. loadHomeData fills iconEntities, moves pinned entries out through resetPinnedIcons,
 * renders them with refreshContent and then reloads the account silently. The bank-account check
 * chains into a device query and can end in the POS binding flow, which is configured through
 * static TransConst values.
 */
package com.pelvetro.shanyinpro.activity.mainfragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.IconGridAdapter;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.creditcard_withdraw.ApplyCardAllActivity;
import com.pelvetro.shanyinpro.activity.myaccount.AddBankCardActivity;
import com.pelvetro.shanyinpro.activity.myaccount.AuthenticationActivity;
import com.pelvetro.shanyinpro.activity.myaccount.BankAccountActivity;
import com.pelvetro.shanyinpro.activity.myaccount.BankAuthenActivity;
import com.pelvetro.shanyinpro.activity.myaccount.MoneyQueryActivity;
import com.pelvetro.shanyinpro.activity.myaccount.MoreLoginActivity;
import com.pelvetro.shanyinpro.activity.myaccount.PosListActivity;
import com.pelvetro.shanyinpro.activity.myaccount.TradeRecordActivity;
import com.pelvetro.shanyinpro.activity.myaccount.UpdataBankCardActivity;
import com.pelvetro.shanyinpro.activity.transation.DiscountCouponActivity;
import com.pelvetro.shanyinpro.activity.transation.GatheringActivity2;
import com.pelvetro.shanyinpro.activity.transation.TradeBaseActivity;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.activity.transation.VipMemberActivity;
import com.pelvetro.shanyinpro.activity.webs.WebActivity;
import com.pelvetro.shanyinpro.adapter.HomeIconAdapter;
import com.pelvetro.shanyinpro.api.EquipmentServices;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.app.FilePaths;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.base.BaseFragment;
import com.pelvetro.shanyinpro.databinding.HomeBinding;
import com.pelvetro.shanyinpro.entity.ADEntity;
import com.pelvetro.shanyinpro.entity.Account;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.shanyinpro.entity.BankAccountResp;
import com.pelvetro.shanyinpro.entity.HomeDateResp;
import com.pelvetro.shanyinpro.entity.IconEntity;
import com.pelvetro.shanyinpro.entity.PosBindEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.utils.CacheManager;
import com.pelvetro.shanyinpro.utils.HighLightGuide;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.ToastUtils;
import com.pelvetro.shanyinpro.widgets.AdvertiesmentHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    private MainActivity mainActivity;
    private HomeBinding binding;
    private View rootView;
    /**
     * Replaced by a new list on each successful home-data response, and padded with null cells by
     * fillIconGrid so its size is a multiple of 4.
     */
    private List<IconEntity> iconEntities;
    /**
     * The same list object is handed to pinnedAdapter in initViews, so it is only cleared and
     * refilled in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<IconEntity> pinnedIcons;
    private List<ADEntity> adEntities;
    private HomeIconAdapter iconAdapter;
    private ActionReceiver actionReceiver;
    private IconGridAdapter pinnedAdapter;
    private AdvertiesmentHelper adHelper;
    private Account account;


    /**
     * Static and shared by every instance; maps an icon indexId to the page URL that
     * handleIconClick passes to WebActivity for ids "4", "5" and "7".
     */
    private static Map<String, String> indexUrls = new HashMap<>();
    /**
     * indexIds that splitIcons moves out of the grid into the pinned list. "6" has no entry in
     * indexUrls because handleIconClick opens ApplyCardAllActivity for it directly.
     */
    private static List<String> pinnedIndexIds = new ArrayList<>();
    static {
        indexUrls.put("4", "http://plplps.suning.com/plplps/tweeter/regist.html?registerChannelCode=YOUR_REGISTER_CHANNEL_CODE&channelCode=YOUR_CHANNEL_CODE&realNameChannelCode=YOUR_REAL_NAME_CHANNEL_CODE");
        indexUrls.put("5", "https://www.mixiaofeng.cn/credit-card-h5/web/index?channel=mpos");
        indexUrls.put("7", "http://chat.example:7005/JtalkManager/MobileChat.do?codeKey=33&companyPk=YOUR_COMPANY_PK");
        pinnedIndexIds.add("4");
        pinnedIndexIds.add("5");
        pinnedIndexIds.add("6");

    }

    /**
     * Set to true only by icon "10" when attestation is not approved. The success callback of
     * loadAccount reads it and clears it, and the error callback clears it as well.
     */
    private boolean pendingAuthCheck = false;//作用在于跳转authen页面，如果用户未实名认证

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the binding and its listeners
        // survive. On reuse it is detached from its old parent first, because adding a View that
        // already has a parent throws IllegalStateException.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater,R.layout.fragment_mainview,container,false);
            rootView = binding.getRoot();
        }else{
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent!=null){
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();

        // The stored value is cast to Boolean with a default of false, so the quick-login prompt
        // appears on each start until either dialog button sets the flag.
        if (!(Boolean) PrefsUtils.getValue(mainActivity,"no_show_quick_login",false)){
            showDialog("闪银已支持指纹及手势登录，马上去设置吧","不在提示","去设置");
        }
    }

    /**
     * Dialog callbacks arrive with the dialog's message text, so each message string also
     * identifies its dialog and must match the string passed to showDialog exactly. Confirming the
     * quick-login prompt opens its settings and stops future prompts. Confirming the "已入网认证"
     * dialog from checkBankAccount records net_prove_success so that dialog is not shown again.
     */
    @Override
    public void onConformClick(String msg) {
        super.onConformClick(msg);
        if (msg.equals("闪银已支持指纹及手势登录，马上去设置吧")){
            startActivity(new Intent(mainActivity, MoreLoginActivity.class));

            PrefsUtils.putValue(mainActivity,"no_show_quick_login",true);

        }else if (msg.equals("已入网认证")){
            PrefsUtils.putValue(mainActivity,"net_prove_success",true);
        }
    }

    /**
     * Cancelling the quick-login prompt also suppresses it permanently, the same as confirming it.
     */
    @Override
    public void onCancleClick(String msg) {
        super.onCancleClick(msg);
        if (msg.equals("闪银已支持指纹及手势登录，马上去设置吧")){
            PrefsUtils.putValue(mainActivity,"no_show_quick_login",true);
        }
    }

    @Override
    protected void initWithContext(Context context) {
        // The cast requires the host to be MainActivity and throws ClassCastException otherwise.
        // Methods that use mainActivity depend on this assignment having happened.
        this.mainActivity = (MainActivity) context;

    }

    /**
     * Delegates to onLazyLoad, whose body is empty, so the first load is actually started by
     * refreshData inside initViews.
     */
    @Override
    protected void loadData() {
        onLazyLoad();
    }

    /**
     * Unlike resetPinnedIcons, it does not clear pinnedIcons first. Because earlier passes already
     * moved the pinned ids out of iconEntities, a second pass mostly reapplies the "10" removal
     * after the attestation or device state has changed.
     */
    private void reloadIcons() {

        splitIcons();
    }

    private void resetPinnedIcons() {
        if (pinnedIcons != null && pinnedIcons.size() > 0) pinnedIcons.clear();
        splitIcons();
    }

    /**
     * Walks iconEntities by index and moves each entry whose indexId is in pinnedIndexIds to the
     * end of pinnedIcons, keeping grid order. Each removal decrements i so the element that
     * shifted into the freed slot is visited next. For example, with ids [1, 4, 2], at i=1 "4" is
     * moved, i drops to 0, and the loop continues at index 1, which now holds "2".
     */
    private void splitIcons() {
        for (int i = 0; i < iconEntities.size(); i++) {
            IconEntity entity = iconEntities.get(i);
            // Null padding cells and entries without an indexId are left in place.
            if (entity != null && !TextUtils.isEmpty(entity.getIndexId())) {
                for (int j = 0; j < pinnedIndexIds.size(); j++) {
                    if (entity.getIndexId().equals(pinnedIndexIds.get(j))) {
                        pinnedIcons.add(iconEntities.get(i));
                        iconEntities.remove(i);
                        i--;
                    }
                }

                // Icon "10" drives the setup guides, so it is dropped from the grid once the user
                // is approved and has a bound MPOS device.
                if (AppState.getInstance().isAttestationApproved() && AppState.getInstance().hasBoundMposDevice()
                        && "10".equals(entity.getIndexId())) {
                    iconEntities.remove(i);
                    i--;
                }
            }
        }
    }

    public void refreshData() {
        // mainActivity is only set by initWithContext; before that, no request is started.
        if (mainActivity == null) return;

        loadHomeData();
    }

    private void initViews() {
        // Pull-to-refresh waits 1500 ms and then calls refreshData. The header is closed by
        // refreshComplete in the loadHomeData and loadAccount callbacks, not here.
        binding.ptrFrame.setLastUpdateTimeRelateObject(this);

        binding.ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout mainRefreshLayout) {
                mainRefreshLayout.postDelayed(this::startRefresh, 1500);
            }

            private void startRefresh() {
                refreshData(); // 重新加载
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout mainRefreshLayout, View window, View windowHeader) {
                // Lets a pull begin only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(mainRefreshLayout, window, windowHeader);
            }
        });

        // The ad layout is looked up on the host activity's view tree, not on this fragment's
        // binding.
        adHelper = new AdvertiesmentHelper(mainActivity, mainActivity.findViewById(R.id.layout_ad), false, 3);

        // The lists are created before the adapters, because pinnedAdapter keeps the pinnedIcons
        // reference it receives below.
        iconEntities = new ArrayList<>();
        pinnedIcons = new ArrayList<>();
        adEntities = new ArrayList<>();

        GridLayoutManager layoutManager = new GridLayoutManager(mainActivity, 4);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter reports the bound view for certain indexIds. The views for "1", "2", "3" and
        // "10" are stored for the highlight guides, which are only shown while the home tab is
        // selected. Ids "1" and "2" pass both views, so the guide call made after the second of
        // the two binds receives two non-null views.
        iconAdapter = new HomeIconAdapter() {
            @Override
            public void bindIndexId(View indexView, String indexId) {
                switch (indexId) {
                    case "1":
                        cardIconView = indexView;
                        if (HomeFragment.this.isHomeTabSelected()) {
                            HighLightGuide.showTradeRecordHighLight(mainActivity, cardIconView, yunpayIconView);
                        }

                        break;
                    case "2":
                        yunpayIconView = indexView;
                        if (HomeFragment.this.isHomeTabSelected()) {
                            HighLightGuide.showTradeRecordHighLight(mainActivity, cardIconView, yunpayIconView);
                        }

                        break;
                    case "3":
                        bannerView = indexView;
                        if (HomeFragment.this.isHomeTabSelected()) {
                            HighLightGuide.showPurchaseHighLight(mainActivity, bannerView, binding.headerBinding.cardPayView);
                        }

                        break;
                    case "10":
                        firstRowView = indexView;
                        if (HomeFragment.this.isHomeTabSelected()) {
                            HighLightGuide.showAuthHighLight(mainActivity, firstRowView);
                            HighLightGuide.showBindCardHighLight(mainActivity, firstRowView);
                            HighLightGuide.showBindMposHighLight(mainActivity, firstRowView);
                        }

                        break;
                }
            }
        };
        binding.recyclerView.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(this::onIconClick);

        // Registered on each initViews call and unregistered in onDestroyView. ActionReceiver
        // reacts only to the update-account action.
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter("shanyinproaction_refresh_notice_num");
        filter.addAction("shanyinproaction_update_account");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(actionReceiver, filter);

        // Pinned entries are shown in the list view through IconGridAdapter and share
        // handleIconClick with the grid.
        pinnedAdapter = new IconGridAdapter(pinnedIcons, mainActivity);
        binding.listView.setOnItemClickListener(this::onItemClick);
        binding.listView.setAdapter(pinnedAdapter);

        binding.headerBinding.cardPayView.setOnClickListener(this::onGatheringClick);//刷卡收款
        binding.headerBinding.yunpayView.setOnClickListener(this::onYunpayClick);//云闪付

        // Starts the first home-data load. When no user auth is cached yet, checkBankAccount runs
        // as well, because its response supplies the user auth.
        refreshData();
        if (AppState.getInstance().getUserAuth() == null) {
            checkBankAccount();
        }
    }

    private void onIconClick(IconEntity entity) {
        handleIconClick(entity);
    }

    /**
     * The position indexes pinnedIcons, which is the same list the pinned adapter displays.
     */
    private void onItemClick(AdapterView adapterView, View view, int position, long l) {
        handleIconClick(pinnedIcons.get(position));
    }

    //刷卡收款
    private void onGatheringClick(View view) {
        EventReporter.onCountEvent(mainActivity, EventReporter.eventId10004);
        // isPendingRefresh becomes true in saveAccount after an account load succeeds. Until then,
        // a tap only reloads the account with a progress dialog, and the next tap reaches the
        // gathering screen if attestation is approved.
        if (AppState.getInstance().isPendingRefresh()) {
            if (AppState.getInstance().isAttestationApproved()) {//仅在完成实名认证后进入收款界面
                Intent intent = new Intent(mainActivity, GatheringActivity2.class);
                intent.putExtra("pageType", TradeBaseActivity.DialogMode.COMMON);

                startActivity(intent);

            } else {
                Toast.makeText(mainActivity, "请先入网认证", Toast.LENGTH_SHORT).show();
            }
        } else {
            loadAccount("1", "刷卡收款");
        }
    }

    /**
     * Unlike card gathering, the Yunpay entry checks only attestation approval and does not wait
     * for an account load.
     */
    private void onYunpayClick(View view) {
        if (AppState.getInstance().isAttestationApproved()) {
            Intent intent = new Intent(mainActivity, GatheringActivity2.class);
            intent.putExtra("pageType", TradeBaseActivity.DialogMode.YUNPAY);
            EventReporter.onCountEvent(mainActivity, EventReporter.eventId1002808);
            startActivity(intent);
        } else {
            Toast.makeText(mainActivity, "请先入网认证", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only entries of type "0" are handled; entries of any other type are ignored. Most ids open
     * their screen only after attestation is approved and otherwise show a toast.
     */
    private void handleIconClick(IconEntity entity) {
        if (entity == null) return;
        String indexId = entity.getIndexId();
        final Intent intent = new Intent();
        if(entity.getType().equals("0")){
            if(indexId.equals("1")){    //额度查询
                EventReporter.onCountEvent(mainActivity, EventReporter.eventId10006);
                if (AppState.getInstance().isAttestationApproved()) {
                    // Queries the bound devices first. Success opens MoneyQueryActivity. The
                    // no-device error text offers the POS binding flow, and any other error is
                    // shown as a toast.
                    RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class).equipment(AppState.getInstance().getUserName(),
                            AppState.getInstance().getToken())
                            .compose(NetworkCheck.networkCheck(mainActivity)).subscribe(new BaseObserver<List<PosBindEntity>>(mainActivity, "equipment") {
                        @Override
                        protected void onHandleSuccess(List<PosBindEntity> posBindEntities, String message, String suggestAction) {
                            startActivity(new Intent(mainActivity, MoneyQueryActivity.class));
                        }

                        @Override
                        protected void onHandleError(Throwable throwable) {
                            // The "no device bound" case is recognised only by comparing the
                            // handled error message with this exact text.
                            if (ExceptionHandler.handleException(throwable).message.equals("您还未绑定任何设备！")) {
                                new AlertDialog.Builder(mainActivity)
                                        .setMessage("您还未绑定任何设备！")
                                        .setPositiveButton("去绑定", this::onBindConfirm)
                                .show();
                            } else {
                                onRequestError(throwable, BaseActivity.ERROR_HINT.TOAST);
                            }
                        }

                        private void onBindConfirm(DialogInterface dialogInterface, int i) {
                            startPosBind();
                        }
                    });
                }else{
                    Toast.makeText(mainActivity, "请先入网认证", Toast.LENGTH_SHORT).show();
                }
            }else if(indexId.equals("2")){
                EventReporter.onCountEvent(mainActivity, EventReporter.eventId10007);
                if (AppState.getInstance().isAttestationApproved()) {
                    startActivity(new Intent(mainActivity, TradeRecordActivity.class));
                }else{
                    Toast.makeText(mainActivity, "请先入网认证", Toast.LENGTH_SHORT).show();
                }
            }else if(indexId.equals("3")){ // 银行认证

                EventReporter.onCountEvent(mainActivity, EventReporter.eventId10008);
                if (AppState.getInstance().isAttestationApproved()) {
                    startActivity(new Intent(mainActivity, BankAuthenActivity.class));
                }else{
                    Toast.makeText(mainActivity, "请先入网认证", Toast.LENGTH_SHORT).show();
                }
            }else if(indexId.equals("8")){ // 更换结算卡

                // changeAble and title are extras read by BankAccountActivity when it is opened
                // for replacing the settlement card.
                if (AppState.getInstance().isAttestationApproved()) {
                    intent.putExtra("changeAble", true);
                    intent.putExtra("title", "更换结算卡");
                    intent.setClass(mainActivity, BankAccountActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(mainActivity, "请先入网认证", Toast.LENGTH_SHORT).show();
                }
            }else if(indexId.equals("9")){
                EventReporter.onCountEvent(mainActivity, EventReporter.eventId10014);
                if (AppState.getInstance().isAttestationApproved()) {
                    startActivity(new Intent(mainActivity, PosListActivity.class));
                }else{
                    Toast.makeText(mainActivity, "请先入网认证", Toast.LENGTH_SHORT).show();
                }
            }else if(indexId.equals("10")){
                // Approved users go straight to the bank account check; others get a silent
                // account reload with pendingAuthCheck set, and loadAccount continues from there.
                if (AppState.getInstance().isAttestationApproved()) {
                    checkBankAccount();//查询银行卡信息
                }else{
                    pendingAuthCheck = true;
                    loadAccount("00", "");
                }
            }else if(indexId.equals("6")){
                EventReporter.onCountEvent(mainActivity, EventReporter.eventId10011);
                // Id "6" opens the card application screen without any attestation check.
                getActivity().startActivity(new Intent(getActivity(),ApplyCardAllActivity.class));
            }else if(indexId.equals("11")){ // 云闪付
                // The same Yunpay screen as onYunpayClick, shown with a different toast text when
                // attestation is not approved.
                if (AppState.getInstance().isAttestationApproved()) {
                    Intent intentYunPay = new Intent(mainActivity, GatheringActivity2.class);
                    intentYunPay.putExtra("pageType", TradeBaseActivity.DialogMode.YUNPAY);
                    EventReporter.onCountEvent(mainActivity, EventReporter.eventId1002808);
                    startActivity(intentYunPay);
                } else {
                    Toast.makeText(mainActivity, "请先开通收款", Toast.LENGTH_SHORT).show();
                }
            }else if(indexId.equals("14")){ // 会员权益
                if (AppState.getInstance().isAttestationApproved()) {
                    startActivity(new Intent(mainActivity, VipMemberActivity.class));
                }else{
                    Toast.makeText(mainActivity, "请先入网认证", Toast.LENGTH_SHORT).show();
                }
            }else if(indexId.equals("13")){ // 领优惠券
                if (AppState.getInstance().isAttestationApproved()) {
                    startActivity(new Intent(mainActivity, DiscountCouponActivity.class));
                }else{
                    Toast.makeText(mainActivity, "请先入网认证", Toast.LENGTH_SHORT).show();
                }
            }else{
                // The ids that remain after the branches above come here. "4", "5" and "7" report
                // an event and open their URL from indexUrls in WebActivity; any other id shows
                // the coming-soon toast.
                if(indexId.equals("4")){
                    EventReporter.onCountEvent(mainActivity, EventReporter.eventId10009);
                }else if(indexId.equals("5")){
                    EventReporter.onCountEvent(mainActivity, EventReporter.eventId10010);
                } else if (indexId.equals("7")) {
                    EventReporter.onCountEvent(mainActivity, EventReporter.eventId10012);
                }

                if(indexId.equals("4") || indexId.equals("5") || indexId.equals("7")){
                    // 打开对应的网页
                    intent.putExtra("indexId", entity.getIndexId());
                    intent.putExtra("title", entity.getName());
                    intent.putExtra("url", indexUrls.get(entity.getIndexId()));
                    intent.setClass(mainActivity, WebActivity.class);
                    startActivity(intent);
                }else{
                    showToast("敬请期待");
                }
            }
        }
    }

    /**
     * 查询银行卡信息
     */
    private void checkBankAccount() {
        // The attestation value of the stored Account is a request parameter, so without an
        // Account the user gets a toast and no request is made.
        if(AppState.getInstance().getAccount() == null){
            ToastUtils.showToast(mainActivity, "获取实名信息失败、请退出重试");
            return;
        }

        showProgressDialog("数据加载中...");
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class).queryBankAccount(AppState.getInstance().getUserName(),
                AppState.getInstance().getToken(), AppState.getInstance().getAccount().getAttestation())
                .compose(NetworkCheck.networkCheck(mainActivity))
                .subscribe(new BaseObserver<BankAccountResp>(mainActivity, "queryBankAccount") {

                    @Override
                    protected void onHandleSuccess(BankAccountResp bankAccountResp, String message, String suggestAction) {
                        hideProgressDialog();
                        // Caches the user auth; initViews checks this to decide whether to call
                        // this method on start.
                        if (bankAccountResp.getUserAuthEntity() != null) {
                            AppState.getInstance().setUserAuth(bankAccountResp.getUserAuthEntity());
                        }
                        // Only the first account is inspected. A realTel of "0" sends the user to
                        // update that card by recoreId, any other value continues to the device
                        // query, and an empty or missing account list opens AddBankCardActivity.
                        if (bankAccountResp.getAccounts() != null && bankAccountResp.getAccounts().size() > 0) {
                            List<BankAccountEntity> accounts = bankAccountResp.getAccounts();
                            if (!TextUtils.isEmpty(accounts.get(0).getRealTel()) && accounts.get(0).getRealTel().equals("0")) {

                                Toast.makeText(mainActivity, "因行方原因，入账卡需检查用户预留手机号", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.setClass(mainActivity, UpdataBankCardActivity.class);
                                intent.putExtra("recoreId", accounts.get(0).getRecoreId());
                                startActivity(intent);
                            } else {
                                // 查询已绑定的设备
                                RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class).equipment(AppState.getInstance().getUserName(),
                                        AppState.getInstance().getToken())
                                        .compose(NetworkCheck.networkCheck(mainActivity)).subscribe(new BaseObserver<List<PosBindEntity>>(mainActivity, "equipment") {
                                    @Override
                                    protected void onHandleSuccess(List<PosBindEntity> posBindEntities, String message, String suggestAction) {
                                        // When devices are found, the "已入网认证" dialog is shown
                                        // until it is confirmed once, which sets net_prove_success
                                        // in onConformClick.
                                        if (!(Boolean) PrefsUtils.getValue(mainActivity, "net_prove_success", false)) {
                                            showDialog("已入网认证", false);
                                        }
                                    }

                                    @Override
                                    protected void onHandleError(Throwable throwable) {
                                        // Same no-device handling as icon "1": the matching
                                        // message offers POS binding, and other errors are shown
                                        // as a toast.
                                        if (ExceptionHandler.handleException(throwable).message.equals("您还未绑定任何设备！")) {
                                            new AlertDialog.Builder(mainActivity)
                                                    .setMessage("您还未绑定任何设备！")
                                                    .setPositiveButton("去绑定", this::onBindConfirm)
                                                    .show();
                                        } else {
                                            onRequestError(throwable, BaseActivity.ERROR_HINT.TOAST);
                                        }
                                    }

                                    private void onBindConfirm(DialogInterface dialogInterface, int i) {
                                        startPosBind();
                                    }
                                });
                            }
                        } else {
                            startActivity(new Intent(mainActivity, AddBankCardActivity.class));
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        onRequestError(throwable, BaseActivity.ERROR_HINT.DIALOG);
                    }
                });
    }

    //启动pos绑定流程
    private void startPosBind() {
        // TransActivity reads its parameters from the static TransConst fields, so the bind type,
        // Bluetooth connection and entity must be set before it starts.
        TransEntity transEntity = new TransEntity();
        TransConst.setTransType(TransConst.TransType.bindPos);
        TransConst.setMposType(DeviceReader.ConnectType.Bluetooth);
        // Falls back to "000000" as the order code when AppState holds no bank account.
        transEntity.setOrderCode(AppState.getInstance().getBankAccount() == null ? "000000" : AppState.getInstance().getBankAccount().getRealId());
        TransConst.setTransEntity(transEntity);
        // Request code 105 identifies the binding result; onResume later resets the shared
        // TransEntity.
        startActivityForResult(new Intent(mainActivity, TransActivity.class), 105);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad carousel is resumed only while AppState's enabled flag is false, and loadHomeData
        // clears that flag after a successful response.
        if (adHelper != null && !AppState.getInstance().isEnabled()) {
            adHelper.resume();
        }

        // A missing cached account triggers a silent reload on each resume.
        account = AppState.getInstance().getAccount();
        if (account == null) {
            loadAccount("00", "");
        }

        ((MainActivity)getActivity()).setPositionZeroListener(this::onResumeRefresh);

        // MainActivity calls onResumeRefresh when tab 0 is selected, which shows the highlight
        // guides. The shared TransEntity is replaced here so values left by startPosBind do not
        // reach the next transaction.
        TransConst.setTransEntity(new TransEntity());//TransActivity的参数全局变量清空

        // Reapplies the pinning and "10" rules to the current icons on resume, then rebinds both
        // adapters.
        if (iconEntities != null && iconEntities.size() > 0) {
            reloadIcons();

            iconAdapter.setData(iconEntities);
            iconAdapter.notifyDataSetChanged();
            pinnedAdapter.notifyDataSetChanged();
        }
    }

    private void onResumeRefresh() {
        updateViews();
    }

    /**
     * Any exception, such as a missing activity or a host that is not MainActivity, yields false,
     * so the guides are skipped instead of crashing.
     */
    private boolean isHomeTabSelected() {
        try {
            return ((MainActivity)getActivity()).getCurrentPosition() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Uses whichever icon views were captured. cardIconView and yunpayIconView are cleared in
     * onPause and stay null until the adapter binds them again.
     */
    private void updateViews() {
        HighLightGuide.showBindCardHighLight(mainActivity, firstRowView);
        HighLightGuide.showBindMposHighLight(mainActivity, firstRowView);
        HighLightGuide.showPurchaseHighLight(mainActivity, bannerView, binding.headerBinding.cardPayView);
        HighLightGuide.showTradeRecordHighLight(mainActivity, cardIconView, yunpayIconView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in initViews, so repeated view creation does not leave
        // duplicate receivers.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposes the home-data request registered under "getHomeData" in onSubscribe, so it is
        // not delivered while the fragment is paused.
        RxDisposableManager.getInstance().removeDisposable("userRanking");
        RxDisposableManager.getInstance().removeDisposable("getHomeData");

        // Cleared so the trade-record guide does not use views from before the pause.
        cardIconView = null;
        yunpayIconView = null;
    }

    /**
     * Filled by the bindIndexId callback of iconAdapter and used by the HighLightGuide calls.
     */
    View firstRowView;
    View cardIconView;
    View yunpayIconView;
    View bannerView;

    /**
     * Requests the home data with the fixed argument "06". The response replaces the icon and ad
     * lists and re-renders them, and a silent account reload follows.
     */
    public void loadHomeData() {
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class).getHomeData(AppState.getInstance().getUserName(),
                AppState.getInstance().getToken(),"06")
                .compose(NetworkCheck.networkCheck(mainActivity))
                .subscribe(new Observer<HomeDateResp>() {
                    // The Disposable is registered under the key that onPause later removes.
                    @Override
                    public void onSubscribe(Disposable d) {
                        RxDisposableManager.getInstance().addDisposable("getHomeData", d);
                    }

                    // On failure, the refresh header is closed and whatever icons and ads were
                    // loaded earlier are rendered again.
                    @Override
                    public void onError(Throwable e) {
                        binding.ptrFrame.refreshComplete();
                        refreshContent();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The refresh header is closed whether or not the response reports success;
                    // loadAccount runs after it in both cases.
                    @Override
                    public void onNext(HomeDateResp resp) {
                        binding.ptrFrame.refreshComplete();
                        if (resp.isSuccess()) {
                            iconEntities = resp.getIconEntityList();
                            if (iconEntities == null) iconEntities = new ArrayList<>();
                            // A null icon list becomes an empty one, so the later calls can
                            // iterate it without a null check.
                            if (iconEntities != null && iconEntities.size() > 0){
                                for (IconEntity entity : iconEntities) {
                                    // Removes only the first "11" entry. The break is needed
                                    // because removing from a list during a for-each loop throws
                                    // ConcurrentModificationException on the next step.
                                    if (entity != null && "11".equals(entity.getIndexId())) {// 不展示云闪付图标
                                        iconEntities.remove(entity);
                                        break;
                                    }
                                }
                            }

                            // Replaced even when null; refreshContent and showAds then skip the
                            // ads.
                            adEntities = resp.getAdEntities();//广告

                            resetPinnedIcons();//从现有图标中处理出需要调整到上面的内容

                            // Clearing this flag lets onResume resume the ad carousel.
                            AppState.getInstance().setEnabled(false);

                            refreshContent();

                            // Stores the whole response under "cache_ads" with a lifetime argument
                            // of 10*60.
                            CacheManager.get(mainActivity, FilePaths.cacheName())
                                    .put("cache_ads", resp, 10*60);
                        }

                        // Runs for both successful and failed responses, so each home refresh also
                        // refreshes the account without a dialog.
                        loadAccount("00", "");
                    }
                });
    }

    /**
     * Each part is skipped when its list is null or empty, so an empty response leaves the
     * previous ads and grid on screen.
     */
    private void refreshContent() {
        if (adEntities != null && adEntities.size() > 0) showAds();
        if (iconEntities != null && iconEntities.size() > 0) fillIconGrid();

    }

    private void showAds() {
        adHelper.setAds(adEntities);
        binding.headerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pads with null cells until the size is a multiple of 4, matching the 4-column grid. For
     * example, 6 icons give a remainder of 2, so 2 nulls make 8; with 8 icons nothing is added.
     */
    public void fillIconGrid() {
        // 用空位补齐到每行4个
        int remain = iconEntities.size() % 4;
        if (remain != 0) {
            for (int i = 0; i < 4 - remain; i++) {
                iconEntities.add(null);
            }
        }
        iconAdapter.setData(iconEntities);
        iconAdapter.notifyDataSetChanged();

        pinnedAdapter.notifyDataSetChanged();
    }

    /**
     * Type "00" is the silent mode: no progress dialog and no screen is started. Any other type
     * shows a progress dialog and, on success, starts an intent carrying title and type when
     * an activity can handle it;
     * onGatheringClick passes "1".
     */
    private void loadAccount(final String type, final String title) {
        // Only type "00" is silent; any other value, including an empty one, shows the progress
        // dialog.
        final boolean progress;
        if (!TextUtils.isEmpty(type) && type.equals("00")) {
            progress = false;
        } else {
            progress = true;
        }
        if(progress){
            showProgressDialog("加载中...");
        }

        RetrofitClient.getInstance().getRetrofit().create(UserServices.class).myAccount(AppState.getInstance().getUserName(),
                AppState.getInstance().getToken()).compose(NetworkCheck.networkCheck(mainActivity))
                .subscribe(new BaseObserver<Account>(mainActivity, "HomeFragmentMyAccount") {

                    @Override
                    protected void onHandleSuccess(final Account account, String message, String suggestAction) {
                        hideProgressDialog();
                        // Also closes the pull-to-refresh header, because loadHomeData ends by
                        // calling this method.
                        binding.ptrFrame.refreshComplete();
                        // saveAccount sets the pending-refresh flag that onGatheringClick needs
                        // before it opens the gathering screen.
                        saveAccount(account);
                        if (progress) {
                            hideProgressDialog();

                            Intent intent = new Intent();
                            intent.putExtra("title", title);
                            intent.putExtra("type", type);
                            // The intent carries only extras, so it is started only when some
                            // activity resolves it; otherwise startActivity would throw
                            // ActivityNotFoundException.
                            if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }

                        // pendingAuthCheck is set by icon "10" while attestation is not approved;
                        // after the reload the flow either continues to the bank account check or
                        // asks for authentication.
                        if (pendingAuthCheck) {//用户未实名认证时跳转authen页面
                            if (AppState.getInstance().isAttestationApproved()) {
                                checkBankAccount();
                            } else {
                                new AlertDialog.Builder(mainActivity)
                                        .setMessage("请先完成实名认证")
                                        .setPositiveButton("确定", this::onAuthConfirm)
                                        .show();
                            }
                        }

                        // Cleared after either branch, so one tap on icon "10" leads to at most
                        // one continuation.
                        pendingAuthCheck = false;
                    }

                    private void onAuthConfirm(DialogInterface dialog, int which) {
                        startActivity(new Intent(mainActivity, AuthenticationActivity.class));
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        // A failed reload drops the pending "10" continuation, so the user has to
                        // tap the icon again.
                        pendingAuthCheck = false;
                        binding.ptrFrame.refreshComplete();
                        onRequestError(throwable, BaseActivity.ERROR_HINT.TOAST);
                    }
                });
    }

    /**
     * Stores the avatar path in prefs and the account in AppState, then marks the account as
     * loaded for onGatheringClick.
     */
    private void saveAccount(Account account) {
        PrefsUtils.putValue(mainActivity, "avator_url", account.getImagePath());
        AppState.getInstance().setAccount(account);
        AppState.getInstance().setPendingRefresh(true);
    }

    /**
     * Empty, so the loadData callback does no loading of its own.
     */
    public void onLazyLoad() {
    }


    /**
     * Registered for two actions, but only the update-account action triggers a silent account
     * reload; the notice-count action does nothing here.
     */
    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (!action.equals("shanyinproaction_refresh_notice_num") && action.equals("shanyinproaction_update_account")) {
                loadAccount("00", "");
            }
        }
    }
}
