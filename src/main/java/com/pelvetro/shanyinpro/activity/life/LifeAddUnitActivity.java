/*
 * Lets the user choose a billing organization and enter an account number for one of three bill
 * types, query that bill, and pass a found bill to the payment screen. On creation it reads the
 * "type" extra, sets the input hint and title from it, and requests that type's organizations into
 * units. The lazily built picker dialog shows units, and a tap there sets selectedUnit and its
 * label. queryBill needs a selected unit and a non-empty number; on status "00" it stores a
 * TransEntity in TransConst, then opens OrderPayActivity and closes itself.
 */
package com.pelvetro.shanyinpro.activity.life;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.transation.OrderPayActivity;
import com.pelvetro.shanyinpro.adapter.UnitListAdapter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.QueryBaseBinding;
import com.pelvetro.shanyinpro.entity.LifeBillEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.entity.UnitEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeAddUnitActivity extends BaseActivity {
    private QueryBaseBinding binding;
    /**
     * Starts empty and is filled only when the organization request succeeds, so the picker has
     * nothing to show before that response arrives.
     */
    private List<UnitEntity> units;
    /**
     * Stays null until the user taps an entry in the picker; queryBill refuses to run while it is
     * null.
     */
    private UnitEntity selectedUnit;
    /**
     * Holds the "1", "2" or "3" extra, which is sent both with the organization request and in the
     * bill query.
     */
    private String type;

    /**
     * Built on the first tap of the unit field and reused on later taps, so the list view and
     * adapter are created only once.
     */
    private AlertDialog unitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_life_add_unit);
        initViews();
    }

    protected void initViews() {
        type = getIntent().getStringExtra("type");
        String title = "";
        // Any value other than "1", "2" or "3" leaves the default hint and an empty title.
        if (type.equals("1")) {
            binding.billEdit.setHint("请输入账号/户号/销根号");
            title = "水费";
        } else if (type.equals("2")) {
            binding.billEdit.setHint("请输入户号");
            title = "电费";
        } else if (type.equals("3")) {
            binding.billEdit.setHint("请输入用户编号/合同号");
            title = "燃气费";
        }
        // topBarHelper is inherited from BaseActivity and is set here before the title.
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(title);

        // The list must exist before loadUnitTypes, because its success callback appends to it.
        units = new ArrayList<>();
        // Called after type is read, since the request carries type.
        loadUnitTypes();
    }

    public void onNextClick(View view) {
        queryBill();
    }

    public void onUnitClick(View view) {
        showUnitDialog();
    }

    /**
     * Kept as a field so the success callback can copy the number that was actually queried into
     * the TransEntity.
     */
    private String billNumber;
    JSONObject params;

    private void queryBill() {
        // The unit is checked before the number, so with neither given only the unit hint is
        // shown.
        if (selectedUnit == null) {
            showShortToast("请选择缴费单位");
            return;
        }
        billNumber = binding.billEdit.getText().toString();
        if (billNumber.isEmpty()) {
            showShortToast("请输入账号");
            return;
        }
        // A new params object is built on each query, so nothing carries over from an earlier
        // attempt.
        params = new JSONObject();
        try {
            params.put("organizationNum", selectedUnit.getNum());
            params.put("organizationName", selectedUnit.getName());
            params.put("organizationType", selectedUnit.getType());
            params.put("type", type);
            params.put("billNumber", billNumber);
            // Shown only after every put has succeeded; both the success and the error callbacks
            // hide it again.
            showProgressDialog("账单查询...");
            RetrofitClient.getInstance().getRetrofit().create(TradeServices.class).searchUnionPayDetail(
                    AppState.getInstance().getUserName(),
                    AppState.getInstance().getToken(),
                    params.toString())
                    .compose(NetworkCheck.networkCheck(this))
                    .subscribe(new BaseObserver<LifeBillEntity>(this, "searchUnionPayDetail") {
                        @Override
                        protected void onHandleSuccess(LifeBillEntity data, String message, String serialNo) {
                            handleBill(data, message, serialNo);
                        }

                        protected void handleBill(LifeBillEntity data, String message, String serialNo) {
                            LifeAddUnitActivity.this.hideProgressDialog();
                            // Status "02" shows the server's message in a dialog, "00" moves on to
                            // payment, and any other status only hides the progress dialog.
                            if (data.getStatus().equals("02")) {
                                LifeAddUnitActivity.this.showDialog(data.getMessage(), true);
                            } else if (data.getStatus().equals("00")) {
                                TransEntity trans = new TransEntity();
                                trans.setBillNumber(billNumber);
                                trans.setOrganizationName(selectedUnit.getName());
                                trans.setOrganizationNum(selectedUnit.getNum());
                                trans.setOrganizationType(selectedUnit.getType());
                                trans.setType(type);
                                trans.setOrderDate(data.getOrderDate());
                                trans.setBarCode(data.getBarCode());
                                trans.setAmount(data.getAmount());
                                // The order code is the same entered bill number.
                                trans.setOrderCode(billNumber);
                                // The bill is handed over through the static TransConst holder, so
                                // the next screen is started without extras.
                                TransConst.setTransEntity(trans);
                                TransConst.setTransType(TransConst.TransType.life);
                                LifeAddUnitActivity.this.startActivity(new Intent(LifeAddUnitActivity.this, OrderPayActivity.class));
                                // Finishing removes this screen from the back stack, so going back
                                // from payment does not return to the query form.
                                LifeAddUnitActivity.this.finish();
                            }
                        }

                        @Override
                        protected void onHandleError(Throwable e) {
                            LifeAddUnitActivity.this.hideProgressDialog();
                            LifeAddUnitActivity.this.onRequestError(e, BaseActivity.ERROR_HINT.TOAST);
                        }
                    });

        } catch (JSONException e) {
            // A JSONException can come only from the put calls, so in that case no progress dialog
            // is shown and no request is sent.
            e.printStackTrace();
        }

    }

    private void loadUnitTypes() {
        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class).searchUnionPayType(
                AppState.getInstance().getUserName(),
                AppState.getInstance().getToken(),
                type)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<List<UnitEntity>>(this, "searchUnionPayType") {
                    @Override
                    protected void onHandleSuccess(List<UnitEntity> data, String message, String serialNo) {
                        handleUnitTypes(data, message, serialNo);
                    }

                    protected void handleUnitTypes(List<UnitEntity> data, String message, String serialNo) {
                        // Results are appended rather than replacing the list.
                        units.addAll(data);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // This request opens no progress dialog, so the error path only shows the
                        // toast hint.
                        LifeAddUnitActivity.this.onRequestError(e, BaseActivity.ERROR_HINT.TOAST);
                    }
                });
    }

    private void showUnitDialog() {
        try {
            if (unitDialog == null) {
                UnitListAdapter listAdapter = new UnitListAdapter();

                RecyclerView listview = new RecyclerView(this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                listview.setLayoutManager(linearLayoutManager);

                listview.addItemDecoration(
                        new DefaultItemDecoration(Color.parseColor("#99C6CaCb"))
                );

                listview.setAdapter(listAdapter);
                // The adapter receives units at the moment the dialog is first built.
                listAdapter.setData(units);
                listAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object data) {
                        selectUnit((UnitEntity) data);
                    }

                    public void selectUnit(UnitEntity unit) {
                        selectedUnit = unit;
                        binding.unitText.setText(selectedUnit.getName());
                        // unitDialog is already assigned here, because items can only be tapped
                        // after the dialog has been created and shown.
                        unitDialog.dismiss();
                    }
                });

                unitDialog = new AlertDialog.Builder(this)
                        .setTitle("选择缴费单位")
                        .setView(listview)
                        .create();
            }
            unitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
