/*
 * Builds the typed binding object for an inflated layout root and answers the reverse lookups the
 * data binding library asks for. getDataBinder maps the platform layout resource id through
 * LAYOUT_IDS to a local id from 1 to 104, rejects a root view without a tag, and passes the local
 * id to one of three builder methods chosen by its range. Each builder switches on the local id,
 * accepts exactly one "layout/<name>_0" tag string, and constructs the matching binding class or
 * throws. getLayoutId runs from a tag string back to the resource id through LayoutTagMap, and
 * convertBrIdToString reads property names from BrIdNames. The local id constants, the LAYOUT_IDS
 * puts, the builder cases and the tag map must all agree for a layout to bind.
 */
package com.pelvetro.shanyinpro;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.pelvetro.shanyinpro.databinding.AddBankCardBindingImpl;
import com.pelvetro.shanyinpro.databinding.AddBankcardBindingImpl;
import com.pelvetro.shanyinpro.databinding.AddPayCardBinding;
import com.pelvetro.shanyinpro.databinding.AddressSelectBindingImpl;
import com.pelvetro.shanyinpro.databinding.AdBannerBindingImpl;
import com.pelvetro.shanyinpro.databinding.ApplyCardBindingImpl;
import com.pelvetro.shanyinpro.databinding.BankAccountItemBinding2;
import com.pelvetro.shanyinpro.databinding.BankCardEditBindingImpl;
import com.pelvetro.shanyinpro.databinding.BankCardInfoBindingImpl;
import com.pelvetro.shanyinpro.databinding.BankCardItemBindingImpl;
import com.pelvetro.shanyinpro.databinding.BankCardLoginBindingImpl;
import com.pelvetro.shanyinpro.databinding.BankItemBindingImpl;
import com.pelvetro.shanyinpro.databinding.BankSearchBindingImpl;
import com.pelvetro.shanyinpro.databinding.BankTransRecordBinding;
import com.pelvetro.shanyinpro.databinding.BluetoothSearchBindingImpl;
import com.pelvetro.shanyinpro.databinding.ButtonItemBindingImpl;
import com.pelvetro.shanyinpro.databinding.CardConfirmBindingImpl;
import com.pelvetro.shanyinpro.databinding.CardEvaluateBinding;
import com.pelvetro.shanyinpro.databinding.CardEvaluateBindingImpl;
import com.pelvetro.shanyinpro.databinding.CardFormBinding;
import com.pelvetro.shanyinpro.databinding.CardInfoBinding;
import com.pelvetro.shanyinpro.databinding.ChangePasswordBindingImpl;
import com.pelvetro.shanyinpro.databinding.ContactPhoneBinding;
import com.pelvetro.shanyinpro.databinding.CreditCardAmountBindingImpl;
import com.pelvetro.shanyinpro.databinding.DeleteItemBinding;
import com.pelvetro.shanyinpro.databinding.DepositBinding;
import com.pelvetro.shanyinpro.databinding.DisMccBinding;
import com.pelvetro.shanyinpro.databinding.DisPayBinding;
import com.pelvetro.shanyinpro.databinding.DismissItemBindingImpl;
import com.pelvetro.shanyinpro.databinding.FingerLoginBinding;
import com.pelvetro.shanyinpro.databinding.GatheringItemBinding;
import com.pelvetro.shanyinpro.databinding.GuideBinding;
import com.pelvetro.shanyinpro.databinding.GuideIndicateBinding;
import com.pelvetro.shanyinpro.databinding.HeaderBindingImpl;
import com.pelvetro.shanyinpro.databinding.HeadBinding;
import com.pelvetro.shanyinpro.databinding.HomeBindingImpl;
import com.pelvetro.shanyinpro.databinding.HomeMenuItemBindingImpl;
import com.pelvetro.shanyinpro.databinding.IdCardBinding;
import com.pelvetro.shanyinpro.databinding.IdentityAuthBinding;
import com.pelvetro.shanyinpro.databinding.ImageTextBinding;
import com.pelvetro.shanyinpro.databinding.IncludeContainerBindingImpl;
import com.pelvetro.shanyinpro.databinding.IncomFragmentBinding;
import com.pelvetro.shanyinpro.databinding.IndustryListBindingImpl;
import com.pelvetro.shanyinpro.databinding.InstitutionAmountBindingImpl;
import com.pelvetro.shanyinpro.databinding.IconNameBindingImpl;
import com.pelvetro.shanyinpro.databinding.KeyValueBinding;
import com.pelvetro.shanyinpro.databinding.ListFragmentBinding;
import com.pelvetro.shanyinpro.databinding.ListItemBindingImpl;
import com.pelvetro.shanyinpro.databinding.LoadingErrorBinding;
import com.pelvetro.shanyinpro.databinding.LoginBinding;
import com.pelvetro.shanyinpro.databinding.LoginBinding2;
import com.pelvetro.shanyinpro.databinding.LoginRegistBindingImpl;
import com.pelvetro.shanyinpro.databinding.MainBinding;
import com.pelvetro.shanyinpro.databinding.MoneyQueryBinding;
import com.pelvetro.shanyinpro.databinding.MyAccountBindingImpl;
import com.pelvetro.shanyinpro.databinding.MyAccountBindingImpl2;
import com.pelvetro.shanyinpro.databinding.MyRecyclerBindingImpl;
import com.pelvetro.shanyinpro.databinding.MessageItemBindingImpl;
import com.pelvetro.shanyinpro.databinding.NumsGridBinding;
import com.pelvetro.shanyinpro.databinding.OrderDetailBinding;
import com.pelvetro.shanyinpro.databinding.OrderDetailBindingImpl;
import com.pelvetro.shanyinpro.databinding.OrderItemBinding;
import com.pelvetro.shanyinpro.databinding.PayTypeBinding;
import com.pelvetro.shanyinpro.databinding.PhoneInputBindingImpl;
import com.pelvetro.shanyinpro.databinding.PhotoPickerBindingImpl;
import com.pelvetro.shanyinpro.databinding.PinVerifyBindingImpl;
import com.pelvetro.shanyinpro.databinding.PriceBindingImpl;
import com.pelvetro.shanyinpro.databinding.PromotionFragmentBinding;
import com.pelvetro.shanyinpro.databinding.QueryBinding;
import com.pelvetro.shanyinpro.databinding.ReauthBinding;
import com.pelvetro.shanyinpro.databinding.RecordListBinding;
import com.pelvetro.shanyinpro.databinding.RecyclerListBinding;
import com.pelvetro.shanyinpro.databinding.RefreshListBinding;
import com.pelvetro.shanyinpro.databinding.RegisterBinding;
import com.pelvetro.shanyinpro.databinding.RiskDetailBindingImpl;
import com.pelvetro.shanyinpro.databinding.SaleSlipBindingImpl;
import com.pelvetro.shanyinpro.databinding.SetFragmentBinding;
import com.pelvetro.shanyinpro.databinding.SettingsBindingImpl;
import com.pelvetro.shanyinpro.databinding.ShoukuanBinding;
import com.pelvetro.shanyinpro.databinding.SignListBinding;
import com.pelvetro.shanyinpro.databinding.SignatureBindingImpl;
import com.pelvetro.shanyinpro.databinding.StateTextBindingImpl;
import com.pelvetro.shanyinpro.databinding.SwipeListBinding;
import com.pelvetro.shanyinpro.databinding.SwipeListBindingImpl;
import com.pelvetro.shanyinpro.databinding.SwipeListBindingImpl2;
import com.pelvetro.shanyinpro.databinding.SwipeListBindingImpl3;
import com.pelvetro.shanyinpro.databinding.SwipeRecyclerBinding;
import com.pelvetro.shanyinpro.databinding.TabLayoutBinding;
import com.pelvetro.shanyinpro.databinding.TimePhoneAmountBinding;
import com.pelvetro.shanyinpro.databinding.ToggleRadioBindingImpl;
import com.pelvetro.shanyinpro.databinding.TitleScrollViewBindingImpl;
import com.pelvetro.shanyinpro.databinding.TradeCardItemBindingImpl;
import com.pelvetro.shanyinpro.databinding.TradeItemBindingImpl;
import com.pelvetro.shanyinpro.databinding.TradeRecordItemBinding;
import com.pelvetro.shanyinpro.databinding.TransferBindingImpl;
import com.pelvetro.shanyinpro.databinding.TransferInfoBinding;
import com.pelvetro.shanyinpro.databinding.TransferRecordBinding;
import com.pelvetro.shanyinpro.databinding.UnitTextBindingImpl;
import com.pelvetro.shanyinpro.databinding.VersionBinding;
import com.pelvetro.shanyinpro.databinding.VipBuyBindingImpl;
import com.pelvetro.shanyinpro.databinding.WebViewBinding;
import com.pelvetro.shanyinpro.databinding.WebViewBindingImpl;
import com.pelvetro.shanyinpro.databinding.WithdrawBinding;
import com.pelvetro.shanyinpro.databinding.WithdrawModeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no instance fields: every table is static and filled in a static initializer, so
 * all instances share the same lookups and behave identically. Adding a layout means a new local
 * id constant, a LAYOUT_IDS put, a case in the builder whose block covers that id, and a
 * LayoutTagMap entry with the same tag literal the case checks.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Handles local ids 1 to 50. Its only caller, getDataBinder, has already thrown on a null tag,
   * so the equals calls below never see null. A local id with no case here, such as 51, returns
   * null through the default branch. Each case either returns a new binding built from the
   * component and the root view or throws, so a known id never yields null.
   */
  private final ViewDataBinding buildBindingGroup1(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    switch(layoutId) {
      // Java tries every case label before the default branch no matter where default sits, so
      // placing it first does not change which case runs for a listed id.
      default: return null;
      // Local id 1; (1 - 1) / 50 = 0, which is how getDataBinder routes it to this method.
      case LAYOUT_ACTIVITY_ABOUT : {
        // The literal is the receiver of equals, so the comparison cannot throw for an unexpected
        // tag, and a tag that is not a String simply compares unequal. The full string, including
        // the "layout/" prefix and the "_0" suffix, must match; any other suffix is rejected.
        if ("layout/activity_about_0".equals(tag)) {
          return new VersionBinding(bindingComponent,  view );
        }
        // The message concatenates the tag, so a non-String tag shows up through its toString.
        // Throwing here rather than returning null separates a wrong tag on a known layout from an
        // unknown layout, which getDataBinder answers with null.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag );
      }
      // This layout binds MyAccountBindingImpl, while fragment_my_account in the second block
      // binds MyAccountBindingImpl2; the two are separate types and must not be swapped when
      // editing either case.
      case LAYOUT_ACTIVITY_ACCOUNT_SET : {
        if ("layout/activity_account_set_0".equals(tag)) {
          return new MyAccountBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_account_set is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYADDBANKCARD : {
        if ("layout/activity_add_bank_card_0".equals(tag)) {
          // AddBankCardBindingImpl differs only in letter case from AddBankcardBindingImpl, which
          // activity_bank_account builds further down; Java treats them as separate types, so the
          // capital C here belongs to this layout alone.
          return new AddBankCardBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_add_bank_card is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYADDCREDITCARD : {
        if ("layout/activity_add_credit_card_0".equals(tag)) {
          return new BankCardEditBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_add_credit_card is invalid. Received: " + tag );
      }
      // activity_adweb builds WebViewBindingImpl, whereas activity_regist_role builds
      // WebViewBinding; the Impl suffix alone tells the two cases apart.
      case LAYOUT_ACTIVITYADWEB : {
        if ("layout/activity_adweb_0".equals(tag)) {
          return new WebViewBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_adweb is invalid. Received: " + tag );
      }
      // Four layouts use four distinct SwipeList types: activity_applycard_all takes the 2
      // variant, activity_card_commenttest the 3 variant, activity_pos_list the plain
      // SwipeListBinding and activity_trade_record the Impl variant.
      case LAYOUT_ACTIVITYAPPLYCARDALL : {
        if ("layout/activity_applycard_all_0".equals(tag)) {
          return new SwipeListBindingImpl2(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_applycard_all is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYAUTHENTICATION : {
        if ("layout/activity_authentication_0".equals(tag)) {
          return new IncludeContainerBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYBANKACCOUNT : {
        if ("layout/activity_bank_account_0".equals(tag)) {
          // Lower-case c: AddBankcardBindingImpl, not the AddBankCardBindingImpl built for
          // activity_add_bank_card.
          return new AddBankcardBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_bank_account is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYBANKAUTHEN : {
        if ("layout/activity_bank_authen_0".equals(tag)) {
          return new BankCardLoginBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_bank_authen is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_BASE_LIST : {
        if ("layout/activity_base_list_0".equals(tag)) {
          return new MyRecyclerBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_base_list is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYBINDTRADECARD : {
        if ("layout/activity_bind_trade_card_0".equals(tag)) {
          return new PhotoPickerBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_bind_trade_card is invalid. Received: " + tag );
      }
      // Binds SwipeListBindingImpl3; see the note on activity_applycard_all for which SwipeList
      // variant belongs to which layout.
      case LAYOUT_ACTIVITY_CARD_COMMENTTEST : {
        if ("layout/activity_card_commenttest_0".equals(tag)) {
          return new SwipeListBindingImpl3(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_card_commenttest is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_CARD_MODE : {
        if ("layout/activity_card_mode_0".equals(tag)) {
          return new ToggleRadioBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_card_mode is invalid. Received: " + tag );
      }
      // activity_cardevaluate_example builds CardEvaluateBinding, while
      // list_item_card_evaluat_list in the second block builds CardEvaluateBindingImpl; both types
      // are imported and each case must keep its own.
      case LAYOUT_ACTIVITY_CARDEVALUATE_EXAMPLE : {
        if ("layout/activity_cardevaluate_example_0".equals(tag)) {
          return new CardEvaluateBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_cardevaluate_example is invalid. Received: " + tag );
      }
      // activity_cardlist builds AddPayCardBinding, while list_item_cardlist in the second block
      // builds TradeCardItemBindingImpl, so the shared "cardlist" part of the names says nothing
      // about the binding type.
      case LAYOUT_ACTIVITYCARDLIST : {
        if ("layout/activity_cardlist_0".equals(tag)) {
          return new AddPayCardBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_cardlist is invalid. Received: " + tag );
      }
      // The spelling "detial" appears identically in the tag literal, the exception message, the
      // LAYOUT_IDS put and the LayoutTagMap key; all four must change together or the tag stops
      // matching.
      case LAYOUT_ACTIVITY_COM_TRANS_RECORD_DETIAL : {
        if ("layout/activity_com_trans_record_detial_0".equals(tag)) {
          return new SignListBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_com_trans_record_detial is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYCREDITCARD : {
        if ("layout/activity_credit_card_0".equals(tag)) {
          return new CardInfoBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_credit_card is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_CREDIT_CARD_FOR_CASH : {
        if ("layout/activity_credit_card_for_cash_0".equals(tag)) {
          return new NumsGridBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_credit_card_for_cash is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYCREDITCARDLIST : {
        if ("layout/activity_credit_card_list_0".equals(tag)) {
          return new SwipeRecyclerBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_credit_card_list is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_DEPOSIT : {
        if ("layout/activity_deposit_0".equals(tag)) {
          return new DepositBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_deposit is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYDISLIFERING : {
        if ("layout/activity_dis_life_ring_0".equals(tag)) {
          return new DisPayBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_dis_life_ring is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_DISCOUNT_COUPON : {
        if ("layout/activity_discount_coupon_0".equals(tag)) {
          return new DisMccBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_discount_coupon is invalid. Received: " + tag );
      }
      // activity_find_password builds LoginBinding, whereas activity_login builds LoginBinding2;
      // the constant name, not the binding name, decides the case.
      case LAYOUT_ACTIVITYFINDPASSWORD : {
        if ("layout/activity_find_password_0".equals(tag)) {
          return new LoginBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_find_password is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_GATHERING2 : {
        if ("layout/activity_gathering2_0".equals(tag)) {
          return new ShoukuanBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_gathering2 is invalid. Received: " + tag );
      }
      // activity_guide builds GuideIndicateBinding and activity_guide2 builds GuideBinding, so the
      // numbered layout takes the unnumbered binding type.
      case LAYOUT_ACTIVITYGUIDE : {
        if ("layout/activity_guide_0".equals(tag)) {
          return new GuideIndicateBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYGUIDE2 : {
        if ("layout/activity_guide2_0".equals(tag)) {
          return new GuideBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_guide2 is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYINPUTPASSWORD : {
        if ("layout/activity_input_password_0".equals(tag)) {
          return new TransferInfoBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_input_password is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_LIFE_ADD_UNIT : {
        if ("layout/activity_life_add_unit_0".equals(tag)) {
          return new QueryBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_life_add_unit is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_LIFE_MAIN : {
        if ("layout/activity_life_main_0".equals(tag)) {
          return new PayTypeBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_life_main is invalid. Received: " + tag );
      }
      // Builds LoginBinding2; LoginBinding belongs to activity_find_password.
      case LAYOUT_ACTIVITYLOGIN : {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginBinding2(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYMAIN : {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYMERCHANT_TYPE : {
        if ("layout/activity_merchant_type_0".equals(tag)) {
          return new RefreshListBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_merchant_type is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYMONEYQUERY : {
        if ("layout/activity_money_query_0".equals(tag)) {
          return new MoneyQueryBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_money_query is invalid. Received: " + tag );
      }
      // The constant is named LAYOUT_ACTIVITYMOREFINGERLOGIN, but the layout it stands for is
      // activity_more_login, as both the tag literal and the LAYOUT_IDS put show.
      case LAYOUT_ACTIVITYMOREFINGERLOGIN : {
        if ("layout/activity_more_login_0".equals(tag)) {
          return new FingerLoginBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_more_login is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_MYINCOME_LIST : {
        if ("layout/activity_myincome_list_0".equals(tag)) {
          return new TabLayoutBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_myincome_list is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_NOCARD : {
        if ("layout/activity_nocard_0".equals(tag)) {
          return new CardFormBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_nocard is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_NOTICE : {
        if ("layout/activity_notice_0".equals(tag)) {
          return new RecyclerListBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag );
      }
      // activity_order_pay builds OrderDetailBinding, while activity_trans in the second block
      // builds OrderDetailBindingImpl.
      case LAYOUT_ACTIVITY_ORDER_PAY : {
        if ("layout/activity_order_pay_0".equals(tag)) {
          return new OrderDetailBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_order_pay is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_PHONE_RECHARGE : {
        if ("layout/activity_phone_recharge_0".equals(tag)) {
          return new ContactPhoneBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_phone_recharge is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_POS_LIST : {
        if ("layout/activity_pos_list_0".equals(tag)) {
          return new SwipeListBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_pos_list is invalid. Received: " + tag );
      }
      // Builds WebViewBinding, not the WebViewBindingImpl used for activity_adweb.
      case LAYOUT_ACTIVITYREGISTROLE : {
        if ("layout/activity_regist_role_0".equals(tag)) {
          return new WebViewBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_regist_role is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYREGISTER : {
        if ("layout/activity_register_0".equals(tag)) {
          return new RegisterBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag );
      }
      // activity_reset_password is the layout this case accepts, and it binds
      // ChangePasswordBindingImpl; search by layout name, not by binding name, when tracing this
      // screen.
      case LAYOUT_ACTIVITYRESETPASSWORD : {
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new ChangePasswordBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_SELECT_BANK : {
        if ("layout/activity_select_bank_0".equals(tag)) {
          return new BankSearchBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_select_bank is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_SET : {
        if ("layout/activity_set_0".equals(tag)) {
          return new SettingsBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_SHOW_INDUSTRY : {
        if ("layout/activity_show_industry_0".equals(tag)) {
          return new IndustryListBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_show_industry is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYSIGNATURE : {
        if ("layout/activity_signature_0".equals(tag)) {
          return new SignatureBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_signature is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYSTART : {
        if ("layout/activity_start_0".equals(tag)) {
          return new LoginRegistBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag );
      }
      // Builds SwipeListBindingImpl, the Impl variant of the four SwipeList types.
      case LAYOUT_ACTIVITY_TRADE_RECORD : {
        if ("layout/activity_trade_record_0".equals(tag)) {
          return new SwipeListBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_trade_record is invalid. Received: " + tag );
      }
      // Local id 50 is the last one this method handles: (50 - 1) / 50 = 0. Local id 51 already
      // belongs to the next block.
      case LAYOUT_ACTIVITY_TRADE_RECORD_DETAIL : {
        if ("layout/activity_trade_record_detail_0".equals(tag)) {
          return new SaleSlipBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_trade_record_detail is invalid. Received: " + tag );
      }
    }
  }

  /**
   * Handles local ids 51 to 100 under the same rules as the first builder: one accepted tag per
   * case, an exception for any other tag, and null through default for an id outside this block.
   */
  private final ViewDataBinding buildBindingGroup2(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    switch(layoutId) {
      default: return null;
      // Local id 51 is the first id of this block: (51 - 1) / 50 = 1, so getDataBinder routes it
      // here. For example R.layout.activity_trans maps to 51 and, with tag
      // "layout/activity_trans_0", yields a new OrderDetailBindingImpl.
      case LAYOUT_ACTIVITYTRANS : {
        if ("layout/activity_trans_0".equals(tag)) {
          return new OrderDetailBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_trans is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_TRANS_CONFIRM : {
        if ("layout/activity_trans_confirm_0".equals(tag)) {
          return new PinVerifyBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_trans_confirm is invalid. Received: " + tag );
      }
      // The spelling "transation" is shared by the tag literal, the exception message, the
      // LAYOUT_IDS put and the LayoutTagMap key, and must stay identical in all of them.
      case LAYOUT_ACTIVITY_TRANSATION_RESULT : {
        if ("layout/activity_transation_result_0".equals(tag)) {
          return new CardConfirmBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_transation_result is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITYTRANSFER : {
        if ("layout/activity_transfer_0".equals(tag)) {
          return new TransferBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_transfer is invalid. Received: " + tag );
      }
      // "updata" is part of the layout name and recurs with the same spelling in LAYOUT_IDS and
      // LayoutTagMap.
      case LAYOUT_ACTIVITY_UPDATA_BANK_CARD : {
        if ("layout/activity_updata_bank_card_0".equals(tag)) {
          return new PhoneInputBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_updata_bank_card is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_USERRISKINFO : {
        if ("layout/activity_userriskinfo_0".equals(tag)) {
          return new RiskDetailBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_userriskinfo is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_VIP_MEMBER : {
        if ("layout/activity_vip_member_0".equals(tag)) {
          return new VipBuyBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_vip_member is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_WITHDRAW_ABLE_LIST : {
        if ("layout/activity_withdraw_able_list_0".equals(tag)) {
          return new RecordListBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_withdraw_able_list is invalid. Received: " + tag );
      }
      // activity_withdrawals builds WithdrawModeBinding, while activity_withdrawals2 builds
      // WithdrawBinding.
      case LAYOUT_ACTIVITY_WITHDRAWALS : {
        if ("layout/activity_withdrawals_0".equals(tag)) {
          return new WithdrawModeBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_withdrawals is invalid. Received: " + tag );
      }
      case LAYOUT_ACTIVITY_WITHDRAWALS2 : {
        if ("layout/activity_withdrawals2_0".equals(tag)) {
          return new WithdrawBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for activity_withdrawals2 is invalid. Received: " + tag );
      }
      case LAYOUT_AUTHSTATUSLAYOUT : {
        if ("layout/auth_status_layout_0".equals(tag)) {
          return new ReauthBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for auth_status_layout is invalid. Received: " + tag );
      }
      case LAYOUT_AUTHUNAUTHLAYOUT : {
        if ("layout/auth_unauth_layout_0".equals(tag)) {
          return new IdentityAuthBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for auth_unauth_layout is invalid. Received: " + tag );
      }
      case LAYOUT_DIALOGIMAGELAYOUT : {
        if ("layout/dialog_image_layout_0".equals(tag)) {
          return new ImageTextBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for dialog_image_layout is invalid. Received: " + tag );
      }
      // empty_layout builds LoadingErrorBinding; its LAYOUT_IDS put is written with the fully
      // qualified R, which names the same class as the other puts.
      case LAYOUT_EMPTY_LAYOUT : {
        if ("layout/empty_layout_0".equals(tag)) {
          return new LoadingErrorBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag );
      }
      case LAYOUT_FRAGMENTBLUETOOTHTRANS : {
        if ("layout/fragment_bluetooth_trans_0".equals(tag)) {
          return new BluetoothSearchBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for fragment_bluetooth_trans is invalid. Received: " + tag );
      }
      case LAYOUT_FRAGMENTCITYSELECT : {
        if ("layout/fragment_city_select_0".equals(tag)) {
          return new AddressSelectBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for fragment_city_select is invalid. Received: " + tag );
      }
      case LAYOUT_FRAGMENTMAINVIEW : {
        if ("layout/fragment_mainview_0".equals(tag)) {
          return new HomeBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for fragment_mainview is invalid. Received: " + tag );
      }
      // Builds MyAccountBindingImpl2; MyAccountBindingImpl belongs to activity_account_set in the
      // first block.
      case LAYOUT_FRAGMENTMYACCOUNT : {
        if ("layout/fragment_my_account_0".equals(tag)) {
          return new MyAccountBindingImpl2(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for fragment_my_account is invalid. Received: " + tag );
      }
      case LAYOUT_FRAGMENTMYINCOM : {
        if ("layout/fragment_my_incom_0".equals(tag)) {
          return new IncomFragmentBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for fragment_my_incom is invalid. Received: " + tag );
      }
      case LAYOUT_FRAGMENTMYINCOMRECORD : {
        if ("layout/fragment_my_incom_record_0".equals(tag)) {
          return new ListFragmentBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for fragment_my_incom_record is invalid. Received: " + tag );
      }
      case LAYOUT_FRAGMENTPROMOTION : {
        if ("layout/fragment_promotion_0".equals(tag)) {
          return new PromotionFragmentBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for fragment_promotion is invalid. Received: " + tag );
      }
      case LAYOUT_FRAGMENTSET : {
        if ("layout/fragment_set_0".equals(tag)) {
          return new SetFragmentBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for fragment_set is invalid. Received: " + tag );
      }
      // Here the constant and the layout names diverge: LAYOUT_GATHERING_ITEM stands for
      // gather_item, and LAYOUT_GATHERING_ITEM2 below stands for gathering_item. Go by the tag
      // literal when matching a layout to its case.
      case LAYOUT_GATHERING_ITEM : {
        if ("layout/gather_item_0".equals(tag)) {
          return new GatheringItemBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for gather_item is invalid. Received: " + tag );
      }
      // LAYOUT_GATHERING_ITEM2 is the layout gathering_item and binds DeleteItemBinding, unlike
      // gather_item above, which binds GatheringItemBinding.
      case LAYOUT_GATHERING_ITEM2 : {
        if ("layout/gathering_item_0".equals(tag)) {
          return new DeleteItemBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for gathering_item is invalid. Received: " + tag );
      }
      case LAYOUT_GRIDVIEW_ITEM_MAIN : {
        if ("layout/gridview_item_main_0".equals(tag)) {
          return new HomeMenuItemBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for gridview_item_main is invalid. Received: " + tag );
      }
      case LAYOUT_GRIDVIEW_ITEM_PHONE_RECHARGE_PRICE : {
        if ("layout/gridview_item_phone_recharge_price_0".equals(tag)) {
          return new PriceBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for gridview_item_phone_recharge_price is invalid. Received: " + tag );
      }
      case LAYOUT_HOME_AD_LAYOUT : {
        if ("layout/home_ad_layout_0".equals(tag)) {
          return new AdBannerBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for home_ad_layout is invalid. Received: " + tag );
      }
      case LAYOUT_HOME_HEADER : {
        if ("layout/home_header_0".equals(tag)) {
          return new HeaderBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for home_header is invalid. Received: " + tag );
      }
      case LAYOUT_ITEM_NOTICE : {
        if ("layout/item_notice_0".equals(tag)) {
          return new MessageItemBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_APPLY_CARDALL_LIST : {
        if ("layout/list_item_apply_cardall_list_0".equals(tag)) {
          return new ApplyCardBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_apply_cardall_list is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_BANK : {
        if ("layout/list_item_bank_0".equals(tag)) {
          return new BankItemBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_bank is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_BANKACCOUNT_WHEN_WITHDRAW : {
        if ("layout/list_item_bankaccount_when_withdraw_0".equals(tag)) {
          return new BankCardInfoBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_bankaccount_when_withdraw is invalid. Received: " + tag );
      }
      // "evaluat" without the final e is the spelling shared by the tag, the LAYOUT_IDS put and
      // the LayoutTagMap key. This layout builds CardEvaluateBindingImpl, not the
      // CardEvaluateBinding of the first block.
      case LAYOUT_LIST_ITEM_CARD_EVALUAT_LIST : {
        if ("layout/list_item_card_evaluat_list_0".equals(tag)) {
          return new CardEvaluateBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_card_evaluat_list is invalid. Received: " + tag );
      }
      // Builds TradeCardItemBindingImpl; activity_cardlist in the first block builds
      // AddPayCardBinding.
      case LAYOUT_LIST_ITEM_CARDLIST : {
        if ("layout/list_item_cardlist_0".equals(tag)) {
          return new TradeCardItemBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_cardlist is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_CREDIT_REPAYMENT_RECORD : {
        if ("layout/list_item_credit_repayment_record_0".equals(tag)) {
          return new CreditCardAmountBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_credit_repayment_record is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_CREDITCARD : {
        if ("layout/list_item_creditcard_0".equals(tag)) {
          return new BankCardItemBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_creditcard is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_DIS_MCC_LIST : {
        if ("layout/list_item_dis_mcc_list_0".equals(tag)) {
          return new DismissItemBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_dis_mcc_list is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_DIS_MERTYPE_LIST : {
        if ("layout/list_item_dis_mertype_list_0".equals(tag)) {
          return new ButtonItemBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_dis_mertype_list is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_HOME : {
        if ("layout/list_item_home_0".equals(tag)) {
          return new ListItemBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_home is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_LIFE_RECORD : {
        if ("layout/list_item_life_record_0".equals(tag)) {
          return new InstitutionAmountBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_life_record is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_LIFE_UNIT : {
        if ("layout/list_item_life_unit_0".equals(tag)) {
          return new UnitTextBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_life_unit is invalid. Received: " + tag );
      }
      // BankAccountItemBinding2 is the only binding type used for this layout; no other case
      // builds it.
      case LAYOUT_LIST_ITEM_MY_ACCOUNT_CARDLIST : {
        if ("layout/list_item_my_account_cardlist_0".equals(tag)) {
          return new BankAccountItemBinding2(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_my_account_cardlist is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_PHONE_RECORD : {
        if ("layout/list_item_phone_record_0".equals(tag)) {
          return new TimePhoneAmountBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_phone_record is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_TRADE_RECORD : {
        if ("layout/list_item_trade_record_0".equals(tag)) {
          return new TradeRecordItemBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_trade_record is invalid. Received: " + tag );
      }
      // The detail and header item layouts of the trade record list bind two different types,
      // KeyValueBinding here and HeadBinding in the next case, while list_item_trade_record itself
      // binds TradeRecordItemBinding.
      case LAYOUT_LIST_ITEM_TRADE_RECORD_DETAIL : {
        if ("layout/list_item_trade_record_detail_0".equals(tag)) {
          return new KeyValueBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_trade_record_detail is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_TRADE_RECORD_HEADER : {
        if ("layout/list_item_trade_record_header_0".equals(tag)) {
          return new HeadBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_trade_record_header is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_TRANS_RECORD : {
        if ("layout/list_item_trans_record_0".equals(tag)) {
          return new TransferRecordBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_trans_record is invalid. Received: " + tag );
      }
      case LAYOUT_LIST_ITEM_WITHDRAW_RECORD : {
        if ("layout/list_item_withdraw_record_0".equals(tag)) {
          return new BankTransRecordBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for list_item_withdraw_record is invalid. Received: " + tag );
      }
      case LAYOUT_MYINCOME_RECORD_ITEM : {
        if ("layout/myincome_record_item_0".equals(tag)) {
          return new OrderItemBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for myincome_record_item is invalid. Received: " + tag );
      }
      // Local id 100 is the last id of this block: (100 - 1) / 50 = 1, so it still lands here and
      // not in the third builder.
      case LAYOUT_MYPOS_LIST_ITEM_POS : {
        if ("layout/mypos_list_item_pos_0".equals(tag)) {
          return new IdCardBinding(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for mypos_list_item_pos is invalid. Received: " + tag );
      }
    }
  }

  /**
   * Handles local ids 101 to 104. The block could hold up to 150, but only four cases exist, so
   * ids 105 to 150 would reach this method and return null through default.
   */
  private final ViewDataBinding buildBindingGroup3(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    switch(layoutId) {
      default: return null;
      // Local id 101 is the first of this block: (101 - 1) / 50 = 2.
      case LAYOUT_NOTICELAYOUT : {
        if ("layout/notice_layout_0".equals(tag)) {
          return new TitleScrollViewBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for notice_layout is invalid. Received: " + tag );
      }
      case LAYOUT_OPERATE_ITEM : {
        if ("layout/operate_item_0".equals(tag)) {
          return new IconNameBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for operate_item is invalid. Received: " + tag );
      }
      case LAYOUT_PROMOTIONITEM : {
        if ("layout/promotion_item_0".equals(tag)) {
          return new StateTextBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for promotion_item is invalid. Received: " + tag );
      }
      case LAYOUT_WITHDRAW_ABLE_LIST_ITEM : {
        if ("layout/withdraw_able_list_item_0".equals(tag)) {
          // Local id 104, the highest local id; withdraw_able_list_item binds
          // TradeItemBindingImpl.
          return new TradeItemBindingImpl(bindingComponent,  view );
        }
        throw new IllegalArgumentException("The tag for withdraw_able_list_item is invalid. Received: " + tag );
      }
    }
  }

  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder uses that 0 to mean the layout is not handled here. A new constant must not
   * reuse an existing value.
   */
  private static final int LAYOUT_ACTIVITY_ABOUT = 1;

  private static final int LAYOUT_ACTIVITY_ACCOUNT_SET = 2;

  private static final int LAYOUT_ACTIVITYADDBANKCARD = 3;

  private static final int LAYOUT_ACTIVITYADDCREDITCARD = 4;

  private static final int LAYOUT_ACTIVITYADWEB = 5;

  private static final int LAYOUT_ACTIVITYAPPLYCARDALL = 6;

  private static final int LAYOUT_ACTIVITYAUTHENTICATION = 7;

  private static final int LAYOUT_ACTIVITYBANKACCOUNT = 8;

  private static final int LAYOUT_ACTIVITYBANKAUTHEN = 9;

  private static final int LAYOUT_ACTIVITY_BASE_LIST = 10;

  private static final int LAYOUT_ACTIVITYBINDTRADECARD = 11;

  private static final int LAYOUT_ACTIVITY_CARD_COMMENTTEST = 12;

  private static final int LAYOUT_ACTIVITY_CARD_MODE = 13;

  private static final int LAYOUT_ACTIVITY_CARDEVALUATE_EXAMPLE = 14;

  private static final int LAYOUT_ACTIVITYCARDLIST = 15;

  private static final int LAYOUT_ACTIVITY_COM_TRANS_RECORD_DETIAL = 16;

  private static final int LAYOUT_ACTIVITYCREDITCARD = 17;

  private static final int LAYOUT_ACTIVITY_CREDIT_CARD_FOR_CASH = 18;

  private static final int LAYOUT_ACTIVITYCREDITCARDLIST = 19;

  private static final int LAYOUT_ACTIVITY_DEPOSIT = 20;

  private static final int LAYOUT_ACTIVITYDISLIFERING = 21;

  private static final int LAYOUT_ACTIVITY_DISCOUNT_COUPON = 22;

  private static final int LAYOUT_ACTIVITYFINDPASSWORD = 23;

  private static final int LAYOUT_ACTIVITY_GATHERING2 = 24;

  private static final int LAYOUT_ACTIVITYGUIDE = 25;

  private static final int LAYOUT_ACTIVITYGUIDE2 = 26;

  private static final int LAYOUT_ACTIVITYINPUTPASSWORD = 27;

  private static final int LAYOUT_ACTIVITY_LIFE_ADD_UNIT = 28;

  private static final int LAYOUT_ACTIVITY_LIFE_MAIN = 29;

  private static final int LAYOUT_ACTIVITYLOGIN = 30;

  private static final int LAYOUT_ACTIVITYMAIN = 31;

  private static final int LAYOUT_ACTIVITYMERCHANT_TYPE = 32;

  private static final int LAYOUT_ACTIVITYMONEYQUERY = 33;

  private static final int LAYOUT_ACTIVITYMOREFINGERLOGIN = 34;

  private static final int LAYOUT_ACTIVITY_MYINCOME_LIST = 35;

  private static final int LAYOUT_ACTIVITY_NOCARD = 36;

  private static final int LAYOUT_ACTIVITY_NOTICE = 37;

  private static final int LAYOUT_ACTIVITY_ORDER_PAY = 38;

  private static final int LAYOUT_ACTIVITY_PHONE_RECHARGE = 39;

  private static final int LAYOUT_ACTIVITY_POS_LIST = 40;

  private static final int LAYOUT_ACTIVITYREGISTROLE = 41;

  private static final int LAYOUT_ACTIVITYREGISTER = 42;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 43;

  private static final int LAYOUT_ACTIVITY_SELECT_BANK = 44;

  private static final int LAYOUT_ACTIVITY_SET = 45;

  private static final int LAYOUT_ACTIVITY_SHOW_INDUSTRY = 46;

  private static final int LAYOUT_ACTIVITYSIGNATURE = 47;

  private static final int LAYOUT_ACTIVITYSTART = 48;

  private static final int LAYOUT_ACTIVITY_TRADE_RECORD = 49;

  /**
   * Local id 50 closes the first builder block; moving a layout across 50 also means moving its
   * case to the other builder.
   */
  private static final int LAYOUT_ACTIVITY_TRADE_RECORD_DETAIL = 50;

  /**
   * Local id 51 opens the second builder block, which runs up to 100.
   */
  private static final int LAYOUT_ACTIVITYTRANS = 51;

  private static final int LAYOUT_ACTIVITY_TRANS_CONFIRM = 52;

  private static final int LAYOUT_ACTIVITY_TRANSATION_RESULT = 53;

  private static final int LAYOUT_ACTIVITYTRANSFER = 54;

  private static final int LAYOUT_ACTIVITY_UPDATA_BANK_CARD = 55;

  private static final int LAYOUT_ACTIVITY_USERRISKINFO = 56;

  private static final int LAYOUT_ACTIVITY_VIP_MEMBER = 57;

  private static final int LAYOUT_ACTIVITY_WITHDRAW_ABLE_LIST = 58;

  private static final int LAYOUT_ACTIVITY_WITHDRAWALS = 59;

  private static final int LAYOUT_ACTIVITY_WITHDRAWALS2 = 60;

  private static final int LAYOUT_AUTHSTATUSLAYOUT = 61;

  private static final int LAYOUT_AUTHUNAUTHLAYOUT = 62;

  private static final int LAYOUT_DIALOGIMAGELAYOUT = 63;

  private static final int LAYOUT_EMPTY_LAYOUT = 64;

  private static final int LAYOUT_FRAGMENTBLUETOOTHTRANS = 65;

  private static final int LAYOUT_FRAGMENTCITYSELECT = 66;

  private static final int LAYOUT_FRAGMENTMAINVIEW = 67;

  private static final int LAYOUT_FRAGMENTMYACCOUNT = 68;

  private static final int LAYOUT_FRAGMENTMYINCOM = 69;

  private static final int LAYOUT_FRAGMENTMYINCOMRECORD = 70;

  private static final int LAYOUT_FRAGMENTPROMOTION = 71;

  private static final int LAYOUT_FRAGMENTSET = 72;

  /**
   * Despite their names, LAYOUT_GATHERING_ITEM (73) is the layout gather_item and
   * LAYOUT_GATHERING_ITEM2 (74) is the layout gathering_item.
   */
  private static final int LAYOUT_GATHERING_ITEM = 73;

  private static final int LAYOUT_GATHERING_ITEM2 = 74;

  private static final int LAYOUT_GRIDVIEW_ITEM_MAIN = 75;

  private static final int LAYOUT_GRIDVIEW_ITEM_PHONE_RECHARGE_PRICE = 76;

  private static final int LAYOUT_HOME_AD_LAYOUT = 77;

  private static final int LAYOUT_HOME_HEADER = 78;

  private static final int LAYOUT_ITEM_NOTICE = 79;

  private static final int LAYOUT_LIST_ITEM_APPLY_CARDALL_LIST = 80;

  private static final int LAYOUT_LIST_ITEM_BANK = 81;

  private static final int LAYOUT_LIST_ITEM_BANKACCOUNT_WHEN_WITHDRAW = 82;

  private static final int LAYOUT_LIST_ITEM_CARD_EVALUAT_LIST = 83;

  private static final int LAYOUT_LIST_ITEM_CARDLIST = 84;

  private static final int LAYOUT_LIST_ITEM_CREDIT_REPAYMENT_RECORD = 85;

  private static final int LAYOUT_LIST_ITEM_CREDITCARD = 86;

  private static final int LAYOUT_LIST_ITEM_DIS_MCC_LIST = 87;

  private static final int LAYOUT_LIST_ITEM_DIS_MERTYPE_LIST = 88;

  private static final int LAYOUT_LIST_ITEM_HOME = 89;

  private static final int LAYOUT_LIST_ITEM_LIFE_RECORD = 90;

  private static final int LAYOUT_LIST_ITEM_LIFE_UNIT = 91;

  private static final int LAYOUT_LIST_ITEM_MY_ACCOUNT_CARDLIST = 92;

  private static final int LAYOUT_LIST_ITEM_PHONE_RECORD = 93;

  private static final int LAYOUT_LIST_ITEM_TRADE_RECORD = 94;

  private static final int LAYOUT_LIST_ITEM_TRADE_RECORD_DETAIL = 95;

  private static final int LAYOUT_LIST_ITEM_TRADE_RECORD_HEADER = 96;

  private static final int LAYOUT_LIST_ITEM_TRANS_RECORD = 97;

  private static final int LAYOUT_LIST_ITEM_WITHDRAW_RECORD = 98;

  private static final int LAYOUT_MYINCOME_RECORD_ITEM = 99;

  /**
   * Local id 100 closes the second builder block.
   */
  private static final int LAYOUT_MYPOS_LIST_ITEM_POS = 100;

  /**
   * Local id 101 opens the third builder block.
   */
  private static final int LAYOUT_NOTICELAYOUT = 101;

  private static final int LAYOUT_OPERATE_ITEM = 102;

  private static final int LAYOUT_PROMOTIONITEM = 103;

  /**
   * The highest local id, 104, equals the number of layouts and the initial size of LAYOUT_IDS and
   * LAYOUT_IDS_BY_TAG.
   */
  private static final int LAYOUT_WITHDRAW_ABLE_LIST_ITEM = 104;

  /**
   * Maps each platform layout resource id to its local id. It is sized for the 104 puts below and
   * filled once in the static initializer when the class loads; nothing in this class writes to it
   * afterwards.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(104);

  static {
    // The order of puts does not affect lookups. Each pair ties a resource id to the local id that
    // picks both the builder block and the case inside it, so a layout with a put but no case gets
    // null from its builder's default branch.
    LAYOUT_IDS.put(R.layout.activity_about, LAYOUT_ACTIVITY_ABOUT);
    LAYOUT_IDS.put(R.layout.activity_account_set, LAYOUT_ACTIVITY_ACCOUNT_SET);
    LAYOUT_IDS.put(R.layout.activity_add_bank_card, LAYOUT_ACTIVITYADDBANKCARD);
    LAYOUT_IDS.put(R.layout.activity_add_credit_card, LAYOUT_ACTIVITYADDCREDITCARD);
    LAYOUT_IDS.put(R.layout.activity_adweb, LAYOUT_ACTIVITYADWEB);
    LAYOUT_IDS.put(R.layout.activity_applycard_all, LAYOUT_ACTIVITYAPPLYCARDALL);
    LAYOUT_IDS.put(R.layout.activity_authentication, LAYOUT_ACTIVITYAUTHENTICATION);
    LAYOUT_IDS.put(R.layout.activity_bank_account, LAYOUT_ACTIVITYBANKACCOUNT);
    LAYOUT_IDS.put(R.layout.activity_bank_authen, LAYOUT_ACTIVITYBANKAUTHEN);
    LAYOUT_IDS.put(R.layout.activity_base_list, LAYOUT_ACTIVITY_BASE_LIST);
    LAYOUT_IDS.put(R.layout.activity_bind_trade_card, LAYOUT_ACTIVITYBINDTRADECARD);
    LAYOUT_IDS.put(R.layout.activity_card_commenttest, LAYOUT_ACTIVITY_CARD_COMMENTTEST);
    LAYOUT_IDS.put(R.layout.activity_card_mode, LAYOUT_ACTIVITY_CARD_MODE);
    LAYOUT_IDS.put(R.layout.activity_cardevaluate_example, LAYOUT_ACTIVITY_CARDEVALUATE_EXAMPLE);
    LAYOUT_IDS.put(R.layout.activity_cardlist, LAYOUT_ACTIVITYCARDLIST);
    LAYOUT_IDS.put(R.layout.activity_com_trans_record_detial, LAYOUT_ACTIVITY_COM_TRANS_RECORD_DETIAL);
    LAYOUT_IDS.put(R.layout.activity_credit_card, LAYOUT_ACTIVITYCREDITCARD);
    LAYOUT_IDS.put(R.layout.activity_credit_card_for_cash, LAYOUT_ACTIVITY_CREDIT_CARD_FOR_CASH);
    LAYOUT_IDS.put(R.layout.activity_credit_card_list, LAYOUT_ACTIVITYCREDITCARDLIST);
    LAYOUT_IDS.put(R.layout.activity_deposit, LAYOUT_ACTIVITY_DEPOSIT);
    LAYOUT_IDS.put(R.layout.activity_dis_life_ring, LAYOUT_ACTIVITYDISLIFERING);
    LAYOUT_IDS.put(R.layout.activity_discount_coupon, LAYOUT_ACTIVITY_DISCOUNT_COUPON);
    LAYOUT_IDS.put(R.layout.activity_find_password, LAYOUT_ACTIVITYFINDPASSWORD);
    LAYOUT_IDS.put(R.layout.activity_gathering2, LAYOUT_ACTIVITY_GATHERING2);
    LAYOUT_IDS.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    LAYOUT_IDS.put(R.layout.activity_guide2, LAYOUT_ACTIVITYGUIDE2);
    LAYOUT_IDS.put(R.layout.activity_input_password, LAYOUT_ACTIVITYINPUTPASSWORD);
    LAYOUT_IDS.put(R.layout.activity_life_add_unit, LAYOUT_ACTIVITY_LIFE_ADD_UNIT);
    LAYOUT_IDS.put(R.layout.activity_life_main, LAYOUT_ACTIVITY_LIFE_MAIN);
    LAYOUT_IDS.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    LAYOUT_IDS.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    LAYOUT_IDS.put(R.layout.activity_merchant_type, LAYOUT_ACTIVITYMERCHANT_TYPE);
    LAYOUT_IDS.put(R.layout.activity_money_query, LAYOUT_ACTIVITYMONEYQUERY);
    LAYOUT_IDS.put(R.layout.activity_more_login, LAYOUT_ACTIVITYMOREFINGERLOGIN);
    LAYOUT_IDS.put(R.layout.activity_myincome_list, LAYOUT_ACTIVITY_MYINCOME_LIST);
    LAYOUT_IDS.put(R.layout.activity_nocard, LAYOUT_ACTIVITY_NOCARD);
    LAYOUT_IDS.put(R.layout.activity_notice, LAYOUT_ACTIVITY_NOTICE);
    LAYOUT_IDS.put(R.layout.activity_order_pay, LAYOUT_ACTIVITY_ORDER_PAY);
    LAYOUT_IDS.put(R.layout.activity_phone_recharge, LAYOUT_ACTIVITY_PHONE_RECHARGE);
    LAYOUT_IDS.put(R.layout.activity_pos_list, LAYOUT_ACTIVITY_POS_LIST);
    LAYOUT_IDS.put(R.layout.activity_regist_role, LAYOUT_ACTIVITYREGISTROLE);
    LAYOUT_IDS.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    LAYOUT_IDS.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    LAYOUT_IDS.put(R.layout.activity_select_bank, LAYOUT_ACTIVITY_SELECT_BANK);
    LAYOUT_IDS.put(R.layout.activity_set, LAYOUT_ACTIVITY_SET);
    LAYOUT_IDS.put(R.layout.activity_show_industry, LAYOUT_ACTIVITY_SHOW_INDUSTRY);
    LAYOUT_IDS.put(R.layout.activity_signature, LAYOUT_ACTIVITYSIGNATURE);
    LAYOUT_IDS.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    LAYOUT_IDS.put(R.layout.activity_trade_record, LAYOUT_ACTIVITY_TRADE_RECORD);
    LAYOUT_IDS.put(R.layout.activity_trade_record_detail, LAYOUT_ACTIVITY_TRADE_RECORD_DETAIL);
    LAYOUT_IDS.put(R.layout.activity_trans, LAYOUT_ACTIVITYTRANS);
    LAYOUT_IDS.put(R.layout.activity_trans_confirm, LAYOUT_ACTIVITY_TRANS_CONFIRM);
    LAYOUT_IDS.put(R.layout.activity_transation_result, LAYOUT_ACTIVITY_TRANSATION_RESULT);
    LAYOUT_IDS.put(R.layout.activity_transfer, LAYOUT_ACTIVITYTRANSFER);
    LAYOUT_IDS.put(R.layout.activity_updata_bank_card, LAYOUT_ACTIVITY_UPDATA_BANK_CARD);
    LAYOUT_IDS.put(R.layout.activity_userriskinfo, LAYOUT_ACTIVITY_USERRISKINFO);
    LAYOUT_IDS.put(R.layout.activity_vip_member, LAYOUT_ACTIVITY_VIP_MEMBER);
    LAYOUT_IDS.put(R.layout.activity_withdraw_able_list, LAYOUT_ACTIVITY_WITHDRAW_ABLE_LIST);
    LAYOUT_IDS.put(R.layout.activity_withdrawals, LAYOUT_ACTIVITY_WITHDRAWALS);
    LAYOUT_IDS.put(R.layout.activity_withdrawals2, LAYOUT_ACTIVITY_WITHDRAWALS2);
    LAYOUT_IDS.put(R.layout.auth_status_layout, LAYOUT_AUTHSTATUSLAYOUT);
    LAYOUT_IDS.put(R.layout.auth_unauth_layout, LAYOUT_AUTHUNAUTHLAYOUT);
    LAYOUT_IDS.put(R.layout.dialog_image_layout, LAYOUT_DIALOGIMAGELAYOUT);
    // The fully qualified R names the same class as the bare R on the other lines, because this
    // mapper is itself in package com.pelvetro.shanyinpro.
    LAYOUT_IDS.put(com.pelvetro.shanyinpro.R.layout.empty_layout, LAYOUT_EMPTY_LAYOUT);
    // From local id 65 onward the layouts fall in the second builder block; the puts keep the same
    // resource-id-to-local-id pairing as above.
    LAYOUT_IDS.put(R.layout.fragment_bluetooth_trans, LAYOUT_FRAGMENTBLUETOOTHTRANS);
    LAYOUT_IDS.put(R.layout.fragment_city_select, LAYOUT_FRAGMENTCITYSELECT);
    LAYOUT_IDS.put(R.layout.fragment_mainview, LAYOUT_FRAGMENTMAINVIEW);
    LAYOUT_IDS.put(R.layout.fragment_my_account, LAYOUT_FRAGMENTMYACCOUNT);
    LAYOUT_IDS.put(R.layout.fragment_my_incom, LAYOUT_FRAGMENTMYINCOM);
    LAYOUT_IDS.put(R.layout.fragment_my_incom_record, LAYOUT_FRAGMENTMYINCOMRECORD);
    LAYOUT_IDS.put(R.layout.fragment_promotion, LAYOUT_FRAGMENTPROMOTION);
    LAYOUT_IDS.put(R.layout.fragment_set, LAYOUT_FRAGMENTSET);
    // gather_item goes to LAYOUT_GATHERING_ITEM and gathering_item to LAYOUT_GATHERING_ITEM2;
    // swapping these two puts would hand each view to the other layout's case, where its tag would
    // fail to match and throw.
    LAYOUT_IDS.put(R.layout.gather_item, LAYOUT_GATHERING_ITEM);
    LAYOUT_IDS.put(R.layout.gathering_item, LAYOUT_GATHERING_ITEM2);
    LAYOUT_IDS.put(R.layout.gridview_item_main, LAYOUT_GRIDVIEW_ITEM_MAIN);
    LAYOUT_IDS.put(R.layout.gridview_item_phone_recharge_price, LAYOUT_GRIDVIEW_ITEM_PHONE_RECHARGE_PRICE);
    LAYOUT_IDS.put(R.layout.home_ad_layout, LAYOUT_HOME_AD_LAYOUT);
    LAYOUT_IDS.put(R.layout.home_header, LAYOUT_HOME_HEADER);
    LAYOUT_IDS.put(R.layout.item_notice, LAYOUT_ITEM_NOTICE);
    LAYOUT_IDS.put(R.layout.list_item_apply_cardall_list, LAYOUT_LIST_ITEM_APPLY_CARDALL_LIST);
    LAYOUT_IDS.put(R.layout.list_item_bank, LAYOUT_LIST_ITEM_BANK);
    LAYOUT_IDS.put(R.layout.list_item_bankaccount_when_withdraw, LAYOUT_LIST_ITEM_BANKACCOUNT_WHEN_WITHDRAW);
    LAYOUT_IDS.put(R.layout.list_item_card_evaluat_list, LAYOUT_LIST_ITEM_CARD_EVALUAT_LIST);
    LAYOUT_IDS.put(R.layout.list_item_cardlist, LAYOUT_LIST_ITEM_CARDLIST);
    LAYOUT_IDS.put(R.layout.list_item_credit_repayment_record, LAYOUT_LIST_ITEM_CREDIT_REPAYMENT_RECORD);
    LAYOUT_IDS.put(R.layout.list_item_creditcard, LAYOUT_LIST_ITEM_CREDITCARD);
    LAYOUT_IDS.put(R.layout.list_item_dis_mcc_list, LAYOUT_LIST_ITEM_DIS_MCC_LIST);
    LAYOUT_IDS.put(R.layout.list_item_dis_mertype_list, LAYOUT_LIST_ITEM_DIS_MERTYPE_LIST);
    LAYOUT_IDS.put(R.layout.list_item_home, LAYOUT_LIST_ITEM_HOME);
    LAYOUT_IDS.put(R.layout.list_item_life_record, LAYOUT_LIST_ITEM_LIFE_RECORD);
    LAYOUT_IDS.put(R.layout.list_item_life_unit, LAYOUT_LIST_ITEM_LIFE_UNIT);
    LAYOUT_IDS.put(R.layout.list_item_my_account_cardlist, LAYOUT_LIST_ITEM_MY_ACCOUNT_CARDLIST);
    LAYOUT_IDS.put(R.layout.list_item_phone_record, LAYOUT_LIST_ITEM_PHONE_RECORD);
    LAYOUT_IDS.put(R.layout.list_item_trade_record, LAYOUT_LIST_ITEM_TRADE_RECORD);
    LAYOUT_IDS.put(R.layout.list_item_trade_record_detail, LAYOUT_LIST_ITEM_TRADE_RECORD_DETAIL);
    LAYOUT_IDS.put(R.layout.list_item_trade_record_header, LAYOUT_LIST_ITEM_TRADE_RECORD_HEADER);
    LAYOUT_IDS.put(R.layout.list_item_trans_record, LAYOUT_LIST_ITEM_TRANS_RECORD);
    LAYOUT_IDS.put(R.layout.list_item_withdraw_record, LAYOUT_LIST_ITEM_WITHDRAW_RECORD);
    LAYOUT_IDS.put(R.layout.myincome_record_item, LAYOUT_MYINCOME_RECORD_ITEM);
    LAYOUT_IDS.put(R.layout.mypos_list_item_pos, LAYOUT_MYPOS_LIST_ITEM_POS);
    // Local ids 101 to 104 start here and are served by the third builder.
    LAYOUT_IDS.put(R.layout.notice_layout, LAYOUT_NOTICELAYOUT);
    LAYOUT_IDS.put(R.layout.operate_item, LAYOUT_OPERATE_ITEM);
    LAYOUT_IDS.put(R.layout.promotion_item, LAYOUT_PROMOTIONITEM);
    LAYOUT_IDS.put(R.layout.withdraw_able_list_item, LAYOUT_WITHDRAW_ABLE_LIST_ITEM);
  }

  /**
   * Returns the binding for one root view, or null when the resource id is not among the 104
   * layouts in LAYOUT_IDS. For a known layout it throws on a missing tag and, inside the builder,
   * on a tag that differs from the expected literal.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A resource id absent from the table comes back as 0; since every local id is at least 1, the
    // test below separates known from unknown layouts. A negative resource id also reads as 0
    // unless it was put.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is consulted. It is read once and passed down, so the builder
      // compares the same object whose null check happens here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // each builder handles a block of 50 local layout ids
      switch((localizedLayoutId - 1) / 50) {
        // Local ids 1 to 50, since (1 - 1) / 50 and (50 - 1) / 50 both give 0 under integer
        // division.
        case 0: {
          return buildBindingGroup1(bindingComponent, view, localizedLayoutId, tag);
        }
        // Local ids 51 to 100; for example (75 - 1) / 50 = 1.
        case 1: {
          return buildBindingGroup2(bindingComponent, view, localizedLayoutId, tag);
        }
        // Local ids 101 to 104; for example (104 - 1) / 50 = 2. A local id above 150 would give 3,
        // match no case, and fall out of the switch to the null below.
        case 2: {
          return buildBindingGroup3(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown resource id and for any quotient without a case; a known id with a
    // valid tag always returns from inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before LAYOUT_IDS is consulted, so views[0] below is read
    // only when at least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to the platform layout resource id, the same kind of id
   * getDataBinder takes. Its first call that reaches the map initializes LayoutTagMap, so the
   * 104-entry table is built only when this lookup is first needed.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map access means a null tag does not trigger creation of LayoutTagMap's
    // table.
    if (tag == null) {
      return 0;
    }
    // Keys must match exactly; "layout/activity_trans_1" or "activity_trans_0" without the prefix
    // are not found.
    Integer tmpVal = LayoutTagMap.LAYOUT_IDS_BY_TAG.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // first; 0 is therefore the single answer for both a null and an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks a numeric property id up in BrIdNames. Ids 0 to 7 have names; any other id, for example
   * 8 or -1, gets null from SparseArray.get and that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.BR_NAMES.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding three mapper instances in a fixed order: the
   * library's base adapters mapper first, then the mappers of two other packages. The capacity of
   * 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelvetro.mydialog.DataBinderMapperImpl());
    result.add(new com.pelvetro.treelistadapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the tag table in a nested class defers its creation until getLayoutId first reads it,
   * because Java initializes a nested class only on first use. Each key must equal, character for
   * character, the literal the matching builder case accepts, or getLayoutId and getDataBinder
   * will disagree about that layout.
   */
  private static class LayoutTagMap {
    /**
     * Sized for one entry per local layout id, 104 in all; it is only read after the static block
     * below has run.
     */
    static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(104);
    static {
      // Values are resource ids, not local ids, so a result of getLayoutId can be passed straight
      // to getDataBinder, which then maps it through LAYOUT_IDS. Here the tag
      // "layout/activity_about_0" leads back to R.layout.activity_about, local id 1, which builds
      // VersionBinding.
      LAYOUT_IDS_BY_TAG.put("layout/activity_about_0", com.pelvetro.shanyinpro.R.layout.activity_about);
      LAYOUT_IDS_BY_TAG.put("layout/activity_account_set_0", com.pelvetro.shanyinpro.R.layout.activity_account_set);
      LAYOUT_IDS_BY_TAG.put("layout/activity_add_bank_card_0", com.pelvetro.shanyinpro.R.layout.activity_add_bank_card);
      LAYOUT_IDS_BY_TAG.put("layout/activity_add_credit_card_0", com.pelvetro.shanyinpro.R.layout.activity_add_credit_card);
      LAYOUT_IDS_BY_TAG.put("layout/activity_adweb_0", com.pelvetro.shanyinpro.R.layout.activity_adweb);
      LAYOUT_IDS_BY_TAG.put("layout/activity_applycard_all_0", com.pelvetro.shanyinpro.R.layout.activity_applycard_all);
      LAYOUT_IDS_BY_TAG.put("layout/activity_authentication_0", com.pelvetro.shanyinpro.R.layout.activity_authentication);
      LAYOUT_IDS_BY_TAG.put("layout/activity_bank_account_0", com.pelvetro.shanyinpro.R.layout.activity_bank_account);
      LAYOUT_IDS_BY_TAG.put("layout/activity_bank_authen_0", com.pelvetro.shanyinpro.R.layout.activity_bank_authen);
      LAYOUT_IDS_BY_TAG.put("layout/activity_base_list_0", com.pelvetro.shanyinpro.R.layout.activity_base_list);
      LAYOUT_IDS_BY_TAG.put("layout/activity_bind_trade_card_0", com.pelvetro.shanyinpro.R.layout.activity_bind_trade_card);
      LAYOUT_IDS_BY_TAG.put("layout/activity_card_commenttest_0", com.pelvetro.shanyinpro.R.layout.activity_card_commenttest);
      LAYOUT_IDS_BY_TAG.put("layout/activity_card_mode_0", com.pelvetro.shanyinpro.R.layout.activity_card_mode);
      LAYOUT_IDS_BY_TAG.put("layout/activity_cardevaluate_example_0", com.pelvetro.shanyinpro.R.layout.activity_cardevaluate_example);
      LAYOUT_IDS_BY_TAG.put("layout/activity_cardlist_0", com.pelvetro.shanyinpro.R.layout.activity_cardlist);
      LAYOUT_IDS_BY_TAG.put("layout/activity_com_trans_record_detial_0", com.pelvetro.shanyinpro.R.layout.activity_com_trans_record_detial);
      LAYOUT_IDS_BY_TAG.put("layout/activity_credit_card_0", com.pelvetro.shanyinpro.R.layout.activity_credit_card);
      LAYOUT_IDS_BY_TAG.put("layout/activity_credit_card_for_cash_0", com.pelvetro.shanyinpro.R.layout.activity_credit_card_for_cash);
      LAYOUT_IDS_BY_TAG.put("layout/activity_credit_card_list_0", com.pelvetro.shanyinpro.R.layout.activity_credit_card_list);
      LAYOUT_IDS_BY_TAG.put("layout/activity_deposit_0", com.pelvetro.shanyinpro.R.layout.activity_deposit);
      LAYOUT_IDS_BY_TAG.put("layout/activity_dis_life_ring_0", com.pelvetro.shanyinpro.R.layout.activity_dis_life_ring);
      LAYOUT_IDS_BY_TAG.put("layout/activity_discount_coupon_0", com.pelvetro.shanyinpro.R.layout.activity_discount_coupon);
      LAYOUT_IDS_BY_TAG.put("layout/activity_find_password_0", com.pelvetro.shanyinpro.R.layout.activity_find_password);
      LAYOUT_IDS_BY_TAG.put("layout/activity_gathering2_0", com.pelvetro.shanyinpro.R.layout.activity_gathering2);
      LAYOUT_IDS_BY_TAG.put("layout/activity_guide_0", com.pelvetro.shanyinpro.R.layout.activity_guide);
      LAYOUT_IDS_BY_TAG.put("layout/activity_guide2_0", com.pelvetro.shanyinpro.R.layout.activity_guide2);
      LAYOUT_IDS_BY_TAG.put("layout/activity_input_password_0", com.pelvetro.shanyinpro.R.layout.activity_input_password);
      LAYOUT_IDS_BY_TAG.put("layout/activity_life_add_unit_0", com.pelvetro.shanyinpro.R.layout.activity_life_add_unit);
      LAYOUT_IDS_BY_TAG.put("layout/activity_life_main_0", com.pelvetro.shanyinpro.R.layout.activity_life_main);
      LAYOUT_IDS_BY_TAG.put("layout/activity_login_0", com.pelvetro.shanyinpro.R.layout.activity_login);
      LAYOUT_IDS_BY_TAG.put("layout/activity_main_0", com.pelvetro.shanyinpro.R.layout.activity_main);
      LAYOUT_IDS_BY_TAG.put("layout/activity_merchant_type_0", com.pelvetro.shanyinpro.R.layout.activity_merchant_type);
      LAYOUT_IDS_BY_TAG.put("layout/activity_money_query_0", com.pelvetro.shanyinpro.R.layout.activity_money_query);
      LAYOUT_IDS_BY_TAG.put("layout/activity_more_login_0", com.pelvetro.shanyinpro.R.layout.activity_more_login);
      LAYOUT_IDS_BY_TAG.put("layout/activity_myincome_list_0", com.pelvetro.shanyinpro.R.layout.activity_myincome_list);
      LAYOUT_IDS_BY_TAG.put("layout/activity_nocard_0", com.pelvetro.shanyinpro.R.layout.activity_nocard);
      LAYOUT_IDS_BY_TAG.put("layout/activity_notice_0", com.pelvetro.shanyinpro.R.layout.activity_notice);
      LAYOUT_IDS_BY_TAG.put("layout/activity_order_pay_0", com.pelvetro.shanyinpro.R.layout.activity_order_pay);
      LAYOUT_IDS_BY_TAG.put("layout/activity_phone_recharge_0", com.pelvetro.shanyinpro.R.layout.activity_phone_recharge);
      LAYOUT_IDS_BY_TAG.put("layout/activity_pos_list_0", com.pelvetro.shanyinpro.R.layout.activity_pos_list);
      LAYOUT_IDS_BY_TAG.put("layout/activity_regist_role_0", com.pelvetro.shanyinpro.R.layout.activity_regist_role);
      LAYOUT_IDS_BY_TAG.put("layout/activity_register_0", com.pelvetro.shanyinpro.R.layout.activity_register);
      LAYOUT_IDS_BY_TAG.put("layout/activity_reset_password_0", com.pelvetro.shanyinpro.R.layout.activity_reset_password);
      LAYOUT_IDS_BY_TAG.put("layout/activity_select_bank_0", com.pelvetro.shanyinpro.R.layout.activity_select_bank);
      LAYOUT_IDS_BY_TAG.put("layout/activity_set_0", com.pelvetro.shanyinpro.R.layout.activity_set);
      LAYOUT_IDS_BY_TAG.put("layout/activity_show_industry_0", com.pelvetro.shanyinpro.R.layout.activity_show_industry);
      LAYOUT_IDS_BY_TAG.put("layout/activity_signature_0", com.pelvetro.shanyinpro.R.layout.activity_signature);
      LAYOUT_IDS_BY_TAG.put("layout/activity_start_0", com.pelvetro.shanyinpro.R.layout.activity_start);
      LAYOUT_IDS_BY_TAG.put("layout/activity_trade_record_0", com.pelvetro.shanyinpro.R.layout.activity_trade_record);
      LAYOUT_IDS_BY_TAG.put("layout/activity_trade_record_detail_0", com.pelvetro.shanyinpro.R.layout.activity_trade_record_detail);
      LAYOUT_IDS_BY_TAG.put("layout/activity_trans_0", com.pelvetro.shanyinpro.R.layout.activity_trans);
      LAYOUT_IDS_BY_TAG.put("layout/activity_trans_confirm_0", com.pelvetro.shanyinpro.R.layout.activity_trans_confirm);
      LAYOUT_IDS_BY_TAG.put("layout/activity_transation_result_0", com.pelvetro.shanyinpro.R.layout.activity_transation_result);
      LAYOUT_IDS_BY_TAG.put("layout/activity_transfer_0", com.pelvetro.shanyinpro.R.layout.activity_transfer);
      LAYOUT_IDS_BY_TAG.put("layout/activity_updata_bank_card_0", com.pelvetro.shanyinpro.R.layout.activity_updata_bank_card);
      LAYOUT_IDS_BY_TAG.put("layout/activity_userriskinfo_0", com.pelvetro.shanyinpro.R.layout.activity_userriskinfo);
      LAYOUT_IDS_BY_TAG.put("layout/activity_vip_member_0", com.pelvetro.shanyinpro.R.layout.activity_vip_member);
      LAYOUT_IDS_BY_TAG.put("layout/activity_withdraw_able_list_0", com.pelvetro.shanyinpro.R.layout.activity_withdraw_able_list);
      LAYOUT_IDS_BY_TAG.put("layout/activity_withdrawals_0", com.pelvetro.shanyinpro.R.layout.activity_withdrawals);
      LAYOUT_IDS_BY_TAG.put("layout/activity_withdrawals2_0", com.pelvetro.shanyinpro.R.layout.activity_withdrawals2);
      LAYOUT_IDS_BY_TAG.put("layout/auth_status_layout_0", com.pelvetro.shanyinpro.R.layout.auth_status_layout);
      LAYOUT_IDS_BY_TAG.put("layout/auth_unauth_layout_0", com.pelvetro.shanyinpro.R.layout.auth_unauth_layout);
      LAYOUT_IDS_BY_TAG.put("layout/dialog_image_layout_0", com.pelvetro.shanyinpro.R.layout.dialog_image_layout);
      // empty_layout uses the same fully qualified R as every entry in this map, so no entry here
      // differs in form.
      LAYOUT_IDS_BY_TAG.put("layout/empty_layout_0", com.pelvetro.shanyinpro.R.layout.empty_layout);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_bluetooth_trans_0", com.pelvetro.shanyinpro.R.layout.fragment_bluetooth_trans);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_city_select_0", com.pelvetro.shanyinpro.R.layout.fragment_city_select);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_mainview_0", com.pelvetro.shanyinpro.R.layout.fragment_mainview);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_my_account_0", com.pelvetro.shanyinpro.R.layout.fragment_my_account);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_my_incom_0", com.pelvetro.shanyinpro.R.layout.fragment_my_incom);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_my_incom_record_0", com.pelvetro.shanyinpro.R.layout.fragment_my_incom_record);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_promotion_0", com.pelvetro.shanyinpro.R.layout.fragment_promotion);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_set_0", com.pelvetro.shanyinpro.R.layout.fragment_set);
      // The key "layout/gather_item_0" is the tag that the LAYOUT_GATHERING_ITEM case accepts, and
      // "layout/gathering_item_0" on the next line belongs to LAYOUT_GATHERING_ITEM2.
      LAYOUT_IDS_BY_TAG.put("layout/gather_item_0", com.pelvetro.shanyinpro.R.layout.gather_item);
      LAYOUT_IDS_BY_TAG.put("layout/gathering_item_0", com.pelvetro.shanyinpro.R.layout.gathering_item);
      LAYOUT_IDS_BY_TAG.put("layout/gridview_item_main_0", com.pelvetro.shanyinpro.R.layout.gridview_item_main);
      LAYOUT_IDS_BY_TAG.put("layout/gridview_item_phone_recharge_price_0", com.pelvetro.shanyinpro.R.layout.gridview_item_phone_recharge_price);
      LAYOUT_IDS_BY_TAG.put("layout/home_ad_layout_0", com.pelvetro.shanyinpro.R.layout.home_ad_layout);
      LAYOUT_IDS_BY_TAG.put("layout/home_header_0", com.pelvetro.shanyinpro.R.layout.home_header);
      LAYOUT_IDS_BY_TAG.put("layout/item_notice_0", com.pelvetro.shanyinpro.R.layout.item_notice);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_apply_cardall_list_0", com.pelvetro.shanyinpro.R.layout.list_item_apply_cardall_list);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_bank_0", com.pelvetro.shanyinpro.R.layout.list_item_bank);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_bankaccount_when_withdraw_0", com.pelvetro.shanyinpro.R.layout.list_item_bankaccount_when_withdraw);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_card_evaluat_list_0", com.pelvetro.shanyinpro.R.layout.list_item_card_evaluat_list);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_cardlist_0", com.pelvetro.shanyinpro.R.layout.list_item_cardlist);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_credit_repayment_record_0", com.pelvetro.shanyinpro.R.layout.list_item_credit_repayment_record);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_creditcard_0", com.pelvetro.shanyinpro.R.layout.list_item_creditcard);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_dis_mcc_list_0", com.pelvetro.shanyinpro.R.layout.list_item_dis_mcc_list);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_dis_mertype_list_0", com.pelvetro.shanyinpro.R.layout.list_item_dis_mertype_list);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_home_0", com.pelvetro.shanyinpro.R.layout.list_item_home);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_life_record_0", com.pelvetro.shanyinpro.R.layout.list_item_life_record);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_life_unit_0", com.pelvetro.shanyinpro.R.layout.list_item_life_unit);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_my_account_cardlist_0", com.pelvetro.shanyinpro.R.layout.list_item_my_account_cardlist);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_phone_record_0", com.pelvetro.shanyinpro.R.layout.list_item_phone_record);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_trade_record_0", com.pelvetro.shanyinpro.R.layout.list_item_trade_record);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_trade_record_detail_0", com.pelvetro.shanyinpro.R.layout.list_item_trade_record_detail);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_trade_record_header_0", com.pelvetro.shanyinpro.R.layout.list_item_trade_record_header);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_trans_record_0", com.pelvetro.shanyinpro.R.layout.list_item_trans_record);
      LAYOUT_IDS_BY_TAG.put("layout/list_item_withdraw_record_0", com.pelvetro.shanyinpro.R.layout.list_item_withdraw_record);
      LAYOUT_IDS_BY_TAG.put("layout/myincome_record_item_0", com.pelvetro.shanyinpro.R.layout.myincome_record_item);
      LAYOUT_IDS_BY_TAG.put("layout/mypos_list_item_pos_0", com.pelvetro.shanyinpro.R.layout.mypos_list_item_pos);
      LAYOUT_IDS_BY_TAG.put("layout/notice_layout_0", com.pelvetro.shanyinpro.R.layout.notice_layout);
      LAYOUT_IDS_BY_TAG.put("layout/operate_item_0", com.pelvetro.shanyinpro.R.layout.operate_item);
      LAYOUT_IDS_BY_TAG.put("layout/promotion_item_0", com.pelvetro.shanyinpro.R.layout.promotion_item);
      // Last of the 104 keys, matching the last builder case and local id 104.
      LAYOUT_IDS_BY_TAG.put("layout/withdraw_able_list_item_0", com.pelvetro.shanyinpro.R.layout.withdraw_able_list_item);
    }
  }
  /**
   * Property names indexed by numeric property id for convertBrIdToString; like LayoutTagMap it is
   * a nested class, so the table is built on first use. It is sized 9 and holds 8 entries, ids 0
   * to 7.
   */
  private static class BrIdNames {
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(9);
    static {
      // Id 0 maps to "_all", so convertBrIdToString(0) returns that string and only ids outside 0
      // to 7 give null.
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "bankAccount");
      BR_NAMES.put(2, "issuername");
      BR_NAMES.put(3, "myHandler");
      BR_NAMES.put(4, "tradeCard");
      BR_NAMES.put(5, "cardNo");
      BR_NAMES.put(6, "changeAble");
      BR_NAMES.put(7, "changeCardListenner");
    }
  }
}
