package it.sybevia.android.it.ledro;

public final class R {
	public static final class animator {
		public static final int fade_in = 0x7f040000;
		public static final int fade_out = 0x7f040001;
		public static final int hold = 0x7f040002;
		public static final int slide_in_down = 0x7f040003;
		public static final int slide_in_left = 0x7f040004;
		public static final int slide_in_left_half = 0x7f040005;
		public static final int slide_in_right = 0x7f040006;
		public static final int slide_in_right_half = 0x7f040007;
		public static final int slide_in_up = 0x7f040008;
		public static final int slide_out_down = 0x7f040009;
		public static final int slide_out_left = 0x7f04000a;
		public static final int slide_out_left_half = 0x7f04000b;
		public static final int slide_out_right = 0x7f04000c;
		public static final int slide_out_right_half = 0x7f04000d;
		public static final int slide_out_up = 0x7f04000e;
	}
	public static final class array {
		public static final int action_list=0x7f090000;
		public static final int languages_id=0x7f090002;
		public static final int languages=0x7f090001;
	}
	public static final class attr {
		/** <p>Must be a string value, using '\\;' to escape characters such as
<ul>
<li><code>'\n'</code> or <code>'\uD83D\uDE00'</code> for unicode characters,</li>
<li><code>'\t'</code> for tab, etc.</li>
<li><code>'\;'</code> for <code>';'</code></li>
</ul></p> */
		public static final int adSize=0x7f010000;
		/** <p>Must be a string value, using '\\;' to escape characters such as
<ul>
<li><code>'\n'</code> or <code>'\uD83D\uDE00'</code> for unicode characters,</li>
<li><code>'\t'</code> for tab, etc.</li>
<li><code>'\;'</code> for <code>';'</code></li>
</ul></p> */
		public static final int adSizes=0x7f010001;
		/** <p>Must be a string value, using '\\;' to escape characters such as
<ul>
<li><code>'\n'</code> or <code>'\uD83D\uDE00'</code> for unicode characters,</li>
<li><code>'\t'</code> for tab, etc.</li>
<li><code>'\;'</code> for <code>';'</code></li>
</ul></p> */
		public static final int adUnitId=0x7f010002;
		public static final int cameraBearing=0x7f010004;
		/** <p>Must be a floating point value, such as "<code>1.2</code>".
</p> */
		public static final int cameraTargetLat=0x7f010005;
		/** <p>Must be a floating point value, such as "<code>1.2</code>".
</p> */
		public static final int cameraTargetLng=0x7f010006;
		/** <p>Must be a floating point value, such as "<code>1.2</code>".
</p> */
		public static final int cameraTilt=0x7f010007;
		/** <p>Must be a floating point value, such as "<code>1.2</code>".
</p> */
		public static final int cameraZoom=0x7f010008;
		public static final int mapType=0x7f010003;
		public static final int uiCompass=0x7f010009;
		/** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
</p><p>This may also be a reference to a resource (in the form
"<code>@[package:]type:name</code>") or
theme attribute (in the form
"<code>?[package:][type:]name</code>")
containing a value of this type.
</p> */
		public static final int uiRotateGestures=0x7f01000a;
		/** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
</p><p>This may also be a reference to a resource (in the form
"<code>@[package:]type:name</code>") or
theme attribute (in the form
"<code>?[package:][type:]name</code>")
containing a value of this type.
</p> */
		public static final int uiScrollGestures=0x7f01000b;
		/** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
</p><p>This may also be a reference to a resource (in the form
"<code>@[package:]type:name</code>") or
theme attribute (in the form
"<code>?[package:][type:]name</code>")
containing a value of this type.
</p> */
		public static final int uiTiltGestures=0x7f01000c;
		public static final int uiZoomControls=0x7f01000d;
		public static final int uiZoomGestures=0x7f01000e;
		public static final int useViewLifecycle=0x7f01000f;
		public static final int zOrderOnTop=0x7f010010;
		public static final int handle=0x7f010011;
		public static final int content=0x7f010012;
		public static final int orientation=0x7f010013;
		public static final int bottomOffset=0x7f010014;
		public static final int topOffset=0x7f010015;
		public static final int allowSingleTap=0x7f010016;
		public static final int animateOnClick=0x7f010017;
		public static final int semiClosedContentSize=0x7f010018;
				public static final int minTextSize=0x7f010019;
				public static final int maxTextSize=0x7f01001a;
				public static final int state_checked=0x7f01001b;
				public static final int customSwitchStyle=0x7f01001c;
				public static final int textOn=0x7f01001d;
				public static final int textOff=0x7f01001e;
				public static final int thumb=0x7f01001f;
				public static final int textColor=0x7f010020;
				public static final int textSize=0x7f010021;
				public static final int textStyle=0x7f010022;
				public static final int typeface=0x7f010023;
				public static final int font=0x7f010024;
				public static final int track=0x7f010025;
				public static final int thumbTextPadding=0x7f010026;
				public static final int switchTextAppearance=0x7f010027;
				public static final int switchMinWidth=0x7f010028;
				public static final int switchPadding=0x7f010029;
				public static final int textAllCaps=0x7f01002a;
				public static final int vpiCirclePageIndicatorStyle=0x7f01002b;
				public static final int vpiLinePageIndicatorStyle=0x7f01002c;
				public static final int vpiTitlePageIndicatorStyle=0x7f01002d;
				public static final int vpiTabPageIndicatorStyle=0x7f01002e;
				public static final int vpiUnderlinePageIndicatorStyle=0x7f01002f;
				public static final int centered=0x7f010030;
				public static final int selectedColor=0x7f010031;
				public static final int strokeWidth=0x7f010032;
				public static final int unselectedColor=0x7f010033;
				public static final int fillColor=0x7f010034;
				public static final int pageColor=0x7f010035;
				public static final int radius=0x7f010036;
				public static final int snap=0x7f010037;
				public static final int strokeColor=0x7f010038;
				public static final int lineWidth=0x7f010039;
				public static final int gapWidth=0x7f01003a;
				
				public static final int clipPadding=0x7f01003b;
				public static final int footerColor=0x7f01003c;
				public static final int footerLineHeight=0x7f01003d;
				public static final int footerIndicatorStyle=0x7f01003e;
				public static final int footerIndicatorHeight=0x7f01003f;
				public static final int footerIndicatorUnderlinePadding=0x7f010040;
				public static final int footerPadding=0x7f010041;
				public static final int selectedBold=0x7f010042;
				public static final int titlePadding=0x7f010043;
				public static final int topPadding=0x7f010044;


				public static final int fades=0x7f010045;


				public static final int fadeDelay=0x7f010046;
				public static final int fadeLength=0x7f010047;


	}
	public static final class bool {
		public static final int default_circle_indicator_centered=0x7f0c0000;
		public static final int default_circle_indicator_snap=0x7f0c0001;
		public static final int default_line_indicator_centered=0x7f0c0002;
		public static final int default_title_indicator_selected_bold=0x7f0c0003;
		public static final int default_underline_indicator_fades=0x7f0c0004;
	}
	public static final class color {
		public static final int common_action_bar_splitter=0x7f050009;
		public static final int common_signin_btn_dark_text_default=0x7f050000;
		public static final int common_signin_btn_dark_text_disabled=0x7f050002;
		public static final int common_signin_btn_dark_text_focused=0x7f050003;
		public static final int common_signin_btn_dark_text_pressed=0x7f050001;
		public static final int common_signin_btn_default_background=0x7f050008;
		public static final int common_signin_btn_light_text_default=0x7f050004;
		public static final int common_signin_btn_light_text_disabled=0x7f050006;
		public static final int common_signin_btn_light_text_focused=0x7f050007;
		public static final int common_signin_btn_light_text_pressed=0x7f050005;
		public static final int common_signin_btn_text_dark=0x7f05001d;
		public static final int common_signin_btn_text_light=0x7f05001e;
		
		public static final int selection_green=0x7f05000b;
		public static final int transparent=0x7f05000a;
		
		public static final int vpi__background_holo_dark=0x7f05000c;
		public static final int vpi__background_holo_light=0x7f05000d;
		public static final int vpi__bright_foreground_disabled_holo_dark=0x7f050010;
		public static final int vpi__bright_foreground_disabled_holo_light=0x7f050011;
		public static final int vpi__bright_foreground_holo_dark=0x7f05000e;
		public static final int vpi__bright_foreground_holo_light=0x7f05000f;
		public static final int vpi__bright_foreground_inverse_holo_dark=0x7f050012;
		public static final int vpi__bright_foreground_inverse_holo_light=0x7f050013;
		public static final int default_circle_indicator_fill_color=0x7f050014;
		public static final int default_circle_indicator_page_color=0x7f050015;
		public static final int default_circle_indicator_stroke_color=0x7f050016;
		public static final int default_line_indicator_selected_color=0x7f050017;
		public static final int default_line_indicator_unselected_color=0x7f050018;
		public static final int default_title_indicator_footer_color=0x7f050019;
		public static final int default_title_indicator_selected_color=0x7f05001a;
		public static final int default_title_indicator_text_color=0x7f05001b;
		public static final int default_underline_indicator_selected_color=0x7f05001c;
		public static final int vpi__dark_theme=0x7f05001f;
		public static final int vpi__light_theme=0x7f050020;
	}
	public static final class dimen {
		public static final int actionbar_height=0x7f0b0000;
		public static final int meteo_widget_height=0x7f0b0001;
		public static final int meteo_slider_margin=0x7f0b0002;
		public static final int pinned_header_label_margin=0x7f0b0003;
		public static final int view_pager_height=0x7f0b0004;
		public static final int action_menu_width=0x7f0b0005;
		public static final int pin_group_padding_bottom=0x7f0b0006;
		public static final int pin_group_padding_left=0x7f0b0007;
		public static final int pin_group_padding_right=0x7f0b0008;
		public static final int pin_group_padding_top=0x7f0b0009;
		public static final int webcams_bottom_margin=0x7f0b000a;
		public static final int dip=0x7f0b000b;
		public static final int setting_left_margin=0x7f0b000c;
		public static final int default_circle_indicator_radius=0x7f0b000d;
		public static final int default_circle_indicator_stroke_width=0x7f0b000e;
		public static final int default_line_indicator_line_width=0x7f0b000f;
		public static final int default_line_indicator_gap_width=0x7f0b0010;
		public static final int default_line_indicator_stroke_width=0x7f0b0011;
		public static final int default_title_indicator_clip_padding=0x7f0b0012;
		public static final int default_title_indicator_footer_line_height=0x7f0b0013;
		public static final int default_title_indicator_footer_indicator_height=0x7f0b0014;
		public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0b0015;
		public static final int default_title_indicator_footer_padding=0x7f0b0016;
		public static final int default_title_indicator_text_size=0x7f0b0017;
		public static final int default_title_indicator_title_padding=0x7f0b0018;
		public static final int default_title_indicator_top_padding=0x7f0b0019;
	}
	public static final class drawable {
		public static final int a_partire_da=0x7f020000;
		public static final int action_aroundme=0x7f020001;
		public static final int action_bookmark=0x7f020002;
		
