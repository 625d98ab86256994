/*
 * Holds resource identifiers and user-facing texts for the SDK screens. The nested int classes
 * group fixed identifiers by kind: dimensions, drawables, view ids, layouts, menu and styles. Each
 * kind uses its own value range, set apart by the third and fourth hex digits. The string class
 * keeps Chinese defaults in mutable static fields, which changeLanguage overwrites in place when
 * Config.languageSign is 1. Any code that reads these fields after that call sees the replacement
 * text, and nothing here restores the defaults within the same process.
 */
package com.obvovia.sdk;

public final class CustomR {
	
	/**
	 * Holds no constants, so nothing can be referenced through this class.
	 */
	public final static class attr {
	}
	
	/**
	 * These values are identifiers to be resolved, not margin sizes in pixels.
	 */
	public final static class dimen {
        public static final int activity_horizontal_margin = 0x7f040000;
        public static final int activity_vertical_margin = 0x7f040001;
    }
	
	/**
	 * Drawable values run consecutively in declaration order, so a new entry needs the next unused
	 * value in this range to avoid colliding with an existing drawable.
	 */
	public final static class drawable {
        public static final int back = 0x7f020000;
        public static final int button_01 = 0x7f020001;
        public static final int button_01_small = 0x7f020002;
        public static final int button_03 = 0x7f020003;
        public static final int button_03_small = 0x7f020004;
        public static final int button_05 = 0x7f020005;
        public static final int button_05_small = 0x7f020006;
        public static final int button_06 = 0x7f020007;
        public static final int button_07 = 0x7f020008;
        public static final int button_return = 0x7f020009;
        public static final int button_return_small = 0x7f02000a;
        public static final int customer_service = 0x7f02000b;
        public static final int game_bg = 0x7f02000c;
        public static final int ic_launcher = 0x7f02000d;
        public static final int icon = 0x7f02000e;
        public static final int icon_01 = 0x7f02000f;
        public static final int icon_02 = 0x7f020010;
        public static final int icon_03 = 0x7f020011;
        public static final int index = 0x7f020012;
        public static final int line = 0x7f020013;
        public static final int logo = 0x7f020014;
        public static final int mail = 0x7f020015;
        public static final int password = 0x7f020016;
        public static final int phone = 0x7f020017;
        public static final int smloading5 = 0x7f020018;
        public static final int user = 0x7f020019;
    }
    
	/**
	 * Unlike the other nested classes, neither this class nor its fields are final, because
	 * changeLanguage assigns new values to the fields at run time; marking them final would stop
	 * that method from compiling.
	 */
	public static class string {
		/**
		 * Hint texts for the entry fields; changeLanguage replaces all five of them.
		 */
		public static String input_Account 			= "请输入账号";
		public static String input_Password 		= "请输入密码";
		public static String input_Verification 	= "请输入验证码";
		public static String input_TelOrMail 		= "请输入手机号或邮箱";
		public static String input_NewPassword 		= "请输入账号的新密码";
		
		/**
		 * The padding spaces inside btn_Login, btn_Register, btn_Reset and btn_Bound are part of
		 * the displayed caption, and the replacement captions do not carry them over.
		 */
		public static String btn_ImmediatelyLogin 	= "立即登录";
		public static String btn_OneKeyLogin 		= "一键开始";
		public static String btn_Login 				= "  登   录  ";
		public static String btn_Register 			= "注    册";
		public static String btn_GetVerification 	= "获取验证码";
		public static String btn_GetAgain 			= "重新获取";
		public static String btn_Reset				= "重    置";
		public static String btn_Bound 				= "绑    定";
		
		/**
		 * text_UseOther ends in trailing spaces, and its replacement in changeLanguage keeps the
		 * same trailing spaces.
		 */
		public static String text_UseOther 			= "使用其它账号登录   ";
		public static String text_Register 			= "账号注册";
		public static String text_ResetPassword 	= "重置密码";
		public static String text_ResetTip 			= "点击注册即代表同意";
		public static String text_DealName 			= "用户注册协议";
		public static String text_ServiceTip 		= "客服邮箱:";
		public static String text_ServiceTel 		= "service@studio.example";
		public static String text_ServiceQQ 		= "客服QQ:123456789";
		
