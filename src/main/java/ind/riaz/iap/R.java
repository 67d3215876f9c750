package ind.riaz.iap;

public final class R {
    public static final class dimen {
        public static final int activity_vertical_margin=0x7f070049;
        public static final int activity_horizontal_margin=0x7f070017;
    }
    public static final class color {
        public static final int donation_normal=0x7f0b0022;
        public static final int donation_purchased=0x7f0b0023;
    }
    public static final class string {
        public static final int donation_error_iab_setup=0x7f06001f;
        public static final int donation_title=0x7f060024;
        public static final int donation_info=0x7f060020;
        public static final int donation_item_bought=0x7f060021;
        public static final int donation_item_label=0x7f060022;
        public static final int action_settings=0x7f060013;
        public static final int app_name=0x7f060015;
        public static final int close=0x7f060017;
        public static final int donation_1=0x7f060018;
        public static final int donation_10=0x7f060019;
        public static final int donation_20=0x7f06001a;
        public static final int donation_4=0x7f06001b;
        public static final int donation_50=0x7f06001c;
        public static final int donation_99=0x7f06001d;
        public static final int donation_action=0x7f06001e;
        public static final int donation_no_responsibility=0x7f060023;
        public static final int hello_world=0x7f060025;
    }
    public static final class drawable {
        public static final int ic_warning=0x7f020041;
        public static final int ic_dialog_donation=0x7f020040;
    }
    public static final class id {
        public static final int title=0x7f0c0041;
        public static final int message=0x7f0c006b;
        public static final int content=0x7f0c006a;
        public static final int error=0x7f0c006d;
        public static final int info=0x7f0c006c;
        public static final int grid=0x7f0c006e;
    }
    public static final class layout {
        public static final int dialog_skeleton=0x7f040024;
        public static final int dialog=0x7f040023;
        public static final int donation_iab_item=0x7f040026;
        public static final int donation_dialog=0x7f040025;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080080;
        public static final int AppTheme=0x7f080081;
        public static final int TextAppearance_Dialog_Message=0x7f0800e4;
    }
}
