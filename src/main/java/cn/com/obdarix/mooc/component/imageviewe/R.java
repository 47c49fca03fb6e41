package cn.com.obdarix.mooc.component.imageviewe;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int imageviewer_in = 2130772046;

        private anim() {
        }
    }

    public static final class attr {
        public static final int cpv_innerBackgroundColor = 2130969198;
        public static final int cpv_innerPadding = 2130969199;
        public static final int cpv_innerProgressColor = 2130969200;
        public static final int cpv_outerColor = 2130969201;
        public static final int cpv_outerSize = 2130969202;
        public static final int cpv_progressNormalColor = 2130969203;
        public static final int cpv_progressNormalSize = 2130969204;
        public static final int cpv_progressReachColor = 2130969205;
        public static final int cpv_progressReachSize = 2130969206;
        public static final int cpv_progressStartArc = 2130969207;
        public static final int cpv_progressStyle = 2130969208;
        public static final int cpv_progressTextColor = 2130969209;
        public static final int cpv_progressTextOffset = 2130969210;
        public static final int cpv_progressTextPrefix = 2130969211;
        public static final int cpv_progressTextSize = 2130969212;
        public static final int cpv_progressTextSkewX = 2130969213;
        public static final int cpv_progressTextSuffix = 2130969214;
        public static final int cpv_progressTextVisible = 2130969215;
        public static final int cpv_radius = 2130969216;
        public static final int cpv_reachCapRound = 2130969217;

        private attr() {
        }
    }

    public static final class color {
        public static final int transparent = 2131100227;
        public static final int transparent90_white = 2131100228;

        private color() {
        }
    }

    public static final class dimen {
        public static final int com_page_margin_left_right = 2131165364;
        public static final int dp_0_5 = 2131165441;
        public static final int dp_1 = 2131165443;
        public static final int dp_10 = 2131165444;
        public static final int dp_100 = 2131165445;
        public static final int dp_107 = 2131165448;
        public static final int dp_11 = 2131165451;
        public static final int dp_110 = 2131165452;
        public static final int dp_12 = 2131165456;
        public static final int dp_120 = 2131165457;
        public static final int dp_130 = 2131165462;
        public static final int dp_135 = 2131165465;
        public static final int dp_14 = 2131165466;
        public static final int dp_140 = 2131165467;
        public static final int dp_15 = 2131165470;
        public static final int dp_150 = 2131165471;
        public static final int dp_16 = 2131165474;
        public static final int dp_164 = 2131165476;
        public static final int dp_17 = 2131165478;
        public static final int dp_18 = 2131165482;
        public static final int dp_2 = 2131165487;
        public static final int dp_20 = 2131165488;
        public static final int dp_200 = 2131165489;
        public static final int dp_21 = 2131165490;
        public static final int dp_22 = 2131165492;
        public static final int dp_23 = 2131165496;
        public static final int dp_24 = 2131165498;
        public static final int dp_25 = 2131165501;
        public static final int dp_258 = 2131165507;
        public static final int dp_270 = 2131165510;
        public static final int dp_28 = 2131165514;
        public static final int dp_3 = 2131165516;
        public static final int dp_30 = 2131165517;
        public static final int dp_32 = 2131165521;
        public static final int dp_330 = 2131165525;
        public static final int dp_34 = 2131165526;
        public static final int dp_37 = 2131165531;
        public static final int dp_38 = 2131165533;
        public static final int dp_4 = 2131165535;
        public static final int dp_40 = 2131165536;
        public static final int dp_41 = 2131165537;
        public static final int dp_43 = 2131165540;
        public static final int dp_44 = 2131165542;
        public static final int dp_45 = 2131165543;
        public static final int dp_470 = 2131165546;
        public static final int dp_48 = 2131165547;
        public static final int dp_5 = 2131165550;
        public static final int dp_50 = 2131165551;
        public static final int dp_536 = 2131165555;
        public static final int dp_55 = 2131165556;
        public static final int dp_6 = 2131165559;
        public static final int dp_60 = 2131165560;
        public static final int dp_64 = 2131165563;
        public static final int dp_7 = 2131165569;
        public static final int dp_70 = 2131165570;
        public static final int dp_76 = 2131165575;
        public static final int dp_8 = 2131165577;
        public static final int dp_80 = 2131165578;
        public static final int dp_9 = 2131165585;
        public static final int dp_92 = 2131165587;
        public static final int explain_tips = 2131165630;
        public static final int explain_tips_padding_left = 2131165631;
        public static final int explain_tips_padding_top = 2131165632;
        public static final int height_actionsheet_title = 2131165636;
        public static final int height_alert_title = 2131165637;
        public static final int sp_10 = 2131166142;
        public static final int sp_11 = 2131166143;
        public static final int sp_12 = 2131166144;
        public static final int sp_13 = 2131166145;
        public static final int sp_14 = 2131166146;
        public static final int sp_15 = 2131166147;
        public static final int sp_16 = 2131166148;
        public static final int sp_17 = 2131166149;
        public static final int sp_18 = 2131166150;
        public static final int sp_19 = 2131166151;
        public static final int sp_21 = 2131166153;
        public static final int sp_22 = 2131166154;
        public static final int sp_24 = 2131166155;
        public static final int sp_26 = 2131166156;
        public static final int sp_30 = 2131166158;
        public static final int sp_8 = 2131166182;
        public static final int sp_9 = 2131166183;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_grey_point = 2131231136;
        public static final int bg_white_index_selector = 2131231192;
        public static final int bg_white_point = 2131231194;

        private drawable() {
        }
    }

    public static final class id {
        public static final int FillInner = 2131361808;
        public static final int FillInnerArc = 2131361809;
        public static final int Normal = 2131361821;
        public static final int backgroundView = 2131362215;
        public static final int bt_save = 2131362437;
        public static final int circle_progress_view = 2131362582;
        public static final int container = 2131362632;
        public static final int dismissView = 2131362745;
        public static final int frameLayoutImgs = 2131363040;
        public static final int indexView = 2131363167;
        public static final int ivAdd = 2131363190;
        public static final int ivBack = 2131363199;
        public static final int ivDel = 2131363213;
        public static final int ivImg = 2131363225;
        public static final int iv_down = 2131363301;
        public static final int pager = 2131364928;
        public static final int tv_page = 2131366269;

        private id() {
        }
    }

    public static final class layout {
        public static final int image_viewer = 2131558794;
        public static final int layout_nine_picture = 2131559105;
        public static final int overlay_default_layout = 2131559284;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_arr_grey_left1 = 2131689615;
        public static final int ic_del = 2131689670;
        public static final int ic_del_grey = 2131689673;
        public static final int ic_launcher = 2131689699;
        public static final int ic_tianjia = 2131689790;
        public static final int icon_down_pic = 2131689840;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886383;
        public static final int button_save = 2131886405;

        private string() {
        }
    }

    public static final class style {
        public static final int imageviewer_animation_style = 2131952515;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleProgressView = {2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217};
        public static final int CircleProgressView_cpv_innerBackgroundColor = 0;
        public static final int CircleProgressView_cpv_innerPadding = 1;
        public static final int CircleProgressView_cpv_innerProgressColor = 2;
        public static final int CircleProgressView_cpv_outerColor = 3;
        public static final int CircleProgressView_cpv_outerSize = 4;
        public static final int CircleProgressView_cpv_progressNormalColor = 5;
        public static final int CircleProgressView_cpv_progressNormalSize = 6;
        public static final int CircleProgressView_cpv_progressReachColor = 7;
        public static final int CircleProgressView_cpv_progressReachSize = 8;
        public static final int CircleProgressView_cpv_progressStartArc = 9;
        public static final int CircleProgressView_cpv_progressStyle = 10;
        public static final int CircleProgressView_cpv_progressTextColor = 11;
        public static final int CircleProgressView_cpv_progressTextOffset = 12;
        public static final int CircleProgressView_cpv_progressTextPrefix = 13;
        public static final int CircleProgressView_cpv_progressTextSize = 14;
        public static final int CircleProgressView_cpv_progressTextSkewX = 15;
        public static final int CircleProgressView_cpv_progressTextSuffix = 16;
        public static final int CircleProgressView_cpv_progressTextVisible = 17;
        public static final int CircleProgressView_cpv_radius = 18;
        public static final int CircleProgressView_cpv_reachCapRound = 19;

        private styleable() {
        }
    }
}
