/*
 * Runs the SDK's account screen as a single Activity that swaps whole layouts in place instead of
 * starting new screens, and records the page on show in pageNum. onCreate checks that the game and
 * channel settings were filled in first. It then opens either a three-second auto-login page for a
 * stored account or the manual login page, from which the register, agreement and
 * password-recovery pages are reached. Every server call is a GET built from a JSON body plus a
 * token and runs on a five-thread pool. Results come back to the main thread through handler, and
 * a successful login hands the raw response to PGSPMatrix.IDispatcherHandler and finishes the
 * Activity.
 */
package com.obvovia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class Index extends Activity {

	//界面控件
	private ViewCreate vc;
	// 当前页面编号(0=自动登录页面，1=登录页面，2=注册页面，3=阅读协议页面，5=找回密码页面)
	private int pageNum; 
	
	//主线程消息处理
	private Handler handler;
	// 为打开一个线程池
	private ExecutorService executorService;
	//账号选择类
	private AccountSelect ast;
	//时间控件
	private TimeCount time;
	/**
	 * Sixty-second countdown for the verification-code button; stays null until a code request
	 * succeeds, which is why every reader checks it for null first.
	 */
	private vTimeCount vtime;
	/**
	 * Written by both jumpDirectLogin and TimeCount.onTick, so the timer always labels whichever
	 * auto-login button was looked up last.
	 */
	private Button btnLoginFast;
	/**
	 * Shared with vTimeCount, which disables and relabels this button while the countdown runs.
	 */
	private Button btnVerification;

	//加密类
	private EncryptionClass epc;
	//公共函数类
	private PubFunClass pfc;
	//异步类
	private PubAsyClass pac;
	//手机信息类
	private GetPhoneInfo gpi;
	//PGSP参数
	private String gameID;
	/**
	 * Copied from PGSPMatrix in onCreate and sent in the register, one-key and login bodies;
	 * written back to PGSPMatrix after a successful login.
	 */
	private String channelID;
	/**
	 * Sent as GameVer in the login body only.
	 */
	private String gameVer;
	
	/**
	 * 提供给游戏方的接收返回消息接口
	 */
	public interface IDispatcherCallback{
		/**
		 * Receives one message string; nothing in this class calls it.
		 */
		void iDispatcherCallback(String message);

	}
	
	
	/* 重写父类Activity的onCreate方法，这个方法在第一次生成活动的时候调用 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {

			// 调用父类的同名函数
			super.onCreate(savedInstanceState);

			// Replaces the main thread's StrictMode policy with one that permits every operation,
			// so disk or network work on this thread is not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			// 初始化
			vc = new ViewCreate(this);
			epc = new EncryptionClass();
			pfc = new PubFunClass();
			pac = new PubAsyClass();
			gpi = new GetPhoneInfo(this);
			// Starts empty so the fields have a value even when onCreate returns early below.
			gameID = "";
			channelID = "";
			gameVer = "";
			// Created on the main thread, so Runnables posted to it from pool threads run on the
			// UI thread where Toasts and layout changes are made.
			handler = new Handler();
			// At most five requests run at once; further submissions queue until a thread is free.
			executorService = Executors.newFixedThreadPool(5);

			// Any exception while reading the static settings, for example a null field making
			// equals throw inside checkInit, falls into the catch below and closes the screen.
			try {
				// 设置PGSP参数
				if (!checkInit()) {
					// checkInit has already shown a toast naming the first missing value, so the
					// Activity just closes.
					finish();
					return;
				}
				// Read only after checkInit has confirmed these are non-empty.
				gameID = PGSPMatrix.GameID;
				channelID = PGSPMatrix.ChannelID;
				gameVer = Config.GAME_VER;

			} catch (Exception e) {

				// Shows a generic configuration toast and closes, because the settings could not
				// be read at all.
				Toast.makeText(Index.this, CustomR.string.toast_ConfigXML, Toast.LENGTH_SHORT).show();
				finish();
				Log.e("GameSdk", "err:" + e.toString());
				e.printStackTrace();
				return;
			}

			// 判断状态
			ast = new AccountSelect(this);
			// 有账号，跳转倒计时登陆页
			if (ast.isHaveAccount()) {
				// The choice between the two pages rests only on whether a stored account exists;
				// no server call is made before the user acts.
				jumpDirectLogin();
			} else {// 没有账号，跳转到正常登录/注册页

				jumpLogin();
			}
		}
		
		/**
		 * True until the first onResume, so the resume that follows onCreate does not rebuild the
		 * page that was just built.
		 */
		private boolean isFirst=true;

	/**
	 * 跳转到正常登录注册界面
	 */
	private void jumpLogin() {

		// 更改页面编号
		pageNum = 1;
		// 跳转页面
		setContentView(vc.layoutLogin());
		// 获取账号类
		ast = new AccountSelect(Index.this);

		// 账号控件
		final EditText etAccount = (EditText) findViewById(CustomR.id.etAccount);
		// 设置首次登录的默认账号
		etAccount.setText(ast.getAccount());
		// 密码控件
		final EditText etPassword = (EditText) findViewById(CustomR.id.etPassword);
		// 删除账号
		ImageView ivDeleteAccount = (ImageView) findViewById(CustomR.id.ivDeleteAccount);
		// Every listener in this class acts on ACTION_DOWN, meaning on press rather than release,
		// and returns false so the view still handles the rest of the gesture itself.
		ivDeleteAccount.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					etAccount.setText("");
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});
		// 删除密码
		ImageView ivDeletePassword = (ImageView) findViewById(CustomR.id.ivDeletePassword);
		ivDeletePassword.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					etPassword.setText("");
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// 注册按钮
		TextView tvRegister = (TextView) findViewById(CustomR.id.tvRegister);
		// Sets the paint flags to underline only, which replaces any flags the paint already had.
		tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvRegister.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点击注册按钮

					// 跳转页面
					jumpRegister();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// 免注册按钮
		Button btnRegisterFast = (Button) findViewById(CustomR.id.btnRegisterFast);
		// With no stored account it asks the server for a generated one; otherwise it logs in with
		// the stored credentials, whose password is passed through without hashing it again.
		btnRegisterFast.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 判断是否有账号
					if (ast.getAccount().equals("")) {// 没有账号，免注册

						// 向服务器请求免注册账号
						requestAccount();

					} else {// 已有账号，使用该账号登录

						// 使用当前账号登录
						login(ast.getAccount(), ast.getPassword());
					}

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// 登陆按钮
		Button btnLogin = (Button) findViewById(CustomR.id.btnLogin);
		// Checks run in order: empty account, empty password, account format (mobile or email),
		// then password length. The first failing check shows its toast and nothing is sent.
		btnLogin.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点击登录按钮

					// 获取账号密码字符串
					String account = etAccount.getText().toString();
					String password = etPassword.getText().toString();

					// 验证
					if (account.equals("")) {// 账号为空

						Toast.makeText(Index.this, CustomR.string.toast_WriteAccount, Toast.LENGTH_SHORT).show();

					} else if (password.equals("")) {// 密码为空

						Toast.makeText(Index.this, CustomR.string.toast_WritePassword, Toast.LENGTH_SHORT).show();

					} else if (pfc.isMobileNO(account) || pfc.isEmail(account)) {
						// 验证密码
						if (password.length() < 6 || password.length() > 10) {// 长度不匹配
							// Length must be from 6 to 10 characters inclusive. For example, 5 or
							// 11 characters are rejected and 6 or 10 are accepted.
							Toast.makeText(Index.this, CustomR.string.toast_VerifyPassword, Toast.LENGTH_SHORT).show();
						} else {

							// The typed password is turned into an md5 string here, so login
							// always receives the hashed form from this button.
							password = epc.md5(password);

							// 使用当前账号登录
							login(account, password);
						}

					} else {

						// Accounts that are neither mobile numbers nor email addresses cannot be
						// typed in here, even though generated accounts of that kind are stored
						// and used by the auto-login page.
						Toast.makeText(Index.this, CustomR.string.toast_VerifyAccount, Toast.LENGTH_SHORT).show();
					}

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// 找回密码
		TextView tvTakeBackPassword = (TextView) findViewById(CustomR.id.tvTakeBackPassword);
		tvTakeBackPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvTakeBackPassword.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点击找回密码

					// 跳转页面
					takeBackPassword();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});
	}

	/**
	 * 跳转到自动登录界面
	 */
	private void jumpDirectLogin() {

		// 更改页面编号
		pageNum = 0;
		// A fresh AccountSelect is built so the page shows what is stored now, which matters when
		// it is rebuilt from onResume after returning from another screen.
		ast = new AccountSelect(Index.this);

		String account = ast.getAccount();

		// The layout flag is true when the stored account is neither a mobile number nor an email,
		// which is the case for accounts generated by requestAccount.
		if (!pfc.isMobileNO(account) && !pfc.isEmail(account)) {
			setContentView(vc.layoutDirectLogin(true));
		} else {
			setContentView(vc.layoutDirectLogin(false));
		}
		// 倒计时自动登录
		time = new TimeCount(3 * 1000, 1000);
		// Runs for 3 * 1000 = 3000 ms with a tick every 1000 ms; when it ends, onFinish logs in
		// unless isEnabled has been cleared.
		time.start();

		// 更换账号
		LinearLayout llChageAccount = (LinearLayout) findViewById(CustomR.id.llChageAccount);

		llChageAccount.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 判断按下事件
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// The timer is not cancelled, only flagged off, so it keeps ticking but its
					// onFinish skips the login. This must be set before leaving the page, or the
					// auto-login would still fire.
					time.isEnabled = false;
					jumpLogin();

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// 设置账号
		ast = new AccountSelect(Index.this);
		TextView tvAccount = (TextView) findViewById(CustomR.id.tvAccount);
		tvAccount.setText(ast.getAccount());
		// 快速登录
		btnLoginFast = (Button) findViewById(CustomR.id.btnLoginFast);
		btnLoginFast.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 判断按下事件
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// Clears the flag so the countdown cannot start a second login after this
					// manual one.
					time.isEnabled = false;
					// 登陆
					login(ast.getAccount(), ast.getPassword());

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// findViewById returns null when the current layout has no view with this id, so the bind
		// listener is attached only when the button is present.
		Button btnBind = (Button) findViewById(CustomR.id.btnBind);
		if (btnBind != null) {
			btnBind.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// 判断按下事件
					if (event.getAction() == MotionEvent.ACTION_DOWN) {

						// Stops the auto-login before another Activity opens. onResume rebuilds
						// this page with a new countdown when the user comes back.
						time.isEnabled = false;
						// 页面跳转
						Intent intent = new Intent();
						intent.setClass(Index.this, Bound.class);
						startActivity(intent);

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
					}

					return false;
				}
			});
		}

	}

	/**
	 * 设置头部
	 */
	private void setHead() {

		// Reads pageNum when the arrow is pressed, not when it is wired, so one listener serves
		// whichever page set the header; the page mapping matches the back-key handling in
		// onKeyDown.
		ImageView ivBack = (ImageView) findViewById(CustomR.id.ivBack);
		ivBack.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// 判断要返回的页面

					if (pageNum == 2) { // 注册界面=>跳转到登录页面
						jumpLogin();
					} else if (pageNum == 3) {// 阅读协议界面=>跳转到注册页面
						jumpRegister();
					} else if (pageNum == 4) {
						jumpRegister();
					} else if (pageNum == 5) {
						// Switches off the verification countdown so it stops updating a button
						// that belongs to the page being left.
						if (vtime!=null){
							vtime.isEnabled = false;
						}
						jumpLogin();
					} else if (pageNum == 6) {
						takeBackPassword();
					} else if (pageNum == 7) {
						takeBackPassword();
					}
					

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});
	}

	/**
	 * 跳转到注册页面
	 */
	private void jumpRegister() {

		// The header is wired before pageNum is set to 2; this order is harmless because the
		// header listener reads pageNum only at touch time.
		setContentView(vc.layoutRegister());
		setHead();

		pageNum = 2;
		// 读条款
		TextView tvDeal = (TextView) findViewById(CustomR.id.tvDeal);
		tvDeal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvDeal.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点击阅读协议

					// 跳转页面
					readDeal();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// 账号控件
		final EditText etAccount = (EditText) findViewById(CustomR.id.etAccount);
		// 密码控件
		final EditText etPassword = (EditText) findViewById(CustomR.id.etPassword);

		// 注册按钮
		Button btnRegister = (Button) findViewById(CustomR.id.btnRegister);
		// A non-empty account must be a mobile number, which fills BindMobile, or an email, which
		// fills BindMail. The other field is sent empty. Anything else stops with a toast.
		btnRegister.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// 验证
					if (etAccount.getText().toString().equals("")) {// 账号为空

						Toast.makeText(Index.this, CustomR.string.toast_WriteAccount, Toast.LENGTH_SHORT).show();

						return false;

					} else if (etPassword.getText().toString().equals("")) {// 密码为空

						Toast.makeText(Index.this, CustomR.string.toast_WritePassword, Toast.LENGTH_SHORT).show();
						return false;

					} else {// 账号密码不为空

						// Declared final so the background Runnable below can read them; each
						// branch assigns both.
						final String mBindMobile;
						final String mBindMail;

						// 验证账号类型，如果是手机账号就赋值在手机上，否则当成邮箱赋值
						if (pfc.isMobileNO(etAccount.getText().toString())) {
							mBindMobile = etAccount.getText().toString();
							mBindMail = "";
						} else if (pfc.isEmail(etAccount.getText().toString())) {
							mBindMobile = "";
							mBindMail = etAccount.getText().toString();
						} else {
							Toast.makeText(Index.this, CustomR.string.toast_VerifyAccount, Toast.LENGTH_SHORT).show();
							return false;
						}

						// 验证密码
						if (etPassword.getText().toString().length() < 6
								|| etPassword.getText().toString().length() > 10) {// 长度不匹配
							// Same 6-to-10 character rule as the login page; on failure nothing is
							// sent.
							Toast.makeText(Index.this, CustomR.string.toast_VerifyPassword, Toast.LENGTH_SHORT).show();
						} else {

							// Lower-cases the email with the default locale before sending; for a
							// mobile account this stays empty, and that empty value later decides
							// which returned field becomes the stored account.
							final String mBindMail2 = mBindMail.toLowerCase(Locale.getDefault());

							// The wait dialog opens before the task is queued and is closed on
							// every path inside the task.
							pac.showDialog(Index.this, CustomR.string.wait_Register);

							// 提交注册

							executorService.submit(new Runnable() {

								@Override
								public void run() {

									// 拼装请求参数
									String PUserPwd = epc.md5(etPassword.getText().toString());
									// The JSON is built by string concatenation, and the token is
									// derived from this raw text before sortParameter is applied
									// for the URL.
									String body = "{\"BindMail\":\"" + mBindMail2 + "\",\"BindMobile\":\""
											+ mBindMobile + "\",\"PUserPwd\":\"" + PUserPwd + "\",\"GameID\":\""
											+ gameID + "\",\"ChannelID\":\"" + channelID + "\"}";

									// 生成token
									String token = pfc.groupParameter(body);

									try {
										// 编码请求主体
										body = pfc.sortParameter(body);

										String reqUrl = "http://sdk.platform.example/UserRegister?body="
												+ body + "&token=" + token;

										// 发起请求
										String reqJsonStr = pfc.getContent(reqUrl);

										// 判断是否返回数据
										if (reqJsonStr.equals("")) {
											// 提示网络异常
											handler.post(new Runnable() {

												@Override
												public void run() {
													Toast.makeText(Index.this, CustomR.string.toast_BadNetwork,
															Toast.LENGTH_SHORT).show();
												}
											});
											// 关闭等待框
											pac.closeDialog();
										} else {

											// 注册成功则保存账号进入文件
											JSONObject resultJson = new JSONObject(reqJsonStr);

											// A reply holding errCode is treated as a failure and
											// its errMsg is shown. Any other parsed reply is taken
											// as a successful registration.
											if (resultJson.has("errCode")) {
												final String msg = resultJson.getString("errMsg");
												handler.post(new Runnable() {

													@Override
													public void run() {
														Toast.makeText(
																Index.this,
																CustomR.string.toast_RequestFail
																		+ msg, Toast.LENGTH_SHORT).show();
													}

												});
												// 关闭等待框
												pac.closeDialog();
											} else {
												String codeAccount;

												// An empty mail means the account was registered by
												// mobile number, so the returned BindMobile becomes
												// the stored account name.
												if (mBindMail2.equals("")) {
													codeAccount = epc.encrypt(
															resultJson.getString("BindMobile"), Config.ENCODE_KEY);
												} else {
													codeAccount = epc.encrypt(resultJson.getString("BindMail"),
															Config.ENCODE_KEY);
												}

												final String PUserID = resultJson.getString("PUserID");
												final String GUserID = resultJson.getString("GUserID");
												final String PUserCode = resultJson.getString("PUserCode");
												String codePassword = epc.encrypt(resultJson.getString("PUserPwd"),
														Config.ENCODE_KEY);
												String codePUserID = epc.encrypt(PUserID, Config.ENCODE_KEY);
												String codeGUserID = epc.encrypt(GUserID, Config.ENCODE_KEY);
												String codePUserCode = epc.encrypt(PUserCode, Config.ENCODE_KEY);

												// Writes one record of five encrypted fields joined
												// by "|", in the order account, password, PUserID,
												// GUserID, PUserCode, then also pushes the same
												// values through the update calls.
												pfc.writeTxt(Config.ACCOUNT_FILE, codeAccount + "|" + codePassword
														+ "|" + codePUserID + "|" + codeGUserID + "|" + codePUserCode);
												// 记录账号密码
												pfc.updateAccount(codeAccount, codePassword, Index.this);
												pfc.updatePGID(codePUserID, codeGUserID, Index.this);
												pfc.updatePUserCode(codePUserCode, Index.this);

												pac.closeDialog();

												// 提示注册成功
												handler.post(new Runnable() {

													@Override
													public void run() {

														Toast.makeText(Index.this,
																CustomR.string.toast_RegisterSucceed, Toast.LENGTH_SHORT).show();

														// Rebuilt after saving so the login that follows
														// uses the credentials just written, including the
														// password as the server returned it.
														ast = new AccountSelect(Index.this);
														// 自动登录
														login(ast.getAccount(), ast.getPassword());

													}
												});
											}
										}

									} catch (Exception e) {
										// Any failure in building, sending or parsing lands here:
										// the dialog closes and a system-error toast is posted.
										Log.e("GameSdk", "注册出错：" + e.toString());
										e.printStackTrace();

										// 关闭等待框
										pac.closeDialog();

										// 消息提示
										handler.post(new Runnable() {

											@Override
											public void run() {
												Toast.makeText(Index.this, CustomR.string.toast_SystemErr,
														Toast.LENGTH_SHORT).show();
											}
										});

									}
								}
							});
						}
					}

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// 删除账号
		ImageView ivDeleteAccount = (ImageView) findViewById(CustomR.id.ivDeleteAccount);
		ivDeleteAccount.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					etAccount.setText("");

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});
		// 删除密码
		ImageView ivDeletePassword = (ImageView) findViewById(CustomR.id.ivDeletePassword);
		ivDeletePassword.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					etPassword.setText("");

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

	}

	/**
	 * 跳转到阅读协议页面
	 */
	private void readDeal() {

		// Only sets the page and header; the back handling returns from 3 to the register page.
		pageNum = 3;
		setContentView(vc.layoutReadDeal());
		setHead();
	}

	private void takeBackPassword() {
		// Page 5 is the state the back key and header map back to the login page, turning off
		// vtime on the way.
		pageNum = 5;
		setContentView(vc.layoutFindPassword());
		setHead();
		final EditText etNewAccount = (EditText) findViewById(CustomR.id.etNewAccount);
		// Pre-fills the account with the stored one, read from the AccountSelect built on the last
		// page change or in onCreate.
		etNewAccount.setText(ast.getAccount());
		final EditText etNewPassword = (EditText) findViewById(CustomR.id.etNewPassword);
		final EditText etVerification = (EditText) findViewById(CustomR.id.etVerification);

		// 获取验证
		btnVerification = (Button) findViewById(CustomR.id.btnVerification);
		// The account decides the endpoint: a mobile number asks for a code by SMS, an email by
		// mail, and anything else shows a toast without a request.
		btnVerification.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 生成请求链接
					try {
						final String account = etNewAccount.getText().toString();
						String rUrl;
						// 拼装请求参数主体
						if (pfc.isMobileNO(account)) {
							String mobileBody = "{\"BindMobile\":\"" + account + "\",\"GameID\":\"" + gameID + "\"}";
							// 生成token
							String token = pfc.groupParameter(mobileBody);
							String mobileBodyUrlEncoder = pfc.sortParameter(mobileBody);
							rUrl = "http://sdk.platform.example/GetVerifByMobile?body="
									+ mobileBodyUrlEncoder + "&token=" + token;

						} else if (pfc.isEmail(account)) {
							String emailBody = "{\"BindMail\":\"" + account + "\",\"GameID\":\"" + gameID + "\"}";
							// 生成token
							String token = pfc.groupParameter(emailBody);
							String emailBodyUrlEncoder = pfc.sortParameter(emailBody);
							rUrl = "http://sdk.platform.example/GetVerifByMail?body=" + emailBodyUrlEncoder
									+ "&token=" + token;

						} else {
							Toast.makeText(Index.this, CustomR.string.toast_VerifyBound, Toast.LENGTH_SHORT).show();
							return false;
						}

						pac.showDialog(Index.this, CustomR.string.wait_Request);

						
						// Copied into a final local because the anonymous Runnable can only
						// capture final variables.
						final String furl=rUrl;

						executorService.submit(new Runnable() {

							@Override
							public void run() {

								try {

									// An empty string from getContent is treated as a network
									// failure throughout this class.
									String reqResultStr = pfc.getContent(furl);

									if (reqResultStr.equals("")) {
										// 提示网络异常
										handler.post(new Runnable() {

											@Override
											public void run() {
												Toast.makeText(Index.this, CustomR.string.toast_BadNetwork,
														Toast.LENGTH_SHORT).show();

											}
										});
										pac.closeDialog();
									} else {
										JSONObject resultJson = new JSONObject(reqResultStr);

										// errCode means failure, status means the code was sent,
										// and any other reply counts as a system error.
										if (resultJson.has("errCode")) {
											final String errMsg = resultJson.getString("errMsg");

											handler.post(new Runnable() {

												@Override
												public void run() {

													Toast.makeText(Index.this,
															CustomR.string.toast_RequestFail + errMsg,
															Toast.LENGTH_SHORT).show();
												}
											});
											pac.closeDialog();

										} else if (resultJson.has("status")) {
											// 请求已发出，等待验证
											handler.post(new Runnable() {

												@Override
												public void run() {

													// Built inside the posted Runnable so the
													// CountDownTimer is created on the main thread; it
													// runs 60 * 1000 = 60000 ms with 1000 ms ticks.
													vtime = new vTimeCount(1000 * 60, 1000);
													vtime.start();
													Toast.makeText(Index.this, CustomR.string.toast_SendTip, Toast.LENGTH_SHORT)
															.show();
												}
											});
											pac.closeDialog();
										} else {
											handler.post(new Runnable() {

												@Override
												public void run() {

													Toast.makeText(Index.this, CustomR.string.toast_SystemErr,
															Toast.LENGTH_SHORT).show();
												}
											});
											pac.closeDialog();
										}
									}

								} catch (Exception e) {
									// Covers failures inside the pool task. The outer catch below
									// covers failures while building the request on the main
									// thread.
									Log.e("GameSdk", "err:" + e.toString());
									pac.closeDialog();
									e.printStackTrace();
									handler.post(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(Index.this, CustomR.string.toast_SystemErr, Toast.LENGTH_SHORT)
													.show();
										}

									});
								}
							}
						});
					} catch (Exception e) {
						// Reached if building the URL throws; the dialog may not have been opened
						// yet at that point.
						Log.e("GameSdk", "err:" + e.toString());
						pac.closeDialog();
						e.printStackTrace();
						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(Index.this, CustomR.string.toast_SystemErr, Toast.LENGTH_SHORT).show();
							}

						});

					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// 提交修改
		RelativeLayout rlResetPassword = (RelativeLayout) findViewById(CustomR.id.rlResetPassword);
		// Requires a mobile or email account, a 6-to-10 character password and a non-empty
		// verification code, in that order, before anything is sent.
		rlResetPassword.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点击提交按钮

					// 获取账号密码字符串
					String account = etNewAccount.getText().toString();
					String password = etNewPassword.getText().toString();
					String BindMobile = "";
					String BindMail = "";

					// 验证
					if (pfc.isMobileNO(account)) {
						// Exactly one of BindMobile and BindMail is filled; the other is sent
						// empty.
						BindMobile = account;
					} else if (pfc.isEmail(account)) {
						BindMail = account;

					} else {
						Toast.makeText(Index.this, CustomR.string.toast_VerifyBound, Toast.LENGTH_SHORT).show();
						return false;
					}

					// 验证密码
					if (password.length() < 6 || password.length() > 10) {// 长度不匹配
						Toast.makeText(Index.this, CustomR.string.toast_VerifyPassword, Toast.LENGTH_SHORT).show();
					} else {

						// Only an empty code is caught here; the code's format is left for the
						// server to check.
						if (etVerification.getText().toString().equals("") || etVerification.getText().equals(null)) {
							Toast.makeText(Index.this, CustomR.string.toast_WriteVerify, Toast.LENGTH_SHORT).show();
						} else {
							// 向服务器发出请求
							pac.showDialog(Index.this, CustomR.string.wait_Submit);

							// 拼装请求参数主体
							final String mbody = "{\"PUserPwd\":\"" + epc.md5(password) + "\",\"verif\":\""
									+ etVerification.getText().toString() + "\",\"BindMobile\":\"" + BindMobile
									+ "\",\"BindMail\":\"" + BindMail + "\",\"GameID\":\"" + gameID + "\"}";
							// Token and body are built on the main thread and captured by the
							// Runnable; only sortParameter and the request run on the pool.
							final String mtoken = pfc.groupParameter(mbody);

							// 打开线程池

							executorService.submit(new Runnable() {

								@Override
								public void run() {
									try {
										String body = pfc.sortParameter(mbody);

										String reqUrl = "http://sdk.platform.example/SetUserPwd?body=" + body + "&token="
												+ mtoken;

										// 请求返回json数据
										String result = pfc.getContent(reqUrl);

										if (result.equals("")) {
											// 提示网络异常
											handler.post(new Runnable() {

												@Override
												public void run() {
													Toast.makeText(Index.this, CustomR.string.toast_BadNetwork,
															Toast.LENGTH_SHORT).show();

												}
											});
											pac.closeDialog();
										} else {

											JSONObject resultJson = new JSONObject(result);

											// 判断服务器返回json
											if (resultJson.has("errCode")) {// {"errCode":,"errMsg":}
												final String errMsg = resultJson.getString("errMsg");

												handler.post(new Runnable() {

													@Override
													public void run() {
														Toast.makeText(Index.this,
																CustomR.string.toast_RequestFail
																		+ errMsg,
																Toast.LENGTH_SHORT).show();
													}
												});
												pac.closeDialog();
											} else if (resultJson.has("status")) {// {"status":}

												// Stops the verification countdown before the page
												// is left, so it cannot relabel the recovery page's
												// button afterwards.
												if (vtime!=null){
													vtime.isEnabled = false;
												}
												pac.closeDialog();

												handler.post(new Runnable() {

													@Override
													public void run() {

														Toast.makeText(Index.this, CustomR.string.toast_AlterPasswordSucceed,
																Toast.LENGTH_SHORT).show();
														// Returns to the login page, which reads the stored
														// account again. The new password is not saved
														// locally here.
														jumpLogin();
													}
												});

											} else {// 异常

												handler.post(new Runnable() {

													@Override
													public void run() {

														Toast.makeText(Index.this, CustomR.string.toast_SystemErr,
																Toast.LENGTH_SHORT).show();
													}
												});
												pac.closeDialog();
												Log.e("GameSdk", "重置密码验证请求返回json异常");
											}

										}

									} catch (JSONException e) {
										handler.post(new Runnable() {

											@Override
											public void run() {
												Toast.makeText(Index.this, CustomR.string.toast_SystemErr, Toast.LENGTH_SHORT)
														.show();
											}
										});
										e.printStackTrace();
										Log.e("GameSdk", "登陆信息返回的json解析错误");
										pac.closeDialog();
									}
								}
							});
						}
					}

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});

		// 删除账号
		ImageView ivDeleteAccount = (ImageView) findViewById(CustomR.id.ivDeleteAccount);
		ivDeleteAccount.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					etNewAccount.setText("");

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}
		});
		// 删除密码
		ImageView ivDeletePassword = (ImageView) findViewById(CustomR.id.ivDeletePassword);
		ivDeletePassword.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					etNewPassword.setText("");

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}

				return false;
			}

		});
	}

	/**
	 * 向服务器请求生成PGSP账号
	 */
	private void requestAccount() {
		// 打开等待框，显示网络资源获取中...
		pac.showDialog(Index.this, CustomR.string.wait_Request);

		// 拼装请求参数主体
		String body = "{\"GameID\":\"" + gameID + "\",\"ChannelID\":\"" + channelID + "\"}";
		// The token is computed from the JSON before the body is replaced by its sortParameter
		// form, so the two are taken from different texts.
		String token = pfc.groupParameter(body);

		body = pfc.sortParameter(body);

		final String mbody = body;
		final String mtoken = token;

		// 打开线程池
		executorService.submit(new Runnable() {

			@Override
			public void run() {

				// 通过Url连接

				String result = pfc.getContent("http://sdk.platform.example/OneKeyUser?body=" + mbody + "&token=" + mtoken);

				// 判断请求是否正确(可能网络异常)
				if (result.equals("")) {// 数据为空，提示网络错误
					// On an empty reply the dialog closes first and the network toast is posted
					// after it.
					pac.closeDialog();

					handler.post(new Runnable() {

						@Override
						public void run() {

							Toast.makeText(Index.this, CustomR.string.toast_BadNetwork, Toast.LENGTH_SHORT).show();
						}
					});
				} else {

					// 网络正常，正常获取json数据
					try {
						// errCode means failure. Otherwise the reply must carry PUserCode,
						// PUserPwd, PUserID and GUserID, and a missing key throws JSONException.
						JSONObject resultJson = new JSONObject(result);
						// 判断服务器返回json
						if (resultJson.has("errCode")) {// {"errCode":,"errMsg":}
							final String errMsg = resultJson.getString("errMsg");

							handler.post(new Runnable() {

								@Override
								public void run() {

									Toast.makeText(Index.this,
											CustomR.string.toast_RequestFail + errMsg,
											Toast.LENGTH_SHORT).show();

								}
							});

							pac.closeDialog();
						} else {
							// 获取返回的账号密码
							String account = resultJson.getString("PUserCode");
							// The generated password is stored and later sent exactly as returned,
							// without md5.
							String password = resultJson.getString("PUserPwd");
							// 获取PGSP账号
							String PUserID = resultJson.getString("PUserID");
							String GUserID = resultJson.getString("GUserID");

							// 加密保存账号进入文件
							String codeAccount = epc.encrypt(account, Config.ENCODE_KEY);
							String codePassword = epc.encrypt(password, Config.ENCODE_KEY);
							String codePUserID = epc.encrypt(PUserID, Config.ENCODE_KEY);
							String codeGUserID = epc.encrypt(GUserID, Config.ENCODE_KEY);

							// The generated account is its own PUserCode, so codeAccount fills
							// both the first and the fifth field of the record.
							pfc.writeTxt(Config.ACCOUNT_FILE,
									codeAccount + "|" + codePassword + "|" + codePUserID + "|" + codeGUserID + "|" + codeAccount);
							// 记录账号密码
							pfc.updateAccount(codeAccount, codePassword, Index.this);
							pfc.updatePGID(codePUserID, codeGUserID, Index.this);
							// The same encrypted account value is recorded as the PUserCode.
							pfc.updatePUserCode(codeAccount, Index.this);

							pac.closeDialog();
							final String myAccount = account;
							final String myPassword = password;

							// Login is posted to the main thread because it opens a dialog and is
							// also called from UI code.
							handler.post(new Runnable() {

								@Override
								public void run() {
									// 提交登录
									login(myAccount, myPassword);
								}
							});

						}

					} catch (JSONException e) {
						Log.e("GameSdk", "OneKeyUser返回的json解析错误");
						e.printStackTrace();

						pac.closeDialog();

						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(Index.this, CustomR.string.toast_SystemErr, Toast.LENGTH_SHORT).show();

							}
						});
					}
				}
			}
		});
	}

	/**
	 * PGSP账号登陆
	 * 
	 * @param account
	 *            账号
	 * @param password
	 *            密码
	 */

	private void login(final String account, final String password) {
		// 打开等待框，显示正在登陆中...
		pac.showDialog(Index.this, CustomR.string.wait_Login);

		// 获取参数
		String PUserCode = account;
		// Only one of PUserCode, BindMail and BindMobile ends up non-empty: a mobile number or an
		// email moves the account into its field and clears PUserCode.
		String BindMail = "";
		String BindMobile = "";
		// The password is sent as given. Callers pass either an md5 string from the login form or
		// the stored value.
		String PUserPwd = password;

		// Device details are collected on the calling thread, which is the main thread for every
		// caller in this class.
		String IMEI = gpi.getIMEI();
		String OS = "android";

		String Machine = gpi.getModel();
		String OSVer = gpi.getSysVer();

		String Manufacture = gpi.getManufacturer();
		String TelOperator = gpi.getOperatorName();
		String NetType = gpi.getNetType();

		String Position = "";
		Location mLocation = gpi.getLocation();
		if (mLocation != null) {
			// Left empty when no location is known; otherwise latitude and longitude joined by
			// "|", for example "31.2|121.5".
			Position = mLocation.getLatitude() + "|" + mLocation.getLongitude();
		}

		// Width and height joined by an upper-case X, for example 1080 and 1920 give "1080X1920".
		String ScreenSize = "" + gpi.getScreenWidth() + "X" + gpi.getScreenHeight();
		String ScreenDPI = gpi.getScreenDensity();

		// 验证账号类型，手机或邮箱账号时不发送PUserCode
		if (pfc.isMobileNO(account)) {
			BindMobile = account;
			PUserCode = "";
		} else if (pfc.isEmail(account)) {
			BindMail = account;
			PUserCode = "";
		}

		// Field order is fixed here and the token below is computed from exactly this text, so
		// adding or reordering fields changes the token input.
		final String primitiveBody = "{" + "\"PUserCode\":\"" + PUserCode + "\"," + "\"BindMail\":\"" + BindMail + "\","
				+ "\"BindMobile\":\"" + BindMobile + "\"," + "\"PUserPwd\":\"" + PUserPwd + "\"," + "\"GameID\":\""
				+ gameID + "\"," + "\"ChannelID\":\"" + channelID + "\"," + "\"IMEI\":\"" + IMEI + "\","
				+ "\"OS\":\"" + OS + "\"," + "\"OSVer\":\"" + OSVer + "\"," + "\"Manufacture\":\"" + Manufacture
				+ "\"," + "\"TelOperator\":\"" + TelOperator + "\"," + "\"GameVer\":\"" + gameVer + "\","
				+ "\"NetType\":\"" + NetType + "\"," + "\"Machine\":\"" + Machine + "\"," + "\"Position\":\""
				+ Position + "\"," + "\"ScreenSize\":\"" + ScreenSize + "\"," + "\"ScreenDPI\":\""
				+ ScreenDPI + "\"}";

		// 生成token
		final String primitiveToken = pfc.groupParameter(primitiveBody);
		// 提交 线程池
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				try {
					
					// Encoding for the URL happens on the pool thread, after the token was
					// computed on the main thread.
					String body = pfc.sortParameter(primitiveBody);

					String result = pfc
							.getContent("http://sdk.platform.example/UserLogin?body=" + body + "&token=" + primitiveToken);

					// 判断结果是否可用
					if (result.equals("")) {// 数据为空，提示网络异常

						// An empty reply posts a network toast and leaves the user on the current
						// page.
						handler.post(new Runnable() {

							@Override
							public void run() {

								Toast.makeText(Index.this, CustomR.string.toast_BadNetwork, Toast.LENGTH_SHORT).show();
							}
						});
						pac.closeDialog();
					} else {// 网络正常，正常获取json数据

						// 对返回的json数据进行处理
						JSONObject resultJson = new JSONObject(result);

						// 判断服务器返回json
						if (resultJson.has("errCode")) {// {"errCode":,"errMsg":}
							// On errCode the dialog closes and the server's errMsg is shown;
							// nothing is stored.
							final  String errMsg = resultJson.getString("errMsg");

							pac.closeDialog();

							handler.post(new Runnable() {

								@Override
								public void run() {

									Toast.makeText(Index.this,
											CustomR.string.toast_RequestFail + errMsg,
											Toast.LENGTH_SHORT).show();
								}
							});

						} else if (resultJson.has("status")) {// {"status",,"SessionID:"}

							// 获取SessionID
							Config.SessionID = resultJson.getString("SessionID");

							// 获取账号、密码、PGSPID
							ast = new AccountSelect(Index.this);
							// The game and channel are written back to the static PGSPMatrix
							// fields, and GUserID is first taken from local storage.
							PGSPMatrix.GameID = gameID;
							PGSPMatrix.GUserID = ast.getGUserID();
							PGSPMatrix.ChannelID = channelID;

							// These keys are required in a status reply; if one is missing
							// getString throws and the JSONException path below runs.
							final String PUserID = resultJson.getString("PUserID");
							final String GUserID = resultJson.getString("GUserID");
							final String PUserCode = resultJson.getString("PUserCode");

							// 验证本地信息
							if (!ast.getAccount().equals(account) || !ast.getPassword().equals(password)
									|| !ast.getGUserID().equals(GUserID) || !ast.getPUserID().equals(PUserID)
									|| !ast.getGUserID().equals(PUserCode)) {
								// 刷新本地信息
								PGSPMatrix.GUserID = GUserID;
								// 保存
								String codeAccount = epc.encrypt(account, Config.ENCODE_KEY);
								// When the check above finds a mismatch, the account and password
								// just sent and the ids just returned are encrypted and saved.
								// PGSPMatrix.GUserID is replaced with the returned value.
								String codePassword = epc.encrypt(password, Config.ENCODE_KEY);
								String codePUserID = epc.encrypt(PUserID, Config.ENCODE_KEY);
								String codeGUserID = epc.encrypt(GUserID, Config.ENCODE_KEY);
								String codePUserCode = epc.encrypt(PUserCode, Config.ENCODE_KEY);

								// Same five-field "|" record as registration, so the next launch's
								// auto-login uses these values.
								pfc.writeTxt(Config.ACCOUNT_FILE,
										codeAccount + "|" + codePassword + "|" + codePUserID + "|" + codeGUserID + "|" + codePUserCode);
								// 记录账号密码
								pfc.updateAccount(codeAccount, codePassword, Index.this);
								pfc.updatePGID(codePUserID, codeGUserID, Index.this);
								pfc.updatePUserCode(codePUserCode, Index.this);
							}

							// 关闭loading对话框
							pac.closeDialog();

							// 把登录结果发送给调用者
							Message message = new Message();
							// The whole JSON reply string is handed to the caller's handler before
							// the Activity finishes.
							message.obj = result;
							PGSPMatrix.IDispatcherHandler.sendMessage(message);

							// 关闭这个activity
							finish();

						} else {// 请求未返回正常数据

							// 关闭loading对话框
							pac.closeDialog();

							// A reply with neither errCode nor status is reported as a system
							// error.
							handler.post(new Runnable() {

								@Override
								public void run() {

									Toast.makeText(Index.this, CustomR.string.toast_SystemErr, Toast.LENGTH_SHORT).show();
								}
							});

						}

					}
				} catch (JSONException e) {
					pac.closeDialog();
					handler.post(new Runnable() {

						@Override
						public void run() {

							Toast.makeText(Index.this, CustomR.string.toast_SystemErr, Toast.LENGTH_SHORT).show();
						}
					});
					e.printStackTrace();
					Log.e("GameSdk", "登陆信息返回的json解析错误");
				}
			}
		});

	}

