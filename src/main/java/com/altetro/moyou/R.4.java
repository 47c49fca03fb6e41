package com.altetro.moyou;

public final class R {

    public static final class style {
        public static final int AppTheme_PopupOverlay = 2131951630;
        public static final int BottomDialog = 2131951859;
        public static final int BottomDialog_AnimationStyle = 2131951860;
        public static final int BottomPopupAnimation = 2131951861;
        public static final int Dialog_Full = 2131951879;
        public static final int NoStatusStyle = 2131951945;
        public static final int PopupWindowStyle = 2131951968;
        public static final int ReplayDialogAboveKeyBoard = 2131951969;
        public static final int SplashTheme = 2131952013;
        public static final int SpnStyle = 2131952014;
        public static final int TabLayout_TabText = 2131952016;
        public static final int TabLayout_TabText2 = 2131952017;
        public static final int ToolbarTheme = 2131952271;
        public static final int activityAnimation = 2131952477;
        public static final int animation = 2131952478;
        public static final int carinfo_model = 2131952499;
        public static final int carinfo_platenumber = 2131952500;
        public static final int progressbar_44dp = 2131952524;
        public static final int take_pop_anim = 2131952533;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AlignTextView = {2130968625};
        public static final int AlignTextView_alignOnlyOneLine = 0;
        public static final int[] CommonAvatarView = {2130968653, 2130968654, 2130968655, 2130969111, 2130969400, 2130969401, 2130969402, 2130969758, 2130969759, 2130969760};
        public static final int CommonAvatarView_avatarIconHeight = 0;
        public static final int CommonAvatarView_avatarIconMarginRight = 1;
        public static final int CommonAvatarView_avatarIconWidth = 2;
        public static final int CommonAvatarView_clickable = 3;
        public static final int CommonAvatarView_gradeIconHeight = 4;
        public static final int CommonAvatarView_gradeIconMarginRight = 5;
        public static final int CommonAvatarView_gradeIconWidth = 6;
        public static final int CommonAvatarView_mBorderInsideColor = 7;
        public static final int CommonAvatarView_mBorderOutsideColor = 8;
        public static final int CommonAvatarView_mBorderThickness = 9;
        public static final int[] CusLoadingText = {2130969423};
        public static final int CusLoadingText_hint = 0;
        public static final int[] EnhanceTabLayout = {2130970244, 2130970247, 2130970248, 2130970259, 2130970263, 2130970264, 2130970266};
        public static final int EnhanceTabLayout_tabIndicatorColor = 0;
        public static final int EnhanceTabLayout_tabIndicatorHeight = 1;
        public static final int EnhanceTabLayout_tabIndicatorWidth = 2;
        public static final int EnhanceTabLayout_tabSelectTextColor = 3;
        public static final int EnhanceTabLayout_tabTextColor = 4;
        public static final int EnhanceTabLayout_tabTextSize = 5;
        public static final int EnhanceTabLayout_tab_Mode = 6;
        public static final int[] NinePictureWidgetStyle = {2130969518};
        public static final int NinePictureWidgetStyle_isOnlyDisplay = 0;
        public static final int[] SearchView = {16842970, 16843039, 16843296, 16843364, 2130969116, 2130969153, 2130969254, 2130969399, 2130969480, 2130969660, 2130969988, 2130969989, 2130970068, 2130970069, 2130970222, 2130970230, 2130970390, 2130970424};
        public static final int SearchView_android_focusable = 0;
        public static final int SearchView_android_imeOptions = 3;
        public static final int SearchView_android_inputType = 2;
        public static final int SearchView_android_maxWidth = 1;
        public static final int SearchView_closeIcon = 4;
        public static final int SearchView_commitIcon = 5;
        public static final int SearchView_defaultQueryHint = 6;
        public static final int SearchView_goIcon = 7;
        public static final int SearchView_iconifiedByDefault = 8;
        public static final int SearchView_layout = 9;
        public static final int SearchView_queryBackground = 10;
        public static final int SearchView_queryHint = 11;
        public static final int SearchView_searchHintIcon = 12;
        public static final int SearchView_searchIcon = 13;
        public static final int SearchView_submitBackground = 14;
        public static final int SearchView_suggestionRowLayout = 15;
        public static final int SearchView_type = 16;
        public static final int SearchView_voiceIcon = 17;
        public static final int[] ToggleTextStyle = {2130969520, 2130969521, 2130970331};
        public static final int ToggleTextStyle_ischeckable = 0;
        public static final int ToggleTextStyle_isvisiableLine = 1;
        public static final int ToggleTextStyle_title = 2;
        public static final int[] VerificationCodeView = {2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489};
        public static final int VerificationCodeView_icv_et_bg_focus = 0;
        public static final int VerificationCodeView_icv_et_bg_normal = 1;
        public static final int VerificationCodeView_icv_et_divider_drawable = 2;
        public static final int VerificationCodeView_icv_et_number = 3;
        public static final int VerificationCodeView_icv_et_pwd = 4;
        public static final int VerificationCodeView_icv_et_pwd_radius = 5;
        public static final int VerificationCodeView_icv_et_text_color = 6;
        public static final int VerificationCodeView_icv_et_text_size = 7;
        public static final int VerificationCodeView_icv_et_width = 8;
        public static final int[] ViewPagerIndicator = {2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033};
        public static final int ViewPagerIndicator_sbl_animation = 0;
        public static final int ViewPagerIndicator_sbl_default_color = 1;
        public static final int ViewPagerIndicator_sbl_distance = 2;
        public static final int ViewPagerIndicator_sbl_distanceType = 3;
        public static final int ViewPagerIndicator_sbl_indicatorType = 4;
        public static final int ViewPagerIndicator_sbl_length = 5;
        public static final int ViewPagerIndicator_sbl_num = 6;
        public static final int ViewPagerIndicator_sbl_radius = 7;
        public static final int ViewPagerIndicator_sbl_radius_selected = 8;
        public static final int ViewPagerIndicator_sbl_selected_color = 9;
        public static final int[] vericationCodeView = {2130970413, 2130970414, 2130970415, 2130970416, 2130970417, 2130970418, 2130970419};
        public static final int vericationCodeView_vcv_et_bg = 0;
        public static final int vericationCodeView_vcv_et_cursor = 1;
        public static final int vericationCodeView_vcv_et_inputType = 2;
        public static final int vericationCodeView_vcv_et_number = 3;
        public static final int vericationCodeView_vcv_et_text_color = 4;
        public static final int vericationCodeView_vcv_et_text_size = 5;
        public static final int vericationCodeView_vcv_et_width = 6;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132082696;
        public static final int network_config = 2132082703;

        private xml() {
        }
    }
}
