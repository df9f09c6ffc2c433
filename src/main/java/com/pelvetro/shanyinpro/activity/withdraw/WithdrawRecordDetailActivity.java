/*
 * Shows a withdrawal record passed in the "record" extra as a read-only key-value list. When
 * pageType is "MyIncom", it also offers a delete button. Deleting uses two dialogs that are told
 * apart by their message text in onConformClick. Confirming the prompt calls deleteRecord.
 * Confirming the server's success message sets result code 111 and closes the screen.
 */
package com.pelvetro.shanyinpro.activity.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.KeyValueAdapter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.WithdrawRecordEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.utils.UiUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordDetailActivity extends BaseActivity {
    private WithdrawRecordEntity record;
    private ListView detailListView;
    private List<Pair<String, String>> detailItems;
    private KeyValueAdapter detailAdapter;
    private Button deleteButton;

    private String pageType;

    /**
     * The prompt text also serves as the dialog's identifier in onConformClick. str_delete holds
     * the server's success message for the same purpose.
     */
    private String str_submitDelete = "你确定要删除吗？";// 删除提示
    private String str_delete = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record_detail);
        initViews();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("提现记录明细");
        // The record extra must be present, because every row below reads from it.
        record = (WithdrawRecordEntity) getIntent().getSerializableExtra("record");
        detailItems = new ArrayList<>();
        detailItems.add(new Pair<>("提现流水号", record.getWithdrawWaterId()));
        // The card number is shown masked by InputUtils.maskMiddle rather than in full.
        detailItems.add(new Pair<>("到账卡号", InputUtils.maskMiddle(record.getAccount())));
        detailItems.add(new Pair<>("到账银行", record.getBankName()));
        detailItems.add(new Pair<>("提现金额", record.getAmount()));
        detailItems.add(new Pair<>("到账金额", record.getRealAmount()));
        detailItems.add(new Pair<>("手续费", record.getRealFee()));
        detailItems.add(new Pair<>("交易时间", record.getCreateTime()));
        // Optional rows are added only when their value is non-null, so the list has between 7 and
        // 12 rows.
        if (record.getTradeWaterId() != null) {
            detailItems.add(new Pair<>("交易流水号", record.getTradeWaterId()));
        }
        if (record.getTradeMessage() != null) {
            detailItems.add(new Pair<>("提现状态", record.getTradeMessage()));
        }
        if (record.getWithdrawType() != null) {
            detailItems.add(new Pair<>("提现类型", record.getWithdrawType()));
        }
        if (record.getResultMsg() != null) {
            detailItems.add(new Pair<>("到账状态", record.getResultMsg()));
        }
        if (record.getErrorMsg() != null) {
            detailItems.add(new Pair<>("错误描述", record.getErrorMsg()));
        }

        detailListView = findViewById(R.id.withdrawDetailListView);

        detailAdapter = new KeyValueAdapter(detailItems, this);
        detailListView.setAdapter(detailAdapter);
        // The list is disabled and sized from its children, so every row is laid out at full
        // height.
        detailListView.setEnabled(false);
        UiUtils.setListViewHeightBasedOnChildren(detailListView);

        try {
            pageType = getIntent().getStringExtra("pageType");
        }catch (Exception e){
            pageType = "";
        }

        // The isEmpty check runs first, so a missing extra (null) never reaches equals.
        if (!TextUtils.isEmpty(pageType) && pageType.equals("MyIncom")){
            deleteButton = findViewById(R.id.deleteBtn);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this::onDeleteButtonClick);
        }
    }

    private void onDeleteButtonClick(View view) {
        // Confirming this dialog leads to onConformClick with str_submitDelete, which starts the
        // deletion.
        showDialog(str_submitDelete, true);
    }

    private void deleteRecord(){
        showProgressDialog(getStrings(R.string.msg_delete_withdraw_record));
        String withdrawWaterId = record.getWithdrawWaterId();

        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                .deleteTradeWater(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), withdrawWaterId, "1")
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "deleteTradeWater") {

                    @Override
                    protected void onHandleSuccess(String data, String msg, String suggestAction) {
                        // 请求成功回调该方法
                        onDeleteSuccess(data, msg, suggestAction);
                    }

                    // Stores the server's message before showing it, so that confirming this
                    // dialog can be recognised in onConformClick.
                    protected void onDeleteSuccess(String data, String msg, String suggestAction){
                        hideProgressDialog();
                        str_delete = msg;
                        showDialog(msg, false);
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        hideProgressDialog();
                        // Failures are reported in a dialog, and the record stays on screen.
                        onRequestError(t, ERROR_HINT.DIALOG);
                    }
                });
    }

    @Override
    public void onConformClick(String str) {
        super.onConformClick(str);
        if (str.equals(str_submitDelete)){
            deleteRecord();
        }else if (str.equals(str_delete)){
            setResult(111, getIntent());
            finish();
        }
    }
}