		public static final int action_logo=0x7f020003;
		public static final int action_menu=0x7f020004;
		public static final int action_meteo=0x7f020005;
		public static final int action_search=0x7f020006;
		public static final int alert=0x7f020007;
		public static final int arbgland=0x7f020008;
		public static final int aroverlay=0x7f020009;
		
		public static final int arrow=0x7f02000a;
		public static final int arrow_list=0x7f02000b;
		public static final int arrow_list_white=0x7f02000c;
		public static final int back_button_dialog=0x7f02000d;
		public static final int back_item_list=0x7f02000e;
		public static final int back_item_list_gray=0x7f02000f;
		public static final int back_item_list_white=0x7f020010;
		public static final int back_titolo_dettaglio=0x7f020011;
		public static final int backskytrentino=0x7f020012;
		public static final int balloon_overlay_unfocused=0x7f020013;
		public static final int banner_ar=0x7f020014;
		public static final int bar_dintorni_text=0x7f020015;
		public static final int bar_do=0x7f020016;
		public static final int bar_do_text=0x7f020017;
		public static final int bar_eat=0x7f020018;
		public static final int bar_eat_text=0x7f020019;
		public static final int bar_event=0x7f02001a;
		public static final int bar_event_text=0x7f02001b;
		public static final int bar_media=0x7f02001c;
		public static final int bar_media_text=0x7f02001d;
		public static final int bar_searchandbook=0x7f02001e;
		public static final int bar_see=0x7f02001f;
		public static final int bar_see_text=0x7f020020;
		public static final int bar_sleep=0x7f020021;
		public static final int bar_sleep_text=0x7f020022;
		public static final int bg_actionbar=0x7f020023;
		public static final int bg_actionbar_pattern=0x7f020024;
		public static final int bg_bottombar=0x7f020025;
		public static final int bg_bottombar_pattern=0x7f020026;
		public static final int bg_button=0x7f020027;
		public static final int bg_dintorni=0x7f020028;
		public static final int bg_dintorni_da_scoprire=0x7f020029;
		public static final int bg_do=0x7f02002a;
		public static final int bg_done_button=0x7f02002b;
		public static final int bg_dormire=0x7f02002c;
		public static final int bg_drawer=0x7f02002d;
		public static final int bg_drawer_container=0x7f02002e;
		public static final int bg_eat=0x7f02002f;
		public static final int bg_event=0x7f020030;
		public static final int bg_eventi=0x7f020031;
		public static final int bg_evento=0x7f020032;
		public static final int bg_fare=0x7f020033;
		public static final int bg_galleria=0x7f020034;
		public static final int  bg_gallery=0x7f020035;
		public static final int bg_label_info_dark_nine=0x7f020036;
		public static final int bg_label_info_nine=0x7f020037;
		public static final int bg_mangiare=0x7f020038;
		public static final int bg_media=0x7f020039;
		public static final int bg_row_gray_selector=0x7f02003a;
		public static final int bg_see=0x7f02003b;
		public static final int bg_sleep=0x7f02003c;
		public static final int bg_snb_people=0x7f02003d;
		public static final int bg_star_button_off=0x7f02003e;
		public static final int bg_star_button_on=0x7f02003f;
		public static final int bg_star_button_selector=0x7f020040;
		public static final int bg_totale=0x7f020041;
		public static final int bg_vedere=0x7f020042;
		public static final int black_bg_row_gradiente=0x7f020043;
		public static final int btn_add_child=0x7f020044;
		public static final int btn_applica=0x7f020045;
		public static final int btn_aroundme=0x7f020046;
		public static final int btn_aroundme_dimmed=0x7f020047;
		public static final int btn_bookmark=0x7f020048;
		public static final int btn_bookmark_dimmed=0x7f020049;
		public static final int btn_bottom_map=0x7f02004a;
		public static final int btn_bottom_refresh=0x7f02004b;
		public static final int btn_bottom_search=0x7f02004c;
		public static final int btn_check_in=0x7f02004d;
		public static final int btn_check_out=0x7f02004e;
		public static final int btn_list=0x7f02004f;
		public static final int btn_menu=0x7f020050;
		public static final int btn_menu_dimmed=0x7f020051;
		public static final int btn_menu_info=0x7f020052;
		public static final int btn_menu_info_dimmed=0x7f020053;
		public static final int btn_menu_settings=0x7f020054;
		public static final int btn_menu_settings_dimmed=0x7f020055;
		public static final int btn_meteo=0x7f020056;
		public static final int btn_meteo_dimmed=0x7f020057;
		public static final int btn_persone=0x7f020058;
		public static final int btn_remove_child=0x7f020059;
		public static final int btn_search=0x7f02005a;
		public static final int btn_search_dimmed=0x7f02005b;
		public static final int button_mytrentino_aggiungi=0x7f02005c;
		public static final int button_mytrentino_rimuovi=0x7f02005d;
		public static final int button_note=0x7f02005e;
		public static final int button_share=0x7f02005f;
		public static final int call_for_info=0x7f020060;
		public static final int check=0x7f020061;
		public static final int check_availability=0x7f020062;
		public static final int check_whita=0x7f020063;
		public static final int chiama=0x7f020064;
		public static final int chiese_icon=0x7f020065;
		public static final int close=0x7f020066;
		public static final int color_bar=0x7f020067;
		public static final int color_btn_menu_selector=0x7f020068;
		public static final int color_btn_text_selector=0x7f020069;
		public static final int comano_icon=0x7f02006a;
		public static final int common_signin_btn_icon_dark=0x7f02006b;
		public static final int common_signin_btn_icon_disabled_dark=0x7f02006c;
		public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02006d;
		public static final int common_signin_btn_icon_disabled_focus_light=0x7f02006e;
		public static final int common_signin_btn_icon_disabled_light=0x7f02006f;
		public static final int common_signin_btn_icon_focus_dark=0x7f020070;
		public static final int common_signin_btn_icon_focus_light=0x7f020071;
		public static final int common_signin_btn_icon_light=0x7f020072;
		public static final int common_signin_btn_icon_normal_dark=0x7f020073;
		public static final int common_signin_btn_icon_normal_light=0x7f020074;
		public static final int common_signin_btn_icon_pressed_dark=0x7f020075;
		public static final int common_signin_btn_icon_pressed_light=0x7f020076;
		public static final int common_signin_btn_text_dark=0x7f020077;
		public static final int common_signin_btn_text_disabled_dark=0x7f020078;
		public static final int common_signin_btn_text_disabled_focus_dark=0x7f020079;
		public static final int common_signin_btn_text_disabled_focus_light=0x7f02007a;
		public static final int common_signin_btn_text_disabled_light=0x7f02007b;
		public static final int common_signin_btn_text_focus_dark=0x7f02007c;
		public static final int common_signin_btn_text_focus_light=0x7f02007d;
		public static final int common_signin_btn_text_light=0x7f02007e;
		public static final int common_signin_btn_text_normal_dark=0x7f02007f;
		public static final int common_signin_btn_text_normal_light=0x7f020080;
		public static final int common_signin_btn_text_pressed_dark=0x7f020081;
		public static final int common_signin_btn_text_pressed_light=0x7f020082;
		public static final int dialog_back_no_line=0x7f020083;
		public static final int dialog_background=0x7f020084;
		public static final int drawer_handle_border_dx=0x7f020085;
		public static final int drawer_handle_border_sx=0x7f020086;
		public static final int drawer_handle_center=0x7f020087;
		public static final int drawer_handle_dx=0x7f020088;
		public static final int drawer_handle_pattern=0x7f020089;
		public static final int drawer_handle_sx=0x7f02008a;
		public static final int drawer_top=0x7f02008b;
		public static final int drawer_top_pattern=0x7f02008c;
		public static final int eat=0x7f02008d;
		public static final int estate_dettaglio=0x7f02008e;
		public static final int estate_elenco=0x7f02008f;
		public static final int estate_menu=0x7f020090;
		public static final int event=0x7f020091;
		public static final int facebook_close=0x7f020092;
		public static final int facebook_icon=0x7f020093;
		public static final int fassa_icon=0x7f020094;
		public static final int fax=0x7f020095;
		public static final int fiemme_icon=0x7f020096;
		public static final int folgaria_icon=0x7f020097;
		public static final int garda_icon=0x7f020098;
		public static final int goleft=0x7f020099;
		public static final int goright=0x7f02009a;
		public static final int home=0x7f02009b;
		public static final int homepage=0x7f02009c;
		public static final int ic_adults=0x7f02009d;
		public static final int ic_children=0x7f02009e;
		public static final int ic_launcher=0x7f02009f;
		public static final int ic_plusone_medium_off_client=0x7f0200a0;
		public static final int ic_plusone_small_off_client=0x7f0200a1;
		public static final int ic_plusone_standard_off_client=0x7f0200a2;
		public static final int ic_plusone_tall_off_client=0x7f0200a3;
		public static final int icon=0x7f0200a4;
		public static final int img_star_button_selector=0x7f0200a5;
		public static final int info=0x7f0200a6;
		public static final int inverno_dettaglio=0x7f0200a7;
		public static final int inverno_elenco=0x7f0200a8;
		public static final int inverno_estate_menu=0x7f0200a9;
		public static final int inverno_estate_separator=0x7f0200aa;
		public static final int inverno_menu=0x7f0200ab;
		public static final int istanze_button_background=0x7f0200ac;
		public static final int istanze_list_button=0x7f0200ad;
		public static final int item_list_badge=0x7f0200ae;
		public static final int itinerari_bg=0x7f0200af;
		public static final int itinerari_button=0x7f0200b0;
		public static final int itinerari_title=0x7f0200b1;
		public static final int ledro_icon=0x7f0200b2;
		public static final int list_separator=0x7f0200b3;
		public static final int list_white_check=0x7f0200b4;
		public static final int listitemback=0x7f0200b5;
		public static final int loading_belen=0x7f0200b6;
		public static final int loading_image=0x7f0200b7;
		public static final int loading_image_big=0x7f0200b8;
		public static final int logo=0x7f0200b9;
		public static final int logo_bar=0x7f0200ba;
		public static final int logo_dimmed=0x7f0200bb;
		public static final int logo_sfondo=0x7f0200bc;
		public static final int logo_sfondo_notification=0x7f0200bd;
		public static final int mail=0x7f0200be;
		public static final int media=0x7f0200bf;
		public static final int menu_info=0x7f0200c0;
		public static final int menu_list_separator=0x7f0200c1;
		public static final int menu_settings=0x7f0200c2;
		public static final int meteo1=0x7f0200c3;
		public static final int meteo10=0x7f0200c4;
		public static final int meteo11=0x7f0200c5;
		public static final int meteo12=0x7f0200c6;
		public static final int meteo13=0x7f0200c7;
		public static final int meteo14=0x7f0200c8;
		public static final int meteo15=0x7f0200c9;
		public static final int meteo2=0x7f0200ca;
		public static final int meteo3=0x7f0200cb;
		public static final int meteo4=0x7f0200cc;
		public static final int meteo5=0x7f0200cd;
		public static final int meteo6=0x7f0200ce;
		public static final int meteo7=0x7f0200cf;
		public static final int meteo8=0x7f0200d0;
		public static final int meteo9=0x7f0200d1;
		public static final int meteo_bottom_bg=0x7f0200d2;
		public static final int meteo_max=0x7f0200d3;
		public static final int meteo_min=0x7f0200d4;
		public static final int middle_pattern=0x7f0200d5;
		public static final int middle_pattern_repeat=0x7f0200d6;
		public static final int mobile=0x7f0200d7;
		public static final int msn=0x7f0200d8;
		public static final int my_trentino_note=0x7f0200d9;
		public static final int note_bg=0x7f0200da;
		public static final int ombra_chiara=0x7f0200db;
		public static final int ombra_rovesciata=0x7f0200dc;
		public static final int ombra_titolo=0x7f0200dd;
		public static final int outdoor=0x7f0200de;
		public static final int pattern_menu_home=0x7f0200df;
		public static final int phone=0x7f0200e0;
		public static final int pin_dormire=0x7f0200e1;
		public static final int pin_dormire_group=0x7f0200e2;
		public static final int pin_eventi=0x7f0200e3;
		public static final int pin_eventi_group=0x7f0200e4;
		public static final int pin_fare=0x7f0200e5;
		public static final int pin_fare_group=0x7f0200e6;
		public static final int pin_mangiare=0x7f0200e7;
		public static final int pin_mangiare_group=0x7f0200e8;
		public static final int pin_vedere=0x7f0200e9;
		public static final int pin_vedere_group=0x7f0200ea;
		public static final int play=0x7f0200eb;
		public static final int pollice_giu=0x7f0200ec;
		public static final int pollice_su=0x7f0200ed;
		public static final int popup_back_home=0x7f0200ee;
		public static final int pref=0x7f0200ef;
		public static final int pref_alert=0x7f0200f0;
		public static final int prenota=0x7f0200f1;
		public static final int rating_icon=0x7f0200f2;
		public static final int rating_off=0x7f0200f3;
		public static final int rating_on=0x7f0200f4;
		public static final int rect_gray=0x7f0200f5;
		public static final int rect_trans=0x7f0200f6;
		public static final int result_bar=0x7f0200f7;
		public static final int round_corners=0x7f0200f8;
		public static final int round_corners_darker=0x7f0200f9;
		public static final int rounder_gray=0x7f0200fa;
		public static final int rounder_green=0x7f0200fb;
		public static final int rounder_white=0x7f0200fc;
		public static final int rounder_white_border=0x7f0200fd;
		public static final int rounder_yellow_border=0x7f0200fe;
		public static final int rovereto_icon=0x7f0200ff;
		public static final int row_horizontal_separator=0x7f020100;
		public static final int row_vertical_separator=0x7f020101;
		public static final int sab_child_arrow=0x7f020102;
		public static final int sab_club=0x7f020103;
		public static final int sab_localita=0x7f020104;
		public static final int sab_prezzo=0x7f020105;
		public static final int sab_servizi=0x7f020106;
		public static final int sab_tipologia=0x7f020107;
		public static final int sab_trattamento=0x7f020108;
		public static final int sanmartino_icon=0x7f020109;
		public static final int see=0x7f02010a;
		public static final int sep_item_list_white=0x7f02010b;
		public static final int sfondo_meteo=0x7f02010c;
		public static final int sfondo_settings=0x7f02010d;
		public static final int skybutton=0x7f02010e;
		public static final int skype=0x7f02010f;
		public static final int sleep=0x7f020110;
		public static final int small_meteo1=0x7f020111;
		public static final int small_meteo10=0x7f020112;
		public static final int small_meteo11=0x7f020113;
		public static final int small_meteo12=0x7f020114;
		public static final int small_meteo13=0x7f020115;
		public static final int small_meteo14=0x7f020116;
		public static final int small_meteo15=0x7f020117;
		public static final int small_meteo2=0x7f020118;
		public static final int small_meteo3=0x7f020119;
		public static final int small_meteo4=0x7f02011a;
		public static final int small_meteo5=0x7f02011b;
		public static final int small_meteo6=0x7f02011c;
		public static final int small_meteo7=0x7f02011d;
		public static final int small_meteo8=0x7f02011e;
		public static final int small_meteo9=0x7f02011f;
		public static final int snb_bar_pattern=0x7f020120;
		public static final int snb_people_separator=0x7f020121;
		public static final int social_gloss_gradiente=0x7f020122;
		public static final int sole_icon=0x7f020123;
		public static final int splash=0x7f020124;
		public static final int star_detail=0x7f020125;
		public static final int star_detail_off=0x7f020126;
		public static final int star_detail_on=0x7f020127;
		public static final int star_img_selector=0x7f020128;
		public static final int starred=0x7f020129;
		public static final int switch_bg_disabled_holo_dark=0x7f02012a;
		public static final int switch_bg_focused_holo_dark=0x7f02012b;
		public static final int switch_bg_holo_dark=0x7f02012c;
		public static final int switch_inner_holo_dark=0x7f02012d;
		public static final int switch_thumb_activated_holo_dark=0x7f02012e;
		public static final int switch_thumb_disabled_holo_dark=0x7f02012f;
		public static final int switch_thumb_holo_dark=0x7f020130;
		public static final int switch_thumb_pressed_holo_dark=0x7f020131;
		public static final int switch_track_holo_dark=0x7f020132;
		
