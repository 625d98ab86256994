/*
 * Builds every SDK screen in code instead of from layout XML. page() makes a white, padded
 * vertical layout with a header row holding an optional back icon and the title. The page methods
 * then add input rows, buttons and text links from the private factories. Ids come from CustomR.id
 * and labels from CustomR.string, and some ids such as etAccount, ivDeleteAccount and tvTitle
 * recur on several pages. Sizes go through dp, so every view depends on the activity's display
 * density.
 */
package com.obvovia.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 界面控件：在代码中生成各页面，控件id取自CustomR.id，文字取自CustomR.string
 */
public class ViewCreate {

	/**
	 * Pressed and normal button fills, then the fills of the back and delete placeholder icons.
	 */
	private static final int COLOR_PAGE = Color.WHITE;
	private static final int COLOR_TEXT = Color.rgb(33, 33, 33);
	private static final int COLOR_BUTTON = Color.rgb(25, 118, 210);
	private static final int COLOR_PRESSED = Color.rgb(13, 60, 120);
	private static final int COLOR_BACK = Color.rgb(97, 97, 97);
	private static final int COLOR_DELETE = Color.rgb(211, 47, 47);

	/**
	 * Context for every view and source of the display density used by dp.
	 */
	private final Activity activity;

	public ViewCreate(Activity activity) {
		this.activity = activity;
	}

	//登录页面
	public View layoutLogin() {
		// No back icon on this page; the title reuses the login button label.
		LinearLayout page = page(false, CustomR.string.btn_Login);
		page.addView(input(CustomR.id.etAccount, CustomR.id.ivDeleteAccount, CustomR.string.input_Account, false));
		page.addView(input(CustomR.id.etPassword, CustomR.id.ivDeletePassword, CustomR.string.input_Password, true));
		page.addView(button(CustomR.id.btnLogin, CustomR.string.btn_Login));
		// The one-key start button carries id btnRegisterFast.
		page.addView(button(CustomR.id.btnRegisterFast, CustomR.string.btn_OneKeyLogin));
		LinearLayout links = row();
		links.addView(text(CustomR.id.tvRegister, CustomR.string.text_Register));
		links.addView(text(CustomR.id.tvTakeBackPassword, CustomR.string.text_ResetPassword));
		page.addView(links);
		return page;
	}

	//自动登录页面，showBind为true时显示绑定按钮
	public View layoutDirectLogin(boolean showBind) {
		LinearLayout page = page(false, CustomR.string.btn_Login);
		// Created empty; ObvoviaExtensionTest expects it to show the saved account once the page
		// is open.
		page.addView(text(CustomR.id.tvAccount, ""));
		page.addView(button(CustomR.id.btnLoginFast, CustomR.string.btn_ImmediatelyLogin));
		LinearLayout llChageAccount = row();
		// The id sits on the row, so the whole row is the change-account target.
		llChageAccount.setId(CustomR.id.llChageAccount);
		llChageAccount.addView(text(View.NO_ID, CustomR.string.text_UseOther));
		page.addView(llChageAccount);
		// The bind button is added only when showBind is true.
		if (showBind) {
			page.addView(button(CustomR.id.btnBind, CustomR.string.btn_Bound));
		}
		return page;
	}

	//注册页面
	public View layoutRegister() {
		LinearLayout page = accountPage(CustomR.string.text_Register, CustomR.id.btnRegister, CustomR.string.btn_Register);
		LinearLayout deal = row();
		deal.addView(text(View.NO_ID, CustomR.string.text_ResetTip));
		// Only tvDeal has an id; the lead-in text next to it has none.
		deal.addView(text(CustomR.id.tvDeal, CustomR.string.text_DealName));
		page.addView(deal);
		return page;
	}

	//阅读协议页面
	public View layoutReadDeal() {
		// A header with back icon and title and nothing else.
		return page(true, CustomR.string.text_DealName);
	}

