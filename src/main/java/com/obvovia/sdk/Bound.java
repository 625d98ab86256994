/*
 * Activity that binds the current account to a mobile number or an email address. Touching the
 * bind button validates the input, then a worker thread sends the request. On success the worker
 * writes the encrypted account record, updates the stored account, posts an ok status to
 * PGSPMatrix.IDispatcherHandler and finishes. Toasts go back to the UI thread through handler,
 * while the wait dialog is opened on the UI thread and closed from the worker.
 */
package com.obvovia.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;


public class Bound extends Activity {

	/**
	 * jumpBound sets this to 8; the back icon and the back key finish the activity only while it
	 * holds that value.
	 */
	private int  pageNum;
	private final EncryptionClass epc=new EncryptionClass();
	private final PubFunClass pfc = new PubFunClass();
	/**
	 * Supplies PUserID, GUserID and PUserCode; it is created again inside each bind request before
	 * its values are read.
	 */
	private AccountSelect ast;
	private final PubAsyClass pac=new PubAsyClass();
	/**
	 * Created while the activity is built on the UI thread, so the runnables posted to it run
	 * there; the worker uses it for every toast.
	 */
	private Handler handler = new Handler();
	ApplicationInfo ai;
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		////////////////////////////////禁用安全策略//////////////////////////////////
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();   
		StrictMode.setThreadPolicy(policy); 
		///////////////////////////////////////////////////////////////////////////
		