		public static final int table_icon_1=0x7f020133;
		public static final int table_icon_2=0x7f020134;
		public static final int table_icon_3=0x7f020135;
		public static final int table_icon_4=0x7f020136;
		public static final int table_icon_5=0x7f020137;
		public static final int table_icon_6=0x7f020138;
		public static final int table_icon_7=0x7f020139;
		public static final int table_icon_8=0x7f02013a;
		public static final int table_icon_9=0x7f02013b;
		public static final int trentino_logo=0x7f02013c;
		public static final int valdinon_icon=0x7f02013d;
		public static final int valsugana_icon=0x7f02013e;
		public static final int vedere=0x7f02013f;
		public static final int vedere_group=0x7f020140;
		public static final int vpi__tab_indicator=0x7f020141;
		public static final int vpi__tab_selected_focused_holo=0x7f020142;
		public static final int vpi__tab_selected_holo=0x7f020143;
		public static final int vpi__tab_selected_pressed_holo=0x7f020144;
		public static final int vpi__tab_unselected_focused_holo=0x7f020145;
		public static final int vpi__tab_unselected_holo=0x7f020146;
		public static final int vpi__tab_unselected_pressed_holo=0x7f020147;
		public static final int webcam=0x7f020148;
		public static final int what_do=0x7f020149;
		public static final int wheel_bg=0x7f02014a;
		public static final int wheel_val=0x7f02014b;
		public static final int white_baloon_center=0x7f02014c;
		public static final int white_baloon_side=0x7f02014d;
		public static final int white_baloon_side_repeat=0x7f02014e;
	}
	public static final class id {
		public static final int actionbar_aroundme_button=0x7f060009;
		public static final int actionbar_cerca_button=0x7f06000c;
		public static final int actionbar_home_button=0x7f060008;
		public static final int actionbar_meteo_button=0x7f06000a;
		public static final int actionbar_mytrentino_button=0x7f06000b;
		public static final int bg_actionbar=0x7f060007;
		public static final int none=0x7f060000;
		public static final int normal=0x7f060001;
		public static final int satellite=0x7f060002;
		public static final int terrain=0x7f060003;
		public static final int hybrid=0x7f060004;
		public static final int triangle=0x7f060005;
		public static final int underline=0x7f060006;
		
