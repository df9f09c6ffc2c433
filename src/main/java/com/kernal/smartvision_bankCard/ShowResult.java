/*
 * Shows a recognized bank card number in editable boxes, looks it up with BankCardQuery and lists
 * bank name, bank code, card name, card type and expiry beneath it. onCreate reads the recognition
 * results from the launching Intent and sizes every view from the screen's pixel dimensions in
 * initViews. A single-strip result (type 2) is then split into groups by fillCardInputs; a
 * multi-image result (type 3) shows a cropped picture and one free input box. The activity is also
 * the TextWatcher of all five boxes, so each edit of a type 2 result runs recognizeCard again on
 * the boxes' current text. The OK button releases the cropped bitmap and starts MainActivity, and
 * onDestroy deletes the full image file.
 */
package com.kernal.smartvision_bankCard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kernal.bankCard_sdk.R;
import com.kernal.bankcard.BankCardQuery;
import com.kernal.bankcard.camera.CardNumberTextWatcher;
import com.kernal.bankcard.utils.AppManager;

import java.io.File;
import java.util.Arrays;

public class ShowResult extends Activity implements TextWatcher {
	private ImageView wordView, bitmapView;
	private EditText num1Edit, num2Edit, num3Edit, num4Edit, num5Edit;
	private TextView bankNameView, bankCodeView, cardNameView, cardTypeView,
			cardDateView, surplusTimesView;
	private LinearLayout editLayout;
	private Button okButton;

	/**
	 * Pixel colors for the 400 by 80 number strip; when present, onCreate needs at least 32000
	 * entries.
	 */
	private int[] picNumbers; // 卡号图片数据、
	private String cardDate; // 日期数据、
	private String fullPicPath; // 大图路径
	private String picPath; // 小图路径
	private int resultType; // 结果分类信息 2为单张结果 3为多张结果