/**
	 * 从其他页面返回时重新显示自动登录页面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only resumes after the first one, and only on the auto-login page, rebuild it. For
		// example, coming back from the bind screen cancels the old timer and starts a new 3000 ms
		// countdown.
		if (!isFirst && pageNum == 0) {
			time.cancel();
			jumpDirectLogin();
		}
		// Cleared on every resume, so only the resume that directly follows onCreate is skipped.
		isFirst = false;
	}

	@Override
	protected void onDestroy() {
		// shutdown stops new submissions but lets queued and running requests finish, so their
		// posted results may still arrive after this.
		executorService.shutdown();
		super.onDestroy();
	}

	/**
	 * 倒计时
	 */
	class TimeCount extends CountDownTimer
	{
		/**
		 * Cleared by code that leaves the page or logs in manually; the timer itself keeps running
		 * either way.
		 */
		public boolean isEnabled = true;

		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish()
		{

			// Resets the label to the bare text whether or not the login goes ahead.
			btnLoginFast.setText(CustomR.string.btn_ImmediatelyLogin);

			// Logs in with freshly read stored credentials only if nothing cleared the flag during
			// the countdown.
			if (isEnabled) {
				ast = new AccountSelect(Index.this);
				login(ast.getAccount(), ast.getPassword());
			}
		}

		// 在倒计时过程中调用
		@Override
		public void onTick(long millisUntilFinished)
		{
			
			// While enabled, the button is looked up again and labelled with whole seconds left;
			// for example 2400 ms remaining gives the suffix (2) by integer division.
			if (isEnabled) {
				btnLoginFast = (Button) findViewById(CustomR.id.btnLoginFast);
				btnLoginFast.setText(CustomR.string.btn_ImmediatelyLogin + "(" + millisUntilFinished / 1000 + ")");
			} else {
				// Once disabled, each later tick writes the plain label, removing the seconds
				// suffix.
				btnLoginFast.setText(CustomR.string.btn_ImmediatelyLogin);
			}

		}
	}

	/**
	 * 验证码倒计时
	 */
	class vTimeCount extends CountDownTimer
	{
		/**
		 * Cleared when the recovery page is left or the password reset succeeds, so the timer
		 * stops touching the button.
		 */
		public boolean isEnabled = true;

		public vTimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish()
		{
			// When the 60 seconds end, the button becomes clickable again with its retry label,
			// unless the flag was cleared first.
			if (isEnabled) {
				btnVerification.setText(CustomR.string.btn_GetAgain);
				btnVerification.setClickable(true);
				btnVerification.setEnabled(true);
				
			}

		}

		// 在倒计时过程中调用
		@Override
		public void onTick(long millisUntilFinished)
		{
			
			
			// Each tick keeps the button disabled and shows the seconds left, for example 59400 ms
			// shows (59).
			if (isEnabled) {
				btnVerification = (Button) findViewById(CustomR.id.btnVerification);
				btnVerification.setText(CustomR.string.btn_GetAgain + "(" + millisUntilFinished / 1000 + ")");

				btnVerification.setClickable(false);
				btnVerification.setEnabled(false);

			}

		}
	}

	/**
	 * 按下按钮操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否执行完本方法
		boolean backSign;

		// Only the back key is handled here; every other key goes to the default handling in the
		// else branch.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_SOFT_LEFT) {
			// On the login and auto-login pages, back switches off auto-login and falls through to
			// the default behaviour, which closes the Activity.
			if (pageNum == 1 || pageNum == 0) {
				if (time!=null){
					time.isEnabled = false;
				}
				backSign = super.onKeyDown(keyCode, event);
			} else {
				// On the inner pages, back moves to the parent page inside this Activity and the
				// event is consumed, so the Activity stays open.
				if (pageNum == 2) { // 注册界面=>跳转到登录页面
					jumpLogin();
				} else if (pageNum == 3) {// 阅读协议界面=>跳转到注册页面
					jumpRegister();
				} else if (pageNum == 4) {
					jumpRegister();
				} else if (pageNum == 5) {// 找回密码点击返回
					if (vtime != null) {
						vtime.isEnabled = false;
					}
					jumpLogin();
				} else if (pageNum == 6) {

					takeBackPassword();
				} else if (pageNum == 7) {
					takeBackPassword();
				}

				// 表示不执行上层代码
				backSign = true;
			}

		} else {// 不是返回键
			// Non-back keys keep the default Activity behaviour.
			backSign = super.onKeyDown(keyCode, event);
		}
		return backSign;
	}

	/**
	 * Checks GameID, ChannelID, the game key and GAME_VER in that order; the first empty one shows
	 * its own toast and the rest are skipped.
	 */
	private boolean checkInit() {
		boolean isInit = true;
		// 防呆
		if (PGSPMatrix.GameID.equals("")) {
			Toast.makeText(this, "没有初始化GameID", Toast.LENGTH_SHORT).show();
			isInit = false;
		} else if (PGSPMatrix.ChannelID.equals("")) {
			Toast.makeText(this, "没有初始化ChannelID", Toast.LENGTH_SHORT).show();
			isInit = false;
		} else if (Config.GAME_SECURIT.equals("")) {
			Toast.makeText(this, "没有初始化GameKey", Toast.LENGTH_SHORT).show();
			isInit = false;
		}

		else if (Config.GAME_VER.equals("")) {
			Toast.makeText(this, "没有初始化GAME_VER", Toast.LENGTH_SHORT).show();
			isInit = false;
		}
		// True only when all four values are non-empty.
		return isInit;

	}

}