		public static final int list_header_background=0x7f060082;
		public static final int list_header_label=0x7f060083;
		public static final int list_header_layout=0x7f060081;
		public static final int list_result_section=0x7f060084;
		public static final int listitem_arrow=0x7f06007e;
		public static final int listitem_header=0x7f06007c;
		public static final int listitem_name=0x7f06007f;
		public static final int listitem_number=0x7f060080;
		
		
		
		public static final int scrollView1=0x7f060077;
		
		public static final int layout_ar=0x7f06006e;
		public static final int flipper_container=0x7f06006f;
		
		
		public static final int relativeLayout1=0x7f06012d;
		
		
		public static final int relativeLayout2=0x7f060085;
		public static final int listhotel_arrow=0x7f060088;
		public static final int listhotel_image=0x7f060086;
		public static final int listhotel_starred=0x7f060087;
		public static final int listhotel_stars=0x7f060093;
		public static final int listhotel_title=0x7f06008a;
		public static final int listhotel_subtitle_2=0x7f06008b;
		public static final int listhotel_distance=0x7f06008c;
		public static final int listhotel_valutation=0x7f06008d;
		public static final int listhotel_price=0x7f06008f;
		public static final int listhotel_price_da=0x7f060090;
		public static final int listhotel_totale_soggiorno=0x7f060092;
		public static final int listhotel_price_prezzo=0x7f060091;
		public static final int star_and_price_container=0x7f06008e;
		
		public static final int my_note=0x7f060094;
		public static final int listitem_distance=0x7f060095;
		public static final int listitem_subtitle=0x7f060096;
		
		public static final int listitem_image=0x7f060098;
		public static final int listitem_starred=0x7f060099;
		public static final int listitem_event_date=0x7f06009b;
		public static final int list_linear_layout_event_distance=0x7f06009a;
		public static final int list_linear_layout_season=0x7f06009c;
		
		
		public static final int season_desc=0x7f0600a0;
		public static final int summer_icon=0x7f06009d;
		public static final int winter_icon=0x7f06009f;
		public static final int summer_winter_sep=0x7f06009e;
		public static final int menu_animation_frame=0x7f0600a2;
		public static final int menu_list=0x7f0600a3;
		public static final int menu_list_frame=0x7f0600a1;
		public static final int menu_list_icon=0x7f0600a4;
		public static final int menu_list_item=0x7f0600a5;
		public static final int meteo_actionbar=0x7f0600a7;
		public static final int meteo_background=0x7f0600a6;
		public static final int meteo_colorbar=0x7f0600a8;
		public static final int meteo_footer=0x7f0600a9;
		public static final int meteo_updater=0x7f0600aa;
		public static final int meteo_chooser=0x7f0600ab;
		public static final int meteo_pager_container=0x7f0600ac;
		public static final int meteo_pager=0x7f0600ad;
		public static final int meteo_go_left=0x7f0600ae;
		public static final int meteo_go_right=0x7f0600af;
		public static final int meteo_page_footer=0x7f0600b0;
		public static final int meteo_page_footer_day_one=0x7f0600b1;
		public static final int meteo_page_footer_day_one_image=0x7f0600b2;
		public static final int meteo_page_footer_day_one_min=0x7f0600b3;
		public static final int meteo_page_footer_day_one_max=0x7f0600b4;
		public static final int meteo_page_footer_day_two=0x7f0600b5;
		public static final int meteo_page_footer_day_two_image=0x7f0600b6;
		public static final int meteo_page_footer_day_two_min=0x7f0600b7;
		public static final int meteo_page_footer_day_two_max=0x7f0600b8;
		public static final int meteo_page_day_zero_number=0x7f0600b9;
		public static final int meteo_page_day_zero_month=0x7f0600ba;
		public static final int meteo_page_day_zero=0x7f0600bb;
		public static final int meteo_page_city=0x7f0600bc;
		public static final int meteo_page_day_zero_image=0x7f0600bd;
		public static final int meteo_page_day_zero_min=0x7f0600be;
		public static final int meteo_page_day_zero_max=0x7f0600bf;
		public static final int meteo_slider_view_upper=0x7f0600c0;
		public static final int meteo_slider_view_image=0x7f0600c1;
		public static final int meteo_slider_view_max=0x7f0600c2;
		public static final int meteo_slider_view_city=0x7f0600c3;
		
		public static final int max_price_title=0x7f0600d9;
		public static final int max_price_wheel=0x7f0600da;
		
		
		public static final int min_price_title=0x7f0600d7;
		public static final int min_price_wheel=0x7f0600d8;
		public static final int orderby_row_container=0x7f0600c4;
		public static final int orderby_thumb=0x7f0600c5;
		public static final int orderby_title=0x7f0600c6;
		
		public static final int orderby_actionbar_placeholder=0x7f0600c7;
		public static final int orderby_snb_button=0x7f0600c8;
		public static final int orderby_snb_arrow=0x7f0600c9;
		
		public static final int orderby_list_header=0x7f0600ca;
		public static final int orderby_list=0x7f0600cb;
		
		public static final int button1=0x7f0600cc;
		public static final int popup_title=0x7f0600cd;
		public static final int popup_done_button=0x7f0600ce;
		public static final int popup_date_wheel=0x7f0600d2;
		public static final int wheel_day=0x7f0600cf;
		public static final int wheel_month=0x7f0600d0;		
		public static final int wheel_year=0x7f0600d1;
		public static final int popup_list_choice_row_selection=0x7f0600d3;
		public static final int popup_list_choice_row_text=0x7f0600d4;
		public static final int popup_list=0x7f0600d5;
		public static final int popup_list_row_text=0x7f0600d6;
		public static final int popup_wheel=0x7f0600db;
		public static final int wheel_row_text=0x7f0600dc;
		public static final int rating_sum_ranking=0x7f0600e5;
		
		
		public static final int balloon_main_layout=0x7f06000f;
		public static final int balloon_inner_layout=0x7f060010;
		public static final int balloon_item_title=0x7f060011;
		public static final int baloon_info_button=0x7f060012;
		public static final int cosa_vedere_button = 0x7f06004f;
		public static final int dove_mangiare_button = 0x7f060051;
		public static final int trova_evento_button = 0x7f060054;
		public static final int dove_dormire_button = 0x7f060050;
		public static final int cosa_fare_button = 0x7f060053;
		public static final int galleria_media_button = 0x7f060055;
		public static final int line_1_button_home=0x7f06004e;
		public static final int line_2_button_home=0x7f060052;
		public static final int bottom_button_bar = 0x7f060013;
		public static final int bottombar_mappa=0x7f060014;
		public static final int bottombar_ordina=0x7f060015;
		public static final int bottombar_video_immagini=0x7f060016;
		public static final int banner_ar=0x7f06006d;
		public static final int arbutton=0x7f060079;
		public static final int geoinfo_map_placeholder=0x7f06007a;
		public static final int geoinfo_indirizzo=0x7f06007b;
		public static final int map=0x7f06006c;
		public static final int map_actionbar=0x7f060067;
		public static final int map_color_bar=0x7f060068;
		public static final int map_bottom_bar=0x7f060069;
		public static final int map_list_button=0x7f06006a;
		public static final int map_refresh_button=0x7f06006b;
		public static final int white_baloon_center=0x7f060019;
		public static final int cities_region=0x7f060017;
		public static final int cities_listview=0x7f060018;
		public static final int color_bar=0x7f060023;
		public static final int listitem_check=0x7f06001a;
		public static final int listitem_title=0x7f06001b;
		public static final int comment_rating_icon=0x7f06001c;
	 	public static final int comment_date=0x7f06001d;
	 	public static final int comment_user_name=0x7f06001e;
	 	public static final int comment_description=0x7f06001f;
	 	public static final int comment_ranking=0x7f060020;
	 	public static final int comment_score=0x7f060021;
	 	public static final int comment_user_description=0x7f060022;
		public static final int detail_room_view_pager_container=0x7f060024;
		public static final int detail_room_view_pager=0x7f060025;
		public static final int detail_room_view_pager_indicator=0x7f060026;
		public static final int detail_room_price_box=0x7f060027;
		public static final int detail_room_starting_price_label=0x7f060028;
		public static final int detail_room_starting_price=0x7f060029;
		public static final int detail_room_price_conditions=0x7f06002a;
		public static final int detail_room_name=0x7f06002b;
		public static final int detail_room_periodo=0x7f06002c;
		public static final int detail_room_persone=0x7f06002d;
		public static final int detail_room_trattamento=0x7f06002e;
		public static final int detail_room_total_price=0x7f06002f;
		public static final int detail_room_prenota=0x7f060030;
		public static final int detail_room_descr=0x7f060031;
		public static final int detail_room_occupation=0x7f060033;
		public static final int detail_room_type=0x7f060032;
		public static final int detail_room_size=0x7f060034;
		public static final int detail_room_rooms=0x7f060035;
		public static final int detail_room_bedrooms=0x7f060036;
		public static final int detail_room_minChildren=0x7f060037;
		public static final int detail_room_maxChildren=0x7f060038;		
		public static final int detail_room_facilities_title=0x7f06003a;
		
