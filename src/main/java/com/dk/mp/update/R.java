package com.dk.mp.update;

public final class R {
    public static final class layout {
        /** 广告
         */
        public static final int tb_munion_aditem=2130903136;
        public static final int umeng_common_download_notification=2130903151;
        public static final int umeng_update_dialog=2130903182;
    }
	
	public static final class id {	
		/**广告
		 */
		public static final int ad_image=2131427599;
		public static final int umeng_common_icon_view=2131427627;
		public static final int umeng_common_notification=2131427631;
		public static final int umeng_common_notification_controller=2131427628;
		public static final int umeng_common_progress_bar=2131427634;
		public static final int umeng_common_progress_text=2131427633;
		public static final int umeng_common_rich_notification_cancel=2131427630;
		public static final int umeng_common_rich_notification_continue=2131427629;
		public static final int umeng_common_title=2131427632;
		public static final int umeng_update_content=2131427755;
		public static final int umeng_update_frame=2131427752;
		public static final int umeng_update_id_cancel=2131427758;
		public static final int umeng_update_id_check=2131427756;
		public static final int umeng_update_id_close=2131427754;
		public static final int umeng_update_id_ignore=2131427759;
		public static final int umeng_update_id_ok=2131427757;
		public static final int umeng_update_wifi_indicator=2131427753;
	}
	
	public static final class drawable {
	    public static final int button=2130837520;
	    public static final int tb_munion_icon=2130837641;
        public static final int tb_munion_item_selector=2130837642;
        public static final int umeng_common_gradient_green=2130837652;
        public static final int umeng_common_gradient_orange=2130837653;
        public static final int umeng_common_gradient_red=2130837654;
        public static final int umeng_update_btn_check_off_focused_holo_light=2130837793;
        public static final int umeng_update_btn_check_off_holo_light=2130837794;
        public static final int umeng_update_btn_check_off_pressed_holo_light=2130837795;
        public static final int umeng_update_btn_check_on_focused_holo_light=2130837796;
        public static final int umeng_update_btn_check_on_holo_light=2130837797;
        public static final int umeng_update_btn_check_on_pressed_holo_light=2130837798;
        public static final int umeng_update_button_cancel_bg_focused=2130837799;
        public static final int umeng_update_button_cancel_bg_normal=2130837800;
        public static final int umeng_update_button_cancel_bg_selector=2130837801;
        public static final int umeng_update_button_cancel_bg_tap=2130837802;
        public static final int umeng_update_button_check_selector=2130837803;
        public static final int umeng_update_button_close_bg_selector=2130837804;
        public static final int umeng_update_button_ok_bg_focused=2130837805;
        public static final int umeng_update_button_ok_bg_normal=2130837806;
        public static final int umeng_update_button_ok_bg_selector=2130837807;
        public static final int umeng_update_button_ok_bg_tap=2130837808;
        public static final int umeng_update_close_bg_normal=2130837809;
        public static final int umeng_update_close_bg_tap=2130837810;
        public static final int umeng_update_dialog_bg=2130837811;
        public static final int umeng_update_title_bg=2130837812;
        public static final int umeng_update_wifi_disable=2130837813;
    }

    public static final class color {
	    public static final int tb_munion_item_force=2131230733;
	}
	
	public static final class string {
        public static final int UMAppUpdate=2131296401;
        public static final int UMBreak_Network=2131296393;
        public static final int UMDialog_InstallAPK=2131296405;
        public static final int UMGprsCondition=2131296399;
        public static final int UMIgnore=2131296403;
        public static final int UMNewVersion=2131296395;
        public static final int UMNotNow=2131296402;
        public static final int UMTargetSize=2131296398;
        public static final int UMToast_IsUpdating=2131296404;
        public static final int UMUpdateCheck=2131296406;
        public static final int UMUpdateContent=2131296396;
        public static final int UMUpdateNow=2131296400;
        public static final int UMUpdateSize=2131296397;
        public static final int UMUpdateTitle=2131296394;
        public static final int tb_munion_tip_download_prefix=2131296377;
        public static final int umeng_common_action_cancel=2131296382;
        public static final int umeng_common_action_continue=2131296381;
        public static final int umeng_common_action_info_exist=2131296378;
        public static final int umeng_common_action_pause=2131296380;
        public static final int umeng_common_download_failed=2131296388;
        public static final int umeng_common_download_finish=2131296389;
        public static final int umeng_common_download_notification_prefix=2131296383;
        public static final int umeng_common_icon=2131296392;
        public static final int umeng_common_info_interrupt=2131296379;
        public static final int umeng_common_network_break_alert=2131296387;
        public static final int umeng_common_patch_finish=2131296390;
        public static final int umeng_common_pause_notification_prefix=2131296384;
        public static final int umeng_common_silent_download_finish=2131296391;
        public static final int umeng_common_start_download_notification=2131296385;
        public static final int umeng_common_start_patch_notification=2131296386;
    }
}
