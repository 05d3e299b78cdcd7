package com.belvatix.uustore;

public final class R {
    public static final class anim {
        public static final int pophidden_anim=0x7f040000;
        public static final int popshow_anim=0x7f040001;
        public static final int slide_in_from_bottom=0x7f040002;
        public static final int slide_in_from_top=0x7f040003;
        public static final int slide_left_in=0x7f040004;
        public static final int slide_left_out=0x7f040005;
        public static final int slide_out_to_bottom=0x7f040006;
        public static final int slide_out_to_top=0x7f040007;
        public static final int slide_right_in=0x7f040008;
        public static final int slide_right_out=0x7f040009;
    }
    public static final class array {
        public static final int menu_avator=0x7f080000;
        public static final int menu_connect_type=0x7f080002;
        /** 支付方式
         */
        public static final int menu_payment=0x7f080003;
        public static final int menu_repair_type=0x7f080001;
        public static final int menu_update=0x7f080004;
    }
    public static final class attr {
        /** The Background to use for Views containing Adapter Views.
        */
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        /** The Text Color of the Sub-Header
        */
        public static final int ptrHeaderSubTextColor=0x7f010003;
        /** The Text Appearance of the Header
        */
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        /** The Text Color of the Header. The will override anything set by the Theme.
        */
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        /** The Mode of Pull-to-Refresh that should be used
        */
        public static final int ptrMode=0x7f010004;
        /** Allows the user to set whether the OverScroll functionality should be used
        */
        public static final int ptrOverScroll=0x7f010009;
        /** The Background to use for the Refreshable View
        */
        public static final int ptrRefreshableViewBackground=0x7f010000;
        /** Allows the user to set whether the Drawable should rotate whilst pulling
        */
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        /** Whether the user can scroll while the "Refresh" is shown
        */
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        /** Whether the Indicator overlay(s) should be used
        */
        public static final int ptrShowIndicator=0x7f010005;
        /** The Text Appearance of the Sub-Header
        */
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        /** 绿色
         */
        public static final int usually_green=0x7f090000;
        /** Logout按钮颜色
         */
        public static final int mine_logout=0x7f090001;
        public static final int color_translucence=0x7f090002;
        public static final int color_translucencer=0x7f090003;
        /** 透明颜色
         */
        public static final int color_transparent=0x7f090004;
        /** 白色
         */
        public static final int color_white=0x7f090005;
        /** 标题文字背景颜色
         */
        public static final int color_title_bkg=0x7f090006;
        /** 框体背景色
         */
        public static final int color_view_bkg=0x7f090007;
        /** 底部导航按钮被点击文字颜色
         */
        public static final int color_btm_navi_txt_checked=0x7f09000a;
        /** 底部导航按钮未点击时文字颜色
         */
        public static final int color_btm_navi_txt_normal=0x7f090008;
        /** 底部导航按钮被按下时的文字颜色
         */
        public static final int color_btm_navi_txt_pressed=0x7f090009;
        /** 列表项被按下时背景色
         */
        public static final int color_list_item_bk_pressed=0x7f09000b;
        /** 列表项被选中时的背景色
         */
        public static final int color_list_item_bk_selected=0x7f09000c;
        /** 列表项被禁用时的背景色
         */
        public static final int color_list_item_bk_disable=0x7f09000d;
        /** 列表项正常状态下的背景颜色
         */
        public static final int color_list_item_bk_normal=0x7f09000e;
        /** 禁用状态下文字色
         */
        public static final int color_txt_disable=0x7f090010;
        /** 灰色文字色
         */
        public static final int color_txt_gray=0x7f09000f;
        /** 淡灰色文字色
         */
        public static final int color_txt_light_gray=0x7f090011;
        /** 深灰色文字色
         */
        public static final int color_txt_dark_gray=0x7f090012;
        /** 双列列表选择状态的背景色
         */
        public static final int color_list_double_list_select_bkg=0x7f090013;
        /** 顶部按钮渐变色开始色
         */
        public static final int color_top_btn_start=0x7f090014;
        /** 顶部按钮渐变色结束色
         */
        public static final int color_top_btn_end=0x7f090015;
        /** 顶部按钮渐变色描边色
         */
        public static final int color_top_btn_stroke=0x7f090016;
        /** 标题栏背景色
         */
        public static final int actionbar=0x7f090017;
        /** 蓝色
         */
        public static final int btn_blue=0x7f090019;
        public static final int layout_buy2bg=0x7f09001a;
        public static final int warining=0x7f090018;
        /** 标签色
         */
        public static final int text_tag=0x7f09001b;
        /** 文本内容颜色
         */
        public static final int text_content=0x7f09001c;
        /** 分割线颜色
         */
        public static final int devider=0x7f09001e;
        public static final int unclick=0x7f09001f;
        /** 背景分割线色
         */
        public static final int bg_devider=0x7f090020;
        /** 白色
         */
        public static final int white=0x7f090021;
        /** 黑色
         */
        public static final int black=0x7f090022;
        /** 透明色
         */
        public static final int transparent=0x7f090023;
        public static final int hp_btn_red=0x7f090024;
        public static final int popup_main_background=0x7f090025;
        public static final int choose_eara_item_press_color=0x7f090026;
        /** 详情描述颜色
         */
        public static final int text_detail=0x7f09001d;
        /** 无颜色
         */
        public static final int no_color=0x7f090027;
        public static final int tb_munion_item_force=0x7f090028;
        public static final int main_radiobutton_text=0x7f090029;
    }
    public static final class dimen {
        /** 分组选择器某指示器的右边距（半圆柱的半径）
         */
        public static final int indicator_right_padding=0x7f060000;
        /** 各个指示器的半径
         */
        public static final int indicator_corner_radius=0x7f060001;
        /** 各指示器名称的内边距（左右内边距一致）
         */
        public static final int indicator_internal_padding=0x7f060002;
        /** 各个等级的内容（如选择行业、地区时）和指示器边缘的上下边距一致
         */
        public static final int header_footer_top_bottom_padding=0x7f060004;
        public static final int header_footer_left_right_padding=0x7f060003;
        public static final int activity_horizontal_margin=0x7f060005;
        /** Default screen margins, per the Android Design guidelines.
    
             */
        public static final int activity_vertical_margin=0x7f060006;
        /** 标题栏高度
         */
        public static final int title_bar_height=0x7f060007;
        /** 不同尺寸字体
         */
        public static final int font_size_xx_small=0x7f060008;
        public static final int font_size_x_small=0x7f060009;
        public static final int font_size_small_30=0x7f06000a;
        public static final int font_size_small_40=0x7f06000b;
        public static final int font_size_small_44=0x7f06000c;
        public static final int font_size_small1=0x7f06000e;
        public static final int font_size_small=0x7f06000d;
        public static final int font_size_medium_50=0x7f06000f;
        public static final int font_size_medium=0x7f060010;
        public static final int font_size_s_large=0x7f060011;
        public static final int font_size_large=0x7f060012;
        public static final int font_size_x_large=0x7f060013;
        public static final int font_size_x_large1=0x7f060014;
        public static final int font_size_xx_large=0x7f060015;
        public static final int font_size_xxx_large=0x7f060016;
        public static final int font_size_xxxx_large=0x7f060017;
        public static final int font_size_xxxxx_large=0x7f060018;
        /** 滚轮分割线高度
         */
        public static final int wheel_line_split_height=0x7f060019;
        public static final int button_text_size=0x7f06001b;
        /** 分割线宽度
         */
        public static final int divider_listview=0x7f06001a;
        /** 分类选项每个item高度
         */
        public static final int expand_tab_item_height=0x7f06001c;
        /** 分类选项小区item高度
         */
        public static final int expand_tab_eara_height=0x7f06001d;
        /** 标题栏高度
         */
        public static final int head_bar_height=0x7f06001e;
    }
    public static final class drawable {
        public static final int action_left_drawable=0x7f020000;
        public static final int add=0x7f020001;
        public static final int around_1=0x7f020002;
        public static final int around_2=0x7f020003;
        public static final int around_3=0x7f020004;
        public static final int around_4=0x7f020005;
        public static final int around_5=0x7f020006;
        public static final int around_6=0x7f020007;
        public static final int around_7=0x7f020008;
        public static final int around_8=0x7f020009;
        public static final int banner_1=0x7f02000a;
        public static final int banner_2=0x7f02000b;
        public static final int banner_3=0x7f02000c;
        public static final int banner_4=0x7f02000d;
        public static final int bottom_home=0x7f02000e;
        public static final int bottom_home_checked=0x7f02000f;
        public static final int bottom_home_normal=0x7f020010;
        public static final int bottom_mine=0x7f020011;
        public static final int bottom_mine_checked=0x7f020012;
        public static final int bottom_mine_normal=0x7f020013;
        public static final int bottom_store=0x7f020014;
        public static final int bottom_store_checked=0x7f020015;
        public static final int bottom_store_normal=0x7f020016;
        public static final int bottom_zhoubian=0x7f020017;
        public static final int bottom_zhoubian_checked=0x7f020018;
        public static final int bottom_zhoubian_normal=0x7f020019;
        /** 标题栏返回键正常背景
         */
        public static final int btn_back_normal=0x7f02001a;
        /** 标题栏返回键按压背景
         */
        public static final int btn_back_pressed=0x7f02001b;
        public static final int btn_check_off=0x7f02001c;
        public static final int btn_check_on=0x7f02001d;
        /** 绿色
         */
        public static final int btn_green=0x7f02001e;
        public static final int btn_uncilck=0x7f02001f;
        public static final int button_price_left=0x7f020020;
        public static final int button_price_right=0x7f020021;
        public static final int check_collect=0x7f020022;
        public static final int check_commom=0x7f020023;
        public static final int choose_eara_item_selector=0x7f020024;
        public static final int choose_item_right=0x7f020025;
        public static final int choose_item_selected=0x7f020026;
        /** 分类选项选项卡选择器
         */
        public static final int choose_plate_item_selector=0x7f020027;
        public static final int choosearea_bg_left=0x7f020028;
        public static final int choosearea_bg_mid=0x7f020029;
        public static final int choosearea_bg_right=0x7f02002a;
        public static final int choosebar_line=0x7f02002b;
        public static final int choosebar_press_down=0x7f02002c;
        public static final int choosebar_up=0x7f02002d;
        public static final int collect_after=0x7f02002e;
        public static final int collect_before=0x7f02002f;
        public static final int customer_service=0x7f020030;
        public static final int default_ptr_flip=0x7f020031;
        public static final int default_ptr_rotate=0x7f020032;
        public static final int delete=0x7f020033;
        public static final int edit=0x7f020034;
        /** 输入框背景图片
         */
        public static final int edittext_round_bg=0x7f020035;
        /** 空界面显示的图标
         */
        public static final int emptyview=0x7f020036;
        /** 分类选项选择器
         */
        public static final int expand_tab_selector=0x7f020037;
        /** 添加到购物车图标
         */
        public static final int goods_shopcart=0x7f020038;
        public static final int guide1=0x7f020039;
        public static final int guide2=0x7f02003a;
        public static final int guide3=0x7f02003b;
        public static final int hp_banner=0x7f02003c;
        public static final int ic_launcher=0x7f02003d;
        public static final int image_border=0x7f02003e;
        /** 各个等级的指示器的箭头
         */
        public static final int indicator_arrow=0x7f02003f;
        /** 各个等级的指示器的选中背景，包括指示器的上半部背景和下半部背景
         */
        public static final int indicator_bg_bottom=0x7f020040;
        public static final int indicator_bg_top=0x7f020041;
        public static final int item_bg=0x7f020042;
        public static final int item_normal=0x7f020043;
        public static final int item_pressed=0x7f020044;
        public static final int layer_border=0x7f020045;
        public static final int loading=0x7f020046;
        public static final int loading_bg=0x7f020047;
        public static final int loading_error=0x7f020048;
        public static final int lock_open=0x7f020049;
        public static final int logo=0x7f02004a;
        public static final int main_activities=0x7f02004b;
        public static final int main_bill=0x7f02004c;
        public static final int main_btn_red=0x7f02004d;
        public static final int main_complaint=0x7f02004e;
        public static final int main_fleamarkets=0x7f02004f;
        public static final int main_notice=0x7f020050;
        public static final int main_radiobutton_bg=0x7f020051;
        public static final int main_repair=0x7f020052;
        public static final int main_takephoto=0x7f020053;
        public static final int main_telephone=0x7f020054;
        public static final int main_visitor=0x7f020055;
        public static final int main_votes=0x7f020056;
        public static final int maingrid_image_border=0x7f020057;
        public static final int male_user=0x7f020058;
        /** “我的”界面里的地址图标
         */
        public static final int mine_address=0x7f020059;
        /** 箭头
         */
        public static final int mine_arrow_right=0x7f02005a;
        /** “我的”界面里的用户信息背景
         */
        public static final int mine_bg=0x7f02005b;
        public static final int mine_collect=0x7f02005c;
        /** “我的”界面里的小区图标
         */
        public static final int mine_community=0x7f02005d;
        public static final int mine_estimate=0x7f02005e;
        /** “我的”界面里的用户信息图标
         */
        public static final int mine_icon=0x7f02005f;
        /** “我的”界面里的订单图标
         */
        public static final int mine_indent=0x7f020060;
        /** “我的”界面里的设置图标
         */
        public static final int mine_setting=0x7f020061;
        /** “我的”界面里的购物车图标
         */
        public static final int mine_shopcart=0x7f020062;
        public static final int mine_text_bg=0x7f020063;
        /** “我的”界面里的虚拟订单图标
         */
        public static final int mine_virtual=0x7f020064;
        public static final int mycomm_bg=0x7f020065;
        public static final int notice_1=0x7f020066;
        public static final int notice_2=0x7f020067;
        public static final int notice_3=0x7f020068;
        public static final int panban_arrow_icon=0x7f020069;
        public static final int phone_call_icon=0x7f02006a;
        public static final int photo_border=0x7f02006b;
        public static final int point=0x7f02006c;
        public static final int point_normal=0x7f02006d;
        public static final int point_select=0x7f02006e;
        public static final int right_drawable=0x7f02006f;
        /** 搜索图标
         */
        public static final int search=0x7f020070;
        /** 货架圆圈选择器
         */
        public static final int shelf_circle_normal=0x7f020071;
        public static final int shelf_circle_select=0x7f020072;
        public static final int shelf_circle_selector=0x7f020073;
        public static final int shopcart_loading=0x7f020074;
        public static final int tb_munion_icon=0x7f020075;
        public static final int tb_munion_item_selector=0x7f020076;
        public static final int uitableview_refreshcontrol_arrow=0x7f020077;
        public static final int umeng_common_gradient_green=0x7f020078;
        public static final int umeng_common_gradient_orange=0x7f020079;
        public static final int umeng_common_gradient_red=0x7f02007a;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02007b;
        public static final int umeng_update_btn_check_off_holo_light=0x7f02007c;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02007d;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02007e;
        public static final int umeng_update_btn_check_on_holo_light=0x7f02007f;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020080;
        public static final int umeng_update_button_cancel_bg_focused=0x7f020081;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020082;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020083;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020084;
        public static final int umeng_update_button_check_selector=0x7f020085;
        public static final int umeng_update_button_close_bg_selector=0x7f020086;
        public static final int umeng_update_button_ok_bg_focused=0x7f020087;
        public static final int umeng_update_button_ok_bg_normal=0x7f020088;
        public static final int umeng_update_button_ok_bg_selector=0x7f020089;
        public static final int umeng_update_button_ok_bg_tap=0x7f02008a;
        public static final int umeng_update_close_bg_normal=0x7f02008b;
        public static final int umeng_update_close_bg_tap=0x7f02008c;
        public static final int umeng_update_dialog_bg=0x7f02008d;
        public static final int umeng_update_title_bg=0x7f02008e;
        public static final int umeng_update_wifi_disable=0x7f02008f;
        public static final int visit_list=0x7f020090;
        public static final int welcome=0x7f020091;
        public static final int yuan=0x7f020092;
    }
    public static final class id {
        public static final int Addviice_add_img=0x7f0500ab;
        public static final int Addviice_add_content=0x7f0500aa;
        public static final int Addviice_add_type=0x7f0500a7;
        public static final int Addviice_add_phone=0x7f0500a9;
        public static final int Addviice_add_phoneTag=0x7f0500a8;
        public static final int Addviice_add_btn=0x7f0500ac;
        /** 下拉刷新自定义列表
         */
        public static final int RefreshListView=0x7f05018a;
        public static final int RefreshListView_Layout=0x7f050079;
        public static final int RefreshListView_empty=0x7f0500f9;
        public static final int Shop_gridview=0x7f05001d;
        public static final int GoodsListView=0x7f050022;
        public static final int activty_webview=0x7f0500ec;
        public static final int activty_title=0x7f0500e5;
        public static final int activty_startTime=0x7f0500e6;
        public static final int activty_phone=0x7f0500eb;
        public static final int activty_sendName=0x7f0500e9;
        public static final int activty_endTime=0x7f0500e7;
        public static final int activty_address=0x7f0500e8;
        public static final int activty_contact=0x7f0500ea;
        public static final int activity_item_addName=0x7f050140;
        public static final int activity_item_img=0x7f05013d;
        public static final int activity_item_state=0x7f050141;
        public static final int activity_item_time=0x7f05013f;
        public static final int activity_item_title=0x7f05013e;
        public static final int action_settings=0x7f0501a3;
        public static final int ad_addButton=0x7f050073;
        public static final int ad_editAddress=0x7f050072;
        public static final int ad_editMobile=0x7f05006c;
        public static final int ad_editName=0x7f05006b;
        public static final int ad_hindenLayout=0x7f05006f;
        public static final int ad_image=0x7f05018d;
        public static final int ad_selectAddress=0x7f05006e;
        public static final int ad_textAddress=0x7f05006d;
        public static final int ad_textCity=0x7f050070;
        public static final int ad_textCountry=0x7f050071;
        public static final int address_item_address=0x7f050131;
        public static final int address_item_check=0x7f05012c;
        public static final int address_item_delete=0x7f05012e;
        public static final int address_item_edit=0x7f05012d;
        public static final int address_item_mobile=0x7f050130;
        public static final int address_item_realname=0x7f05012f;
        public static final int adviceList_item_content=0x7f050142;
        public static final int adviceList_item_recordTime=0x7f050145;
        public static final int adviceList_item_state=0x7f050143;
        public static final int adviceList_item_type=0x7f050144;
        public static final int back=0x7f050109;
        public static final int bannerAdView=0x7f050024;
        public static final int banner_content=0x7f0500ee;
        public static final int banner_content_of=0x7f0500f4;
        public static final int banner_vp=0x7f0500ed;
        public static final int banner_vp_of=0x7f0500f3;
        public static final int bill_item_dAmount=0x7f05014b;
        public static final int bill_item_dFinal=0x7f05014a;
        public static final int bill_item_dPrice=0x7f05014c;
        public static final int bill_item_pay=0x7f050150;
        public static final int bill_item_sum=0x7f050151;
        public static final int bill_item_tAmount=0x7f05014e;
        public static final int bill_item_tFinal=0x7f05014d;
        public static final int bill_item_tPrice=0x7f05014f;
        public static final int bill_item_time=0x7f050146;
        public static final int bill_item_wAmount=0x7f050148;
        public static final int bill_item_wFinal=0x7f050147;
        public static final int bill_item_wPrice=0x7f050149;
        public static final int both=0x7f050003;
        public static final int bottom_main_layout=0x7f05005a;
        public static final int buy2_Address_layout=0x7f050049;
        public static final int buy2_ExpandListView=0x7f05004c;
        public static final int buy2_amountPayable=0x7f05004f;
        public static final int buy2_child_goodsName=0x7f050122;
        public static final int buy2_child_goodsNum=0x7f050124;
        public static final int buy2_child_img=0x7f050121;
        public static final int buy2_child_layout=0x7f050125;
        public static final int buy2_child_price=0x7f050123;
        public static final int buy2_child_totalPrice=0x7f050126;
        public static final int buy2_deliveryFee=0x7f05004e;
        public static final int buy2_goodsSumPrice=0x7f05004d;
        public static final int buy2_payMent=0x7f05004b;
        public static final int buy2_shippingAddress=0x7f05004a;
        public static final int buy2_submit=0x7f050050;
        public static final int buy2_tag_freight=0x7f050128;
        public static final int buy2_tag_shopName=0x7f050127;
        public static final int cancle=0x7f050173;
        public static final int child_lay=0x7f050179;
        public static final int childcategory=0x7f05017a;
        public static final int collect_del=0x7f050118;
        public static final int collect_image=0x7f050114;
        public static final int collect_name=0x7f050115;
        public static final int collect_price=0x7f050117;
        public static final int collect_shopCart=0x7f050119;
        public static final int collect_type=0x7f050116;
        public static final int commun_item_checkbox=0x7f05013c;
        public static final int commun_item_details=0x7f05013b;
        public static final int commun_item_textview=0x7f05013a;
        public static final int count=0x7f0500f5;
        public static final int datewheel=0x7f05017d;
        public static final int datewheel_ensure=0x7f05017c;
        public static final int datewheel_left=0x7f05017b;
        public static final int disabled=0x7f050000;
        public static final int find_btn=0x7f050089;
        public static final int find_byphone=0x7f05008a;
        public static final int find_email=0x7f050088;
        public static final int find_userName=0x7f050087;
        public static final int fl_inner=0x7f050185;
        public static final int fleamarket_add_btn=0x7f0500b4;
        public static final int fleamarket_add_content=0x7f0500b1;
        public static final int fleamarket_add_img=0x7f0500b3;
        public static final int fleamarket_add_name=0x7f0500ad;
        public static final int fleamarket_add_phone=0x7f0500af;
        public static final int fleamarket_add_phoneTag=0x7f0500ae;
        public static final int fleamarket_add_price=0x7f0500b2;
        public static final int fleamarket_add_title=0x7f0500b0;
        public static final int fleamarket_content=0x7f0500b9;
        public static final int fleamarket_img=0x7f0500bc;
        public static final int fleamarket_img_layout=0x7f0500bb;
        public static final int fleamarket_name=0x7f0500b5;
        public static final int fleamarket_phone=0x7f0500b7;
        public static final int fleamarket_phoneTag=0x7f0500b6;
        public static final int fleamarket_price=0x7f0500ba;
        public static final int fleamarket_title=0x7f0500b8;
        public static final int flip=0x7f050008;
        public static final int goodsWeb=0x7f050046;
        public static final int goods_commend_goodsName=0x7f05011d;
        public static final int goods_commend_goodsPrice=0x7f05011e;
        public static final int goods_commend_image=0x7f05011c;
        public static final int goods_image=0x7f05015f;
        public static final int goods_marketprice=0x7f050162;
        public static final int goods_name=0x7f050160;
        public static final int goods_price=0x7f050161;
        public static final int goods_salenum=0x7f050163;
        public static final int goodsdetail_amount=0x7f05002f;
        public static final int goodsdetail_amount_add=0x7f050030;
        public static final int goodsdetail_amount_min=0x7f05002e;
        public static final int goodsdetail_bottom_button=0x7f050032;
        public static final int goodsdetail_bottom_layout=0x7f050023;
        public static final int goodsdetail_bottom_price=0x7f050031;
        public static final int goodsdetail_bottom_shopCart=0x7f050033;
        public static final int goodsdetail_collect=0x7f05002b;
        public static final int goodsdetail_commend_list=0x7f050010;
        public static final int goodsdetail_goodsName=0x7f050026;
        public static final int goodsdetail_goodsPrice=0x7f050027;
        public static final int goodsdetail_layout_collect=0x7f050025;
        public static final int goodsdetail_marketPrice=0x7f050028;
        public static final int goodsdetail_pingjia=0x7f05002d;
        public static final int goodsdetail_saleNum=0x7f050029;
        public static final int goodsdetail_virtual=0x7f05002a;
        public static final int goodsdetail_xiangqing=0x7f05002c;
        public static final int goshopping=0x7f050078;
        public static final int gridview=0x7f050009;
        public static final int group_amount=0x7f050041;
        public static final int group_amount_add=0x7f050042;
        public static final int group_amount_min=0x7f050040;
        public static final int group_bannerAdView=0x7f050035;
        public static final int group_bottom_button=0x7f050044;
        public static final int group_bottom_layout=0x7f050034;
        public static final int group_bottom_price=0x7f050043;
        public static final int group_bottom_shopCart=0x7f050045;
        public static final int group_btn=0x7f0500fe;
        public static final int group_btn2=0x7f050103;
        public static final int group_btn3=0x7f050108;
        public static final int group_collect=0x7f05003c;
        public static final int group_deadline=0x7f05003d;
        public static final int group_goodsName=0x7f050037;
        public static final int group_goodsPrice=0x7f050038;
        public static final int group_groupprice=0x7f0500fc;
        public static final int group_groupprice2=0x7f050101;
        public static final int group_groupprice3=0x7f050106;
        public static final int group_image=0x7f0500fa;
        public static final int group_image2=0x7f0500ff;
        public static final int group_image3=0x7f050104;
        public static final int group_layout_collect=0x7f050036;
        public static final int group_marketPrice=0x7f050039;
        public static final int group_notice=0x7f05003f;
        public static final int group_price=0x7f0500fd;
        public static final int group_price2=0x7f050102;
        public static final int group_price3=0x7f050107;
        public static final int group_saleNum=0x7f05003a;
        public static final int group_textlayout=0x7f0500fb;
        public static final int group_textlayout2=0x7f050100;
        public static final int group_textlayout3=0x7f050105;
        public static final int group_virtual=0x7f05003b;
        public static final int group_xiangqing=0x7f05003e;
        public static final int guide_layout=0x7f050048;
        public static final int icon=0x7f05011b;
        public static final int id_tv_loadingmsg=0x7f050171;
        public static final int image=0x7f050174;
        public static final int indicator=0x7f0500f0;
        public static final int indicator_of=0x7f0500f2;
        public static final int item_grid_image=0x7f05011f;
        public static final int item_grid_text=0x7f050120;
        public static final int listView=0x7f0501a1;
        public static final int listView2=0x7f0501a2;
        public static final int loading=0x7f05007b;
        public static final int loadingImageView=0x7f050170;
        public static final int login_account=0x7f05008b;
        public static final int login_btn=0x7f050090;
        public static final int login_remindWord=0x7f05008d;
        public static final int login_toregister=0x7f05008f;
        public static final int login_toreset=0x7f05008e;
        public static final int login_word=0x7f05008c;
        public static final int mCommonAdd_btn_CommAddress=0x7f050066;
        public static final int mCommonAdd_btn_CommArea=0x7f050064;
        public static final int mCommonAdd_btn_relation=0x7f050068;
        public static final int mCommon_addButton=0x7f05006a;
        public static final int mCommon_addCommAddress=0x7f050067;
        public static final int mCommon_addCommArea=0x7f050065;
        public static final int mCommon_addMail=0x7f050062;
        public static final int mCommon_addMobile=0x7f050063;
        public static final int mCommon_addName=0x7f050061;
        public static final int mCommon_addRelation=0x7f050069;
        public static final int mCommon_btn_CommAddress=0x7f050082;
        public static final int mCommon_btn_relation=0x7f050084;
        public static final int mCommon_upAddress=0x7f050081;
        public static final int mCommon_upButton=0x7f050086;
        public static final int mCommon_upCommAddress=0x7f050083;
        public static final int mCommon_upMobile=0x7f050080;
        public static final int mCommon_upName=0x7f05007f;
        public static final int mCommon_upPerson=0x7f050085;
        public static final int mListview=0x7f05016f;
        public static final int main_bannerAdView=0x7f05000d;
        public static final int main_groupBuy_more=0x7f05010c;
        public static final int main_group_groupName=0x7f05012a;
        public static final int main_group_groupPrice=0x7f05012b;
        public static final int main_group_image=0x7f050129;
        public static final int main_group_listview=0x7f05010d;
        public static final int main_jx_listview=0x7f05010f;
        public static final int main_jx_more=0x7f05010e;
        public static final int main_rm_listview=0x7f050111;
        public static final int main_rm_more=0x7f050110;
        public static final int main_switcher=0x7f05005b;
        public static final int main_switcher_item_hp=0x7f05005c;
        public static final int main_switcher_item_mine=0x7f05005f;
        public static final int main_switcher_item_server=0x7f05005d;
        public static final int main_switcher_item_store=0x7f05005e;
        public static final int main_title=0x7f05000c;
        public static final int main_view_pager=0x7f050060;
        public static final int manualOnly=0x7f050004;
        public static final int mine_account=0x7f050013;
        public static final int mine_address=0x7f05001a;
        public static final int mine_collect=0x7f050017;
        public static final int mine_community=0x7f050019;
        public static final int mine_estimate=0x7f050018;
        public static final int mine_icon=0x7f050012;
        public static final int mine_indent=0x7f050015;
        public static final int mine_layout=0x7f050011;
        public static final int mine_logout=0x7f05001c;
        public static final int mine_setting=0x7f05001b;
        public static final int mine_shopcart=0x7f050014;
        public static final int mine_virtualIndent=0x7f050016;
        public static final int mlistview=0x7f050172;
        public static final int mycomm_item_CommunityName=0x7f050135;
        public static final int mycomm_item_Relation=0x7f050136;
        public static final int mycomm_item_address=0x7f050139;
        public static final int mycomm_item_check=0x7f050132;
        public static final int mycomm_item_delete=0x7f050134;
        public static final int mycomm_item_mobile=0x7f050138;
        public static final int mycomm_item_realname=0x7f050137;
        public static final int mycomm_item_state=0x7f050133;
        public static final int myviewpager=0x7f05000e;
        public static final int name=0x7f05011a;
        public static final int noticeList_item_img=0x7f050152;
        public static final int noticeList_item_sendName=0x7f050154;
        public static final int noticeList_item_sendTime=0x7f050155;
        public static final int noticeList_item_title=0x7f050153;
        public static final int notice_webview=0x7f0500bd;
        public static final int pager=0x7f0500ef;
        public static final int pager_of=0x7f0500f1;
        public static final int phone_item_btn=0x7f050159;
        public static final int phone_item_image=0x7f050156;
        public static final int phone_item_phone=0x7f050158;
        public static final int phone_item_phonename=0x7f050157;
        public static final int progress_frame=0x7f05018f;
        public static final int progressbar=0x7f050176;
        public static final int promoter_frame=0x7f05018e;
        public static final int pullDownFromTop=0x7f050005;
        public static final int pullFromEnd=0x7f050002;
        public static final int pullFromStart=0x7f050001;
        public static final int pullUpFromBottom=0x7f050006;
        public static final int pull_to_refresh_image=0x7f050186;
        public static final int pull_to_refresh_progress=0x7f050187;
        public static final int pull_to_refresh_sub_text=0x7f050189;
        public static final int pull_to_refresh_text=0x7f050188;
        public static final int rd_CheckName=0x7f0500df;
        public static final int rd_CheckTime=0x7f0500de;
        public static final int rd_Check_layout=0x7f0500dd;
        public static final int rd_FinishName=0x7f0500dc;
        public static final int rd_FinishTime=0x7f0500da;
        public static final int rd_Finish_layout=0x7f0500d9;
        public static final int rd_RecordName=0x7f0500d2;
        public static final int rd_RecordTime=0x7f0500d1;
        public static final int rd_Record_layout=0x7f0500d0;
        public static final int rd_Recording_layout=0x7f0500d3;
        public static final int rd_Recording_name=0x7f0500d5;
        public static final int rd_Recording_time=0x7f0500d4;
        public static final int rd_WarnName=0x7f0500d8;
        public static final int rd_WarnTime=0x7f0500d7;
        public static final int rd_Warn_layout=0x7f0500d6;
        public static final int rd_address=0x7f0500cb;
        public static final int rd_content=0x7f0500ce;
        public static final int rd_image=0x7f0500cf;
        public static final int rd_image_layout=0x7f0500cd;
        public static final int rd_msg=0x7f0500c8;
        public static final int rd_name=0x7f0500c9;
        public static final int rd_phone=0x7f0500ca;
        public static final int rd_text_Finish=0x7f0500db;
        public static final int rd_time=0x7f0500cc;
        public static final int reg_btn_check=0x7f050093;
        public static final int reg_btn_register=0x7f05009b;
        public static final int reg_btn_todetail=0x7f050094;
        public static final int reg_checkcode=0x7f050092;
        public static final int reg_confir_word=0x7f05009a;
        public static final int reg_email=0x7f050096;
        public static final int reg_name=0x7f050095;
        public static final int reg_phone=0x7f050091;
        public static final int reg_word=0x7f050098;
        public static final int reg_wrongmail=0x7f050097;
        public static final int reg_wrongword=0x7f050099;
        public static final int res_btn_check=0x7f05009e;
        public static final int res_btn_findEmail=0x7f0500a4;
        public static final int res_btn_register=0x7f0500a3;
        public static final int res_checkcode=0x7f05009d;
        public static final int res_confir_word=0x7f0500a2;
        public static final int res_phone=0x7f05009c;
        public static final int res_word=0x7f0500a0;
        public static final int res_wrongmail=0x7f05009f;
        public static final int res_wrongword=0x7f0500a1;
        public static final int right_btn_text=0x7f050113;
        public static final int right_text=0x7f05010b;
        public static final int rootcategory=0x7f050178;
        public static final int rootcategory_bottom=0x7f050177;
        public static final int rotate=0x7f050007;
        public static final int scrollview=0x7f05000b;
        public static final int search_listview=0x7f0500a6;
        public static final int search_view=0x7f0500a5;
        public static final int setting_abuntUs=0x7f050074;
        public static final int setting_upVer=0x7f050075;
        public static final int shopCart_RefreshListView=0x7f05007a;
        public static final int shopCart_amount=0x7f050169;
        public static final int shopCart_amount_add=0x7f05016a;
        public static final int shopCart_amount_min=0x7f050168;
        public static final int shopCart_bottom=0x7f050076;
        public static final int shopCart_bottom_allSelect=0x7f05007d;
        public static final int shopCart_bottom_button=0x7f05007c;
        public static final int shopCart_bottom_sum=0x7f05007e;
        public static final int shopCart_cb=0x7f050164;
        public static final int shopCart_del=0x7f05016b;
        public static final int shopCart_hiden=0x7f050077;
        public static final int shopCart_image=0x7f050165;
        public static final int shopCart_name=0x7f050166;
        public static final int shopCart_price=0x7f050167;
        public static final int shop_class=0x7f050021;
        public static final int shop_right=0x7f050020;
        public static final int shop_title=0x7f05001f;
        public static final int shops_GoodsListView=0x7f0500e1;
        public static final int shops_class=0x7f0500e0;
        public static final int singleView_checkbox=0x7f05018c;
        public static final int singleView_textview=0x7f05018b;
        public static final int ssphoto_btn=0x7f0500c1;
        public static final int ssphoto_content=0x7f0500bf;
        public static final int ssphoto_depairt=0x7f0500be;
        public static final int ssphoto_img=0x7f0500c0;
        public static final int status_msg=0x7f050190;
        public static final int title=0x7f05010a;
        public static final int title_bar=0x7f05001e;
        public static final int tv_progress=0x7f050175;
        public static final int umeng_common_icon_view=0x7f050191;
        public static final int umeng_common_notification=0x7f050195;
        public static final int umeng_common_notification_controller=0x7f050192;
        public static final int umeng_common_progress_bar=0x7f050198;
        public static final int umeng_common_progress_text=0x7f050197;
        public static final int umeng_common_rich_notification_cancel=0x7f050194;
        public static final int umeng_common_rich_notification_continue=0x7f050193;
        public static final int umeng_common_title=0x7f050196;
        public static final int umeng_update_content=0x7f05019c;
        public static final int umeng_update_frame=0x7f050199;
        public static final int umeng_update_id_cancel=0x7f05019f;
        public static final int umeng_update_id_check=0x7f05019d;
        public static final int umeng_update_id_close=0x7f05019b;
        public static final int umeng_update_id_ignore=0x7f0501a0;
        public static final int umeng_update_id_ok=0x7f05019e;
        public static final int umeng_update_wifi_indicator=0x7f05019a;
        public static final int up_content=0x7f05017e;
        public static final int up_immediately=0x7f050181;
        public static final int up_next=0x7f050180;
        public static final int up_wait=0x7f05017f;
        public static final int viewGroup=0x7f05000f;
        public static final int viewpager=0x7f050047;
        public static final int visit_add_btn=0x7f0500c7;
        public static final int visit_add_endTime=0x7f0500c5;
        public static final int visit_add_info=0x7f0500c6;
        public static final int visit_add_name=0x7f0500c2;
        public static final int visit_add_phone=0x7f0500c3;
        public static final int visit_add_startTime=0x7f0500c4;
        public static final int visit_item_name=0x7f05015a;
        public static final int visit_item_phone=0x7f05015b;
        public static final int visit_item_validTime=0x7f05015c;
        public static final int visit_item_visitorTime=0x7f05015e;
        public static final int visit_item_visitorTimeTag=0x7f05015d;
        public static final int vr_Submitindent=0x7f050059;
        public static final int vr_freight=0x7f050052;
        public static final int vr_goodsName=0x7f050054;
        public static final int vr_goodsNum=0x7f050056;
        public static final int vr_img=0x7f050053;
        public static final int vr_phone=0x7f050058;
        public static final int vr_price=0x7f050055;
        public static final int vr_shopName=0x7f050051;
        public static final int vr_totalPrice=0x7f050057;
        public static final int vrcode_code=0x7f05016c;
        public static final int vrcode_deadline=0x7f05016d;
        public static final int webview=0x7f05000a;
        public static final int wheelView=0x7f050184;
        public static final int wheel_ensure=0x7f050183;
        public static final int wheel_left=0x7f050182;
        public static final int widget108=0x7f050112;
        public static final int wv_day=0x7f0500f8;
        public static final int wv_month=0x7f0500f7;
        public static final int wv_year=0x7f0500f6;
        public static final int wx_pay=0x7f0500e4;
        public static final int wx_prepay=0x7f0500e2;
        public static final int wx_sign=0x7f0500e3;
        public static final int zoomImage=0x7f05016e;
    }
    public static final class integer {
        public static final int config_slideAnimTime=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_bottom_homepage=0x7f030000;
        public static final int activity_bottom_hp=0x7f030001;
        public static final int activity_bottom_mine=0x7f030002;
        public static final int activity_bottom_server=0x7f030003;
        public static final int activity_bottom_store=0x7f030004;
        public static final int activity_goods_detail=0x7f030005;
        public static final int activity_goods_groupdetail=0x7f030006;
        public static final int activity_goods_web=0x7f030007;
        public static final int activity_guide=0x7f030008;
        public static final int activity_indent_buytwo=0x7f030009;
        public static final int activity_indent_vr2=0x7f03000a;
        public static final int activity_main=0x7f03000b;
        public static final int activity_mine_add=0x7f03000c;
        public static final int activity_mine_address_add=0x7f03000d;
        public static final int activity_mine_setting=0x7f03000e;
        public static final int activity_mine_shopcart_list=0x7f03000f;
        public static final int activity_mine_update=0x7f030010;
        public static final int activity_other_findword=0x7f030011;
        public static final int activity_other_login=0x7f030012;
        public static final int activity_other_register=0x7f030013;
        public static final int activity_other_register2=0x7f030014;
        public static final int activity_other_reset=0x7f030015;
        public static final int activity_other_search=0x7f030016;
        public static final int activity_other_welcome=0x7f030017;
        public static final int activity_server_addadvice=0x7f030018;
        public static final int activity_server_addflea=0x7f030019;
        public static final int activity_server_fleadetail=0x7f03001a;
        public static final int activity_server_notice_details=0x7f03001b;
        public static final int activity_server_ssphoto=0x7f03001c;
        public static final int activity_server_takephoto=0x7f03001d;
        public static final int activity_server_visitadd=0x7f03001e;
        public static final int activity_setver_advicedetails=0x7f03001f;
        public static final int activity_shopcart_goods=0x7f030020;
        public static final int activity_wxlayout=0x7f030021;
        public static final int activity_xiaoqu_details=0x7f030022;
        public static final int banner=0x7f030023;
        public static final int banner_layout=0x7f030024;
        public static final int banner_layout_of=0x7f030025;
        public static final int banner_of=0x7f030026;
        public static final int category_item=0x7f030027;
        public static final int choose_item=0x7f030028;
        public static final int datewheel=0x7f030029;
        public static final int emptyview=0x7f03002a;
        public static final int include_group=0x7f03002b;
        public static final int include_head=0x7f03002c;
        public static final int include_homepage_groupbuy=0x7f03002d;
        public static final int include_homepage_jxlistview=0x7f03002e;
        public static final int include_homepage_rmlistview=0x7f03002f;
        public static final int include_loading=0x7f030030;
        public static final int item_collect_list=0x7f030031;
        public static final int item_depart=0x7f030032;
        public static final int item_goods_commend_list=0x7f030033;
        public static final int item_gridview=0x7f030034;
        public static final int item_indent_children=0x7f030035;
        public static final int item_indent_goodstag=0x7f030036;
        public static final int item_main_groupbuy=0x7f030037;
        public static final int item_mine_address=0x7f030038;
        public static final int item_mine_community=0x7f030039;
        public static final int item_other_community=0x7f03003a;
        public static final int item_other_sscommunity=0x7f03003b;
        public static final int item_server_activitylist=0x7f03003c;
        public static final int item_server_advicelist=0x7f03003d;
        public static final int item_server_beillist=0x7f03003e;
        public static final int item_server_noticelist=0x7f03003f;
        public static final int item_server_telephonelist=0x7f030040;
        public static final int item_server_visiterlist=0x7f030041;
        public static final int item_shop_jx=0x7f030042;
        public static final int item_shop_list=0x7f030043;
        public static final int item_shopcart_list=0x7f030044;
        public static final int item_vrcode_list=0x7f030045;
        public static final int layout_banner=0x7f030046;
        public static final int layout_test=0x7f030047;
        public static final int listview=0x7f030048;
        public static final int listview_divider=0x7f030049;
        public static final int loadingdialog=0x7f03004a;
        public static final int mlistview=0x7f03004b;
        public static final int notify_update_layout=0x7f03004c;
        public static final int pay_result=0x7f03004d;
        public static final int popup_category=0x7f03004e;
        public static final int popwindow_datewheel=0x7f03004f;
        public static final int popwindow_update=0x7f030050;
        public static final int popwindow_wheelview=0x7f030051;
        public static final int pull_to_refresh_header_horizontal=0x7f030052;
        public static final int pull_to_refresh_header_vertical=0x7f030053;
        public static final int refreshlistview=0x7f030054;
        public static final int singleview=0x7f030055;
        public static final int tb_munion_aditem=0x7f030056;
        public static final int tb_munion_adview=0x7f030057;
        public static final int toggle_button=0x7f030058;
        public static final int umeng_common_download_notification=0x7f030059;
        public static final int umeng_update_dialog=0x7f03005a;
        public static final int view_distance=0x7f03005b;
        public static final int view_region=0x7f03005c;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int Addvice_add_phoneTips=0x7f07005b;
        public static final int Addvice_print_type=0x7f070059;
        public static final int Advice_add_phone=0x7f07005a;
        public static final int STR_CAMEARPHOTO=0x7f070012;
        public static final int STR_GALLERYPHOTO=0x7f070013;
        public static final int STR_REPAIR_COMMON=0x7f070016;
        public static final int STR_REPAIR_PERSON=0x7f070015;
        public static final int STR_REPAIR_TYPE=0x7f070014;
        public static final int STR_SET_AVATAR=0x7f070011;
        public static final int UMAppUpdate=0x7f0700ae;
        public static final int UMBreak_Network=0x7f0700a6;
        public static final int UMDialog_InstallAPK=0x7f0700b2;
        public static final int UMGprsCondition=0x7f0700ac;
        public static final int UMIgnore=0x7f0700b0;
        public static final int UMNewVersion=0x7f0700a8;
        public static final int UMNotNow=0x7f0700af;
        public static final int UMTargetSize=0x7f0700ab;
        public static final int UMToast_IsUpdating=0x7f0700b1;
        public static final int UMUpdateCheck=0x7f0700b3;
        public static final int UMUpdateContent=0x7f0700a9;
        public static final int UMUpdateNow=0x7f0700ad;
        public static final int UMUpdateSize=0x7f0700aa;
        public static final int UMUpdateTitle=0x7f0700a7;
        public static final int action_settings=0x7f070007;
        public static final int activity_bottom_home=0x7f07000d;
        public static final int activity_bottom_mine=0x7f070010;
        public static final int activity_bottom_server=0x7f07000f;
        public static final int activity_bottom_store=0x7f07000e;
        public static final int activivtyContent=0x7f070071;
        public static final int activivtyMessage=0x7f070070;
        public static final int activivty_=0x7f070075;
        public static final int activivty_address=0x7f070074;
        public static final int activivty_contact=0x7f070077;
        public static final int activivty_endTime=0x7f070073;
        public static final int activivty_phone=0x7f070078;
        public static final int activivty_sendName=0x7f070076;
        public static final int activivty_startTime=0x7f070072;
        public static final int add=0x7f070080;
        public static final int addNew=0x7f070084;
        public static final int address_city=0x7f070028;
        public static final int address_country=0x7f070029;
        public static final int address_details=0x7f07002a;
        public static final int address_printCity=0x7f07002c;
        public static final int address_printCountry=0x7f07002d;
        public static final int address_printDetails=0x7f07002e;
        public static final int address_printName=0x7f070025;
        public static final int address_printProvince=0x7f07002b;
        public static final int address_printmobile=0x7f070026;
        public static final int address_province=0x7f070027;
        public static final int app_name=0x7f070006;
        public static final int app_tip=0x7f070095;
        public static final int bill_amount=0x7f07005f;
        public static final int bill_fee_dian=0x7f070062;
        public static final int bill_fee_tenement=0x7f070063;
        public static final int bill_fee_water=0x7f070061;
        public static final int bill_feetype=0x7f07005d;
        public static final int bill_final=0x7f07005e;
        public static final int bill_price=0x7f070060;
        public static final int bill_sum=0x7f070064;
        public static final int btn_register=0x7f070047;
        public static final int btn_reset=0x7f07004b;
        public static final int buyNow=0x7f07007c;
        public static final int buyTwo_ShopName=0x7f07008f;
        public static final int buyTwo_amountPayable=0x7f07008e;
        public static final int buyTwo_buyerMsg=0x7f07008b;
        public static final int buyTwo_deliveryFee=0x7f07008d;
        public static final int buyTwo_goodsSumPrice=0x7f07008c;
        public static final int buyTwo_payMent=0x7f070088;
        public static final int buyTwo_productInfo=0x7f070087;
        public static final int buyTwo_settleInfo=0x7f070089;
        public static final int buyTwo_submitIndent=0x7f07008a;
        public static final int collect=0x7f070083;
        public static final int communityAddress=0x7f07004c;
        public static final int communityArea=0x7f07004e;
        public static final int communityName=0x7f07004f;
        public static final int community_Add_detailsAddress=0x7f070050;
        public static final int community_print_Area=0x7f070054;
        public static final int community_print_commDetail=0x7f070056;
        public static final int community_print_commNmae=0x7f070055;
        public static final int community_print_email=0x7f070052;
        public static final int community_print_name=0x7f070051;
        public static final int community_print_person=0x7f070057;
        public static final int community_print_phone=0x7f070053;
        public static final int confirm_word=0x7f07003a;
        public static final int content=0x7f07005c;
        public static final int dialogs_loading=0x7f07000c;
        public static final int ding=0x7f07000a;
        public static final int email=0x7f070038;
        public static final int empty_nodata=0x7f070092;
        public static final int empty_sorry=0x7f070091;
        public static final int findWordbyEmail=0x7f070048;
        public static final int findWordbyPhone=0x7f070049;
        public static final int goodsCommend=0x7f07007b;
        public static final int goodsDetail=0x7f070079;
        public static final int goodsPingjia=0x7f07007a;
        public static final int hello_world=0x7f070008;
        public static final int login_btn_login=0x7f070034;
        public static final int login_print_acount=0x7f07002f;
        public static final int login_print_password=0x7f070030;
        public static final int login_remind_word=0x7f070031;
        public static final int login_toregister=0x7f070033;
        public static final int login_toreset=0x7f070032;
        public static final int main_JXBuy=0x7f070019;
        public static final int main_RMBuy=0x7f07001a;
        public static final int main_groupBuy=0x7f070018;
        public static final int main_tenement=0x7f070017;
        public static final int min=0x7f070081;
        public static final int mine_address=0x7f070022;
        public static final int mine_collect=0x7f07001f;
        public static final int mine_community=0x7f070021;
        public static final int mine_estimate=0x7f070020;
        public static final int mine_indent=0x7f07001d;
        /** 退出登录
         */
        public static final int mine_logout=0x7f070024;
        public static final int mine_setting=0x7f070023;
        public static final int mine_shopcart=0x7f07001c;
        public static final int mine_virtualIndent=0x7f07001e;
        public static final int mobilephone=0x7f070036;
        public static final int more=0x7f07001b;
        public static final int name=0x7f070037;
        public static final int next_step=0x7f070046;
        public static final int no_data=0x7f07000b;
        public static final int ok=0x7f070009;
        public static final int one=0x7f070082;
        public static final int pay_result_callback_msg=0x7f070094;
        public static final int pay_result_tip=0x7f070093;
        public static final int person=0x7f07004d;
        public static final int print_confirm_word=0x7f07003f;
        public static final int print_email=0x7f07003d;
        public static final int print_name=0x7f07003c;
        public static final int print_phone=0x7f07003b;
        public static final int print_word=0x7f07003e;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070004;
        public static final int pull_to_refresh_pull_label=0x7f070000;
        public static final int pull_to_refresh_refreshing_label=0x7f070002;
        public static final int pull_to_refresh_release_label=0x7f070001;
        public static final int register_agreement=0x7f070045;
        public static final int register_check=0x7f070040;
        public static final int register_check_hint=0x7f070041;
        public static final int register_tips=0x7f070035;
        public static final int register_wrong_mail=0x7f070042;
        public static final int register_wrong_word=0x7f070044;
        public static final int register_wrong_wordreply=0x7f070043;
        public static final int reset_tips=0x7f07004a;
        public static final int shippingAddress=0x7f070085;
        public static final int submit=0x7f07006d;
        public static final int sum=0x7f07007d;
        public static final int tb_munion_tip_download_prefix=0x7f070096;
        public static final int theConsigneeInfomation=0x7f070086;
        public static final int tips_shopCart=0x7f07007e;
        public static final int tips_shopCart2=0x7f07007f;
        public static final int type=0x7f070058;
        public static final int umeng_common_action_cancel=0x7f07009b;
        public static final int umeng_common_action_continue=0x7f07009a;
        public static final int umeng_common_action_info_exist=0x7f070097;
        public static final int umeng_common_action_pause=0x7f070099;
        public static final int umeng_common_download_failed=0x7f0700a1;
        public static final int umeng_common_download_finish=0x7f0700a2;
        public static final int umeng_common_download_notification_prefix=0x7f07009c;
        public static final int umeng_common_icon=0x7f0700a5;
        public static final int umeng_common_info_interrupt=0x7f070098;
        public static final int umeng_common_network_break_alert=0x7f0700a0;
        public static final int umeng_common_patch_finish=0x7f0700a3;
        public static final int umeng_common_pause_notification_prefix=0x7f07009d;
        public static final int umeng_common_silent_download_finish=0x7f0700a4;
        public static final int umeng_common_start_download_notification=0x7f07009e;
        public static final int umeng_common_start_patch_notification=0x7f07009f;
        public static final int virtualTips=0x7f070090;
        public static final int visit_endTime=0x7f07006b;
        public static final int visit_name=0x7f070065;
        public static final int visit_phone=0x7f070067;
        public static final int visit_printEndTime=0x7f07006c;
        public static final int visit_printName=0x7f070066;
        public static final int visit_printPhone=0x7f070068;
        public static final int visit_printStartTime=0x7f07006a;
        public static final int visit_startTime=0x7f070069;
        public static final int visit_validTime=0x7f07006e;
        public static final int visit_visitorTime=0x7f07006f;
        public static final int word=0x7f070039;
    }
    public static final class style {
        public static final int ActivityTheme=0x7f0b0004;
        public static final int DialogActivityAnim=0x7f0b0006;
        public static final int title_bar_style=0x7f0b0007;
        public static final int bottom_main_line=0x7f0b000a;
        public static final int Text_visiter_list=0x7f0b0014;
        public static final int Text_item_gridview=0x7f0b0011;
        public static final int Text_bill_item=0x7f0b0012;
        public static final int Text_title=0x7f0b000e;
        public static final int Text_samll_nopadding=0x7f0b0010;
        public static final int Text_samll=0x7f0b000f;
        public static final int bottom_mine_line=0x7f0b0009;
        public static final int Text_normal=0x7f0b000c;
        /** 单选按钮风格。
         */
        public static final int radio_btn_style=0x7f0b0008;
        public static final int Text_actionbar=0x7f0b000b;
        public static final int Image_item_gridview=0x7f0b0017;
        public static final int PopupWindowAnimation=0x7f0b001d;
        public static final int Check_common=0x7f0b000d;
        /** Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    
             */
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int Edittextt_normal=0x7f0b0015;
        /** Application theme.
             */
        public static final int AppTheme=0x7f0b0003;
        public static final int popwindow_fade=0x7f0b001b;
        public static final int mine_text=0x7f0b0018;
        public static final int listview_divider=0x7f0b001c;
        public static final int button_green=0x7f0b001a;
        public static final int mycomm_text=0x7f0b0019;
        public static final int WindowAnimation=0x7f0b0005;
        public static final int Text_bill_item_detail=0x7f0b0013;
        public static final int Edittextt_mine_comm=0x7f0b0016;
        public static final int CustomProgressDialog=0x7f0b0002;
        public static final int Layout_base_white=0x7f0b001e;
        public static final int CustomDialog=0x7f0b0001;
    }
    public static final class styleable {
        /** Attributes that can be used with a PullToRefresh.
         */
        public static final int[] PullToRefresh={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        public static final int PullToRefresh_ptrAnimationStyle=12;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrDrawableBottom=18;
        public static final int PullToRefresh_ptrDrawableEnd=8;
        public static final int PullToRefresh_ptrDrawableStart=7;
        public static final int PullToRefresh_ptrDrawableTop=17;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
    }
}