		public static final int detail_facilities_placeholder=0x7f060065;
		public static final int detail_facilities_title=0x7f060066;
		public static final int detail_ranking_name=0x7f0600dd;
		public static final int detail_ranking_descr=0x7f0600de;
		public static final int detail_ranking_stars=0x7f0600df;
		public static final int detail_ranking_rewiews_total=0x7f0600e0;
		public static final int detail_ranking_suggestions=0x7f0600e1;
		
		public static final int detail_ranking_rating_sum_placeholder=0x7f0600e2;
		public static final int detail_ranking_comments_placeholder=0x7f0600e3;
		public static final int detail_ranking_comments_title=0x7f0600e4;
		public static final int detail_room_facilities_placeholder = 0x7f060039;
		public static final int rating_sum_feature = 0x7f0600e7;
		public static final int rating_sum_score = 0x7f0600e6;
		public static final int regions_listview = 0x7f0600e8;
		public static final int alpha_black_dialog_message = 0x7f06000e;
		public static final int room_book_spacer=0x7f0600e9;
		public static final int room_book_webview=0x7f0600ea;
		public static final int room_book_progress=0x7f0600eb;
		
		public static final int snb_actionbar_placeholder=0x7f0600ec;
		public static final int snb_colorbar=0x7f0600ed;
		public static final int snb_btn_check_in=0x7f0600ee;
		public static final int snb_btn_check_out=0x7f0600ef;
		public static final int snb_btn_howmany=0x7f0600f0;
		public static final int snb_selected_values=0x7f0600f1;
		public static final int snb_row_place=0x7f0600f2;
		public static final int snb_row_type=0x7f0600f3;
		public static final int snb_rows_advanced_search=0x7f0600f4;
		public static final int snb_row_club=0x7f0600f5;
		public static final int snb_row_facilities=0x7f0600f6;
		public static final int snb_row_price=0x7f0600f7;
		public static final int snb_row_mealCode=0x7f0600f8;
		public static final int snb_btn_one_star=0x7f0600f9;
		public static final int snb_btn_two_star=0x7f0600fa;
		public static final int snb_btn_three_star=0x7f0600fb;
		public static final int snb_btn_four_star=0x7f0600fc;
		public static final int snb_btn_five_star=0x7f0600fd;
		public static final int snb_advanced_search=0x7f0600fe;
		public static final int snb_lowest_box_top=0x7f0600ff;
		public static final int snb_background=0x7f060100;
		public static final int snb_btn_search=0x7f060101;
		public static final int search_room_cell_title=0x7f060102;
		public static final int search_room_cell_alloggio=0x7f060103;
		public static final int search_room_cell_occupazione=0x7f060104;
		public static final int search_room_cell_trattamento=0x7f060105;
		public static final int search_room_cell_prezzo=0x7f060107;
		public static final int search_room_cell_totale_soggiorno=0x7f060106;
		public static final int search_room_cell_prenota_ora=0x7f060108;
		public static final int snb_icon=0x7f060109;
		public static final int snb_title=0x7f06010a;
		public static final int snb_sep=0x7f06010b;
		public static final int snb_clickable=0x7f06010c;
		public static final int snb_select=0x7f06010e;
		public static final int snb_arrow=0x7f06010d;
		public static final int setting_text=0x7f06010f;
		public static final int settings_progress=0x7f060110;
		public static final int setting_left_container=0x7f060111;
		public static final int settings_alert = 0x7f060112;
		public static final int settings_row_switch = 0x7f060113;
		public static final int settings_row_switch_label = 0x7f060114;
		public static final int facebook_login_status=0x7f060149;
		public static final int twitter_login_status=0x7f06014a;
		public static final int facebook_btn_clear_credentials=0x7f06014b;
		public static final int twitter_btn_clear_credentials=0x7f06014c;
		
		public static final int fragment_placeholder=0x7f06014e;
		
		//setting
		
				public static final int settings_actionbar=0x7f060118;
				public static final int settings_color_bar=0x7f060119;
				public static final int settings_list=0x7f06011a;
				public static final int settings_button_update=0x7f06011b;
				public static final int settings_button_istanze=0x7f06011c;
				public static final int settings_switch_services=0x7f060125;
				public static final int slider_father = 0x7f060136;
				public static final int settings_button_language= 0x7f06011d;
				public static final int settings_button_logout= 0x7f06011e;
				public static final int settings_toggle_all_images=0x7f06011f;
				public static final int settings_toggle_images_see=0x7f060120;
				public static final int settings_toggle_images_eat=0x7f060121;
				public static final int settings_toggle_images_do=0x7f060122;
				public static final int settings_toggle_images_events=0x7f060123;
				public static final int settings_toggle_images_sleep=0x7f060124;
				
				public static final int debug_uri = 0x7f060115;
				public static final int debug_uri_save_btn = 0x7f060116;
				public static final int toggle_debug = 0x7f060117;
				public static final int home_layout = 0x7f060072;
				public static final int home_inner_layout = 0x7f060073;
				public static final int home_actionbar = 0x7f060074;
				public static final int home_popup = 0x7f060071;
				public static final int home_settings = 0x7f060070;
				public static final int info_actionbar = 0x7f060075;
				public static final int info_color_bar = 0x7f060076;
				public static final int info_web = 0x7f060078;
				public static final int handle = 0x7f060139;
				public static final int handle_text = 0x7f06005c;
				public static final int arrow_handle = 0x7f06005b;
				public static final int drawer_top_left = 0x7f060056;
				public static final int drawer_top_right_container = 0x7f06005d;
				public static final int drawer_top_center = 0x7f060057;
				public static final int drawer_top_right = 0x7f06005f;
				public static final int drawer_info_button = 0x7f06005e;
				public static final int drawer_handle_border_sx = 0x7f060058;
				public static final int drawer_handle_border_dx = 0x7f060059;
				public static final int drawer_handle_center = 0x7f06005a;
				public static final int home_menu_sliding_drawer = 0x7f060137;
				public static final int content = 0x7f060138;
				public static final int facility_title = 0x7f060060;
				public static final int facility_entry=0x7f060061;
				public static final int detail_facilities_name=0x7f060062;
				public static final int detail_facilities_descr=0x7f060063;
				public static final int detail_facilities_stars=0x7f060064;
				
				public static final int children_row=0x7f06013d;
				public static final int adults_row = 0x7f06013c;
				
				public static final int snb_people_title = 0x7f06013a;
				public static final int snb_people_count = 0x7f06013b;
				public static final int snb_people_children_layout = 0x7f06013e;
				public static final int snb_people_icon = 0x7f06013f;
				public static final int snb_people_remove = 0x7f060140;
				public static final int snb_people_add = 0x7f060141;
				
				public static final int alpha_black_dialog=0x7f06000d;
				public static final int imageView1=0x7f060046;
				public static final int listitem_rel_layout=0x7f06007d;
				public static final int linearLayout1=0x7f060089;
				
				public static final int dialog_container=0x7f060126;
				
				public static final int simple_ok_dialog_textview=0x7f060128;
				public static final int simple_ok_dialog_title_textview=0x7f060127;
				public static final int simple_ok_dialog_counter=0x7f060129;
				public static final int simple_cancel_dialog_button=0x7f06012a;
				public static final int simple_ok_dialog_button=0x7f06012b;
				public static final int simple_share_dialog_button=0x7f06012c;
				
				public static final int simple_istanze_dialog_text=0x7f06012f;
				public static final int simple_istanze_dialog_title=0x7f06012e;
				public static final int simple_istanze_dialog_cancel=0x7f060130;
				public static final int simple_istanze_dialog_ok=0x7f060131;
				
				//language
				public static final int dialog_language_lan_1=0x7f060132;
				public static final int dialog_language_lan_2=0x7f060133;
				public static final int dialog_language_lan_3=0x7f060134;
				public static final int dialog_language_close=0x7f060135;
				
				//SOCIAL
				
				public static final int social_pane_title = 0x7f060143;
				public static final int twitter_btn_post = 0x7f060144;
				public static final int facebook_btn_post = 0x7f060145;
				public static final int social_btn_sms = 0x7f060146;
				public static final int social_btn_email = 0x7f060147;
				public static final int social_pane_cancel = 0x7f060148;
				public static final int social_pane = 0x7f060142;
				public static final int home_update_progress = 0x7f06004c;
				public static final int home_update_text = 0x7f06004d;
				public static final int home_update_container = 0x7f06004b;
				public static final int title_text = 0x7f060048;
				public static final int status_icon = 0x7f060047;
				public static final int status_progress = 0x7f06004a;
				public static final int view1 = 0x7f060041;
				public static final int download_istanze_row_title = 0x7f060044;
				public static final int status_text = 0x7f060049;
				public static final int download_istanze_row_image = 0x7f060042;
				public static final int imageView2 = 0x7f060097;
				public static final int download_istanze_row_subtitle = 0x7f060045;
				public static final int download_istanze_row_button = 0x7f060043;
				public static final int download_istanze_list = 0x7f06003d;
				public static final int download_istanze_first_row_belen = 0x7f06003f;
				public static final int download_istanze_first_row_title = 0x7f06003e;
				public static final int download_istanze_first_row_subtitle = 0x7f060040;
				public static final int download_istanze_colorbar = 0x7f06003c;
				public static final int download_istanze_top_image = 0x7f06003b;
				public static final int trentino_grid_view_list_row_thumb=0x7f06014d;
				public static final int layout_img=0x7f06014f;
				public static final int video_img=0x7f060150;
				public static final int video_title_row=0x7f060151;
				
	}
	public static final class integer {
		public static final int google_play_services_version=0x7f080000;
		public static final int default_circle_indicator_orientation=0x7f080001;
		public static final int default_title_indicator_footer_indicator_style=0x7f080002;
		public static final int default_underline_indicator_fade_delay=0x7f080003;
		public static final int default_underline_indicator_fade_length=0x7f080004;
	}
	public static final class layout {
		public static final int actionbar=0x7f030000;
		public static final int alpha_black_dialog=0x7f030001;
		public static final int balloon_overlay=0x7f030002;
		public static final int bottom_button_bar = 0x7f030003;
		public static final int cities_list_fragment=0x7f030004;
		public static final int cities_list_row=0x7f030005;
		public static final int comment_layout = 0x7f030006;
		public static final int detailroomfragment=0x7f030007;
		public static final int download_istanze = 0x7f030008;
		public static final int download_istanze_first_row = 0x7f030009;
		public static final int download_istanze_row = 0x7f03000a;
		public static final int drawer_content=0x7f03000c;
		public static final int drawer_handle=0x7f03000d;
		public static final int facilities_layout=0x7f03000e;
		public static final int facilities_layout_row=0x7f03000f;
		public static final int facilitiesfragment=0x7f030010;
		public static final int fragmentmap_group_activity=0x7f030011;
		public static final int home_top_button_container = 0x7f030012;
		public static final int infoactivity = 0x7f030014;
		public static final int layout_ar=0x7f030015;
		public static final int layout_box_geo_info=0x7f030016;
		public static final int listcategory_snb_row=0x7f030017;
		public static final int listheader = 0x7f030019;
		public static final int menu_custom_row = 0x7f03001f;
		