		/**
		 * Short status messages. toast_RequestFail holds no text in either language set.
		 */
		public static String toast_WriteAccount 	= "请填写账号";
		public static String toast_WritePassword 	= "请填写密码";
		public static String toast_WriteVerify 		= "请填写验证码";
		public static String toast_ConfigXML 		= "请配置AndroidManifest.xml的数据区";
		public static String toast_VerifyAccount 	= "账号必须为手机号或邮箱";
		public static String toast_VerifyPassword 	= "密码必须为6-10位";
		public static String toast_BadNetwork 		= "网络不给力，请重新操作";
		public static String toast_RequestFail 		= "";
		public static String toast_RegisterSucceed 	= "注册成功";
		public static String toast_SystemErr 		= "服务器错误";
		public static String toast_VerifyBound 		= "请输入正确的手机号或邮箱";
		public static String toast_SendTip			= "验证码已发送，请注意查收";
		public static String toast_AlterPasswordSucceed	= "修改密码成功";
		public static String toast_BoundSucceed		= "账号绑定成功";
		/**
		 * From here down, the payment texts, wait_Pay and the two dialog texts have no assignment
		 * in changeLanguage, so they stay in the default language after a switch.
		 */
		public static String toast_PayFail			= "网络请求失败，请重新操作。如果您已支付并多次失败，请联系客服！";
		public static String toast_AlipaySucess		= "支付成功";
		public static String toast_AlipayFail		= "支付失败";
		public static String toast_AlipayPaying     = "正在处理中";
		public static String toast_AlipayBadNetwork = "网络连接出错";
		
		/**
		 * Progress texts shown while a request runs.
		 */
		public static String wait_Register 			= "注册中，请稍候……";
		public static String wait_Request 			= "请求中，请稍候……";
		public static String wait_Submit 			= "提交中，请稍候……";
		public static String wait_Login 			= "登录中，请稍候……";
		public static String wait_Bound 			= "绑定中，请稍候……";
		public static String wait_Pay 			= "确认订单中，请稍候...";
		
		public static String dialog_button_Know		= "我知道了";
		public static String dialog_msg_PayFail		= "服务器错误，如果您已支付成功，请联系客服！";
    }
	
	/**
	 * View identifiers, listed out of numeric order. The next free value has to be found by
	 * scanning the whole list, including the two entries set apart at the end.
	 */
	public final static class id {
		public static final int action_settings 	= 0x7f08002e;
		public static final int btnAlertPassword 	= 0x7f080015;
		public static final int btnBind 			= 0x7f08002e;
		public static final int btnBound 			= 0x7f08001a;
		public static final int btnLogin 			= 0x7f08001f;
		public static final int btnLoginFast 		= 0x7f080018;
		public static final int btnPay 				= 0x7f08001b;
		public static final int btnRegister 		= 0x7f08000a;
		public static final int btnRegisterFast 	= 0x7f08001e;
		public static final int btnStartGame 		= 0x7f08001c;
		public static final int btnTakeBack 		= 0x7f080028;
		public static final int btnVerification 	= 0x7f080024;
		public static final int etAccount 			= 0x7f080005;
		public static final int etEmail 			= 0x7f080026;
		public static final int etNewAccount 		= 0x7f080022;
		public static final int etNewPassword 		= 0x7f080014;
		public static final int etPassword 			= 0x7f080008;
		public static final int etPhone 			= 0x7f080029;
		public static final int etVerification 		= 0x7f080023;
		public static final int imageView1 			= 0x7f080001;
		public static final int ivBack 				= 0x7f080000;
		public static final int ivDeleteAccount 	= 0x7f080006;
		public static final int ivDeleteEmail 		= 0x7f080027;
		public static final int ivDeletePassword 	= 0x7f080009;
		public static final int ivDeletePhone 		= 0x7f08002a;
		public static final int ivPassword 			= 0x7f080007;
		public static final int ivUser 				= 0x7f080004;
		public static final int llBound 			= 0x7f08000c;
		public static final int llChageAccount 		= 0x7f080019;
		public static final int llDeal 				= 0x7f08000d;
		public static final int llLogin 			= 0x7f08001d;
		public static final int llLoginFast 		= 0x7f080016;
		public static final int llRegister 			= 0x7f080002;
		public static final int llServiceTel 		= 0x7f08002d;
		public static final int rlAlertPassword 	= 0x7f08000f;
		public static final int rlResetPassword 	= 0x7f080025;
		public static final int textView1 			= 0x7f080003;
		public static final int textView2 			= 0x7f080010;
		public static final int textView3 			= 0x7f080011;
		public static final int textView4 			= 0x7f080013;
		public static final int tvAccount 			= 0x7f080017;
		public static final int tvDeal 				= 0x7f08000b;
		public static final int tvOldPassword 		= 0x7f080012;
		public static final int tvRegister 			= 0x7f080020;
		public static final int tvTakeBackPassword 	= 0x7f080021;
		public static final int tvTitle 			= 0x7f08000e;
		public static final int wvPublic 			= 0x7f08002c;
		
		public static final int pbExternalWeb 		= 0x7f08002d;
		
		public static final int llTitle            = 0x7f08002b;
	}
	
