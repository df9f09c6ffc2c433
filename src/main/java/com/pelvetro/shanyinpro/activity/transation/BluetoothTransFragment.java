/*
 * Runs one card-reader payment session: it scans Bluetooth for a reader, connects to it,
 * identifies the device, checks the device with the server, loads keys, reads a card, collects a
 * PIN and location, checks the card, and submits the payment. Control runs through reader
 * callbacks. The order is connect, query device info, resolve the CSN, check or bind the
 * equipment, load keys, read the card, take the PIN, then checkBankCard and goToTransaction. The
 * shared state is payInfo and transEntity, both taken from the static TransConst. Dialog texts
 * also act as keys: onConformClick compares the confirmed text to pick the next retry or exit
 * step.
 */
package com.pelvetro.shanyinpro.activity.transation;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.location.BDLocation;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.mydialog.MyDialog;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.myaccount.BankAuthenActivity;
import com.pelvetro.shanyinpro.adapter.DeviceListAdapter;
import com.pelvetro.shanyinpro.api.EquipmentServices;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.base.BaseFragment;
import com.pelvetro.shanyinpro.databinding.RecyclerPageBaseBinding;
import com.pelvetro.shanyinpro.entity.BankBind;
import com.pelvetro.shanyinpro.entity.CheckEquipmentResp;
import com.pelvetro.shanyinpro.entity.DepositResp;
import com.pelvetro.shanyinpro.entity.PayInfoEntity;
import com.pelvetro.shanyinpro.entity.PosBindEntity;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.TradeResult;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransConst.TransType;
import com.pelvetro.shanyinpro.entity.TransConstTem;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.location.LocationCallback;
import com.pelvetro.shanyinpro.location.LocationHelper;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ApiException;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.reader.ReaderListener;
import com.pelvetro.shanyinpro.reader.landi.LandiDevice;
import com.pelvetro.shanyinpro.device.DeviceController;
import com.pelvetro.shanyinpro.device.newland.NewlandDeviceService;
import com.pelvetro.shanyinpro.utils.HighLightGuide;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.UiUtils;
import com.pelvetro.shanyinpro.utils.Validators;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BluetoothTransFragment extends BaseFragment {


	/**
	 * Taken from TransConst in onActivityCreated. Supplies the amount, order code, trade type and
	 * uuid that sendPayParams copies into payInfo.
	 */
	private TransEntity transEntity;
	/**
	 * Collects card tracks, PIN, term code, CSN and module type during the session.
	 * goToTransaction writes it back to TransConst before paying.
	 */
	protected PayInfoEntity payInfo;
	/**
	 * Filled from the bind response in bindEquipment and sent back to the server by
	 * unbindEquipment.
	 */
	protected String bindId;
	/**
	 * termCode is always the device SN. csn comes from the device, the saved preferences or a
	 * server query. Both are sent to every equipment endpoint.
	 */
	private String csn, termCode;
	private DeviceInfo deviceInfo;
	/**
	 * pinRequestCode tags the on-phone PIN screen and bankAuthRequestCode tags the bank
	 * authentication screen. The bind-card screen uses the literal 1, which onActivityResult
	 * checks separately.
	 */
	private static int pinRequestCode = 1001, bankAuthRequestCode = 9;
	/**
	 * True only between a successful queryCsn and the outcome of its key loads. It changes what
	 * onKeysLoaded, onDetached, LoadKeyError and LoadMainKeyError do. Because it is static, its
	 * value is shared by every instance of this fragment.
	 */
	private static Boolean pendingDeviceCheck = false;
	/**
	 * Holds the work keys returned by queryCsn until onDetached hands them to sendPayParams.
	 * queryCsn resets it to null at the start of each query.
	 */
	private PosBindEntity posBindEntity;
	private TransActivity activity;
	private String logTag = "BluetoothTransFragment";
	/**
	 * Built by createController from the device name. It stays null until a device with a
	 * recognised name prefix is chosen or auto-connected.
	 */
	private DeviceReader controller;


	/**
	 * These texts double as identifiers, because onConformClick matches the confirmed dialog text
	 * against them. equipmentMsg, payTypeErrorMsg and tradeErrorMsg are overwritten with server or
	 * reader text just before their dialog is shown, so the match uses the live message.
	 */
	private String locationFailMsg = "定位失败", swipeFailMsg = "刷卡失败，请重试",
			swipeTimeoutMsg = "刷卡超时，请重试", pinTimeoutMsg = "密码输入超时，请重试",
			equipmentMsg = "", icErrorMsg = "IC卡交易发生错误", insertIcCardMsg = "请正确插入IC卡，请重试",
			locationServiceMsg = "定位服务未打开,请到手机设置中打开再进行交易", payTypeErrorMsg = "",
			bindCardMsg = "", tradeErrorMsg = "";
	/**
	 * Server status from checkEquipment, and -1 until it answers. Status 1 goes straight to card
	 * reading. handleEquipmentStatus maps 0 and 3 to clearing the saved device, 2 and 4 to
	 * binding, and 5 to a deposit payment.
	 */
	private int equipmentStatus = -1;
	/**
	 * Set when queryCsn succeeds. onKeysLoaded saves it to preferences under the saved device
	 * address once the keys are in.
	 */
	private String queriedCsn = "";
	/**
	 * One listener serves every reader implementation, and every reader event drives the session
	 * through it. This includes connection, device info, key loading, card reads, PIN entry and
	 * errors.
	 */
	ReaderListener controllerCallback = new ReaderListener() {
		@Override
		public void onSwipeResult(SwipResult result) {
			// A null result is ignored, and any progress dialog already showing stays up.
			if (result != null) {
				try {
					hideProgressDialog();
					if (result.getRsltType() == SwipResultType.SUCCESS) {
						showProgressDialog("刷卡成功");

						// On a magnetic-stripe read, the track bytes become Strings using the
						// platform default charset, and track 3 becomes "" when absent. Module
						// type "0" is later mapped to "MS" in checkBankCard.
						payInfo.setTrack2(new String(result.getSecondTrackData()));
						if (result.getThirdTrackData() != null)
							payInfo.setTrack3(new String(result.getThirdTrackData()));
						else
							payInfo.setTrack3("");
						payInfo.setCardNum(result.getAccount().getAcctNo());
						LogUtils.logDebugWithTag(logTag, "卡号:" + maskCardNum(result.getAccount().getAcctNo()));
						payInfo.setCardPeriod(result.getValidDate());
						payInfo.setModuleType("0");
						// Card data is now complete. startSwipe moves on to the PIN step, chosen
						// by device type.
						startSwipe();
					} else {
						showDialog(swipeFailMsg, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideProgressDialog();
					showDialog("刷卡发生异常", false);
				}
			}
		}

		@Override
		public void onPinEntered(String encryptPin) {
			// Cancels any pending reader operation before the session continues to location and
			// card checks.
			controller.cancelOperation();
			hideProgressDialog();
			showProgressDialog("交易中");
			payInfo.setPin(encryptPin);
			// These five trade types need a location fix before the card check. Every other type
			// goes straight to checkBankCard.
			if (TransType.pay == TransConst.getTransType()
				|| TransType.shoukuan == TransConst.getTransType()
				|| TransType.payDeposit == TransConst.getTransType()
				|| TransType.cardEvaluat == TransConst.getTransType()
				|| TransType.yunpay == TransConst.getTransType()) {

				if (UiUtils.isGpsOrNetworkEnabled(activity)) {
					// Posted to the UI thread because requestLocation shows a progress dialog and
					// starts the location helper.
					activity.runOnUiThread(this::requestLocationAfterPin);
				} else
					showLocationDisabled();
			} else
				checkBankCard();
		}

		private void requestLocationAfterPin() {
			BluetoothTransFragment.this.requestLocation();
		}

		@Override
		public void onKeysLoaded() {
			// Three outcomes. After a device-check key load, the CSN is saved and resolved again.
			// For a bind-only session, the reader is marked bound and the screen closes. Otherwise
			// card reading starts.
			if (pendingDeviceCheck) {
				// HashMap.toString yields text such as "{A=C}" for address A and CSN C, and
				// resolveDeviceCsn reads it back through InputUtils.parseQueryString. Each write
				// replaces the whole stored value, so only one device entry is kept.
				Map<String, String> deviceInfo = new HashMap();
				deviceInfo.put(loadSavedDevice().address, queriedCsn);
				PrefsUtils.putValue(activity, "KDeviceInfoCsn", deviceInfo.toString());
				pendingDeviceCheck = false;
				EventReporter.onCountEvent(activity, EventReporter.eventId10023, true, "设备兼容成功");
				// deviceInfo is unchanged, so this second pass finds the CSN just saved for the
				// current saved address and continues to checkEquipment.
				resolveDeviceCsn();
			} else if (TransConst.getTransType() == TransType.bindPos) {
				// In the bind flow, successful key loading is the end of binding. The count is set
				// to 1 and the caller receives RESULT_OK.
				AppState.getInstance().getAccount().setBoundMposCount(1);
				Intent i = activity.getIntent();
				// RESULT_OK tells the caller the reader is bound.
				activity.setResult(Activity.RESULT_OK, i);
				activity.finish();
			} else {
				gotoSwipeView();
			}

		}

		// handleQueryCsn sets posBindEntity before calling loadMainKey, so it is non-null whenever
		// pendingDeviceCheck is true here. This step then leads to onKeysLoaded or LoadKeyError.
		@Override
		public void onDetached() {
			// after the main key of a queried device is loaded, load its work keys
			if (pendingDeviceCheck)
				sendPayParams(posBindEntity.getPinKeyZmk(), posBindEntity.getPinKeyCv(), posBindEntity.getDataKeyZmk(), posBindEntity.getDataKeyCv());
		}

		@Override
		public void onDeviceInfo(DeviceInfo deviceInfo) {
			// Stores the reported info, which resolveDeviceCsn reads for the SN and the CSN.
			hideProgressDialog();
			showProgressDialog("正在检测设备");
			BluetoothTransFragment.this.deviceInfo = deviceInfo;
			resolveDeviceCsn();
		}

		@Override
		public void onError(ErrorCode errorCode) {
			hideProgressDialog();
			// Each case shows a dialog whose text, once confirmed, selects the retry or exit in
			// onConformClick. The exceptions are PIN_INPUT_ERROR, which retries straight away, and
			// some LoadKeyError paths.
			switch (errorCode) {
				case CONNECT_ERROR:
					showDialog("设备连接失败", false);
					break;
				case SwipeError:
					showDialog(swipeFailMsg, false);
					break;
				case SwipeTimeout:
					showDialog(swipeTimeoutMsg, false);
					break;
				case SwipeCancel:
					showDialog("用户取消了刷卡", false);
					break;
				case PininputTimeout:
					showDialog(pinTimeoutMsg, false);
					break;
				case CancelPininput:
					showDialog("用户取消了密码输入", false);
					break;
				// The PIN prompt is reopened on the reader for the same card number, with no
				// dialog in between.
				case PIN_INPUT_ERROR:
					showProgressDialog("密码输入失败，请重试");
					controller.startPinInput(payInfo.getCardNum());
					break;
				case GENENAL_ERROR:
					showDialog("发生异常", false);
					break;
				case IC_ERROR:
					showDialog(icErrorMsg, false);
					break;
				case FALL_BACK:
					showDialog(insertIcCardMsg, false);
					break;
				// During a device check, the failure offers a new CSN query. In a deposit payment,
				// the reader is cancelled. In any other case, the equipment is unbound on the
				// server.
				case LoadKeyError:
					if (pendingDeviceCheck) {
						pendingDeviceCheck = false;
						showDialog("装载密钥失败请重试", "取消", "确定");
						EventReporter.onCountEvent(activity, EventReporter.eventId10023, false, "密钥写入错误");
					} else if (TransType.payDeposit == TransConst.getTransType()) {
						hideProgressDialog();
						controller.cancelOperation();
						showToast("设备初始化失败!");
					} else {
						showProgressDialog("装载工作密钥失败，进行设备解绑，请再解绑后重新进行绑定");
						unbindEquipment();
					}
					break;
			}
		}

		@Override
		public void onErrorMessage(ErrorCode errorCode, String errorMsg, boolean needReconnect) {
			// When the reader asks for a reconnect, it is disconnected and its operation
			// cancelled. A new connection then needs a fresh scan or device tap.
			hideProgressDialog();
			if (needReconnect) {
				controller.disconnect();
				controller.cancelOperation();
			}
			switch (errorCode) {
				case payType_Error:
					// Stores the reader text so that confirming this exact dialog restarts card
					// reading.
					payTypeErrorMsg = errorMsg;
					break;
			}
			showDialog(errorMsg, false);
		}

		@Override
		public void onWarning(ErrorCode errorCode) {
			hideProgressDialog();
			switch (errorCode) {
				case LoadMainKeyError:
					if (pendingDeviceCheck) {
						pendingDeviceCheck = false;
						showDialog("主密钥写入失败请重试", "取消", "确定");
						EventReporter.onCountEvent(activity, EventReporter.eventId10023, false, "主密钥写入错误");
					}
					break;
			}
		}

		@Override
		public void onConnected() {
			// Asking for device info here leads to onDeviceInfo, which starts CSN resolution.
			hideProgressDialog();
			showProgressDialog("连接成功,获取设备信息");
			controller.queryDeviceInfo();
		}

		@Override
		public void onReady() {

		}

		@Override
		public void onDisconnected() {

		}

		@Override
		public void onIcCardInserted() {
			LogUtils.logDebugWithTag(logTag, "onICCard");
			hideProgressDialog();
			showProgressDialog("检测到IC卡，正在读卡");
			// A balance inquiry passes "0" as the amount, and every other type passes the
			// transaction amount. onContactlessCard uses the same rule.
			if (TransType.balance == TransConst.getTransType()) {
				controller.startEmv("0");
			} else {
				controller.startEmv(transEntity.getAmount());
			}

		}

		// Here this callback reports a contactless card being read. The amount goes to the reader
		// through startQpboc.
		@Override
		public void onContactlessCard() {
			LogUtils.logDebugWithTag(logTag, "onNCCard");
			hideProgressDialog();
			showProgressDialog("检测到挥卡，正在读卡");
			if (TransType.balance == TransConst.getTransType()) {
				controller.startQpboc("0");
			} else {
				controller.startQpboc(transEntity.getAmount());
			}
		}

		@Override
		public void onTradeData(String cardNo, String track2, String expiryDate, String cardSequenceNumber, String icData) {
			payInfo.setCardNum(cardNo);
			payInfo.setTrack2(track2);
			payInfo.setTrack3("");
			payInfo.setCardPeriod(expiryDate);
			payInfo.setCardSerial(cardSequenceNumber);
			payInfo.setIcCardData(icData);
			payInfo.setModuleType("1");
			startSwipe();
		}

		@Override
		public void onTradeResult(String cardNo, String track2, String expiryDate, String cardSequenceNumber, String icData) {
			payInfo.setCardNum(cardNo);
			payInfo.setTrack2(track2);
			payInfo.setTrack3("");
			payInfo.setCardPeriod(expiryDate);
			payInfo.setCardSerial(cardSequenceNumber);
			payInfo.setIcCardData(icData);
			startSwipe();
		}
	};
	/**
	 * Registered in initView and unregistered in onDestroyView. It handles found devices,
	 * auto-connect and the end of discovery.
	 */
	private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

		// De-duplicates found devices by name plus address for as long as the receiver lives.
		// startDiscovery clears devices, not this list.
		List<BluetoothDevice> foundDevices = new ArrayList();

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.logInfo(logTag, "蓝牙扫描中" + action);
			if (action.equals(BluetoothDevice.ACTION_FOUND)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);              //在有设备被扫描到时,得到这个设备
				LogUtils.logInfo(logTag, "蓝牙扫描中，当前扫描到的设备：" + device.getName());
				try {
					// A found device whose name and address both equal the saved ones is connected
					// without user action, and discovery stops. With no saved device, both saved
					// values are "" and nothing matches.
					SavedDevice savedDevice = loadSavedDevice();
					if (savedDevice.address.equals(device.getAddress()) && savedDevice.name.equals(device.getName())) {
						controller = createController(device.getName());
						if (controller != null) {
							showProgressDialog("发现常用设备,连接中");
							controller.connect(DeviceReader.ConnectType.Bluetooth, device.getAddress());
						}
						// Discovery stops even when the name prefix yields no controller.
						bluetoothAdapter.cancelDiscovery();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Devices without a name are neither listed nor announced.
				if (device.getName() == null) return;
				try {
					for (BluetoothDevice bluetoothDevice : foundDevices) {
						if (device.getName().equals(bluetoothDevice.getName()) && device.getAddress().equals(bluetoothDevice.getAddress()))
							return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				foundDevices.add(device);
				showToast("发现设备：" + device.getName());
			} else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
				if (foundDevices.size() == 0) binding.titleText.setVisibility(View.VISIBLE);
				else {
					deviceAdapter.setData(foundDevices);
					binding.titleText.setVisibility(View.GONE);
					// devices is what the timeout task checks to choose between the hint and the
					// list.
					devices.addAll(foundDevices);
				}
				showPage(2);
			}
		}

	};
//  bluetooth relative fields, which created on demand
	private List<BluetoothDevice> devices;
	private DeviceListAdapter deviceAdapter;
	private BluetoothAdapter bluetoothAdapter;
	Timer discoveryTimer;
	private View rootView;
	private RecyclerPageBaseBinding binding;
	private DepositResp deposit;
	private TransConstTem transConstTemp;


	/**
	 * Requires the host to be a TransActivity, because of the cast. initView runs after the shared
	 * trade objects are in place.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		transEntity = TransConst.getTransEntity();
		payInfo = TransConst.getPayInfoEntity();
		activity = (TransActivity) getActivity();

		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is cached across view re-creation. It is detached from its old parent
		// first, because a view can have only one parent.
		if (rootView == null) {
			binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bluetooth_trans, container, false);
			rootView = binding.getRoot();
		} else {
			ViewGroup vg = (ViewGroup) rootView.getParent();
			if (vg != null) vg.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// animate search icon
		showSearchAnimation();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void initWithContext(Context context) {

	}

	/**
	 * The receiver is registered before discovery starts so that ACTION_FOUND broadcasts are not
	 * missed. An already connected controller skips scanning and asks for device info again.
	 */
	private void initView() {
		LogUtils.logDebugWithTag(logTag, "initView()");

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		activity.registerReceiver(bluetoothReceiver, filter);

		devices = new ArrayList();
		deviceAdapter = new DeviceListAdapter();
		binding.recyclerView.setAdapter(deviceAdapter);
		binding.recyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#99C6CaCb")));
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

		// Tapping a listed device connects to it.
		deviceAdapter.setOnItemClickListener(device -> BluetoothTransFragment.this.connectDevice(device));

		binding.actionButton.setOnClickListener(BluetoothTransFragment.this::onRefreshClick);

		if (controller != null && controller.isConnected()) {
			LogUtils.logDebugWithTag(logTag, "newlandMopsController.isConnected()");
			showProgressDialog("连接成功,获取设备信息");
			controller.queryDeviceInfo();
		} else {
			LogUtils.logDebugWithTag(logTag, "newlandMopsController dont connect");
			startDiscovery();

		}
	}

	/**
	 * Stops discovery, saves the device as preferred for the next auto-connect and CSN lookup,
	 * then connects if its name maps to a controller.
	 */
	private void connectDevice(BluetoothDevice device) {
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
		saveDevice(device);
		controller = createController(device.getName());
		if (controller != null) {
			showProgressDialog("设备连接中");
			controller.connect(DeviceReader.ConnectType.Bluetooth, device.getAddress());
		}
	}

	private void onRefreshClick(View view) {
		startDiscovery();
	}

	/**
	 * Picks the reader class by name prefix: "UM", "MP46" or "M35". Any other name returns null,
	 * and callers then skip connecting. deviceName must be non-null, because startsWith is called
	 * on it.
	 */
	private DeviceReader createController(String deviceName) {
		DeviceReader controller = null;
		if (deviceName.startsWith("UM")) {
			controller = new NewlandDeviceService(activity);
			((NewlandDeviceService) controller).setCallback(controllerCallback);
		} else if (deviceName.startsWith("MP46")) {
			controller = new DeviceController(activity);
			((DeviceController) controller).setCallback(controllerCallback);
		} else if (deviceName.startsWith("M35")) {
			controller = new LandiDevice(activity);
			((LandiDevice) controller).setListener(controllerCallback);
		}
		return controller;
	}

	private void showSearchAnimation() {
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_search_device);
		binding.emptyIcon.startAnimation(animation);
	}

	/**
	 * The type of flowId depends on the trade type. It is a TradeResult for balance and shoukuan
	 * and a String for the other non-deposit types, and it is not read for payDeposit.
	 */
	private void onTradeSuccess(Object flowId) {
		AppState.getInstance().setCreditAuthorized(true);
		AppState.getInstance().setRealNameVerified(true);
		hideProgressDialog();
		if (TransConst.getTransType() == TransType.balance) {
			TransConst.setBalance(((TradeResult) flowId).getBalance());
			startActivity(new Intent(activity, BalanceResultActivity.class));
			activity.finish();
		} else if (TransConst.getTransType() == TransType.payDeposit) {
			// Restores the trade type, payInfo and transEntity that startDepositPayment saved,
			// before the result screen opens.
			TransConst.setTransType(transConstTemp.getTransType());
			payInfo = transConstTemp.getPayInfoEntity();
			transEntity = transConstTemp.getTransEntity();
			startActivity(new Intent(activity, TransationResultActivity.class));
			activity.finish();
		} else {
			if (TransConst.getTransType() == TransConst.TransType.shoukuan) {
				TransConst.setFlowIdS(((TradeResult) flowId).getTradeWaterId());
			} else {
				TransConst.setFlowIdS((String) flowId);
			}
			startActivity(new Intent(activity, SignatureActivity.class));
			activity.finish();
		}
	}

	private void showLocationDisabled() {
		if (activity != null)
			showDialog(locationServiceMsg, false);
	}

	/**
	 * Keeps only the last four digits for logs. For example, "1234567890" gives "****7890", while
	 * null or four characters or fewer give "****".
	 */
	private static String maskCardNum(String cardNum) {
		if (cardNum == null || cardNum.length() <= 4) return "****";
		return "****" + cardNum.substring(cardNum.length() - 4);
	}


	/**
	 * Chooses how the PIN is taken. ME15 opens the on-phone PIN screen. ME30 prompts on the
	 * reader, or skips the prompt when the PIN is omitted. Other types do nothing here.
	 */
	private void startSwipe() {
		DeviceType dType = controller.getDeviceType();

		switch (dType) {
			case ME15:
				hideProgressDialog();
				Intent intent = new Intent(activity, InputPasswordActivity.class);
				startActivityForResult(intent, pinRequestCode);
				break;
			case ME30:
				hideProgressDialog();
				if (TransConst.isOmitPassword())
					// no PIN entry: continue with an empty PIN block
					controllerCallback.onPinEntered("0000000000000000");
				else {
					showProgressDialog("请输入密码");
					controller.startPinInput(payInfo.getCardNum());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Request 1 (the bind-card screen) repeats the PIN step. An empty PIN goes straight to the
	 * card check, and a PIN is passed to the reader. Bank authentication success pays; its
	 * cancellation closes the screen. super is called last in every case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				startSwipe();
			} else if (requestCode == pinRequestCode) {
				LogUtils.logDebugWithTag(logTag, "卡号:" + maskCardNum(TransConst.getPayInfoEntity().getCardNum()));
				String pinblock = data.getStringExtra("pin");
				if (TextUtils.isEmpty(pinblock)) {
					checkBankCard();
				} else {
					controller.submitPin(pinblock, TransConst.getPayInfoEntity().getCardNum());
				}
			} else if (requestCode == bankAuthRequestCode) {
				goToTransaction();
			}
		} else if (requestCode == bankAuthRequestCode) {
			activity.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Tears down the receiver, discovery and the reader connection. Exceptions are caught so that
	 * teardown errors do not escape onDestroyView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			unregisterScanReceiver();
			cancelDiscovery();
			if (controller != null && controller.isConnected()) {
				controller.disconnect();
				controller.cancelOperation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The CSN is taken from the first source that works, in order. First the device-reported CSN
	 * if it passes isBankCard, then the preference entry for the saved device address, then a
	 * server query by the saved Bluetooth name. termCode is set from the SN in every case.
	 */
	private void resolveDeviceCsn() {
		termCode = deviceInfo.getSN();
		payInfo.setTermCode(termCode);
		if (!TextUtils.isEmpty(deviceInfo.getCSN()) && Validators.isBankCard(deviceInfo.getCSN())) {
			LogUtils.logInfo(logTag, "该设备为新设备");
			csn = deviceInfo.getCSN();
			payInfo.setCSN(csn);
			checkEquipment();
		} else {
			final String deviceInfoCsn = (String) PrefsUtils.getValue(activity, "KDeviceInfoCsn", "");
			LogUtils.logInfo(logTag, "该设备为老设备");
			if (deviceInfoCsn.length() > 0) {
				String savedCsn = (String) InputUtils.parseQueryString(deviceInfoCsn).get(loadSavedDevice().address);
				if (!TextUtils.isEmpty(savedCsn) && Validators.isBankCard(savedCsn)) {
					LogUtils.logInfo(logTag, "本地csn存在" + savedCsn);
					csn = savedCsn;
					payInfo.setCSN(csn);
					checkEquipment();
				} else {
					LogUtils.logInfo(logTag, "该设备为老设备、查询csn");
					queryCsn((String) PrefsUtils.getValue(activity, "bluetooth_name", ""));
				}
			} else {
				LogUtils.logInfo(logTag, "该设备为老设备、查询csn");
				queryCsn((String) PrefsUtils.getValue(activity, "bluetooth_name", ""));
			}
		}
	}

	/**
	 * Status 1 continues to card reading. Any other status shows the server message, and
	 * confirming it runs handleEquipmentStatus.
	 */
	private void checkEquipment() {
		RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class).checkEquipment(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
				csn, termCode).compose(NetworkCheck.networkCheck(activity)).subscribe(new Observer<CheckEquipmentResp>() {
			@Override
			public void onSubscribe(Disposable d) {
				RxDisposableManager.getInstance().addDisposable("checkEquipment", d);
			}

			@Override
			public void onNext(CheckEquipmentResp response) {
				handleCheckResult(response);
			}

			public void handleCheckResult(CheckEquipmentResp response) {
				hideProgressDialog();
				if (response.isSuccess()) {
					// The status comes back as a string and is parsed to an int for the checks
					// below and for handleEquipmentStatus.
					equipmentStatus = Integer.valueOf(response.getData());
					if (equipmentStatus == 1) {
						gotoSwipeView();
					} else {
						equipmentMsg = response.getMsg();
						showDialog(equipmentMsg, false);
						if (response.getDeposit() != null)
							deposit = response.getDeposit();
						try {
							// For status 5, the deposit guide is shown once the status dialog
							// appears.
							if (equipmentStatus == 5) {
								MyDialog dialog = getMyDialog();
								if (dialog != null) {
									dialog.setShowListener(this::showDepositGuide);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					showDialog(response.getMsg(), false);
				}
			}

			private void showDepositGuide() {
				HighLightGuide.showDepositHint((BaseActivity) getActivity());
			}

			@Override
			public void onError(Throwable e) {
				hideProgressDialog();
				onRequestError(e, BaseActivity.ERROR_HINT.DIALOG);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Used for devices without a usable CSN: the server returns the CSN, the main key and the work
	 * keys for the given Bluetooth name.
	 */
	private void queryCsn(String bluetoothName) {
		hideProgressDialog();
		showProgressDialog("正在查询设备");
		posBindEntity = null;
		RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class).queryCSN(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
				bluetoothName).compose(NetworkCheck.networkCheck(activity)).subscribe(new BaseObserver<PosBindEntity>(activity, "queryCSN") {
			@Override
			protected void onHandleSuccess(PosBindEntity bindEntity, String msg, String suggestAction) {
				handleQueryCsn(bindEntity, msg, suggestAction);
			}

			protected void handleQueryCsn(PosBindEntity bindEntity, String msg, String suggestAction) {
				hideProgressDialog();
				// All of these must hold: a CSN that passes isBankCard and all four work-key
				// parts. Otherwise the query counts as failed and a reporting event is logged.
				if (TextUtils.isEmpty(bindEntity.getCsn()) || !Validators.isBankCard(bindEntity.getCsn())
					|| TextUtils.isEmpty(bindEntity.getPinKeyZmk()) || TextUtils.isEmpty(bindEntity.getPinKeyCv())
					|| TextUtils.isEmpty(bindEntity.getDataKeyZmk()) || TextUtils.isEmpty(bindEntity.getDataKeyCv())) {
					showDialog("csn查询失败", true);
					LogUtils.logInfo(logTag, "csn查询失败");
					EventReporter.onCountEvent(activity, EventReporter.eventId10023, false, "csn查询失败");
				} else {
					queriedCsn = bindEntity.getCsn();
					LogUtils.logInfo(logTag, "csn查询成功");
					// Sets the flag before loading the main key. The sequence is loadMainKey, then
					// onDetached loading the work keys, then onKeysLoaded saving the CSN.
					pendingDeviceCheck = true;
					posBindEntity = bindEntity;
					controller.loadMainKey(bindEntity.getmainKeyZmk(), bindEntity.getmainKeyCv());
				}
			}

			@Override
			protected void onHandleError(Throwable e) {
				hideProgressDialog();
				LogUtils.logError(logTag, ExceptionHandler.handleException(e).message);
				onRequestError(e, BaseActivity.ERROR_HINT.TOAST);
				EventReporter.onCountEvent(activity, EventReporter.eventId10023, false, ExceptionHandler.handleException(e).message);
			}
		});
	}

	/**
	 * Saves the current trade into transConstTemp, switches to payDeposit with the deposit amount,
	 * and tells the activity to change its title. It then fetches a uuid and loads the deposit
	 * keys.
	 */
	private void startDepositPayment(DepositResp deposit) {
		showProgressDialog("初始化设备中，请稍后");
		LogUtils.logInfo(logTag, "准备押金支付");
		transConstTemp = new TransConstTem();
		transConstTemp.setTransType(TransConst.getTransType());
		transConstTemp.setPayInfoEntity(payInfo);
		transConstTemp.setTransEntity(transEntity);
		TransConst.setTransType(TransType.payDeposit);
		TransConst.getTransEntity().setAmount(deposit.getDepositMoney());
		transEntity.setAmount(deposit.getDepositMoney());
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(TransActivity.CHANGE_TITLE_ACTION));
		fetchUuid();
	}

	/**
	 * Both outcomes load the deposit work keys. A failed uuid request just continues with an empty
	 * uuid.
	 */
	private void fetchUuid() {
		RetrofitClient.getInstance().getRetrofit().create(SystemServices.class).getUUID(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
				.compose(NetworkCheck.networkCheck(activity)).subscribe(new BaseObserver<String>(activity, "getUUID") {
			@Override
			protected void onHandleSuccess(String uuid, String msg, String suggestAction) {
				handleUuid(uuid, msg, suggestAction);
			}

			@Override
			protected void onHandleError(Throwable e) {
				transEntity.setUuid("");
				sendPayParams(deposit.getPinKeyZmk(), deposit.getPinKeyCv(), deposit.getDataKeyZmk(), deposit.getDataKeyCv());
			}

			protected void handleUuid(String uuid, String msg, String suggestAction) {
				transEntity.setUuid(uuid);
				sendPayParams(deposit.getPinKeyZmk(), deposit.getPinKeyCv(), deposit.getDataKeyZmk(), deposit.getDataKeyCv());
			}
		});
	}

	/**
	 * Binds the csn and termCode pair on the server. The response supplies bindId and the work
	 * keys to load.
	 */
	private void bindEquipment() {
		LogUtils.logInfo(logTag, "准备进行设备绑定");
		showProgressDialog("正在绑定设备...");
		RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class).bindEquipment(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
				csn, termCode).compose(NetworkCheck.networkCheck(activity)).subscribe(new BaseObserver<PosBindEntity>(activity, "bindEquipment") {
			@Override
			protected void onHandleSuccess(PosBindEntity bindEntity, String msg, String suggestAction) {
				handleBindResult(bindEntity, msg, suggestAction);
			}

			protected void handleBindResult(PosBindEntity bindEntity, String msg, String suggestAction) {
				hideProgressDialog();
				showProgressDialog("正在导入工作密钥...");
				LogUtils.logInfo(logTag, "正在导入工作密钥");
				// bindId is needed later by unbindEquipment. Without it no keys are loaded and
				// the progress dialog stays.
				if (!TextUtils.isEmpty(bindEntity.getBindId())) {
					bindId = bindEntity.getBindId();

					sendPayParams(bindEntity.getPinKeyZmk(), bindEntity.getPinKeyCv(), bindEntity.getDataKeyZmk(), bindEntity.getDataKeyCv());
					// Records the first bind attempt in the highlight-guide flags, which are
					// written only when the flag is still false.
					if (!HighLightGuide.getHighLightFlag().isTryBindMpos())
						HighLightGuide.saveHighLightFlag(HighLightGuide.getHighLightFlag().setTryBindMpos(true));
				}
			}

			@Override
			protected void onHandleError(Throwable e) {
				hideProgressDialog();
				onRequestError(e, BaseActivity.ERROR_HINT.DIALOG);
			}
		});
	}

	/**
	 * Copies the amount, order, trade type and uuid into payInfo before the keys load. This
	 * matters because onKeysLoaded then reads the card with payInfo's trade amount.
	 */
	private void sendPayParams(String pinKeyZmk, String pinKeyCv, String dataKeyZmk, String dataKeyCv) {
		payInfo.setTradeAmount(transEntity.getAmount());
		payInfo.setOrderId(transEntity.getOrderCode());
		payInfo.setDeductionID(transEntity.getTradeType());
		payInfo.setUuid(transEntity.getUuid());
		controller.loadKeys(pinKeyZmk, pinKeyCv, dataKeyZmk, dataKeyCv);
	}

	/**
	 * Sends csn, termCode and bindId from earlier steps. Success cancels the reader operation and
	 * shows the server message as a toast.
	 */
	private void unbindEquipment() {
		LogUtils.logInfo(logTag, "设备解绑中...");
		showProgressDialog("设备解绑中...");
		RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class).unbindEquipment(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
				csn, termCode, bindId).compose(NetworkCheck.networkCheck(activity)).subscribe(new BaseObserver<String>(activity, "unbindEquipment") {
			@Override
			protected void onHandleSuccess(String result, String msg, String suggestAction) {
				handleUnbindResult(result, msg, suggestAction);
			}

			protected void handleUnbindResult(String result, String msg, String suggestAction) {
				hideProgressDialog();
				LogUtils.logInfo(logTag, "设备解绑成功");
				EventReporter.onCountEvent(activity, EventReporter.eventId10026, true, msg);
				controller.cancelOperation();
				showToast(msg);
			}

			@Override
			protected void onHandleError(Throwable e) {
				hideProgressDialog();
				LogUtils.logInfo(logTag, "设备解绑失败" + ExceptionHandler.handleException(e).message);
				EventReporter.onCountEvent(activity, EventReporter.eventId10026, false, ExceptionHandler.handleException(e).message);
				onRequestError(e, BaseActivity.ERROR_HINT.TOAST);
			}
		});
	}

	/**
	 * The page switch and prompt run on the UI thread. readCard is called on the caller's thread
	 * with the amount stored by sendPayParams.
	 */
	private void gotoSwipeView() {
		System.out.println(">>gotoSwipView");
		hideProgressDialog();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showPage(3);
				showProgressDialog("连接成功,请刷卡/插卡/挥卡");
			}
		});

		controller.readCard(payInfo.getTradeAmount());
	}


	/**
	 * Index 1 is the searching header, 2 the device list and 3 the card prompt footer. Any other
	 * index leaves visibility unchanged.
	 */
	private void showPage(int index) {
		System.out.println("index=" + index);
		if (index == 1) {
			binding.headerLayout.setVisibility(View.VISIBLE);
			binding.container.setVisibility(View.GONE);
			binding.footerLayout.setVisibility(View.GONE);
		} else if (index == 2) {
			binding.headerLayout.setVisibility(View.GONE);
			binding.container.setVisibility(View.VISIBLE);
			binding.footerLayout.setVisibility(View.GONE);
		} else if (index == 3) {
			binding.headerLayout.setVisibility(View.GONE);
			binding.container.setVisibility(View.GONE);
			binding.footerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With no adapter the screen closes. A disabled adapter is switched on. Only when discovery
	 * starts does it wait 100 ms on the calling thread, schedule the timeout and show page 1.
	 */
	private void startDiscovery() {
		LogUtils.logInfo(logTag, "开始搜索蓝牙");
		devices.clear();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			LogUtils.logInfo(logTag, "该手机没有蓝牙功能");
			showToast("很遗憾，您的手机不支持蓝牙！");
			activity.finish();
			return;
		}
		if (!bluetoothAdapter.isEnabled()) {
			LogUtils.logInfo(logTag, "蓝牙功能，关闭，提示用户打开");
			bluetoothAdapter.enable();
		}
		if (bluetoothAdapter.startDiscovery()) {
			LogUtils.logDebugWithTag("BlueTooth", "打开成功");
			try {
				Thread.sleep(100);
				scheduleDiscoveryTimeout();
				showPage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any earlier timer is cancelled so that only one timeout is pending. It fires after 1000 * 10
	 * = 10000 ms.
	 */
	private void scheduleDiscoveryTimeout() {
		LogUtils.logDebugWithTag(logTag, "设置扫描超时时间");
		if (discoveryTimer != null) discoveryTimer.cancel();
		discoveryTimer = new Timer();
		discoveryTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Acts only if discovery is still running. If discovery ended on its own, the
				// receiver has already updated the page.
				if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
					bluetoothAdapter.cancelDiscovery();
					// the timer runs off the UI thread
					activity.runOnUiThread(this::updateDiscoveryUi);
				}
			}

			private void updateDiscoveryUi() {
				try {
					if (devices.size() == 0) binding.titleText.setVisibility(View.VISIBLE);
					else binding.titleText.setVisibility(View.GONE);
					showPage(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1000 * 10);
	}

	/**
	 * Stops the pending timeout and any running discovery.
	 */
	private void cancelDiscovery() {
		if (discoveryTimer != null) discoveryTimer.cancel();
		bluetoothAdapter.cancelDiscovery();
	}

	private void unregisterScanReceiver() {
		try {
			activity.unregisterReceiver(bluetoothReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deposit and yunpay payments skip the server card check. For the rest, module type "0"
	 * becomes "MS", "1" becomes "IC", "2" becomes "NFC", and anything else an empty string.
	 */
	private void checkBankCard() {
		if (TransType.payDeposit == TransConst.getTransType() || TransType.yunpay == TransConst.getTransType()) {
			hideProgressDialog();
			goToTransaction();
			return;
		}
		showProgressDialog("校验银行卡中");
		String moduleType = "";
		if (payInfo.getModuleType().equals("0")) moduleType = "MS";
		else if (payInfo.getModuleType().equals("1")) moduleType = "IC";
		else if (payInfo.getModuleType().equals("2")) moduleType = "NFC";
		LogUtils.logInfo(logTag, "校验银行卡中" + moduleType);
		RetrofitClient.getInstance().getRetrofit().create(UserServices.class).checkCardAuth(AppState.getInstance().getUserId(), AppState.getInstance().getUserName(),
				AppState.getInstance().getToken(), TransConst.getPayInfoEntity().getCardNum(), moduleType).compose(NetworkCheck.networkCheck(activity)).subscribe(new Observer<Response<BankBind>>() {
			@Override
			public void onNext(Response<BankBind> response) {
				handleCardAuth(response);
			}

			public void handleCardAuth(Response<BankBind> response) {
				hideProgressDialog();
				if (response.getSuccess()) {
					// goToTrade false rejects the card and closes the screen. goToBind true opens
					// bank authentication, whose result onActivityResult handles.
					if (response.data.getGoToTrade()) {
						if (response.data.getGoToBind()) {//需要绑卡
							Intent intent = new Intent(activity, BankAuthenActivity.class);
							intent.putExtra("bankNo", TransConst.getPayInfoEntity().getCardNum());
							startActivityForResult(intent, bankAuthRequestCode);
						} else {
							goToTransaction();
						}
					} else {
						LogUtils.logInfo(logTag, "该卡片不支持交易，请更换");
						showToast("该卡片不支持交易，请更换");
						activity.finish();
					}
				} else {
					LogUtils.logInfo(logTag, "获取绑卡信息失败");
					showToast("获取绑卡信息失败");
					activity.finish();
				}
			}

			@Override
			public void onError(Throwable e) {
				hideProgressDialog();
				LogUtils.logInfo(logTag, "获取绑卡信息失败");
				showToast("获取绑卡信息失败");
				activity.finish();
			}

			@Override
			public void onComplete() {
				hideProgressDialog();
			}

			@Override
			public void onSubscribe(Disposable d) {
				RxDisposableManager.getInstance().addDisposable("checkCardAuth", d);
			}
		});
	}

	/**
	 * Writes the session objects back to TransConst before building the request. For yunpay, an
	 * omitted PIN sets quick-pass type "2" for module "2" and "1" otherwise. With a PIN, module
	 * "3" gets an empty type.
	 */
	private void goToTransaction() {
		PayRequestBuilder builder = new PayRequestBuilder(activity);
		TransConst.setTransEntity(transEntity);
		TransConst.setPayInfoEntity(payInfo);
		if (TransConst.getTransType() == TransType.yunpay) {
			if (TransConst.isOmitPassword()) {
				payInfo.setQuickPassType(payInfo.getModuleType().equals("2") ? "2" : "1");
			} else if (payInfo.getModuleType().equals("3")) payInfo.setQuickPassType("");
		}
		builder.payByTransType(payInfo, new PayRequestBuilder.PayCallback() {

			@Override
			public void onSuccess(Object flowId) {
				hideProgressDialog();
				onTradeSuccess(flowId);
			}

			@Override
			public void onFailure(Throwable e) {
				hideProgressDialog();
				ApiException exception = ExceptionHandler.handleException(e);
				if (!TextUtils.isEmpty(exception.message)) {
					String msg = exception.message;
					// Re-login messages are shown without being stored in tradeErrorMsg, so
					// confirming them does not take the tradeErrorMsg exit branch.
					if ("请重新登录".equals(msg) || "请重新登陆".equals(msg) || "操作超时，请重新登录！".equals(msg))
						showDialog(msg, false);
					else {
						tradeErrorMsg = msg;
						showDialog(msg, false);
					}
				}
			}

			// Called when the trans type has no pay request to build.
			@Override
			public void onUnsupportedTransType() {
				hideProgressDialog();
				showDialog("请求失败，请检查网络", false);
			}
		});
	}

	/**
	 * 定位
	 */
	private void requestLocation() {
		// On success the location is stored on the shared payInfo and the card check follows. On
		// failure a dialog appears, and confirming it sends the exit broadcast.
		hideProgressDialog();
		showProgressDialog("正在获取定位...");
		new LocationHelper(activity, new LocationCallback() {

			@Override
			public void onLocationReceived(BDLocation location) {
				hideProgressDialog();
				TransConst.getPayInfoEntity().setLocation(location);
				LogUtils.logInfo(logTag, "定位成功");
				LogUtils.logInfo(logTag, "LongitudeLatitude" + String.valueOf(location.getLongitude()) + String.valueOf(location.getLatitude()));
				checkBankCard();
			}

			@Override
			public void onLocationFailed() {
				hideProgressDialog();
				LogUtils.logError(logTag, "定位失败");
				showDialog(locationFailMsg, false);
			}
		}).start();
	}

	/**
	 * The stored name and address drive auto-connect in the receiver, the CSN lookup key and the
	 * name sent to queryCsn.
	 */
	private void saveDevice(BluetoothDevice device) {

		if (device != null) {
			try {
				PrefsUtils.putValue(activity, "bluetooth_name", device.getName());
				PrefsUtils.putValue(activity, "bluetooth_address", device.getAddress());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Blanks both keys, so the next scan will not auto-connect to this reader.
	 */
	private void clearSavedDevice() {
		try {
			PrefsUtils.putValue(activity, "bluetooth_name", "");
			PrefsUtils.putValue(activity, "bluetooth_address", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Branches are tested in order and the first text equal to msg wins. When two fields hold the
	 * same text, the earlier branch runs.
	 */
	@Override
	public void onConformClick(String msg) {
		super.onConformClick(msg);
		hideProgressDialog();
		if (msg.equals(locationFailMsg)) {
			sendExitBroadcast(BaseActivity.exitOtherAction);
		} else if (msg.equals(equipmentMsg)) {
			handleEquipmentStatus();
		} else if (msg.equals(swipeFailMsg) || msg.equals("挥卡异常请重试")) {
			showProgressDialog("连接成功,请刷卡/插卡/挥卡");
			controller.readCard(payInfo.getTradeAmount());
		} else if (msg.equals(swipeTimeoutMsg)) {
			showProgressDialog("连接成功,请刷卡/插卡/挥卡");
			controller.readCard(payInfo.getTradeAmount());
		} else if (msg.equals(pinTimeoutMsg)) {
			controller.startPinInput(payInfo.getCardNum());
		} else if (msg.equals(icErrorMsg)) {
			activity.finish();
		} else if (msg.equals(insertIcCardMsg)) {
			showProgressDialog("连接成功,请刷卡/插卡/挥卡");
			controller.readCard(payInfo.getTradeAmount());
		} else if (msg.equals("该卡为IC卡，请插卡/挥卡") || msg.equals("卡片为IC卡,请插入IC卡")) {
			showProgressDialog("连接成功,请刷卡/插卡/挥卡");
			controller.readCard(payInfo.getTradeAmount());
		} else if (msg.equals(locationServiceMsg)) {
			startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			sendExitBroadcast(BaseActivity.exitOtherAction);
		} else if (msg.equals(bindCardMsg)) {
			startActivityForResult(new Intent(activity, BindTradeCardActivity.class), 1);
		} else if (msg.equals(tradeErrorMsg)) {
			sendExitBroadcast(BaseActivity.exitOtherAction);
		} else if (msg.equals("装载密钥失败请重试") || msg.equals("主密钥写入失败请重试")) {
			String deviceName = (String) PrefsUtils.getValue(activity, "bluetooth_name", "");
			queryCsn(deviceName);
		} else if (msg.equals(payTypeErrorMsg)) {
			showProgressDialog("连接成功,请刷卡/插卡/挥卡");
			controller.readCard(payInfo.getTradeAmount());
		}
	}

	/**
	 * Acts on the last checkEquipment status. Values other than 0, 2, 3, 4 and 5 do nothing.
	 */
	private void handleEquipmentStatus() {
		switch (equipmentStatus) {
			case 0:
				clearSavedDevice();
				break;
			case 2:
				bindEquipment();
				break;
			case 3:
				clearSavedDevice();
				break;
			case 4:
				bindEquipment();
				break;
			case 5:
				if (deposit != null)
					startDepositPayment(deposit);
				else
					showToast("加密信息获取失败");
				break;
		}
	}

	/**
	 * Missing preferences give "" for both fields. If reading throws, the fields stay null.
	 */
	private SavedDevice loadSavedDevice() {
		SavedDevice device = new SavedDevice();
		try {
			device.name = (String) PrefsUtils.getValue(activity, "bluetooth_name", "");
			device.address = (String) PrefsUtils.getValue(activity, "bluetooth_address", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return device;
	}

	/**
	 * Holds the saved Bluetooth name and address as read from preferences.
	 */
	class SavedDevice {
		public String name;
		public String address;
	}
}