		public static final int listitem=0x7f03001b;
		public static final int listhotelitem = 0x7f03001a;
		public static final int meteopagefragment = 0x7f030021;
		public static final int meteosliderview = 0x7f030022;
		public static final int orderby_row = 0x7f030023;
		public static final int orderbylayout = 0x7f030024;
		public static final int popupdatewheelfragment = 0x7f030028;
		public static final int popuplistchoicerow = 0x7f030029;
		public static final int popuplistfragment = 0x7f03002a;
		public static final int popuplistrow = 0x7f03002b;
		public static final int popuptwowheelsfragment = 0x7f03002c;
		public static final int popupwheelfragment = 0x7f03002d;
		public static final int popupwheelrow = 0x7f03002e;
		public static final int popupdatefragment = 0x7f030027;
		public static final int rankingfragment= 0x7f03002f;
		public static final int rating_sum_layout_row = 0x7f030030;
		public static final int regionpopuplistrow = 0x7f030031;
		public static final int regions_list_fragment = 0x7f030032;
		public static final int regions_list_row = 0x7f030033;
		public static final int room_book_fragment = 0x7f030034;
		public static final int search_and_book = 0x7f030035;
		public static final int search_room_detail_cell = 0x7f030036;
		public static final int searchandbook_row = 0x7f030037;
		public static final int setting_row_trattini = 0x7f030038;
		public static final int setting_update = 0x7f030039;
		public static final int settingslayout = 0x7f03003d;
		public static final int settings_row = 0x7f03003a;
		public static final int settings_switchservices_layout = 0x7f03003b;
		public static final int slider = 0x7f030042;
		public static final int snb_child_row = 0x7f030043;
		public static final int meteoactivity = 0x7f030020;
		public static final int menu_custom = 0x7f03001e;
		public static final int listcategoryitem = 0x7f030018;
		public static final int homeactivity = 0x7f030013;
		public static final int listitemsitem = 0x7f03001c;
		public static final int listitemslistrow = 0x7f03001d;
		public static final int popup_black_bar = 0x7f030026;
		public static final int snb_people_fragent= 0x7f030044;
		public static final int snb_people_row= 0x7f030045;
		public static final int social_sharing_activity= 0x7f030046;
		public static final int townpopuplistrow= 0x7f030047;
		public static final int outdoor_fragment= 0x7f030025;
		public static final int settingsactivity= 0x7f03003c;
		public static final int download_progress=0x7f03000b;
		public static final int trentino_grid_view_item=0x7f030048;
		public static final int trentino_popup_activity=0x7f030049;
		public static final int video_list_row=0x7f03004a;
		//dialog
		public static final int simple_ok_dialog= 0x7f030041;
		public static final int simple_edit_dialog= 0x7f03003e;
		public static final int simple_istanze_dialog= 0x7f03003f;
		public static final int simple_language_dialog= 0x7f030040;
	}
	public static final class string {
		/** == Basic Google Services translations == **/
		// When we can't find Google Play services on the device
		public static final int common_google_play_services_install_title=0x7f070000;
		public static final int common_google_play_services_install_text_phone=0x7f070001;
		public static final int common_google_play_services_install_text_tablet=0x7f070002;
		public static final int common_google_play_services_install_button=0x7f070003;
		// When Google Play services on the device is too old
		public static final int common_google_play_services_update_title=0x7f070007;
		public static final int common_google_play_services_update_text=0x7f070008;
		public static final int common_google_play_services_update_button=0x7f070011;
		// When Google Play services is disabled on the device
		public static final int common_google_play_services_enable_title=0x7f070004;
		public static final int common_google_play_services_enable_text=0x7f070005;
		public static final int common_google_play_services_enable_button=0x7f070006;
		// Generic error message dialog strings
		public static final int common_google_play_services_network_error_title=0x7f070009;
		public static final int common_google_play_services_network_error_text=0x7f07000a;
		public static final int common_google_play_services_invalid_account_title=0x7f07000b;
		public static final int common_google_play_services_invalid_account_text=0x7f07000c;
		public static final int common_google_play_services_unknown_issue=0x7f07000d;
		public static final int common_google_play_services_unsupported_title=0x7f07000e;
		public static final int common_google_play_services_unsupported_text=0x7f07000f;
		public static final int common_google_play_services_unsupported_date_text=0x7f070010;
		
		public static final int common_signin_button_text=0x7f070012;
		public static final int common_signin_button_text_long=0x7f070013;

		public static final int auth_client_using_bad_version_title=0x7f070014;
		public static final int auth_client_needs_enabling_title=0x7f070015;
		public static final int auth_client_needs_installation_title=0x7f070016;
		public static final int auth_client_needs_update_title=0x7f070017;
		public static final int auth_client_play_services_err_notification_msg=0x7f070018;
		public static final int auth_client_requested_by_msg=0x7f070019;

		/*
	   Google map api key
	     */
		public static final int google_map_v2_api_key = 0x7f070031;
		/** == Application translations == **/
		public static final int aggiungere_a_my_trentino=0x7f0700b3;
		public static final int aggiorna_dati=0x7f0700ae;
		public static final int app_name=0x7f07001b;
		public static final int capital_off=0x7f070100;
		public static final int capital_on=0x7f0700ff;
		public static final int controllo_disponibilita=0x7f07009f;
		public static final int dal=0x7f07008f;
		public static final int fatto=0x7f0700a0;
		public static final int min_price_short=0x7f0700a2;
		public static final int max_price_short=0x7f0700a1;
		public static final int no_grazie=0x7f0700cd;
		public static final int occupazione=0x7f07006b;
		public static final int occupazione_persona=0x7f07006c;
		public static final int occupazione_persone=0x7f07006d;
		public static final int scegli_categoria=0x7f07008e;
		public static final int scegli_localita=0x7f070087;
		public static final int scegli_servizi=0x7f07008c;
		public static final int segnalato=0x7f0700a3;
		public static final int strutture_disponibili=0x7f07009d;
		public static final int tutte_localita=0x7f070088;
		public static final int tutta_area=0x7f070089;
		public static final int updating=0x7f0700b5;
		public static final int visit_trentino=0x7f07001c;
	   public static final int webcam=0x7f0700d4;
		
		public static final int loading=0x7f070040;
		public static final int error_data=0x7f070041;
		public static final int generic_error=0x7f070042;
		
		public static final int no_item_found=0x7f070043;
		public static final int no_item_near=0x7f070044;
		public static final int no_item_my_trentino=0x7f070045;
		
		public static final int meteo_select_place = 0x7f070046;
		public static final int meteo_update=0x7f070047;
		public static final int meteo_connection_error=0x7f070048;
		
		public static final int search_and_book_connection_error = 0x7f070049;
		public static final int searchtext = 0x7f07004a;
		public static final int simple_ok_dialog_title_error = 0x7f07004b;
		public static final int simple_ok_dialog_title_warning = 0x7f07004c;
		public static final int simple_edit_dialog_title_insert = 0x7f07004d;
		public static final int simple_ok_dialog_button_yes = 0x7f07004e;
		public static final int simple_ok_dialog_button_no = 0x7f07004f;
		public static final int simple_ok_dialog_button_postpone = 0x7f070050;
		public static final int simple_ok_dialog_button_reboot = 0x7f070051;
		
		/*******************  ORDERBY *****************/
		
		public static final int orderby_vicino = 0x7f070052;
		public static final int orderby_az = 0x7f070053;
		public static final int orderby_za = 0x7f070054;
		public static final int orderby_votato = 0x7f070055;
		public static final int orderby_prezzo_basso = 0x7f070056;
		public static final int orderby_prezzo_alto = 0x7f070057;
		public static final int orderby_categoria_basso = 0x7f070058;
		public static final int orderby_categoria_alto = 0x7f070059;
		public static final int orderby_data_fine_evento = 0x7f07005a;
		
		public static final int trentino_new_update = 0x7f07005b;
		
		/** SOCIAL PANE **/
		
		public static final int social_pane_title = 0x7f07005c;
		public static final int social_twitter_button = 0x7f07005e;
		public static final int social_facebook_button = 0x7f07005d;
		public static final int social_sms_button = 0x7f07005f;
		public static final int social_email_button = 0x7f070060;
		public static final int social_cancel_button = 0x7f070061;
		
		
		/** SHARE **/
		
