/*
 * Runs a payment flow inside an embedded web view. It builds a signed order-creation URL from the
 * intent extras and the shared SDK ids, loads it, and routes each back press or page-script call
 * by which URL is showing. The order page sends its order id and results through a script bridge.
 * A back press on a completion page just closes, while one on a verification page starts a
 * background status query. Results reach the host as one message on the shared dispatcher handler,
 * and the static isSend flag blocks any further result until it is re-armed. Network calls run on
 * a two-thread pool, and UI updates are posted back through a handler created with the activity.
 */
package com.obvovia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alipay.android.msp.demo.ExternalPartner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class WebVisit extends Activity{
	private WebView webView = null;
	/**
	 * URL prefixes that mark a finished payment; a back press on a page whose URL contains one
	 * just closes the activity without asking for the status.
	 */
	private String[] paySuccessUrl = new String[] { 	"http://pay.sdkserver.example/YBCallback",
												    "http://pay.sdkserver.example/alipayCallback.php"};
	/**
	 * URL prefixes of external verification and cashier pages; a back press on one of these asks
	 * the server for the payment status through handleBack instead of returning to the order page.
	 */
	private String[] signUrl = { "https://ok.yeepay.com/payapi/web/pay/verifycode",
			"https://wapcashier.alipay.com/cashier/asyn_payment_result.htm"};
	/**
	 * Stays empty until the page script calls setOrderID, so a cancel message or status query made
	 * before then carries an empty OrderID.
	 */
	private String OrderID = "";
	private PubFunClass pfc = new PubFunClass();
	private String GameID;
	private String GUserID;
	private String ChannelID;
	private String rootUrl;
	private Handler handler = new Handler();
	/**
	 * Static, so it is shared by every instance; once true, sendMessage drops any further result.
	 * onCreate resets it, and so does onResume when it reloads the order page.
	 */
	public static boolean isSend = false;
	/**
	 * Shared by payForAlipay and handleBack for their network requests; it is shut down in
	 * onDestroy.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(2);
    private PubAsyClass pac = new PubAsyClass();
    /**
     * Marks the first onResume after onCreate, which must not reload the page that onCreate has
     * just started loading.
     */
    private boolean isFirst = true;
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewCreate vc=new ViewCreate(this);
		setContentView(vc.layoutWebVisit());
		Bundle bundle = this.getIntent().getExtras();
		// Only PayItemID and Num are required; without them the activity closes before any view is
		// wired, so the code below can read both keys.
		if(!this.checkParams(bundle)){
			Toast.makeText(this, "缺少必要的参数", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		this.GameID = PGSPMatrix.GameID;
		this.GUserID = PGSPMatrix.GUserID;
		this.ChannelID = PGSPMatrix.ChannelID;
		String PayItemID = bundle.getString("PayItemID");
		String Num = bundle.getString("Num");
		String Ext1 = "";
		if(bundle.containsKey("Ext1")){
			Ext1 = bundle.getString("Ext1");
		}
		String Ext2 = "";
		if(bundle.containsKey("Ext2")){
			Ext2 = bundle.getString("Ext2");
		}
		// Values are placed into the JSON text as they are, with Ext1 and Ext2 defaulting to an
		// empty string when absent.
		String body = "{\"GameID\":\"" + this.GameID + "\","
						+ "\"PayItemID\":\"" + PayItemID + "\","
						+ "\"GUserID\":\"" + this.GUserID + "\","
						+ "\"ChannelID\":\"" + this.ChannelID + "\","
						+ "\"Num\":\"" + Num + "\","
						+ "\"Ext1\":\"" + Ext1 + "\","
						+ "\"Ext2\":\"" + Ext2 + "\"}";
		// The token is computed from the body as built here, while the query carries the
		// sortParameter form of the same body; payForAlipay and handleBack sign their requests the
		// same way.
		String token = pfc.groupParameter(body);
		// Back handling compares the current URL to this exact string to tell when the order page
		// is showing.
		this.rootUrl = "http://pay.sdkserver.example/CreateOrder" + "?body=" + pfc.sortParameter(body) + "&token=" + token;
		final ProgressBar pbExternalWeb = (ProgressBar) findViewById(CustomR.id.pbExternalWeb);
		pbExternalWeb.setVisibility(View.INVISIBLE);
		isSend = false;
		webView = (WebView) findViewById(CustomR.id.wvPublic);
		ImageView ivBack = (ImageView) this.findViewById(CustomR.id.ivBack);
		// Acts on ACTION_DOWN and returns false so the touch is not consumed. It routes like the
		// back key: on the order page it sends a cancel result and closes; otherwise it finishes,
		// queries the status, or reloads the order page and clears history so the web back stack
		// cannot return to pages in between.
		ivBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					if(webView.getUrl().equals(rootUrl)){
						sendMessage("", true);
						finish();
					}else if(isContainsFinishUrl(webView.getUrl())){
						finish();
					}else if(isContainsSignUrl(webView.getUrl())){
						handleBack();
					}else{
						webView.loadUrl(rootUrl);
						webView.clearHistory();
					}
				}
				return false;
			}
		});
		// Page scripts reach the InJavaScript methods through the global name injs.
		webView.addJavascriptInterface(new InJavaScript(), "injs");
		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setAllowFileAccess(true);
		wSet.setBuiltInZoomControls(true);
		wSet.setDomStorageEnabled(true);
		wSet.setGeolocationEnabled(true);	//打开权限
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(Config.isDebug){
					Log.d("paysdk","visitUrl:"+url);
				}
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(Config.isDebug){
					Log.d("paysdk","Finished:"+url);
				}
				pbExternalWeb.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if(Config.isDebug){
					Log.d("paysdk","Started:"+url);
				}
				// The bar stays visible from a page start until onPageFinished hides it again.
				pbExternalWeb.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(WebVisit.this);
				builder.setTitle("Alert");
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				builder.setCancelable(false);
				builder.create();
				builder.show();
				return true;
			}
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(WebVisit.this);
				builder.setTitle("confirm");
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				builder.setNegativeButton(android.R.string.cancel,
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						});
				builder.setCancelable(false);
				builder.create();
				builder.show();
				return true;
			}
			/**
			 * 进度提示
			 */
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Scales the 0 to 100 page progress to the window's 0 to 10000 range, so 50
				// becomes 5000.
				WebVisit.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
				super.onProgressChanged(view, newProgress);
			}
			/**
			 * 网页设置标题
			 */
			@Override
			public void onReceivedTitle(WebView view, String title) {
				WebVisit.this.setTitle(title);
				super.onReceivedTitle(view, title);
			}
			@Override	//解决定位不能使用问题
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Grants geolocation to the requesting origin for this request only and does not
				// retain the choice.
				callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
		//访问网址
		webView.loadUrl(this.rootUrl);
	}
	/**
	 * Methods are called by page scripts on a WebView thread, not the UI thread, so every view or
	 * activity change is posted with runOnUiThread or handler.
	 */
	final class InJavaScript {
		@JavascriptInterface
		public void goBack() {
			// Routes like the back key except on the order page, where it falls through to the
			// last branch and reloads rootUrl instead of sending a cancel.
			WebVisit.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(isContainsFinishUrl(webView.getUrl())){
						finish();
					}else if(isContainsSignUrl(webView.getUrl())){
						handleBack();
					}else{
						webView.loadUrl(rootUrl);
						webView.clearHistory();
					}
				}
			});
		}
		@JavascriptInterface
		public void informMessage(String msgJson){
			// Forwards the page's JSON unchanged as the result; it is dropped if a result has
			// already been sent.
			sendMessage(msgJson, false);
		}
		@JavascriptInterface
		public void setOrderID(String OrderID){
			// An empty id is treated as a server error: a toast is shown and the activity closes.
			if(OrderID.equals("")){
				WebVisit.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(WebVisit.this, "系统错误,请重新操作", Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}else{
				WebVisit.this.OrderID = OrderID;
			}
		}
		
		@JavascriptInterface
		/**
		 * 调用alixml页面，识别真机支付宝支付
		 * @param itemName 商品名称
		 * @param itemPrice 商品价格
		 * @param url 正常的支付宝页面
		 * 此函数为异步调用
		 */
		public void payForAlipay(final String itemName,final String itemPrice,final String url){
			//1.检测用户是否安装支付宝
			//2.如果安全支付宝跳转掉alixml页面，如果没有安全支付宝继续使用原先的方式
			if(pfc.checkApkExist(WebVisit.this, "com.alipay.android.app")){
				WebVisit.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pac.showDialog(WebVisit.this, CustomR.string.wait_Request);
						executorService.submit(new Runnable() {
							@Override
							public void run() {
								try{
									// A fixed platform id and pay method are sent together with
									// the current OrderID.
									String PayFlatformID = "P0002";
									String GameID = PGSPMatrix.GameID;
									String body = "{\"OrderID\":\"" + OrderID + "\","
											+ "\"PayFlatformID\":\""+ PayFlatformID +"\","
											+ "\"GameID\":\"" + GameID + "\","
											+ "\"PayMethod\":\"ALIPAYQP\"}";
									String sortBody = pfc.sortParameter(body);
									String token = pfc.groupParameter(body);
									String resultStr = pfc.getContent("http://pay.sdkserver.example/PayRequest" + "?" + "body=" + sortBody + "&token=" + token);
									pac.closeDialog();
									// getContent returning an empty string is taken as a network
									// failure.
									if(resultStr.equals("")){
										handler.post(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(WebVisit.this, CustomR.string.toast_BadNetwork, Toast.LENGTH_SHORT).show();
											}
										});
									}else{
										JSONObject responseInfo = new JSONObject(resultStr);
										// Only the presence of a status key is checked, not its
										// value; when present, the order goes to ExternalPartner
										// with OrderID as both the first and third argument.
										if(responseInfo.has("status")){
											handler.post(new Runnable() {
												@Override
												public void run() {
													ExternalPartner ep = new ExternalPartner(WebVisit.this);
													ep.sendInfo(OrderID, itemName, OrderID, itemPrice);
												}
											});
										}else{
											handler.post(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(WebVisit.this, CustomR.string.toast_SystemErr, Toast.LENGTH_SHORT).show();
												}
											});
										}
									}
								}catch(Exception e){
									// Any exception, including a JSON parse error, closes the wait
									// dialog and shows a system error toast.
									e.printStackTrace();
									pac.closeDialog();
									handler.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(WebVisit.this, CustomR.string.toast_SystemErr, Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						});
					}
				});
			}else{
				WebVisit.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(url);
					}
				});
			}
		}
	}
	private boolean checkParams(Bundle bundle){
		boolean flag = true;
		// PayItemID is checked before Num, so only the first missing key is logged.
		if(!bundle.containsKey("PayItemID")){
			flag = false;
			Log.e("paysdk", "缺少参数PayItemID");
		}else if(!bundle.containsKey("Num")){
			flag = false;
			Log.e("paysdk", "缺少参数Num");
		}else{
			flag = true;
		}
		return flag;
	}
	/**
	 * With isCancel the message is built from the current OrderID, for example OrderID A1 gives
	 * {"status":"-1","OrderID":"A1"}; otherwise msg is forwarded unchanged. isSend is set before
	 * posting, so only the first call of a visit reaches the dispatcher.
	 */
	private void sendMessage(String msg,boolean isCancel){
		if(!isSend){
			isSend = true;
			Message message = new Message();
			if(isCancel){
				message.obj = "{\"status\":\"-1\"" + ",\"OrderID\":\"" + OrderID + "\"}";
			}else{
				message.obj = msg;
			}
			PGSPMatrix.IDispatcherHandler.sendMessage(message);
		}
	}
	/**
	 * Asks CheckPayStatus in the background. An empty reply shows a pay-failure toast and leaves
	 * the activity open. A reply with a status key is forwarded whole as the result and the
	 * activity finishes. A reply without one, or any exception, shows a dialog whose button closes
	 * the activity.
	 */
	private void handleBack(){
		final PubAsyClass pac = new PubAsyClass();
		pac.showDialog(this, CustomR.string.wait_Pay);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				PubFunClass pfc = new PubFunClass();
				String body = "{\"OrderID\":\"" + OrderID + "\",\"GameID\":\"" + GameID + "\"}";
				String token = pfc.groupParameter(body);
				String requestUrl = "http://pay.sdkserver.example/CheckPayStatus" + "?body=" + pfc.sortParameter(body) + "&token=" + token;
				String requestStr = pfc.getContent(requestUrl);
				try{
					if(requestStr.equals("")){
						pac.closeDialog();
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(WebVisit.this, CustomR.string.toast_PayFail, Toast.LENGTH_SHORT).show();
							}
						});
					}else{
						JSONObject responseInfo = new JSONObject(requestStr);
						if(responseInfo.has("status")){
							pac.closeDialog();
							sendMessage(requestStr, false);
							finish();
						}else{
							pac.closeDialog();
							handler.post(new Runnable() {
								@Override
								public void run() {
									AlertDialog dialogError = new AlertDialog.Builder( WebVisit.this ).create();
									dialogError.setCanceledOnTouchOutside(false);
									dialogError.setButton( CustomR.string.dialog_button_Know, new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int whichButton) {
											finish();
										}
									});
									dialogError.setMessage(CustomR.string.dialog_msg_PayFail);
									dialogError.show();
								}
							});
						}
					}
				}catch(Exception e){
					pac.closeDialog();
					Log.e("paysdk","请求支付结果返回值错误："+e.toString());
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							AlertDialog dialogError = new AlertDialog.Builder( WebVisit.this ).create();
							dialogError.setCanceledOnTouchOutside(false);
							dialogError.setButton( CustomR.string.dialog_button_Know, new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							});
							dialogError.setMessage(CustomR.string.dialog_msg_PayFail);
							dialogError.show();
						}
					});
				}
			}
		});
	}
	/**
	 * Uses a substring match, so query text after a prefix still matches; the loop stops at the
	 * first match.
	 */
	private boolean isContainsFinishUrl(String url){
		boolean flag = false;
		for(int i=0;i<paySuccessUrl.length;i++){
			if(url.contains(this.paySuccessUrl[i])){
				flag = true;
				break;
			}
		}
		return flag;
	}
	private boolean isContainsSignUrl(String url){
		boolean flag = false;
		for(int j=0;j<signUrl.length;j++){
			if(url.contains(this.signUrl[j])){
				flag = true;
				break;
			}
		}
		return flag;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(!isFirst){
			// Reload the order page when returning to it from another app
			if(webView!=null&&rootUrl!=null&&webView.getUrl().equals(rootUrl)){
				webView.loadUrl(rootUrl);
				isSend = false;
			}
		}else{
			isFirst = false;
		}
	}
	@Override
	protected void onDestroy() {
		// Running tasks may complete, but the pool takes no new work after this.
		executorService.shutdown();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, super is not called and false is returned, so this routing replaces
		// the default back handling; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_SOFT_LEFT) {
			if(webView.getUrl().equals(rootUrl)){
				sendMessage("", true);
				finish();
			}else if(isContainsFinishUrl(webView.getUrl())){
				finish();
			}else if(isContainsSignUrl(webView.getUrl())){
				handleBack();
			}else{
				webView.loadUrl(rootUrl);
				webView.clearHistory();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