	/**
	 * Half of base in initViews; a 1280-pixel-high screen gives base 85 and unit 42, and the
	 * result lines use 0.65 of it, 27 pixels.
	 */
	private int textSizeUnit; // 文字放大规定单位
	private int screenWidth, screenHeight; // 屏幕分辨率
	private String resultText = ""; // 结果信息
	/**
	 * Filled from the l, t, w and h extras of a type 3 result, in that order; the crop itself uses
	 * the local values.
	 */
	private int[] cropRect = new int[4]; // 裁边框
	/**
	 * Set only for type 3 results; the OK button recycles it before leaving this screen.
	 */
	Bitmap croppedBitmap = null;
	/**
	 * Passed unchanged to BankCardQuery.queryInfo with every lookup.
	 */
	private String devCode = "";
	/**
	 * Number groups split on spaces; afterTextChanged reads its length, so it has to be set before
	 * any box text changes.
	 */
	String[] cardParts = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature and flags have to be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_show_result);

		Intent intent = getIntent(); // 获取图像识别数据
		picNumbers = intent.getIntArrayExtra("PicNum");
		fullPicPath = intent.getStringExtra("PicFull");
		String numStringResult = intent.getStringExtra("CardNum");
		cardDate = intent.getStringExtra("CardDate");
		resultType = intent.getIntExtra("Success", 0);
		devCode = intent.getStringExtra("devcode");

		// Runs before any box is filled, so the text watchers are already attached and each later
		// setText triggers afterTextChanged.
		initViews(resultType); // 放大类初始化屏幕分辨率

		// 关闭其它已打开的界面
		AppManager.getAppManager().finishAllActivity();
		if (resultType == 2) // 单张类图像识别结果
		{
			if (numStringResult != null) {
				// Assigned before fillCardInputs, because that call's setText fires
				// afterTextChanged, which reads cardParts.length.
				cardParts = numStringResult.split(" ");
				// 切分卡号

				fillCardInputs(cardParts.length, cardParts); // 卡号填充
				// Puts the OK button under the expiry line, the last of the five result lines.
				layoutOkButton(screenWidth, cardDateView); // 识别结果界面布局
			}

			if (picNumbers != null) {
				// createBitmap needs at least 400 × 80 = 32000 colors; the 5:1 shape matches the
				// full-width, width × 0.2 frame initViews gives bitmapView when there is no full
				// image path.
				Bitmap mBitmap = Bitmap.createBitmap(picNumbers, 400, 80,
						Bitmap.Config.ARGB_8888);
				bitmapView.setImageBitmap(mBitmap);
			}
		} else if (resultType == 3) // 识别银行卡结果为多张
		{
			picPath = intent.getStringExtra("Path");
			int l = intent.getIntExtra("l", -1);
			int t = intent.getIntExtra("t", -1);
			int w = intent.getIntExtra("w", -1);
			int h = intent.getIntExtra("h", -1);
			cropRect[0] = l;
			cropRect[1] = t;
			cropRect[2] = w;
			cropRect[3] = h;
			// If the file cannot be decoded, decodeFile returns null, the crop throws and
			// croppedBitmap stays null; if only the crop throws, croppedBitmap keeps the whole
			// decoded picture and that picture is shown.
			try {
				croppedBitmap = BitmapFactory.decodeFile(picPath);
				// 读取小图图片信息
				croppedBitmap = Bitmap.createBitmap(croppedBitmap, l, t, w, h);
				// 读取小图图片截取信息
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (croppedBitmap != null)
				bitmapView.setImageBitmap(croppedBitmap);
			// For this result type the button hangs under the card type line rather than the
			// expiry line.
			layoutOkButton(screenWidth, cardTypeView); // 识别结果界面布局
		}
	}

	/**
	 * Enter and Back, on both down and up events, hide the keyboard and move the OK button under
	 * the expiry line whatever the result type; the event is then passed on, so Back still does
	 * its usual work.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			layoutOkButton(screenWidth, cardDateView); // 识别结果界面布局
			editLayout.clearFocus();
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editLayout.getWindowToken(), 0);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Builds the number from the text of all five boxes, hidden ones included, strips spaces,
	 * queries the bank data and writes the labeled lines.
	 */
	public void recognizeCard(String theNum) {
		// 卡号取自输入框内容
		StringBuffer cardNumBuffer = new StringBuffer(num1Edit.getText() + ""
				+ num2Edit.getText() + "" + num3Edit.getText() + ""
				+ num4Edit.getText() + "" + num5Edit.getText());
		String cardNum = null;
		for (int i = 0; i < cardNumBuffer.length(); i++) {
			if (cardNumBuffer.charAt(i) == ' ') {
				cardNumBuffer.deleteCharAt(i);
			}
			cardNum = cardNumBuffer.toString();
		}

		String bankName = null, bankCode = null, cardName = null, cardType = null, cardDate2 = null;
		// cardNum stays null only when the joined text is empty, since the loop assigns it on
		// every pass; then four lines are cleared but the expiry line is left as it was.
		if (cardNum == null) {
			bankNameView.setText("");
			bankCodeView.setText("");
			cardNameView.setText("");
			cardTypeView.setText("");
		} else {
			if (cardNum != null && !"".equals(cardNum)) {
				BankCardQuery bankCardQuery = new BankCardQuery(this);
				// Meaning of bankInfo as read below. A single space in [0] means an unknown card. "-1"
				// in [0] means an error whose message is in [1]. Otherwise [0] is the bank, [1]
				// the card name, [2] the bank code and [3] the card type.
				String[] bankInfo = bankCardQuery.queryInfo(devCode, cardNum);
				for (int i = 0; i < bankInfo.length; i++) {
					System.out.println("results:" + bankInfo[i]);
				}

				// From here on the name line stays centered for later lookups, because the success
				// branch below does not restore the left-margin layout from initViews.
				if (" ".equals(bankInfo[0])) {
					bankName = getResources().getString(R.string.unknow_card_type);
					RelativeLayout.LayoutParams bankName_rlp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					bankName_rlp.addRule(RelativeLayout.BELOW, R.id.lin_edit);
					bankName_rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					bankNameView.setTextSize(0, (int) (textSizeUnit * 0.65));
					bankNameView.setLayoutParams(bankName_rlp);
					// For a multi-image result the expiry line is hidden, and nothing in this
					// screen makes it visible again.
					if (resultType == 3) {
						cardDateView.setVisibility(View.GONE);
					}
				} else if ("-1".equals(bankInfo[0])) {
					// Only the message is shown; every result line is then set to null, which a
					// TextView displays as empty.
					Toast.makeText(this, bankInfo[1], Toast.LENGTH_LONG).show();
				} else {
					bankName = getResources().getString(R.string.bank_name) + " " + bankInfo[0];
					bankCode = getResources().getString(R.string.bank_code) + " " + bankInfo[2];
					cardName = getResources().getString(R.string.card_name) + " " + bankInfo[1];
					cardType = getResources().getString(R.string.card_type) + " " + bankInfo[3];
					// The expiry comes from the CardDate extra, not from the lookup.
					cardDate2 = getResources().getString(R.string.card_date) + " " + cardDate;
				}
				Log.i("TAG", Arrays.toString(bankInfo));
				// 获取识别结果数据、并输出到界面上

				bankCodeView.setText(bankCode);
				// Lines whose value stayed null, as for an unknown card or an error, are emptied
				// by these calls.
				bankNameView.setText(bankName);
				cardNameView.setText(cardName);
				cardTypeView.setText(cardType);
				cardDateView.setText(cardDate2);
			}
		}
	}

	private void initViews(int type) // 放大输出结果
	{
		// Sizes come from DisplayMetrics in pixels, and every size below is a fraction of these
		// two numbers.
		DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		boolean fullScreen = false;
		// True for a 4:3 portrait screen, for example 768 wide and 1024 high (1024 × 3 = 768 × 4 =
		// 3072); it only changes the input row's top margin below.
		if (screenHeight * 3 == screenWidth * 4) {
			fullScreen = true;
		} else {
			fullScreen = false;
		}
		wordView = (ImageView) findViewById(R.id.word_show); // 初始化识别结果界面控件
		bitmapView = (ImageView) findViewById(R.id.showbitmap);
		num1Edit = (EditText) findViewById(R.id.num1_show);
		// num1Edit gets this CardNumberTextWatcher in addition to the activity's own watcher added
		// at the end.
		CardNumberTextWatcher formatter = new CardNumberTextWatcher(num1Edit, this);
		num1Edit.addTextChangedListener(formatter);
		num2Edit = (EditText) findViewById(R.id.num2_show);
		num3Edit = (EditText) findViewById(R.id.num3_show);
		num4Edit = (EditText) findViewById(R.id.num4_show);
		num5Edit = (EditText) findViewById(R.id.num5_show);
		editLayout = (LinearLayout) findViewById(R.id.lin_edit);
		surplusTimesView = (TextView) findViewById(R.id.surplusTimes);
		bankNameView = (TextView) findViewById(R.id.bank_name_view);
		bankCodeView = (TextView) findViewById(R.id.bank_code_view);
		cardNameView = (TextView) findViewById(R.id.card_name_view);
		cardTypeView = (TextView) findViewById(R.id.card_type_view);
		cardDateView = (TextView) findViewById(R.id.card_date_view);

		okButton = (Button) findViewById(R.id.OK_show);

		// On a 1280-high screen, 1280 × 0.066796875 = 85.5, truncated to 85.
		int base = (int) (screenHeight * 0.066796875);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				base, base * 1);
		textSizeUnit = base * 1 / 2;

		if (type == 2) // 单张
		{
			// On a 1280-high screen this gives a width of 383 and a height of 31.
			int wordWidth = (int) (screenHeight * 0.299609375);
			rllp = new RelativeLayout.LayoutParams(wordWidth,
					(int) (wordWidth * 0.08213820078226858));
			rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rllp.topMargin = (int) (screenHeight * 0.1921875);
			rllp.leftMargin = (int) (screenHeight * 0.047265625);
			wordView.setLayoutParams(rllp);
		} else if (type == 3) // 多张
		{
			wordView.setBackgroundResource(R.drawable.please_word);
			// On a 1280-high screen this gives a width of 223 and a height of 31.
			int wordWidth = (int) (screenHeight * 0.174218750);
			rllp = new RelativeLayout.LayoutParams(wordWidth,
					(int) (wordWidth * 0.1412556053811659));
			rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rllp.topMargin = (int) (screenHeight * 0.1921875);
			rllp.leftMargin = (int) (screenHeight * 0.047265625);
			wordView.setLayoutParams(rllp);
			num1Edit.setBackgroundResource(R.drawable.edit_bg);
			num1Edit.setTextColor(Color.BLACK);
		}

		// A type 2 strip with no full image gets a full-width 5:1 frame, such as 720 × 144; with a
		// full image, or for type 3, the next branch uses a centered frame about 0.84 of the
		// width.
		if (type == 2 && fullPicPath == null) {
			rllp = new RelativeLayout.LayoutParams(screenWidth * 1,
					(int) ((screenWidth * 1) * 0.2));
			rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rllp.topMargin = (int) (screenHeight * 0.23828125);
			bitmapView.setLayoutParams(rllp);
		} else if (type == 3 || fullPicPath != null) {
			// On a 720-wide screen: 720 × 0.8389 = 604 wide and 604 / 1.58577 = 380 high.
			int bitmapWidth = (int) (screenWidth * 0.8388888888888889);
			rllp = new RelativeLayout.LayoutParams(bitmapWidth,
					(int) (bitmapWidth / 1.58577));
			rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rllp.topMargin = (int) (screenHeight * 0.23984375);
			bitmapView.setLayoutParams(rllp);
		}

		if (type == 2) // 单张
		{
			rllp = new RelativeLayout.LayoutParams(screenWidth * 1,
					LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			// The top margin is 0.4875 of the height on a 4:3 screen and 0.3875 otherwise (496 on
			// a 1280-high screen); any full image path overrides both with 0.5575.
			if (fullScreen) {
				rllp.topMargin = (int) (screenHeight * 0.48750);
			} else {

				rllp.topMargin = (int) (screenHeight * 0.38750);

			}
			if (fullPicPath != null) {
				rllp.topMargin = (int) (screenHeight * 0.55750);
			}
			editLayout.setLayoutParams(rllp);
		} else if (type == 3) // 多张
		{
			// Type 3 keeps a single box as wide as the image frame, placed right below it.
			rllp = new RelativeLayout.LayoutParams(
					(int) (screenWidth * 0.8388888888888889),
					LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.BELOW, R.id.showbitmap);
			rllp.topMargin = (int) (screenHeight * 0.023437500);
			editLayout.setLayoutParams(rllp);

			num2Edit.setVisibility(View.GONE);
			num3Edit.setVisibility(View.GONE);
			num4Edit.setVisibility(View.GONE);
			num5Edit.setVisibility(View.GONE);

			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
					(int) (screenWidth * 0.8388888888888889),
					LayoutParams.WRAP_CONTENT);

			// The single box holds up to 23 characters and, through DigitsKeyListener(false,
			// true), accepts digits and a decimal point but no sign.
			num1Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					23) });
			num1Edit.setGravity(Gravity.CENTER);
			num1Edit.setKeyListener(new android.text.method.DigitsKeyListener(
					false, true));
			num1Edit.setHint(R.string.card_num_hint);
			num1Edit.setLayoutParams(layoutParams1);
			// 设置卡输入框长度内容居中 选择只能输入数字
		}

		// The remaining-times line sits under the OK button wherever layoutOkButton puts it;
		// setTextSize unit 0 means pixels, so a unit of 42 gives 42 × 2 / 3 = 28 px.
		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rllp.addRule(RelativeLayout.BELOW, R.id.OK_show);
		rllp.topMargin = textSizeUnit / 3;
		surplusTimesView.setLayoutParams(rllp);
		surplusTimesView.setTextSize(0, textSizeUnit * 2 / 3);

		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT); // 银行名
		// The bank name starts at 30% of the width; the next four lines align to its left edge and
		// stack one below another.
		rllp.addRule(RelativeLayout.BELOW, R.id.lin_edit);
		rllp.leftMargin = (int) (screenWidth * 0.3);
		bankNameView.setTextSize(0, (int) (textSizeUnit * 0.65));
		bankNameView.setLayoutParams(rllp);

		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT); // 银行代码
		rllp.addRule(RelativeLayout.ALIGN_LEFT, R.id.bank_name_view);
		rllp.addRule(RelativeLayout.BELOW, R.id.bank_name_view);
		bankCodeView.setTextSize(0, (int) (textSizeUnit * 0.65));
		bankCodeView.setLayoutParams(rllp);

		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT); // 卡名
		rllp.addRule(RelativeLayout.ALIGN_LEFT, R.id.bank_name_view);
		rllp.addRule(RelativeLayout.BELOW, R.id.bank_code_view);
		cardNameView.setTextSize(0, (int) (textSizeUnit * 0.65));
		cardNameView.setLayoutParams(rllp);

		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT); // 卡信息
		rllp.addRule(RelativeLayout.ALIGN_LEFT, R.id.bank_name_view);
		rllp.addRule(RelativeLayout.BELOW, R.id.card_name_view);
		cardTypeView.setTextSize(0, (int) (textSizeUnit * 0.65));
		cardTypeView.setLayoutParams(rllp);

		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT); // 有效期
		rllp.addRule(RelativeLayout.ALIGN_LEFT, R.id.card_type_view);
		rllp.addRule(RelativeLayout.BELOW, R.id.card_type_view);
		cardDateView.setTextSize(0, (int) (textSizeUnit * 0.65));
		cardDateView.setLayoutParams(rllp);

		// Registered after the views are set up; for type 2, every later edit, including setText
		// in fillCardInputs, ends in afterTextChanged.
		num1Edit.addTextChangedListener(this);
		num2Edit.addTextChangedListener(this);
		num3Edit.addTextChangedListener(this);
		num4Edit.addTextChangedListener(this);
		num5Edit.addTextChangedListener(this);

		// Recycles the cropped bitmap only if it exists and is not yet recycled, then opens
		// MainActivity and finishes this screen.
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
					croppedBitmap.recycle();
					croppedBitmap = null;
				}
				Intent intent = new Intent(ShowResult.this, MainActivity.class);
				ShowResult.this.startActivity(intent);
				ShowResult.this.finish();
			}
		});
	}

	private void layoutOkButton(int width, View view) // 确定按钮布局修改
	{
		// On a 720-wide screen: 583 wide and 583 × 0.15338 = 89 high; the button is anchored by
		// the given view's id.
		int buttonWidth = (int) (width * 0.8104166666666667);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				buttonWidth, (int) (buttonWidth * 0.1533847472150814));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.BELOW, view.getId());
		okButton.setLayoutParams(lp);
	}

	/**
	 * Spreads the groups over the boxes by count: two to four groups use that many boxes and hide
	 * the rest, five or more fill all five and leave later groups out of the boxes, and one group
	 * is regrouped in fours. Each filled box is capped at its first length, so groups 6222 and
	 * 0212 give two 4-character boxes.
	 */
	private void fillCardInputs(int length, String[] sourcearr) {
		String[] result;
		switch (length) {
		case 1:
			// One unsplit number is regrouped in fours. Characters past the 19th are dropped.
			char nums[] = sourcearr[0].toCharArray();
			StringBuilder thenum = new StringBuilder();
			for (int i = 0; i < nums.length && i < 19; i++) {
				if (i > 0 && i % 4 == 0)
					thenum.append(' ');
				thenum.append(nums[i]);
			}
			// For 19 digits the result is groups of 4, 4, 4, 4 and 3. For example,
			// "6222021234567890123" becomes 6222 0212 3456 7890 123, and the five groups take the
			// default branch.
			result = thenum.toString().split(" ");
			// A number of four or fewer characters stays one group and goes to num1Edit only,
			// without the styling, filters or direct recognizeCard call of the other cases; its
			// setText still fires afterTextChanged.
			if (result.length > 1)
				fillCardInputs(result.length, result); // 按四位一组重新填充
			else
				num1Edit.setText(result[0]);
			break;
		case 2:
			num1Edit.setText(sourcearr[0]);
			num2Edit.setText(sourcearr[1]);
			// Runs once the boxes are filled; each setText above has already triggered a lookup
			// through afterTextChanged.
			recognizeCard(sourcearr[0] + sourcearr[1]);

			num1Edit.setTextSize(0, textSizeUnit);
			num2Edit.setTextSize(0, textSizeUnit);
			num1Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num2Edit.setTypeface(Typeface.DEFAULT_BOLD);
			// The filters are set after setText, so they limit later edits, not the text just
			// placed.
			num1Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[0].length()) });
			num2Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[1].length()) });
			num1Edit.setTextColor(Color.BLACK);
			num2Edit.setTextColor(Color.BLACK);
			num1Edit.setBackgroundResource(R.drawable.edit_bg);
			num2Edit.setBackgroundResource(R.drawable.edit_bg);
			num3Edit.setVisibility(EditText.GONE);
			num4Edit.setVisibility(EditText.GONE);
			num5Edit.setVisibility(EditText.GONE);
			break;
		case 3:
			num1Edit.setText(sourcearr[0]);
			num2Edit.setText(sourcearr[1]);
			num3Edit.setText(sourcearr[2]);
			recognizeCard(sourcearr[0] + sourcearr[1] + sourcearr[2]);

			num1Edit.setTextSize(0, textSizeUnit);
			num2Edit.setTextSize(0, textSizeUnit);
			num3Edit.setTextSize(0, textSizeUnit);
			num1Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num2Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num3Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num1Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[0].length()) });
			num2Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[1].length()) });
			num3Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[2].length()) });
			num1Edit.setTextColor(Color.BLACK);
			num2Edit.setTextColor(Color.BLACK);
			num3Edit.setTextColor(Color.BLACK);
			num1Edit.setBackgroundResource(R.drawable.edit_bg);
			num2Edit.setBackgroundResource(R.drawable.edit_bg);
			num3Edit.setBackgroundResource(R.drawable.edit_bg);
			num4Edit.setVisibility(EditText.GONE);
			num5Edit.setVisibility(EditText.GONE);
			break;
		case 4:
			num1Edit.setText(sourcearr[0]);
			num2Edit.setText(sourcearr[1]);
			num3Edit.setText(sourcearr[2]);
			num4Edit.setText(sourcearr[3]);
			recognizeCard(sourcearr[0] + sourcearr[1] + sourcearr[2]
					+ sourcearr[3]);

			num1Edit.setTextSize(0, textSizeUnit);
			num2Edit.setTextSize(0, textSizeUnit);
			num3Edit.setTextSize(0, textSizeUnit);
			num4Edit.setTextSize(0, textSizeUnit);
			num1Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num2Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num3Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num4Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num1Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[0].length()) });
			num2Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[1].length()) });
			num3Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[2].length()) });
			num4Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[3].length()) });
			num1Edit.setTextColor(Color.BLACK);
			num2Edit.setTextColor(Color.BLACK);
			num3Edit.setTextColor(Color.BLACK);
			num4Edit.setTextColor(Color.BLACK);
			num1Edit.setBackgroundResource(R.drawable.edit_bg);
			num2Edit.setBackgroundResource(R.drawable.edit_bg);
			num3Edit.setBackgroundResource(R.drawable.edit_bg);
			num4Edit.setBackgroundResource(R.drawable.edit_bg);
			num5Edit.setVisibility(EditText.GONE);
			break;
		// Reached for five or more groups, so sourcearr needs at least five entries here.
		default:
			num1Edit.setText(sourcearr[0]);
			num2Edit.setText(sourcearr[1]);
			num3Edit.setText(sourcearr[2]);
			num4Edit.setText(sourcearr[3]);
			num5Edit.setText(sourcearr[4]);
			recognizeCard(sourcearr[0] + sourcearr[1] + sourcearr[2]
					+ sourcearr[3] + sourcearr[4]);

			num1Edit.setTextSize(0, textSizeUnit);
			num2Edit.setTextSize(0, textSizeUnit);
			num3Edit.setTextSize(0, textSizeUnit);
			num4Edit.setTextSize(0, textSizeUnit);
			num5Edit.setTextSize(0, textSizeUnit);
			num1Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num2Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num3Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num4Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num5Edit.setTypeface(Typeface.DEFAULT_BOLD);
			num1Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[0].length()) });
			num2Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[1].length()) });
			num3Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[2].length()) });
			num4Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[3].length()) });
			num5Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					sourcearr[4].length()) });
			num1Edit.setTextColor(Color.BLACK);
			num2Edit.setTextColor(Color.BLACK);
			num3Edit.setTextColor(Color.BLACK);
			num4Edit.setTextColor(Color.BLACK);
			num5Edit.setTextColor(Color.BLACK);
			num1Edit.setBackgroundResource(R.drawable.edit_bg);
			num2Edit.setBackgroundResource(R.drawable.edit_bg);
			num3Edit.setBackgroundResource(R.drawable.edit_bg);
			num4Edit.setBackgroundResource(R.drawable.edit_bg);
			num5Edit.setBackgroundResource(R.drawable.edit_bg);
			break;
		}

		// On the regrouping path the recursive call appends the groups first, and then this loop
		// appends the original unsplit string.
		for (int i = 0; i < sourcearr.length; i++) {
			resultText = resultText + sourcearr[i];
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the full image file from storage when the screen is destroyed.
		if (fullPicPath != null) {
			File localCropImage = new File(fullPicPath);
			if (localCropImage.exists())
				localCropImage.delete();
		}
	}

	/**
	 * Empty; only afterTextChanged reacts to edits.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Type 3 input is never looked up while typing; only the single-strip result is.
		if (resultType != 2)
			return;
		// The cases follow the length of cardParts, the original split, even when fillCardInputs
		// has regrouped a single number into more boxes.
		switch (cardParts.length) {
			case 1: 
				recognizeCard(num1Edit.getText().toString());
				break;
			case 2: 
				recognizeCard(num1Edit.getText().toString()
						+ num2Edit.getText().toString());
				break;
			case 3: 
				recognizeCard(num1Edit.getText().toString()
						+ num2Edit.getText().toString()
						+ num3Edit.getText().toString());
				break;
			case 4: 
				recognizeCard(num1Edit.getText().toString()
						+ num2Edit.getText().toString()
						+ num3Edit.getText().toString()
						+ num4Edit.getText().toString());
				break;
			default: 
				recognizeCard(num1Edit.getText().toString()
						+ num2Edit.getText().toString()
						+ num3Edit.getText().toString()
						+ num4Edit.getText().toString()
						+ num5Edit.getText().toString());
				break;
		}
	}

}