		try {
			ai = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
	    } catch (PackageManager.NameNotFoundException e) {
	    	// When the lookup fails, a toast is shown and finish is called, yet onCreate still
	    	// goes on to build the form below.
	    	Toast.makeText(this, CustomR.string.toast_ConfigXML, Toast.LENGTH_SHORT).show();
	    	finish();
	    	e.printStackTrace();
	    }
	    ast=new AccountSelect(Bound.this);
		jumpBound();
	}

	private void setHead(){
		// 返回
		ImageView ivBack = (ImageView) findViewById(CustomR.id.ivBack);
		ivBack.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if(action == MotionEvent.ACTION_DOWN){
					if(pageNum==8){
						finish();//关闭绑定窗口
					}
				}else if(action ==MotionEvent.ACTION_UP){
				}
				// Returning false leaves the touch unconsumed, so later events of the same gesture
				// are not delivered to this listener.
				return false;
			}
		});
	}
	
	//绑定
	 private void jumpBound(){
		// The form is built in code by ViewCreate; every findViewById below relies on this layout
		// defining those CustomR ids.
		ViewCreate vc=new ViewCreate(this);
		setContentView(vc.layoutBound());
		
		setHead();
		pageNum=8;
		final EditText etAccount = (EditText) findViewById(CustomR.id.etAccount);
		final EditText etPassword =(EditText) findViewById(CustomR.id.etPassword);
		Button btnBound = (Button) findViewById(CustomR.id.btnBound);
		btnBound.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// Validation runs on touch-down and stops with a toast at the first failure. The
				// account must be non-empty, the password non-empty, the account a mobile number
				// or an email, and the password 6 to 10 characters long. For example, account
				// "abc" with password "1234567" fails at the account check.
				if(action == MotionEvent.ACTION_DOWN){ 
					String BindMobile="";
					String BindMail="";
					EditText etAccount =(EditText) findViewById(CustomR.id.etAccount);
					if (etAccount.getText().toString().equals("")) {
						Toast.makeText(Bound.this,CustomR.string.toast_WriteAccount, Toast.LENGTH_SHORT).show();
						return false;
					}else if(etPassword.getText().toString().equals("")){
						Toast.makeText(Bound.this,CustomR.string.toast_WritePassword, Toast.LENGTH_SHORT).show();
						return false;
					}else{
						// An account that passes both checks is treated as a mobile number.
						// Exactly one of BindMobile and BindMail gets filled; the other stays
						// empty.
						if (pfc.isMobileNO(etAccount.getText().toString())){
							BindMobile=etAccount.getText().toString();
						}else if(pfc.isEmail(etAccount.getText().toString())){
							BindMail=etAccount.getText().toString();
						}else{
							Toast.makeText(Bound.this, CustomR.string.toast_VerifyAccount, Toast.LENGTH_SHORT).show();
							return false;
						}
						if (etPassword.getText().toString().length() < 6 || etPassword.getText().toString().length() > 10) {
							Toast.makeText(Bound.this,CustomR.string.toast_VerifyPassword, Toast.LENGTH_SHORT).show();
							return false;
						}
					}
					////////////////////////////此处为请求服务器////////////////////////////////////////////
					final String mBindMobile=BindMobile;
					final String mBindMail=BindMail;
					// The dialog is opened before the request is submitted. Each of the four
					// handled outcomes (empty reply, errCode, success or JSONException) closes it.
					pac.showDialog(Bound.this, CustomR.string.wait_Bound);
					executorService.submit(new Runnable() {
						public void run() {
							ast=new AccountSelect(Bound.this);
							// The password is read from the field on the worker thread and hashed
							// with md5; the hash, not the plain text, goes into both the body and
							// the stored record.
							String PUserPwd=epc.md5(etPassword.getText().toString());
					        String body = "{\"BindMail\":\""+mBindMail+"\",\"BindMobile\":\""+mBindMobile+"\",\"PUserPwd\":\""+PUserPwd+"\",\"PUserID\":\""+ast.getPUserID()+"\",\"PUserCode\":\""+ast.getPUserCode()+"\",\"GameID\":\""+PGSPMatrix.GameID+"\"}";	
					        String token = pfc.groupParameter(body);
					        String requestUrl;
					        try {
					        	requestUrl = Config.SERVER_URL_LOGIN+"UserBind?body=" + pfc.sortParameter(body) + "&token=" + token;
								String result = pfc.getContent(requestUrl);
								if(result.equals("")){
									handler.post(new Runnable() {
										public void run() {
											Toast.makeText(Bound.this,CustomR.string.toast_BadNetwork, Toast.LENGTH_SHORT).show();	
										}
									});
									pac.closeDialog();//关闭等待动画
								}else{
									final JSONObject json = new JSONObject(result);
									if(json.has("errCode")){//返回errCode:表示失败，否则成功
										final String errMsg=json.getString("errMsg");
										handler.post(new Runnable() {
											public void run() {
												Toast.makeText(Bound.this, CustomR.string.toast_RequestFail+errMsg, Toast.LENGTH_SHORT).show();		
											}
										});
										pac.closeDialog();//关闭等待动画
									}else{
										String account;
										if(!mBindMail.equals("")){
											account = mBindMail;
										}
										else{
											account = mBindMobile;
										}
										
										String PUserID = ast.getPUserID();
										String GUserID = ast.getGUserID();
										
										// Each field is encrypted separately with ENCODE_KEY and
										// joined with "|" in this order: account, password hash,
										// PUserID, GUserID, PUserCode.
										String codeAccount = epc.encrypt(account, Config.ENCODE_KEY);
										String codePassword = epc.encrypt(PUserPwd, Config.ENCODE_KEY);
										String codePUserID = epc.encrypt(PUserID, Config.ENCODE_KEY);
										String codeGUserID = epc.encrypt(GUserID, Config.ENCODE_KEY);
										String codePUserCode = epc.encrypt(ast.getPUserCode(), Config.ENCODE_KEY);
										
										pfc.writeTxt(Config.ACCOUNT_FILE, codeAccount + "|" + codePassword + "|" + codePUserID +"|" + codeGUserID +"|" + codePUserCode);
										pfc.updateAccount(codeAccount, codePassword, Bound.this);
										pac.closeDialog();//关闭等待动画
										handler.post(new Runnable() {
											public void run() {
												Toast.makeText(Bound.this, CustomR.string.toast_BoundSucceed, Toast.LENGTH_SHORT).show();
												
											}
										});
										// Only the success path sends a message to the dispatcher;
										// failures, and closing with the back key, send none from
										// this class.
										Message message = new Message();
								        message.obj = "{\"status\":\"ok\"}";
								        PGSPMatrix.IDispatcherHandler.sendMessage(message);
										finish();
									}
								}
					        } catch (JSONException e) {
								// Reached when the reply, or errMsg inside it, cannot be parsed.
								// The dialog is closed and a generic error toast is shown.
								Log.e(Config.TAG,"绑定请求返回json格式不对："+e.toString());
								e.printStackTrace();
								pac.closeDialog();//关闭等待动画
								handler.post(new Runnable() {//系统异常，请重试！
									public void run() {
										Toast.makeText(Bound.this, CustomR.string.toast_SystemErr, Toast.LENGTH_SHORT).show();
										return ;
									}
								});
							}
						}
					});
				}else if(action ==MotionEvent.ACTION_UP){
				}
				return false;
			}
		});
		// 帐号文本框删除
		ImageView ivDeleteAccount = (ImageView) findViewById(CustomR.id.ivDeleteAccount);
		ivDeleteAccount.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if(action == MotionEvent.ACTION_DOWN){ 
					etAccount.setText("");
				}else if(action ==MotionEvent.ACTION_UP){
				}
				return false;
			}
		});
		// 密码文本框删除
		ImageView ivDeletePassword = (ImageView) findViewById(CustomR.id.ivDeletePassword);
		ivDeletePassword.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if(action == MotionEvent.ACTION_DOWN){ 
					etPassword.setText("");
				}else if(action ==MotionEvent.ACTION_UP){
					
				}
				return false;
			}
		});
	 }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so it never reaches the default handling; it finishes
		// the activity only while pageNum is 8.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(pageNum==8){//绑定窗口
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// shutdown stops new submissions, but a request already running continues and can still
		// call finish and post toasts after this point.
		executorService.shutdown();
		super.onDestroy();
	}
	
}
