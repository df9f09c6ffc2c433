/*
 * Lets the user top up a phone number. The number field is prefilled from the saved "account"
 * preference, or filled from a picked contact. Tapping one of five fixed amounts puts that amount
 * and number into a TransEntity held in the shared TransConst state, then requests an order.
 * Contact picking runs in order: a permission request, then a system pick intent, then
 * onActivityResult reads the contact's numbers, and more than one number opens a popup list to
 * choose from. On a successful order request the returned order id is written onto that same
 * shared entity, and OrderPayActivity is started.
 */
package com.pelvetro.shanyinpro.activity.phonerecharge;


import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.transation.OrderPayActivity;
import com.pelvetro.shanyinpro.adapter.PhoneRechargePriceGridViewAdapter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.ContactPhoneBaseBinding;
import com.pelvetro.shanyinpro.entity.PhoneOrder;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.pelvetro.treelistadapter.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手机充值
 */

public class PhoneRechargeActivity extends BaseActivity {

    //选择联系人请求码
    public static int contactPickRequestCode = 1;
    private ContactPhoneBaseBinding binding;
    private TopBarHelper titleBar;
    private List<String> priceList; //充值价格列表数据
    /**
     * Built fresh by showPhoneNumMenu each time a contact with more than one number is picked, so
     * showPhoneMenu may only run after that build.
     */
    private PopupWindow phoneNumPopup;
    /**
     * Null until the first contact result, then replaced by a new list on every pick result. Each
     * entry is a one-key map under "phoneNum", the shape the SimpleAdapter in showPhoneNumMenu
     * binds.
     */
    private ArrayList<HashMap<String,Object>> phoneEntries=null;
    private ListView phoneListView;
    private LinearLayout phoneMenuView;
    private LayoutInflater inflater;
    private PhoneRechargePriceGridViewAdapter priceAdapter;
    private Uri pickedContactUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout and returns the binding; initView must come after
        // this because it reads views through binding.
        binding=DataBindingUtil.setContentView(this,R.layout.activity_phone_recharge);
        initView();
        // Keeps the soft keyboard hidden on open even though phoneEdit may already hold a number.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    protected void initView() {
        titleBar=new TopBarHelper(this);
        titleBar.setTitle(getString(R.string.text_phone_recharge));
        titleBar.setRightButton(getStrings(R.string.text_recharge_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhoneRechargeActivity.this,PhoneRechargeRecordActivity.class));
            }
        });

        // 填充保存的电话号码
        String account = (String) PrefsUtils.getValue(this, "account", "");
        binding.phoneEdit.setText(account);
        // Puts the cursor after the prefilled text, e.g. at 11 for an 11-digit account; with the
        // default "" it stays at 0.
        binding.phoneEdit.setSelection(account.length());

        // 选择联系人按钮
        binding.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RxPermissions emits the grant result for READ_CONTACTS, and the lambda passes it
                // to onContactPermissionResult, which either shows a toast or opens the picker.
                new RxPermissions(PhoneRechargeActivity.this)
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(granted -> onContactPermissionResult(granted));
            }

            private void onContactPermissionResult(Boolean granted) throws Exception {
                if (!granted) {
                    showShortToast("未获取到联系人权限，无法访问手机联系人！");
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // The picked contact comes back through onActivityResult under request code 1.
                    startActivityForResult(intent, contactPickRequestCode);
                }
            }
        });

        //初始化充值金额列表数据
        priceList = new ArrayList<>();
        // Amounts are kept as strings and passed unchanged as the order amount, e.g. tapping "50"
        // sends "50".
        priceList.add("30");
        priceList.add("50");
        priceList.add("100");
        priceList.add("200");
        priceList.add("500");

        //初始化充值金额列表
        priceAdapter=new PhoneRechargePriceGridViewAdapter();
        // Three columns, so the five amounts lay out as a row of 3 and a row of 2.
        binding.gridList.setLayoutManager(new GridLayoutManager(this,3));
        binding.gridList.setAdapter(priceAdapter);
        priceAdapter.setData(priceList);
        priceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item) {
                // 如果未填入充值手机号，提示输入
                String phoneNum=binding.phoneEdit.getText().toString();
                // Only emptiness is checked, so any non-empty text goes on to the order request.
                if(phoneNum.isEmpty()){
                    //请输入充值手机号码
                    showShortToast(getStrings(R.string.msg_please_choice_recharge_num));
                } else {
                    // createPhoneOrder reads the amount and number back from TransConst, so the
                    // type and entity must be set before it runs.
                    TransConst.setTransType(TransConst.TransType.phoneRecharge);
                    TransEntity entity=new TransEntity();
                    entity.setAmount(item);
                    entity.setUserPay(phoneNum);
                    TransConst.setTransEntity(entity);
                    createPhoneOrder();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the null test on data is what separates a cancelled pick
        // from a real one.
        if(requestCode==contactPickRequestCode && data!=null){
            // 从联系人列表中选择电话号码
            phoneEntries = new ArrayList<HashMap<String, Object>>();
            pickedContactUri=data.getData();
            //読取联系人
            if(pickedContactUri!=null){
                readContactPhones(pickedContactUri);
            }
        }
    }

    private void createPhoneOrder() {
        // Hidden again in both the success and the error callback below.
        showProgressDialog("正在生成订单...");
        // The order is requested with the current user name and token plus the amount and number
        // just placed in TransConst.
        RetrofitClient.getInstance()
                .getRetrofit()
                .create(TradeServices.class)
                .createPhoneOrder(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(),
                        TransConst.getTransEntity().getAmount(),
                        TransConst.getTransEntity().getUserPay())
                .compose(NetworkCheck.networkCheck(PhoneRechargeActivity.this))
                .subscribe(new BaseObserver<PhoneOrder>(this,"createPhoneOrder"){

                    @Override
                    protected void onHandleSuccess(PhoneOrder phoneOrder, String msg, String suggestAction) {
                        hideProgressDialog();
                        // The order id is written onto the shared TransEntity before
                        // OrderPayActivity is started.
                        TransConst.getTransEntity().setOrderCode(phoneOrder.getPhoneOrderId());

                        // 启动订单支付页面
                        startActivity(new Intent(PhoneRechargeActivity.this,OrderPayActivity.class));
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        // Request failures are reported in a dialog rather than a toast.
                        onRequestError(throwable, ERROR_HINT.DIALOG);
                    }
                });
    }

    /**
     * 電話読取
     *
     */
    private void readContactPhones(Uri result) {
        if(result == null){
            return;
        }

        try{

            // A null projection returns every column, but only _ID from the first row is used; the
            // finally block closes the cursor even if reading fails.
            Cursor contactCur= getContentResolver().query(result, null,
                    null, null, null);
            String contactId;
            try {
                contactCur.moveToFirst();
                contactId = contactCur.getString(contactCur.getColumnIndex(ContactsContract.Contacts._ID));
            } finally {
                contactCur.close();
            }
            //取得联系人的电话
            Cursor phoneCursor=  getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + " = " + contactId, null, null);

            // Phone rows are selected by CONTACT_ID, and each becomes a one-key map after
            // normalization.
            String phoneNum="";
            HashMap<String, Object> map = null;
            while (phoneCursor.moveToNext()) {
                map = new HashMap<String, Object>();
                // Spaces are stripped first, e.g. "138 0013 8000" becomes "13800138000".
                phoneNum = (phoneCursor
                        .getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
                        .replaceAll(" ", "");
                // 只保留后11位
                if (phoneNum.length() > 11) {
                    // Keeps only the last 11 characters, e.g. "+8613800138000" (14 characters)
                    // becomes "13800138000".
                    phoneNum = phoneNum.substring(
                            phoneNum.length() - 11, phoneNum.length());
                }
                map.put("phoneNum",  phoneNum);
                // HashMap equality compares contents, so a number that appears twice after
                // normalization is listed once.
                if (!phoneEntries.contains(map)) {
                    phoneEntries.add(map);
                }
            }
            phoneCursor.close();

            // phoneNum holds the last number read. With one number it fills the field; with none it is ""
            // and the field is cleared.
            if (phoneEntries.size() > 1) {
                // 如果联系人有多个电话，展示选择菜单
                showPhoneNumMenu(PhoneRechargeActivity.this, phoneEntries);
                // showPhoneNumMenu has just assigned phoneNumPopup, which this call needs.
                showPhoneMenu();
            } else {
                // 否则直接更新输入框中的内容
                binding.phoneEdit.setText(phoneNum);
                binding.phoneEdit.setSelection(phoneNum.length());
            }

        } catch (Exception e) {
            // Any failure while reading the contact is logged and the field is cleared, so it
            // never keeps a number from before the failed pick.
            LogUtils.logDebugWithTag("===========","选择联系人出现异常==》" + e.toString());
            binding.phoneEdit.setText("");
        }

    }

    /**
     * showPhoneMenu
     *
     */
    private void showPhoneMenu(){
        // Shown at the bottom centre of the window, using phoneLayout only as the anchor view.
        phoneNumPopup.showAtLocation(binding.phoneLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择联系人时，如果手机号多于一个，弹出手机号选择菜单，让客户选择某一个
     * @param context
     * @param entries
     */
    private void showPhoneNumMenu(final Context context, final ArrayList<HashMap<String, Object>> entries) {
        // Each call inflates a new view, adapter and popup; nothing from an earlier menu is
        // reused.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        phoneMenuView =(LinearLayout) inflater.inflate(R.layout.phone_nums_menu,null);
        phoneListView=(ListView) phoneMenuView.findViewById(R.id.lv_phones);

        // SimpleAdapter copies the "phoneNum" value of each map into the tv_phoneNum view of its
        // row.
        SimpleAdapter simpleAdapter = new SimpleAdapter(context,entries,
                R.layout.phone_num_item,
                new String[]{"phoneNum"},
                new int[]{R.id.tv_phoneNum});
        phoneListView.setAdapter(simpleAdapter);

        phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the adapter, since both use the same entries list.
                binding.phoneEdit.setText(entries.get(position).get("phoneNum").toString());
                binding.phoneEdit.setSelection(entries.get(position).get("phoneNum").toString().length());
                // The popup closes once a number is chosen; it is focusable and ignores outside
                // touches, so choosing a number is one way out.
                phoneNumPopup.dismiss();
            }
        });

        phoneNumPopup=new PopupWindow(context);
        phoneNumPopup.setContentView(phoneMenuView);
        phoneNumPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        phoneNumPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneNumPopup.setFocusable(true);
        phoneNumPopup.setTouchable(true);
        phoneNumPopup.setOutsideTouchable(false);
        phoneNumPopup.setAnimationStyle(R.style.anim_bottom_in);

        phoneNumPopup.setBackgroundDrawable(new BitmapDrawable());

    }

}
