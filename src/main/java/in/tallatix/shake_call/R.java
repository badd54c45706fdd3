package in.tallatix.shake_call;

public final class R {
    public static final class attr {
        public static final int refresh_time=0x7f010000;
        public static final int test_mode=0x7f010001;
        public static final int banner_type=0x7f010002;
        public static final int animation=0x7f010003;
        public static final int placementType=0x7f010004;
        public static final int canShowMR=0x7f010005;
    }
    public static final class color {
        public static final int default_screen_bg=0x7f040000;
        public static final int rounded_container_bg=0x7f040001;
        public static final int rounded_container_border=0x7f040002;
        public static final int light_gray_header_color=0x7f040003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int alert1=0x7f020000;
        public static final int back=0x7f020001;
        public static final int bgg=0x7f020002;
        public static final int btn=0x7f020003;
        public static final int btn2=0x7f020004;
        public static final int btn_clicked=0x7f020005;
        public static final int btn_pow=0x7f020006;
        public static final int btn_pow2=0x7f020007;
        public static final int btn_v=0x7f020008;
        public static final int btt=0x7f020009;
        public static final int close=0x7f02000a;
        public static final int head=0x7f02000b;
        public static final int ic_action_search=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int pow=0x7f02000f;
        public static final int stat=0x7f020010;
        public static final int success2=0x7f020011;
        public static final int test2=0x7f020012;
        public static final int test_screen=0x7f020013;
    }
    public static final class id {
        public static final int action_settings=0x7f09001e;
        public static final int adView=0x7f09000d;
        public static final int back=0x7f090002;
        public static final int button1=0x7f09000a;
        public static final int button2=0x7f09001b;
        public static final int buttonDetectToggle=0x7f09000f;
        public static final int buttonExit=0x7f090016;
        public static final int caliberate=0x7f090014;
        public static final int close=0x7f09001a;
        public static final int div1=0x7f090011;
        public static final int holder=0x7f090013;
        public static final int home=0x7f090019;
        public static final int imageView1=0x7f090017;
        public static final int menu_settings=0x7f09001d;
        public static final int pbar=0x7f090006;
        public static final int prox=0x7f090015;
        public static final int prox_disc=0x7f090004;
        public static final int prox_rec=0x7f09000c;
        public static final int relativeLayout1=0x7f090000;
        public static final int relativeLayout2=0x7f090003;
        public static final int scrollView1=0x7f090012;
        public static final int seekBar1=0x7f090008;
        public static final int sensitivity=0x7f09000b;
        public static final int status=0x7f09000e;
        public static final int textView1=0x7f090009;
        public static final int textView2=0x7f090005;
        public static final int textView3=0x7f090007;
        public static final int textView4=0x7f090001;
        public static final int title_text=0x7f090018;
        public static final int toast_layout_root=0x7f09001c;
        public static final int vtest=0x7f090010;
    }
    public static final class layout {
        public static final int activity_caliberate_shake=0x7f030000;
        public static final int activity_exit=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_proximity_settings=0x7f030003;
        public static final int activity_shake_detect=0x7f030004;
        public static final int activity_splash_screen=0x7f030005;
        public static final int activity_virtual_test=0x7f030006;
        public static final int exit=0x7f030007;
        public static final int test2=0x7f030008;
        public static final int toast=0x7f030009;
        public static final int toast2=0x7f03000a;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
        public static final int caliberate_shake=0x7f080001;
        public static final int exit=0x7f080002;
        public static final int proximity_settings=0x7f080003;
        public static final int shake_detect=0x7f080004;
        public static final int splash_screen=0x7f080005;
        public static final int virtual_test=0x7f080006;
    }
    public static final class string {
        public static final int action_settings=0x7f060005;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int menu_settings=0x7f060002;
        public static final int title_activity_caliberate_shake=0x7f060006;
        public static final int title_activity_exit=0x7f060007;
        public static final int title_activity_main=0x7f060003;
        public static final int title_activity_proximity_settings=0x7f060008;
        public static final int title_activity_shake_detect=0x7f060004;
        public static final int title_activity_splash_screen=0x7f06000a;
        public static final int title_activity_virtual_test=0x7f060009;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
    public static final class styleable {
        public static final int[] AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        public static final int AdView_animation = 3;
        public static final int AdView_banner_type = 2;
        public static final int AdView_canShowMR = 5;
        public static final int AdView_placementType = 4;
        public static final int AdView_refresh_time = 0;
        public static final int AdView_test_mode = 1;
    };
}
