/*
 * Lists every bank from the system service and filters it by name as the user types. allBanks
 * keeps the full fetched list, while bankList is the filtered view that the adapter shows. Typing
 * and the search button both call filterBanks, which rebuilds bankList from allBanks. A tap
 * returns the chosen bank as a result only when the caller passed isMainBank true; otherwise taps
 * do nothing.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.BankListViewAdapter;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.BankSearchBinding;
import com.pelvetro.shanyinpro.entity.BankEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectBankActivity extends BaseActivity {

    private BankSearchBinding binding;

    private BankListViewAdapter adapter;
    private List<BankEntity> bankList;
    /**
     * The full fetched list, which filtering reads but never changes.
     */
    private List<BankEntity> allBanks = new ArrayList<>();
    private boolean isMainBank = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_bank);
        initViews();
        // Keeps the keyboard from opening over the list when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("选择银行");
        binding.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, so deleting all text brings back the full list.
                String searchText = binding.editSearch.getText().toString();
                filterBanks(searchText);
            }
        });
        isMainBank = getIntent().getBooleanExtra("isMainBank", false);
        bankList = new ArrayList<>();
        binding.listBank.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#99C6CaCb")));
        binding.listBank.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankListViewAdapter();
        binding.listBank.setAdapter(adapter);
        // The adapter starts with the empty list and gets data again once the request returns.
        adapter.setData(bankList);
        adapter.setOnItemClickListener(entity -> onBankSelected(entity));
        loadBanks();
    }

    private void onBankSelected(BankEntity entity) {
        // The chosen entity goes back through the result Intent under the key "bank".
        if (isMainBank) {
            Intent intent = new Intent();
            intent.putExtra("bank", entity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void onSearchClick(View view) {
        String searchText = binding.editSearch.getText().toString();
        filterBanks(searchText);
    }

    private void loadBanks() {
        // The progress dialog is hidden in both the success and error handlers.
        showProgressDialog("获取银行列表中...");
        RetrofitClient.getInstance().getRetrofit()
        .create(SystemServices.class)
                .queryAllBanks()
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "queryAllBanks") {

                    @Override
                    protected void onHandleSuccess(Object data, String msg, String suggestAction) {
                        handleBanks((List<BankEntity>)data, msg, suggestAction);
                    }

                    protected void handleBanks(List<BankEntity> banks, String msg, String suggestAction) {
                        hideProgressDialog();
                        // The response fills both lists with every bank and is not filtered
                        // against any text already typed.
                        bankList.addAll(banks);
                        allBanks.addAll(banks);
                        adapter.setData(bankList);
                    }



                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        onRequestError(throwable, ERROR_HINT.TOAST);
                    }
                });
    }

    private void filterBanks(String key) {
        // An empty key restores allBanks in full.
        if (key.equals("")) {
            bankList.clear();
            bankList.addAll(allBanks);
            adapter.setData(bankList);
        } else {
            bankList.clear();
            for(BankEntity entity: allBanks) {
                // This is a case-sensitive substring match on the name. For example, with Alpha
                // Bank and Beta Bank loaded, the key Beta leaves only Beta Bank.
                if (entity.getName().contains(key)) {
                    bankList.add(entity);
                }
            }
            adapter.setData(bankList);
        }
    }
}
