/*
 * Copies resource ids from the host application's generated R classes into the mutable static
 * fields of two library R classes, the app's own com.obvovia.testExample.R and the Alipay SDK's R.
 * setResourceID walks a fixed list of (type, name) pairs, asks getResourceId for each one by
 * reflection, and overwrites the matching field only when an id comes back. Library code that
 * reads these fields must run after setResourceID, or it sees the ids from the library's own
 * build, which may not match those in the packaged host.
 */
package com.obvovia.ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.obvovia.testExample.R;

public class ResHandle {
	
	// Rebinds the library R fields to the resource ids of the host application's R class.
	public static void setResourceID(FREContext context){
		Log.i(ObvoviaContext.TAG, "Start ResHandle");
		try{
			// -1 is getResourceId's failure marker; app resource ids are positive, so the checks
			// below never skip a real id.
			int ids = -1;
			ids = getResourceId(context,"dimen","activity_horizontal_margin");
			// A failed lookup leaves the field at its previous value instead of writing -1, so a
			// missing host resource keeps the library's build-time id.
			if(ids!=-1){
				R.dimen.activity_horizontal_margin = ids;
			}
			ids = getResourceId(context,"dimen","activity_vertical_margin");
			if(ids!=-1){
				R.dimen.activity_vertical_margin = ids;
			}
			
			// The type string is the simple name of the nested R class, so "drawable" resolves to
			// the host package's R$drawable, loaded again for each entry.
			ids = getResourceId(context,"drawable","button_03");
			if(ids!=-1){
				R.drawable.button_03 = ids;
			}
			ids = getResourceId(context,"drawable","button_06");
			if(ids!=-1){
				R.drawable.button_06 = ids;
			}
			ids = getResourceId(context,"drawable","game_bg");
			if(ids!=-1){
				R.drawable.game_bg = ids;
			}
			ids = getResourceId(context,"drawable","ic_launcher");
			if(ids!=-1){
				R.drawable.ic_launcher = ids;
			}
			ids = getResourceId(context,"drawable","icon");
			if(ids!=-1){
				R.drawable.icon = ids;
			}
			ids = getResourceId(context,"drawable","index");
			if(ids!=-1){
				R.drawable.index = ids;
			}
			ids = getResourceId(context,"drawable","smloading5");
			if(ids!=-1){
				R.drawable.smloading5 = ids;
			}
			
			// A name that the host R class lacks only produces a noResourceId log line, so a
			// renamed resource goes unnoticed at run time except in the log.
			ids = getResourceId(context,"id","action_settings");
			if(ids!=-1){
				R.id.action_settings = ids;
			}
			ids = getResourceId(context,"id","btnBound");
			if(ids!=-1){
				R.id.btnBound = ids;
			}
			ids = getResourceId(context,"id","btnStartGame");
			if(ids!=-1){
				R.id.btnStartGame = ids;
			}
			ids = getResourceId(context,"id","tvMyWallet");
			if(ids!=-1){
				R.id.tvMyWallet = ids;
			}
			
			ids = getResourceId(context,"layout","game_play");
			if(ids!=-1){
				R.layout.game_play = ids;
			}
			ids = getResourceId(context,"layout","game_test");
			if(ids!=-1){
				R.layout.game_test = ids;
			}
			ids = getResourceId(context,"layout","index");
			if(ids!=-1){
				R.layout.index = ids;
			}
			
			ids = getResourceId(context,"menu","main");
			if(ids!=-1){
				R.menu.main = ids;
			}
			
			ids = getResourceId(context,"string","action_settings");
			if(ids!=-1){
				R.string.action_settings = ids;
			}
			ids = getResourceId(context,"string","app_name");
			if(ids!=-1){
				R.string.app_name = ids;
			}
			ids = getResourceId(context,"string","hello_world");
			if(ids!=-1){
				R.string.hello_world = ids;
			}
			
			ids = getResourceId(context,"style","AppBaseTheme");
			if(ids!=-1){
				R.style.AppBaseTheme = ids;
			}
			ids = getResourceId(context,"style","AppTheme");
			if(ids!=-1){
				R.style.AppTheme = ids;
			}
			// The lookup uses the R field name, and R turns dots in resource names into
			// underscores, so a style declared as Theme.MyDialogStyle is found under this name.
			ids = getResourceId(context,"style","Theme_MyDialogStyle");
			if(ids!=-1){
				R.style.Theme_MyDialogStyle = ids;
			}
			// From here the targets are the Alipay SDK's R classes, but each lookup still goes to
			// the host package's R, because the code expects the SDK's resources to be merged
			// under that package.
			ids = getResourceId(context,"color","TextColorBlack");
			if(ids!=-1){
				// If the SDK R class cannot be loaded, the resulting Error escapes getResourceId,
				// which catches only Exception, jumps to the outer catch and skips every
				// assignment after this point.
				com.alipay.android.app.sdk.R.color.TextColorBlack = ids;
			}
			ids = getResourceId(context,"color","TextColorGray");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.TextColorGray = ids;
			}
			ids = getResourceId(context,"color","TextColorWhite");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.TextColorWhite = ids;
			}
			ids = getResourceId(context,"color","ToastBgColor");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.ToastBgColor = ids;
			}
			ids = getResourceId(context,"color","bgColor");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.bgColor = ids;
			}
			ids = getResourceId(context,"color","btnColor");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.btnColor = ids;
			}
			ids = getResourceId(context,"color","dialog_tiltle_blue");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.dialog_tiltle_blue = ids;
			}
			ids = getResourceId(context,"color","downLoadBackFocus");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.downLoadBackFocus = ids;
			}
			ids = getResourceId(context,"color","downLoadBackNomal");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.downLoadBackNomal = ids;
			}
			ids = getResourceId(context,"color","downLoadBackPressed");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.downLoadBackPressed = ids;
			}
			ids = getResourceId(context,"color","downLoadTextNomal");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.downLoadTextNomal = ids;
			}
			ids = getResourceId(context,"color","downLoadTextPressed");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.downLoadTextPressed = ids;
			}
			ids = getResourceId(context,"color","secondbtntextColor");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.secondbtntextColor = ids;
			}
			ids = getResourceId(context,"color","textColorforCheckBox");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.textColorforCheckBox = ids;
			}
			ids = getResourceId(context,"color","textColorforItemTitle");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.color.textColorforItemTitle = ids;
			}
			
			ids = getResourceId(context,"drawable","dialog_bg_click");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.dialog_bg_click = ids;
			}
			ids = getResourceId(context,"drawable","dialog_bg_normal");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.dialog_bg_normal = ids;
			}
			ids = getResourceId(context,"drawable","dialog_button_colorlist");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.dialog_button_colorlist = ids;
			}
			ids = getResourceId(context,"drawable","dialog_button_submit");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.dialog_button_submit = ids;
			}
			ids = getResourceId(context,"drawable","dialog_cut_line");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.dialog_cut_line = ids;
			}
			ids = getResourceId(context,"drawable","dialog_split_h");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.dialog_split_h = ids;
			}
			ids = getResourceId(context,"drawable","dialog_split_v");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.dialog_split_v = ids;
			}
			ids = getResourceId(context,"drawable","popup_bg");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.popup_bg = ids;
			}
			ids = getResourceId(context,"drawable","refresh");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.refresh = ids;
			}
			ids = getResourceId(context,"drawable","refresh_button");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.refresh_button = ids;
			}
			ids = getResourceId(context,"drawable","refresh_push");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.refresh_push = ids;
			}
			ids = getResourceId(context,"drawable","title");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.title = ids;
			}
			ids = getResourceId(context,"drawable","title_background");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.drawable.title_background = ids;
			}
			
			ids = getResourceId(context,"id","AlipayTitle");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.AlipayTitle = ids;
			}
			ids = getResourceId(context,"id","btn_refresh");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.btn_refresh = ids;
			}
			ids = getResourceId(context,"id","dialog_button_group");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.dialog_button_group = ids;
			}
			ids = getResourceId(context,"id","dialog_content_view");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.dialog_content_view = ids;
			}
			ids = getResourceId(context,"id","dialog_divider");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.dialog_divider = ids;
			}
			ids = getResourceId(context,"id","dialog_message");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.dialog_message = ids;
			}
			ids = getResourceId(context,"id","dialog_split_v");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.dialog_split_v = ids;
			}
			ids = getResourceId(context,"id","dialog_title");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.dialog_title = ids;
			}
			ids = getResourceId(context,"id","left_button");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.left_button = ids;
			}
			ids = getResourceId(context,"id","mainView");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.mainView = ids;
			}
			ids = getResourceId(context,"id","right_button");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.right_button = ids;
			}
			ids = getResourceId(context,"id","webView");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.id.webView = ids;
			}
			
			ids = getResourceId(context,"layout","alipay");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.layout.alipay = ids;
			}
			ids = getResourceId(context,"layout","alipay_title");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.layout.alipay_title = ids;
			}
			ids = getResourceId(context,"layout","dialog_alert");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.layout.dialog_alert = ids;
			}
			
			ids = getResourceId(context,"string","cancel");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.cancel = ids;
			}
			ids = getResourceId(context,"string","cancel_install_alipay");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.cancel_install_alipay = ids;
			}
			ids = getResourceId(context,"string","cancel_install_msp");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.cancel_install_msp = ids;
			}
			ids = getResourceId(context,"string","confirm_title");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.confirm_title = ids;
			}
			ids = getResourceId(context,"string","content_description_icon");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.content_description_icon = ids;
			}
			ids = getResourceId(context,"string","download");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.download = ids;
			}
			ids = getResourceId(context,"string","download_fail");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.download_fail = ids;
			}
			ids = getResourceId(context,"string","ensure");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.ensure = ids;
			}
			ids = getResourceId(context,"string","install_alipay");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.install_alipay = ids;
			}
			ids = getResourceId(context,"string","install_msp");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.install_msp = ids;
			}
			ids = getResourceId(context,"string","processing");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.processing = ids;
			}
			ids = getResourceId(context,"string","redo");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.redo = ids;
			}
			ids = getResourceId(context,"string","refresh");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.string.refresh = ids;
			}
			
			ids = getResourceId(context,"style","AlertDialog");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.style.AlertDialog = ids;
			}
			// These style names also exist in the library's own R, so a single host id is written
			// into both classes; for example, the host's AppTheme id goes to R.style.AppTheme and
			// to the SDK's R.style.AppTheme.
			ids = getResourceId(context,"style","AppBaseTheme");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.style.AppBaseTheme = ids;
			}
			ids = getResourceId(context,"style","AppTheme");
			if(ids!=-1){
				com.alipay.android.app.sdk.R.style.AppTheme = ids;
			}
		} catch (Throwable e) {
			// Reached only by Throwables that escape getResourceId, such as Errors raised while
			// loading or initialising an R class; getResourceId handles every Exception itself.
			Log.e("R", e.getMessage());
		}
	}
	
	/**
	 * Resolves a type and name against the host package's generated R and returns the int id, or
	 * -1 when the class or field is missing, the field does not hold an Integer, or the context
	 * has no activity (the null pointer is caught). Example: package com.example.game, type
	 * "string", name "app_name" loads com.example.game.R$string and reads its static app_name
	 * field.
	 */
	private static int getResourceId(FREContext context, String type, String name) {
		int id = -1;
		try {
			// R$ is the binary-name separator for a nested class; Class.forName needs it because
			// R.string is compiled as a class named R$string.
			Class<?> cls = Class.forName(context.getActivity().getPackageName() + ".R$" + type);
			// The argument to get is ignored for a static field; the cast unboxes an Integer, and
			// a field of another type throws ClassCastException, which the catch below turns into
			// -1.
			id = (Integer) cls.getField(name).get(cls);
		} catch (Exception e) {
			id = -1;
			// Logs the missing pair under the noResourceId tag instead of rethrowing, so a missing
			// resource does not stop the lookups that follow it.
			Log.e("noResourceId", type + "." + name);
		}
		return id;
	}
	/**
	 * Same reflective lookup for int[] fields, such as entries of R$styleable, returning null
	 * instead of -1 on failure. The array returned is the field's own object, so writing into it
	 * changes that R field.
	 */
	private static int[] getResourceArray(FREContext context, String type, String name) {
		int[] ids = null;
		try {
			Class<?> cls = Class.forName(context.getActivity().getPackageName() + ".R$" + type);
			ids = (int[]) cls.getField(name).get(cls);
		} catch (Exception e) {
			ids = null;
			Log.e("noResourceArray", type + "." + name);
		}
		return ids;
	}
}
