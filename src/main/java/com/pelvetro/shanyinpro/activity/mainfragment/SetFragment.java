/*
 * Settings screen. onCreateView inflates the layout once and calls setupViews to size the content,
 * bind SetClickHandler, and show the version name and the new-version tip from the
 * "has_new_version" preference. The click handler opens the password-reset, POS-list and card-mode
 * screens, logs out, or runs a manual update check, then reads the preference again to refresh the
 * tip. onPause removes the disposable registered under "myAccount1".
 */
package com.pelvetro.shanyinpro.activity.mainfragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.FragmentSetBinding;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.myaccount.CardModeActivity;
import com.pelvetro.shanyinpro.activity.myaccount.PosListActivity;
import com.pelvetro.shanyinpro.activity.myaccount.ResetPasswordActivity;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.base.BaseFragment;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.update.UpdateChecker;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.ScreenUtils;
import com.pelvetro.shanyinpro.utils.VersionUtils;

public class SetFragment extends BaseFragment {

    private View rootView;

    private FragmentSetBinding binding;

    private MainActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initWithContext(Context context) {
        // The cast throws ClassCastException if the host is not MainActivity; the screen launches,
        // preferences and logout all use this reference.
        activity = (MainActivity) context;
    }

    @Override
    public void onPause() {
        super.onPause();

        RxDisposableManager.getInstance().removeDisposable("myAccount1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews runs only on first inflation, so a reused root keeps the state its views
        // already had.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set, container, false);
            setupViews();
            rootView = binding.getRoot();
        } else {
            // A view can have only one parent, so the reused root is detached before being
            // returned, which avoids IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void setupViews() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        // Stretches the content to the full screen height, in pixels, as reported by ScreenUtils.
        layoutParams.height = ScreenUtils.getScreenHeight(activity);
        binding.contentLayout.setLayoutParams(layoutParams);

        binding.setClickHandler(new SetFragment.SetClickHandler());
        // A version name of "1.2.0" is shown as "V1.2.0".
        binding.versionText.setText("V" + VersionUtils.getVersionName(activity));

        // The stored value is read as a Boolean and defaults to false when the key has never been
        // written.
        if((Boolean)PrefsUtils.getValue(activity, "has_new_version", false)){
            binding.newVersionTip.setVisibility(View.VISIBLE);
        }
        else {
            binding.newVersionTip.setVisibility(View.GONE);
        }
    }

    private void logOut() {
        try {
            // Broadcasts the exit action first, then sets "refresh_account", launches the next
            // screen and finishes this activity. An exception stops the remaining steps and is
            // only printed.
            sendExitBroadcast(BaseActivity.exitMainAction);
            PrefsUtils.putValue(activity, "refresh_account", true);
            LoginHelper.startHomeOrLogin(activity);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SetClickHandler {
        public void onModifyPwdClick(View view) {
            startActivity(new Intent(activity, ResetPasswordActivity.class));
        }

        public void onPosListClick(View view) {
            startActivity(new Intent(activity, PosListActivity.class));
        }

        public void onCardModeClick(View view){
            startActivity(new Intent(activity, CardModeActivity.class));
        }

        public void onLogOutClick(View view) {
            logOut();
        }

        public void onCheckUpdateClick(View view) {
            // Only onSkipped is handled here.
            new UpdateChecker(activity, new UpdateChecker.UpdateCallback() {
                @Override
                public void onSkipped() {
                    // Reads the flag again after the check so the tip matches any value written
                    // during it.
                    boolean hasNew = (Boolean) PrefsUtils.getValue(activity, "has_new_version", false);
                    // View changes must run on the main thread, so the update is posted there; on
                    // the main thread it runs immediately.
                    activity.runOnUiThread(() -> showNewVersionTip(hasNew));
                }

                private void showNewVersionTip(boolean hasNew){
                    if(hasNew){
                        binding.newVersionTip.setVisibility(View.VISIBLE);
                    }
                    else {
                        binding.newVersionTip.setVisibility(View.GONE);
                    }
                }
            }).checkUpdate("hand");
        }
    }
}