		public static final int inviato_con = 0x7f070063;
		public static final int da_android = 0x7f070064;
		public static final int richiesta_disponibilita = 0x7f070062;
		public static final int descrizione = 0x7f070065;
		public static final int posizione = 0x7f070066;
		public static final int orario = 0x7f070068;
		public static final int informazioni = 0x7f070067;
		public static final int prezzo = 0x7f070069;
		public static final int tipoalloggio = 0x7f07006a;
		public static final int dimensione = 0x7f07006e;
		public static final int camere = 0x7f07006f;
		public static final int camereDaLetto = 0x7f070070;
		public static final int minBambini = 0x7f070071;
		public static final int maxBambini = 0x7f070072;
		public static final int servizi = 0x7f070073;
		public static final int da = 0x7f070074;
		public static final int valutazioni = 0x7f070078;
		public static final int valutazione_utente = 0x7f070079;
		public static final int valutation = 0x7f0700d5;
		public static final int di_cinque_punti = 0x7f07007a;
		public static final int leggi_recenzioni = 0x7f07007b;
		public static final int numero_recensioni = 0x7f07007e;
		public static final int chiamare = 0x7f070080;
		public static final int telefona = 0x7f070081;
		public static final int annulla = 0x7f070082;
		public static final int categoria = 0x7f070085;
		public static final int localita = 0x7f070086;
		public static final int tipologia = 0x7f070083;
		public static final int club = 0x7f070084;
		public static final int scegli_lingua = 0x7f0700cc;
		

		
		/*****************************************+
		 * Istance
		 ********************************/
		
		public static final int istance_list_title = 0x7f0700f0;
		public static final int istanze_settings = 0x7f0700f1;
		public static final int istanze_setting_sybevia = 0x7f0700f2;
		public static final int istanze_title_dialog = 0x7f0700ea;
		public static final int istanze_text_dialog = 0x7f0700eb;
		public static final int istanze_cancel_button_dialog = 0x7f0700ec;
		public static final int istanze_apri = 0x7f0700ef;
		
		public static final int scarica = 0x7f0700c0;
		public static final int istanze_scarica = 0x7f0700ee;
		public static final int istanze_vedi_tutte_button_dialog = 0x7f0700ed;

		public static final int cosa_vedere = 0x7f0700a9;
		public static final int dove_dormire = 0x7f0700ad;
		public static final int dove_mangiare = 0x7f0700aa;
		public static final int aggiungi = 0x7f0700b4;
		public static final int info_non_disponibile = 0x7f0700b9;
		public static final int finish_update = 0x7f0700bb;
		public static final int elementi = 0x7f0700bc;
		public static final int order_by  = 0x7f0700ba;
		
		public static final int speciale_sci  = 0x7f0700bd;
		public static final int percorsi_outdoor  = 0x7f0700be;
		public static final int skybutton  = 0x7f0700bf;
		
		public static final int sharing_success=0x7f0700c1;
		public static final int sharing_failed=0x7f0700c2;
		
		public static final int cambia_lingua=0x7f0700c3;
		public static final int cambio_lingua_attenzione=0x7f0700c4;
		public static final int cambio_lingua_scelta_1=0x7f0700c7;
		public static final int cambio_lingua_scelta_2=0x7f0700c8;
		public static final int cambio_lingua_scelta_3=0x7f0700c9;
		public static final int cambio_lingua_scelta_4=0x7f0700ca;
		public static final int conferma=0x7f0700c6;
		public static final int ritorna=0x7f0700cb;
		public static final int cambia=0x7f0700c5;
		public static final int trentino_meteo_error=0x7f0700cf;
		public static final int sicuri=0x7f0700ce;
		
		public static final int vieni_in_trentino_per_usare=0x7f0700d1;
		public static final int servizi_di_locazione=0x7f0700d2;
		
		public static final int sab_strutture_disponibili=0x7f0700d3;

		
		public static final int update_available_title=0x7f0700d6;
		public static final int update_available=0x7f0700d7;
		public static final int update_check=0x7f0700d8;
		public static final int update_progress=0x7f0700d9;
		public static final int update_install_progress=0x7f0700da;
		public static final int update_found=0x7f0700db;
		public static final int update_date=0x7f0700dc;
		public static final int update_completed=0x7f0700dd;
		public static final int update_notify_download=0x7f0700de;
		public static final int update_notify_install=0x7f0700df;
		public static final int update_notify_error=0x7f0700e0;
		public static final int installare_itinerari=0x7f0700e3;
		public static final int scarica_itinerari=0x7f0700e2;
		public static final int last_update=0x7f0700e4;
		public static final int up_to_date=0x7f0700e8;
		public static final int riavviare_app=0x7f0700e7;
		public static final int update_popup_found_line1=0x7f0700e5;
		public static final int update_popup_found_line2=0x7f0700e6;
		public static final int label_itinerari=0x7f0700e9;
		public static final int stages=0x7f0700e1;
		
		public static final int cerca_prenota=0x7f0700a5;
		public static final int trova_eventi=0x7f0700ac;
		public static final int cosa_fare=0x7f0700ab;
		
		public static final int imposto_lingua=0x7f0700d0;
		public static final int necessaria_connessione_internet=0x7f0700f8;
		public static final int trattamento=0x7f070097;
		public static final int trattamento_doubledot=0x7f0700f9;
		public static final int nessun_trattamento=0x7f0700fb;		
		
		public static final int season_estate=0x7f0700fc;
		public static final int season_inverno=0x7f0700fd;
		public static final int season_entrambe=0x7f0700fe;
		
		public static final int euro=0x7f0700fa;
		
		public static final int immagini=0x7f0700a7;
		public static final int video=0x7f0700a6;
		public static final int scegli_tipologia=0x7f07008a;
		public static final int scegli_club=0x7f07008b;
		public static final int scegli_prezzo=0x7f07008d;
		public static final int al=0x7f070090;
		public static final int checkin=0x7f070091;
		public static final int checkout=0x7f070092;
		
		public static final int scegli_trattamento=0x7f070098;
		public static final int bambini=0x7f070096;
		public static final int min_price=0x7f070094;
		public static final int max_price=0x7f070093;
		public static final int adulti=0x7f070095;
		
		public static final int ricerca_avanzata=0x7f070099;
		public static final int ricerca_semplice=0x7f07009a;
		public static final int bambino=0x7f07009b;
		
		public static final int anni=0x7f07009c;
		public static final int eta_bambino=0x7f07009e;
		public static final int prenota_ora=0x7f0700f6;
		public static final int prenota_online=0x7f0700f7;
		
		public static final int totale_soggiorno=0x7f0700f3;
		public static final int periodo=0x7f0700f4;
		public static final int persone=0x7f0700f5;
		
		public static final int comments=0x7f07007d;
		public static final int average=0x7f07007c;
		public static final int aggiunto_mytrentino=0x7f070075;
		public static final int rimosso_mytrentino=0x7f070076;
		public static final int nota_savata=0x7f070077;
		public static final int ospiti_consigliano=0x7f07007f;
		
		public static final int categorie=0x7f0700a8;
		
		public static final int carte_di_credito=0x7f0700a4;
		
		public static final int id = 0x7f07001d;
		public static final int language = 0x7f07001e;
		public static final int can_switch_services = 0x7f07001a;
		public static final int show_color_bar = 0x7f07001f;
		public static final int bitly_login = 0x7f070020;
		public static final int bitly_api_key = 0x7f070021;
		public static final int flurry_debug_key = 0x7f070022;
		
		public static final int facebook_api_key = 0x7f070023;
		public static final int facebook_app_name = 0x7f070024;
		public static final int facebook_url = 0x7f070025;
		
		public static final int twitter_consumer_key = 0x7f070026;
		public static final int twitter_consumer_secret = 0x7f070027;
		public static final int twitter_user = 0x7f070028;
		
		
		public static final int trentino_center_ray = 0x7f07002a;
		public static final int flurry_release_key = 0x7f070029;
		public static final int trentino_center_latiude = 0x7f07002b;
		public static final int trentino_center_longitude = 0x7f07002c;
		public static final int org_no = 0x7f07002d;
		public static final int event_no = 0x7f07002e;
		public static final int secret_code = 0x7f07002f;
		public static final int istance_max_meter_distance = 0x7f070030;
		
		public static final int id_fare = 0x7f070032;
		public static final int id_vedere = 0x7f070033;
		public static final int id_mangiare = 0x7f070034;
		public static final int id_stare = 0x7f070035;
		public static final int id_evento = 0x7f070036;
		public static final int id_gallery = 0x7f070037;
		public static final int id_itinerari = 0x7f070038;
		
		
		public static final int img_fare = 0x7f070039;
		public static final int img_vedere = 0x7f07003a;
		public static final int img_mangiare = 0x7f07003b;
		public static final int img_stare = 0x7f07003c;
		public static final int img_evento = 0x7f07003d;
		
		public static final int server_url_prod = 0x7f07003e;
		public static final int server_url_debug = 0x7f07003f;
		
		
		/** == SETTINGS == **/
		
		
		
		public static final int offline_images = 0x7f0700b8;
		public static final int toggle_on = 0x7f0700b6;
		public static final int toggle_off = 0x7f0700b7;
		public static final int caricamento_lista = 0x7f0700b0;
		
		//setting logout
		public static final int logout_social_network = 0x7f0700af;
		public static final int logout_social_network_message = 0x7f0700b1;
		public static final int logout_social_network_error = 0x7f0700b2;
	}
	public static final class style {
		public static final int AppTheme = 0x7f0a0003;
		public static final int NoteDialogTheme = 0x7f0a0002;
		public static final int SplashDialog_Theme = 0x7f0a0004;
		public static final int SplashDialog_Window = 0x7f0a0005;
		public static final int TextAppearance_TabPageIndicator = 0x7f0a000b;
		public static final int TransparentDialog=0x7f0a0000;
		public static final int shadowtext=0x7f0a0001;
		
