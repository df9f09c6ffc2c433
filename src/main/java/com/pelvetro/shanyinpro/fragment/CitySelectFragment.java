/*
 * Shows a bottom dialog, half the screen tall, where the user picks a province and city in one of
 * two ways: from a two-tab selector fed by a bundled JSON city list, or from a Baidu location fix.
 * Creating the dialog requests permissions, and a LocationHelper starts only when all of them are
 * granted. Its callback stores the accepted BDLocation in a field and toggles the progress,
 * refresh and OK views. Taps on the selector record the chosen province and city and set a flag.
 * When OK is pressed, that flag decides which of the two sources is passed to the
 * CitySelectListener. The refresh icon repeats the permission and locating cycle after a delay.
 */
package com.pelvetro.shanyinpro.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.mic.adressselectorlib.AddressSelector;
import com.mic.adressselectorlib.CityItem;
import com.mic.adressselectorlib.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.app.ScreenMetrics;
import com.pelvetro.shanyinpro.base.DebouncedClickListener;
import com.pelvetro.shanyinpro.databinding.AddressSelectBinding;
import com.pelvetro.shanyinpro.entity.CityEntity;
import com.pelvetro.shanyinpro.location.LocationCallback;
import com.pelvetro.shanyinpro.location.LocationHelper;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CitySelectFragment extends DialogFragment {

    private AddressSelectBinding binding;
    private Context context;
    /**
     * Last location that passed the province and city checks in locateCity. It stays null until
     * one arrives, and until then OK sends nothing unless a city was picked by hand.
     */
    private BDLocation location;
    private CitySelectListener listener;
    /**
     * Parsed from the raw city JSON by loadCityData. Its data list holds provinces, each with its
     * own city list, and it feeds both selector tabs.
     */
    private CityEntity cityData;
    private CityEntity.CityListBean selectedCity;
    private CityEntity.DataBean selectedProvince;

    // true once a city was picked manually; otherwise the located city is used
    private boolean cityLevelSelected = false;

    /**
     * The listener is kept in a field rather than in the arguments bundle, which stays empty.
     */
    public static CitySelectFragment newInstance(CitySelectListener listener) {
        CitySelectFragment fragment = new CitySelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts the permission request, and through it locating, each time the dialog is created.
        requestPermissions();
        binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.fragment_city_select, null, false);
        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.setContentView(binding.getRoot());
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is half the stored screen height and width fills the screen; for example, a
        // screen height of 1920 px gives a 960 px tall dialog.
        layoutParams.height = ScreenMetrics.screenHeight / 2;
        window.setAttributes(layoutParams);
        // init must run before setupListeners, because setupListeners hands cityData to the
        // selector.
        init();
        setupListeners();
        return dialog;
    }

    private void init() {
        loadCityData();
    }

    private void setupListeners() {
        // Tab 0 lists provinces and tab 1 lists the cities of the chosen province.
        binding.addressSelector.setTabAmount(2);
        binding.addressSelector.setCities((ArrayList) cityData.getData());
        binding.addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AddressSelector selector, CityItem city, int tabIndex, int selectedIndex) {
                // Picking province index 3 swaps the list to that province's cities and clears the
                // manual flag. Picking city index 5 then reads index 5 of that same province's
                // city list and sets the flag, so only a completed city choice overrides the
                // location.
                if (tabIndex == 0) {
                    binding.addressSelector.setCities((ArrayList) cityData.getData().get(selectedIndex).getCityList());
                    selectedProvince = cityData.getData().get(selectedIndex);
                    cityLevelSelected = false;
                } else if (tabIndex == 1) {
                    selectedCity = selectedProvince.getCityList().get(selectedIndex);
                    cityLevelSelected = true;
                }
            }
        });
        binding.addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Going back to tab 0 reloads the full province list, since the selector was last
                // given a city list.
                if (tab.getIndex() == 0) {
                    selector.setCities((ArrayList) cityData.getData());
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
        binding.backLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });
        binding.okText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Dismisses first. When the needed data is missing, the method returns early and
                // the listener is simply not called.
                dismiss();
                String provinceCode = "", provinceName = "", cityCode = "", cityName = "";
                if (cityLevelSelected) {
                    if (selectedProvince == null || selectedCity == null) {
                        return;
                    }
                    provinceCode = selectedProvince.getProvinceCode();
                    provinceName = selectedProvince.getProvinceName();
                    cityCode = selectedCity.getCityCode();
                    cityName = selectedCity.getCityName();
                } else {
                    if (location == null) {
                        return;
                    }
                    // The location path leaves both codes as empty strings and sends only the
                    // located names.
                    provinceName = location.getProvince();
                    cityName = location.getCity();
                }
                if (listener != null) {
                    listener.onCitySelected(provinceCode, provinceName, cityCode, cityName);
                }
            }
        });
        binding.refreshIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Shows the spinner and blocks OK until a location callback makes it clickable
                // again.
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.refreshIcon.setVisibility(View.GONE);
                binding.okText.setClickable(false);
                // After 2000 ms the permission check runs again, and a grant restarts locating.
                // The Handler posts to the looper of the thread that created it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPermissions();
                    }
                }, 2000);
            }
        });
        binding.refreshIcon.setVisibility(View.GONE);
    }

    public void loadCityData() {
        try {
            // Lines are appended without separators, which Gson accepts for JSON. Closing the
            // BufferedReader in finally also closes the wrapped streams. A read error is printed,
            // and parsing goes ahead with whatever was read.
            InputStream inputStream = getResources().openRawResource(R.raw.citys);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cityData = new Gson().fromJson(sb.toString(), CityEntity.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // All the permissions must be granted for locating to start. RxPermissions emits a
        // single true only when every one of them is granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onPermissionResult);
    }

    /**
     * RxPermissions delivers one combined boolean. On denial only a toast is shown, and the manual
     * selector still works.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            locateCity();
        } else {
            ToastUtils.showToast(getActivity(), "权限被禁止，无法获取定位，您可以打开定位设置后自动获取，或手动选择。");
        }
    }

    private void locateCity() {
        // A new LocationHelper is built on every call, so each refresh starts a fresh locating
        // request.
        LocationHelper locationHelper = new LocationHelper(getActivity(), new LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation receivedLocation) {
                LogUtils.logDebug("获取到的省份：" + receivedLocation.getProvince() + "城市：" + receivedLocation.getCity());
                // Accepts the fix only when province and city are both non-null and neither equals
                // "unknow" or "null", ignoring case. Otherwise a failure message is shown and
                // location keeps its previous value.
                if (receivedLocation.getProvince() != null && receivedLocation.getCity() != null
                        && !receivedLocation.getProvince().toLowerCase().equals("unknow")
                        && !receivedLocation.getProvince().toLowerCase().equals("null")
                        && !receivedLocation.getCity().toLowerCase().equals("unknow")
                        && !receivedLocation.getCity().toLowerCase().equals("null")) {
                    location = receivedLocation;
                    binding.cityNameView.setText(receivedLocation.getProvince() + " " + receivedLocation.getCity());
                } else {
                    binding.cityNameView.setText("定位失败，可手动选择或重新刷新定位");
                    binding.progressBar.setVisibility(View.GONE);
                    binding.refreshIcon.setVisibility(View.VISIBLE);
                }
                // Whatever the outcome, the spinner hides, the refresh icon returns and OK becomes
                // clickable again.
                binding.progressBar.setVisibility(View.GONE);
                binding.refreshIcon.setVisibility(View.VISIBLE);
                binding.okText.setClickable(true);
            }

            @Override
            public void onLocationFailed() {
                // Runs only while attached to an activity, and switches to the UI thread before
                // touching views.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When no binding exists yet, a detached one is inflated so the
                            // updates below have a target.
                            if (binding == null) {
                                LayoutInflater inflater = getActivity().getLayoutInflater();
                                binding = DataBindingUtil.inflate(inflater, R.layout.fragment_city_select, null, false);
                            }
                            binding.cityNameView.setText("定位失败，可手动选择或重新刷新定位");
                            binding.progressBar.setVisibility(View.GONE);
                            binding.refreshIcon.setVisibility(View.VISIBLE);
                            binding.okText.setClickable(true);
                        }
                    });
                }
            }
        });
        locationHelper.start();
    }

    /**
     * Receives the final choice. Both codes are empty strings when the choice came from location.
     */
    public interface CitySelectListener {
        void onCitySelected(String provinceCode, String provinceName, String cityCode, String cityName);
    }
}