	//找回密码页面
	public View layoutFindPassword() {
		LinearLayout page = page(true, CustomR.string.text_ResetPassword);
		// The delete icon keeps id ivDeleteAccount while the field here is etNewAccount.
		page.addView(input(CustomR.id.etNewAccount, CustomR.id.ivDeleteAccount, CustomR.string.input_TelOrMail, false));
		LinearLayout verify = row();
		verify.addView(edit(CustomR.id.etVerification, CustomR.string.input_Verification, false));
		// Passing params to addView replaces the full-width, margined params set in button(), so
		// this button only wraps its label beside the code field.
		verify.addView(button(CustomR.id.btnVerification, CustomR.string.btn_GetVerification),
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		page.addView(verify);
		page.addView(input(CustomR.id.etNewPassword, CustomR.id.ivDeletePassword, CustomR.string.input_NewPassword, true));
		// The reset control is a clickable RelativeLayout with centered white text instead of a
		// Button; its id rlResetPassword is what gets touched.
		RelativeLayout rlResetPassword = new RelativeLayout(activity);
		rlResetPassword.setId(CustomR.id.rlResetPassword);
		rlResetPassword.setBackground(pressable());
		// Clickable so it takes touches and shows the pressed fill.
		rlResetPassword.setClickable(true);
		TextView reset = text(View.NO_ID, CustomR.string.btn_Reset);
		reset.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlResetPassword.addView(reset, center);
		// Fixed height of 48dp across the full width.
		page.addView(rlResetPassword, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
		return page;
	}

	//绑定页面
	public View layoutBound() {
		return accountPage(CustomR.string.btn_Bound, CustomR.id.btnBound, CustomR.string.btn_Bound);
	}

	//带返回图标的页面：手机号或邮箱、密码与提交按钮
	private LinearLayout accountPage(String title, int buttonId, String label) {
		// Shared by the register and bind pages: they differ only in title, button id and button
		// label.
		LinearLayout page = page(true, title);
		page.addView(input(CustomR.id.etAccount, CustomR.id.ivDeleteAccount, CustomR.string.input_TelOrMail, false));
		page.addView(input(CustomR.id.etPassword, CustomR.id.ivDeletePassword, CustomR.string.input_Password, true));
		page.addView(button(buttonId, label));
		return page;
	}

	//支付网页
	public View layoutWebVisit() {
		// Empty title. The WebView has height 0 and weight 1, so it fills the space left below the
		// header and progress bar.
		LinearLayout page = page(true, "");
		ProgressBar pbExternalWeb = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		pbExternalWeb.setId(CustomR.id.pbExternalWeb);
		page.addView(pbExternalWeb, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		WebView wvPublic = new WebView(activity);
		wvPublic.setId(CustomR.id.wvPublic);
		page.addView(wvPublic, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		return page;
	}

	//页面：标题栏（可带返回图标）
	private LinearLayout page(boolean back, String title) {
		LinearLayout page = new LinearLayout(activity);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setBackgroundColor(COLOR_PAGE);
		page.setPadding(dp(16), dp(16), dp(16), dp(16));
		LinearLayout head = row();
		if (back) {
			// The back icon's id is on the inner ImageView, so findViewById(ivBack) returns that
			// view, not the square frame.
			head.addView(image(CustomR.id.ivBack, COLOR_BACK, "back"));
		}
		TextView tvTitle = text(CustomR.id.tvTitle, title);
		// 20 sp.
		tvTitle.setTextSize(20);
		head.addView(tvTitle);
		page.addView(head);
		return page;
	}

	//输入框加删除图标
	private LinearLayout input(int editId, int deleteId, String hint, boolean password) {
		LinearLayout row = row();
		row.addView(edit(editId, hint, password));
		row.addView(image(deleteId, COLOR_DELETE, "delete"));
		return row;
	}

	private EditText edit(int id, String hint, boolean password) {
		EditText edit = new EditText(activity);
		edit.setId(id);
		edit.setHint(hint);
		edit.setSingleLine(true);
		edit.setTextColor(COLOR_TEXT);
		if (password) {
			// Only password fields mask their text; other fields keep the EditText default input
			// type.
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Width 0 with weight 1 lets the field take whatever width the icon beside it leaves.
		edit.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return edit;
	}

	private Button button(int id, String label) {
		Button button = new Button(activity);
		button.setId(id);
		button.setText(label);
		button.setTextColor(Color.WHITE);
		// A new drawable for each view, since one StateListDrawable shared by several views would
		// share its pressed state.
		button.setBackground(pressable());
		//上下留空，叠放的按钮不连成一块
		LinearLayout.LayoutParams gap = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 4dp above and below.
		gap.setMargins(0, dp(4), 0, dp(4));
		button.setLayoutParams(gap);
		return button;
	}

	private TextView text(int id, String label) {
		TextView text = new TextView(activity);
		text.setId(id);
		text.setText(label);
		text.setTextColor(COLOR_TEXT);
		text.setPadding(dp(8), dp(8), dp(8), dp(8));
		return text;
	}

	//按钮底色：按下时换成深色
	private Drawable pressable() {
		StateListDrawable states = new StateListDrawable();
		// The first matching state wins and the empty state set matches everything, so the pressed
		// entry must come first.
		states.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(COLOR_PRESSED));
		states.addState(new int[0], new ColorDrawable(COLOR_BUTTON));
		return states;
	}

	//占位图标：一块纯色方形，上面写一个不可点击的词，触摸仍落在图标上
	private FrameLayout image(int id, int color, String description) {
		FrameLayout square = new FrameLayout(activity);
		// A 48 by 32 dp box.
		square.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(32)));
		ImageView image = new ImageView(activity);
		image.setId(id);
		image.setBackgroundColor(color);
		image.setContentDescription(description);
		square.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TextView word = new TextView(activity);
		word.setText(description);
		word.setTextColor(Color.WHITE);
		word.setTextSize(12);
		word.setClickable(false);
		square.addView(word, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		return square;
	}

	private LinearLayout row() {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// Vertically centres children such as an input field next to its icon.
		row.setGravity(Gravity.CENTER_VERTICAL);
		return row;
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8.0, so 8 px.
		return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
	}
}