		public static final int Theme_PageIndicatorDefaults = 0x7f0a0008;
		public static final int Widget = 0x7f0a0009;
		public static final int Widget_TabPageIndicator = 0x7f0a000a;
		public static final int CustomSwitch = 0x7f0a0007;
		public static final int CustomSwitchTextAppearance = 0x7f0a0006;
	}
	public static final class styleable {
		public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
		public static final int AdsAttrs_adSize = 0;
		/**
		 * @see #AdsAttrs_adSize
		 */
		public static final int AdsAttrs_adSizes = 1;
		/**
		 * @see #AdsAttrs_adSize
		 */
		public static final int AdsAttrs_adUnitId = 2;
		/**
		 * Attributes that can be used with a CirclePageIndicator.
		 */
		public static final int[] CirclePageIndicator = { 0x010100c4, 0x7f010030, 0x7f010032, 0x7f010034, 0x7f010035,
				0x7f010036, 0x7f010037, 0x7f010038 };
		/**
		 * <p>This symbol is the offset where the attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name android:orientation
		 */
		public static final int CirclePageIndicator_android_orientation = 0;
		/**
		 * @see #CirclePageIndicator_android_orientation
		 */
		public static final int CirclePageIndicator_centered = 1;
		/**
		 * @see #CirclePageIndicator_android_orientation
		 */
		public static final int CirclePageIndicator_fillColor = 3;
		/**
		 * @see #CirclePageIndicator_android_orientation
		 */
		public static final int CirclePageIndicator_pageColor = 4;
		/**
		 * @see #CirclePageIndicator_android_orientation
		 */
		public static final int CirclePageIndicator_radius = 5;
		/**
		 * @see #CirclePageIndicator_android_orientation
		 */
		public static final int CirclePageIndicator_snap = 6;
		/**
		 * @see #CirclePageIndicator_android_orientation
		 */
		public static final int CirclePageIndicator_strokeColor = 7;
		/**
		 * @see #CirclePageIndicator_android_orientation
		 */
		public static final int CirclePageIndicator_strokeWidth = 2;
		public static final int[] CustomSwitch = { 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010025, 0x7f010026,
				0x7f010027,0x7f010028, 0x7f010029 };
		/**
		 * @see #CustomSwitch_textOn
		 */
		public static final int CustomSwitch_textOn = 0;
		/**
		 * @see #CustomSwitch_textOn
		 */
		public static final int CustomSwitch_textOff = 1;
		/**
		 * @see #CustomSwitch_textOn
		 */
		public static final int CustomSwitch_thumb = 2;
		/**
		 * @see #CustomSwitch_textOn
		 */
		public static final int CustomSwitch_switchTextAppearance = 5;
		/**
		 * @see #CustomSwitch_textOn
		 */
		public static final int CustomSwitch_switchMinWidth = 6;
		/**
		 * @see #CustomSwitch_textOn
		 */
		public static final int CustomSwitch_switchPadding = 7;
		
		public static final int CustomSwitch_track = 3;
		public static final int CustomSwitch_thumbTextPadding = 4;
		public static final int[] CustomSwitchTextAppearance = { 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
			0x7f010024, 0x7f01002a};
		/**
		 * @see #CustomSwitchTextAppearance_textColor
		 */
		public static final int CustomSwitchTextAppearance_textColor=0;
		/**
		 * @see #CustomSwitchTextAppearance_textColor
		 */
		public static final int CustomSwitchTextAppearance_textSize = 1;
		/**
		 * @see #CustomSwitchTextAppearance_textColor
		 */
		public static final int CustomSwitchTextAppearance_textStyle = 2;
		/**
		 * @see #CustomSwitchTextAppearance_textColor
		 */
		public static final int CustomSwitchTextAppearance_typeface = 3;
		/**
		 * @see #CustomSwitchTextAppearance_textColor
		 */
		public static final int CustomSwitchTextAppearance_font = 4;
		/**
		 * @see #CustomSwitchTextAppearance_textColor
		 */
		public static final int CustomSwitchTextAppearance_textAllCaps = 5;
		/**
		 * Attributes that can be used with a LinePageIndicator.
		 */
		public static final int[] LinePageIndicator = { 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010039,
				0x7f01003a };
		/**
		 * @see #LinePageIndicator_centered
		 */
		public static final int LinePageIndicator_centered = 0;
		/**
		 * @see #LinePageIndicator_centered
		 */
		public static final int LinePageIndicator_gapWidth = 5;
		/**
		 * @see #LinePageIndicator_centered
		 */
		public static final int LinePageIndicator_lineWidth = 4;
		/**
		 * @see #LinePageIndicator_centered
		 */
		public static final int LinePageIndicator_selectedColor = 1;
		/**
		 * @see #LinePageIndicator_centered
		 */
		public static final int LinePageIndicator_strokeWidth = 2;
		/**
		 * @see #LinePageIndicator_centered
		 */
		public static final int LinePageIndicator_unselectedColor = 3;
		/**
		 * Attributes that can be used with a MapFragment or a MapView.
		 */
		public static final int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
				0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010 };
		/**
		 * <p>This symbol is the offset where the attribute's value can be found in the
		 * {@link #MapAttrs} array.
		 */
		public static final int MapAttrs_cameraBearing = 1;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_cameraTargetLat = 2;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_cameraTargetLng = 3;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_cameraTilt = 4;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_cameraZoom = 5;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_mapType = 0;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_uiCompass = 6;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_uiRotateGestures = 7;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_uiScrollGestures = 8;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_uiTiltGestures = 9;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_uiZoomControls = 10;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_uiZoomGestures = 11;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_useViewLifecycle = 12;
		/**
		 * @see #MapAttrs_cameraBearing
		 */
		public static final int MapAttrs_zOrderOnTop = 13;
		/**
		 * Attributes that can be used with a SemiClosedSlidingDrawer.
		 */
		public static final int[] SemiClosedSlidingDrawer = { 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
				0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018 };
		/**
		 * @see #SemiClosedSlidingDrawer_allowSingleTap
		 */
		public static final int SemiClosedSlidingDrawer_allowSingleTap = 5;
		/**
		 * @see #SemiClosedSlidingDrawer_allowSingleTap
		 */
		public static final int SemiClosedSlidingDrawer_animateOnClick = 6;
		/**
		 * @see #SemiClosedSlidingDrawer_allowSingleTap
		 */
		public static final int SemiClosedSlidingDrawer_bottomOffset = 3;
		/**
		 * @see #SemiClosedSlidingDrawer_allowSingleTap
		 */
		public static final int SemiClosedSlidingDrawer_content = 1;
		/**
		 * @see #SemiClosedSlidingDrawer_allowSingleTap
		 */
		public static final int SemiClosedSlidingDrawer_handle = 0;
		/**
		 * @see #SemiClosedSlidingDrawer_allowSingleTap
		 */
		public static final int SemiClosedSlidingDrawer_orientation = 2;
		/**
		 * @see #SemiClosedSlidingDrawer_allowSingleTap
		 */
		public static final int SemiClosedSlidingDrawer_semiClosedContentSize = 7;
		/**
		 * @see #SemiClosedSlidingDrawer_allowSingleTap
		 */
		public static final int SemiClosedSlidingDrawer_topOffset = 4;
		
		public static final int[] SizeToFitTextView = {0x7f010019, 0x7f01001a};
		public static final int SizeToFitTextView_maxTextSize=1;
		public static final int SizeToFitTextView_minTextSize=0;
		/**
		 * Attributes that can be used with a TitlePageIndicator.
		 */
		public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098, 0x7f010031, 0x7f01003b, 0x7f01003c,
				0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044 };
		/**
		 * <p>This symbol is the offset where the attribute's value can be found in the
		 * {@link #TitlePageIndicator} array.
		 * 
		 * @attr name android:textSize
		 */
		public static final int TitlePageIndicator_android_textSize = 0;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_android_textColor = 1;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_clipPadding = 3;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_footerColor = 4;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_footerIndicatorHeight = 7;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_footerIndicatorStyle = 6;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 8;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_footerLineHeight = 5;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_footerPadding = 9;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_selectedBold = 10;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_selectedColor = 2;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_titlePadding = 11;
		/**
		 * @see #TitlePageIndicator_android_textSize
		 */
		public static final int TitlePageIndicator_topPadding = 12;
		/**
		 * Attributes that can be used with a UnderlinePageIndicator.
		 */
		public static final int[] UnderlinePageIndicator = { 0x7f010031, 0x7f010045, 0x7f010046, 0x7f010047 };
		/**
		 * @see #UnderlinePageIndicator_selectedColor
		 */
		public static final int UnderlinePageIndicator_fadeDelay = 2;
		/**
		 * @see #UnderlinePageIndicator_selectedColor
		 */
		public static final int UnderlinePageIndicator_fadeLength = 3;
		/**
		 * @see #UnderlinePageIndicator_selectedColor
		 */
		public static final int UnderlinePageIndicator_fades = 1;
		/**
		 * <p>This symbol is the offset where the attribute's value can be found in the
		 * {@link #UnderlinePageIndicator} array.
		 */
		public static final int UnderlinePageIndicator_selectedColor = 0;
		/**
		 * The set of attributes used to configure the ViewPagerIndicator widgets.
		 */
		public static final int[] ViewPagerIndicator = { 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f };
		/**
		 * <p>This symbol is the offset where the attribute's value can be found in the
		 * {@link #ViewPagerIndicator} array.
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		/**
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 1;
		/**
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
		/**
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 2;
		/**
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 4;
	}
}