	/**
	 * Layout identifiers, also out of numeric order; web_visit holds the highest value in this
	 * group.
	 */
	public final static class layout {
        public static final int bound = 0x7f030001;
        public static final int direct_login = 0x7f030002;
        public static final int take_back_password = 0x7f030009;
        public static final int register = 0x7f030008;
        public static final int alert_password = 0x7f030000;
        public static final int index = 0x7f030005;
        public static final int login = 0x7f030006;
        public static final int game_play = 0x7f030003;
        public static final int game_test = 0x7f030004;
        public static final int read_deal = 0x7f030007;
        public static final int through_email = 0x7f03000a;
        public static final int through_phone = 0x7f03000b;

        public static final int web_visit = 0x7f03000c;
    }
	
	public final static class menu {
        public static final int main = 0x7f070000;
    }
	
	/**
	 * Style identifiers, in their own range separate from the menu and layout groups.
	 */
	public final static class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
        public static final int Theme_MyDialogStyle = 0x7f060002;
    }
	
	/**
	 * Only the value 1 of Config.languageSign triggers replacement; any other value leaves every
	 * field as it is, including texts already replaced by an earlier call. Calling it twice is
	 * harmless, because each assignment writes the same constant again. A field value that code
	 * copied into its own variable or a view before the call keeps the old text.
	 * PGSPMatrix.invokeActivity calls this method before starting each screen.
	 */
	public static void changeLanguage() {
		// languageSign 1 switches the texts to Thai
		if (Config.languageSign == 1) {
			// input_Account and input_TelOrMail receive the identical prompt, so both fields show
			// the same hint in this mode.
			string.input_Account 			= "ขอใส่อีเมล์";
			string.input_Password 			= "กรุณาใส่ระหัส";
			string.input_Verification 		= "password";
			string.input_TelOrMail 			= "ขอใส่อีเมล์";
			string.input_NewPassword 		= "กรุณาตั้้้งรหัสผ่านใหม่";
			
			string.btn_ImmediatelyLogin 	= "ล็อคอินทันที";
			string.btn_OneKeyLogin 			= "เริ่มต้นทััน\u0e17\u0e35";
			string.btn_Login 				= "ล็อกอิน";
			string.btn_Register 			= "การลงทะเบียน";
			string.btn_GetVerification 		= "รอรับ password";
			string.btn_GetAgain 			= "การรอรับอีกครั้ง";			
			string.btn_Reset				= "รีสตาร์ทใหม่";
			string.btn_Bound 				= "สมัคร";
			
			string.text_UseOther 			= "การใช้บัญชีอื่นล็อกอิน   ";
			string.text_Register 			= "การลงทะเบียน";
			string.text_ResetPassword 		= "รีสตาร์ทระหัสใหม่";
			// text_ResetTip and text_DealName become empty here, and text_ServiceQQ does too
			// below, so any text assembled from them contributes nothing in this mode.
			string.text_ResetTip 			= "";
			string.text_DealName 			= "";
			
			string.text_ServiceTip 			= "บริการลูกค้า:";
			string.text_ServiceTel 			= "contact@partner.example";
			string.text_ServiceQQ 			= "";
			
			string.toast_WriteAccount 		= "กรุณากรอกหมายเลขบัญชี";
			// toast_WritePassword receives the same text as input_Password.
			string.toast_WritePassword 		= "กรุณาใส่ระหัส";
			string.toast_WriteVerify 		= "กรุณากรอก password";
			string.toast_ConfigXML 			= "กรุณาตั้งข้อมูลสถิติบน AndroidManifest.xml";
			string.toast_VerifyAccount 		= "หมายเลขบัญชีต้องเป็นอีเมล์";
			string.toast_VerifyPassword 	= "ระหัสมีตัวเลข 6-10 ตัว";
			string.toast_BadNetwork 		= "ความเร็วอินเตอร์เน็ตไม่ดี การขอสมัครไม่สำเร็จ ขอลองทำใหม่";
			string.toast_RequestFail 		= "";
			string.toast_RegisterSucceed 	= "การลงทะเบียนโดยสำเร็จ";
			// toast_SystemErr switches to English rather than matching the other replacements.
			string.toast_SystemErr 			= "Sorry,System Err";
			string.toast_VerifyBound 		= "กรุณากรอกเบอร์มือถือเเละอีเมล์ที่ถูกต้อง";
			string.toast_SendTip    		= "passwordได้สงออกให้ท่านเรียบร้อย กรุณาเช็ครับ";
			string.toast_AlterPasswordSucceed 	= "เเก้ระหัสโดยสำเร็จ";
			string.toast_BoundSucceed 		= "เสร็จสำเร็จในการสมัคร";
			
			// Four of the five progress texts share one generic wording, and only wait_Login
			// differs; wait_Pay is not reassigned.
			string.wait_Register 			= "กรุณารอสักครู่...";
			string.wait_Request 			= "กรุณารอสักครู่...";
			string.wait_Submit 				= "กรุณารอสักครู่...";
			string.wait_Login 				= "กำลังอ็อกอิน กรุณารอสักครู่...";
			string.wait_Bound 				= "กรุณารอสักครู่...";
		}
	}
}
