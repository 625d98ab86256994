// Stand-in for the payment SDK's R class (billing is not rebuilt): the fields that ResHandle
// points at the host application's resources, non-final so that they can be assigned.
package com.alipay.android.app.sdk;

public final class R {
    public static final class color {
        public static int TextColorBlack;
        public static int TextColorGray;
        public static int TextColorWhite;
        public static int ToastBgColor;
        public static int bgColor;
        public static int btnColor;
        public static int dialog_tiltle_blue;
        public static int downLoadBackFocus;
        public static int downLoadBackNomal;
        public static int downLoadBackPressed;
        public static int downLoadTextNomal;
        public static int downLoadTextPressed;
        public static int secondbtntextColor;
        public static int textColorforCheckBox;
        public static int textColorforItemTitle;
    }
    public static final class drawable {
        public static int dialog_bg_click;
        public static int dialog_bg_normal;
        public static int dialog_button_colorlist;
        public static int dialog_button_submit;
        public static int dialog_cut_line;
        public static int dialog_split_h;
        public static int dialog_split_v;
        public static int popup_bg;
        public static int refresh;
        public static int refresh_button;
        public static int refresh_push;
        public static int title;
        public static int title_background;
    }
    public static final class id {
        public static int AlipayTitle;
        public static int btn_refresh;
        public static int dialog_button_group;
        public static int dialog_content_view;
        public static int dialog_divider;
        public static int dialog_message;
        public static int dialog_split_v;
        public static int dialog_title;
        public static int left_button;
        public static int mainView;
        public static int right_button;
        public static int webView;
    }
    public static final class layout {
        public static int alipay;
        public static int alipay_title;
        public static int dialog_alert;
    }
    public static final class string {
        public static int cancel;
        public static int cancel_install_alipay;
        public static int cancel_install_msp;
        public static int confirm_title;
        public static int content_description_icon;
        public static int download;
        public static int download_fail;
        public static int ensure;
        public static int install_alipay;
        public static int install_msp;
        public static int processing;
        public static int redo;
        public static int refresh;
    }
    public static final class style {
        public static int AlertDialog;
        public static int AppBaseTheme;
        public static int AppTheme;
    }
}
