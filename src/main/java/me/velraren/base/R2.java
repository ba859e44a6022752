/*
 * Holds integer view-id constants in the nested class id, one per name, which code in this package
 * passes to view lookups. BaseActivity and ToolbarFragment use R2.id.toolbar and R2.id.titleTv
 * with getCachedView. Each field is a static final int set from a literal, so it is a compile-time
 * constant that javac copies into every class that reads it. After a value changes, every class
 * that uses it must be recompiled before it sees the new value.
 */
package me.velraren.base;

public final class R2 {
	
	/**
	 * Values increase strictly from each line to the next, so no two names share a value, and a
	 * map keyed by id, such as viewCache, keeps a separate entry for each. The values are not
	 * contiguous: actions is 2131230749 while the next, activity_chooser_view_content, is
	 * 2131230752. One id must therefore never be derived from another by adding an offset. Each
	 * constant must match the id of a view in the inflated layout; otherwise findViewById returns
	 * null and the code that depends on it skips its work.
	 */
	public static final class id {
        public static final int action0 = 2131230731;
        public static final int action_bar = 2131230732;
        public static final int action_bar_activity_content = 2131230733;
        public static final int action_bar_container = 2131230734;
        public static final int action_bar_root = 2131230735;
        public static final int action_bar_spinner = 2131230736;
        public static final int action_bar_subtitle = 2131230737;
        public static final int action_bar_title = 2131230738;
        public static final int action_container = 2131230739;
        public static final int action_context_bar = 2131230740;
        public static final int action_divider = 2131230741;
        public static final int action_image = 2131230742;
        public static final int action_menu_divider = 2131230743;
        public static final int action_menu_presenter = 2131230744;
        public static final int action_mode_bar = 2131230745;
        public static final int action_mode_bar_stub = 2131230746;
        public static final int action_mode_close_button = 2131230747;
        public static final int action_text = 2131230748;
        public static final int actions = 2131230749;
        public static final int activity_chooser_view_content = 2131230752;
        public static final int add = 2131230753;
        public static final int alertTitle = 2131230754;
        public static final int all = 2131230787;
        public static final int appbar = 2131230790;
        public static final int async = 2131230791;
        public static final int auto = 2131230792;
        public static final int basic = 2131230801;
        public static final int blocking = 2131230803;
        public static final int bottom = 2131230804;
        public static final int buttonPanel = 2131230809;
        public static final int cancel_action = 2131230811;
        public static final int center = 2131230815;
        public static final int chains = 2131230820;
        public static final int checkbox = 2131230821;
        public static final int chronometer = 2131230822;
        public static final int container = 2131230837;
        public static final int contentPanel = 2131230839;
        public static final int coordinator = 2131230841;
        public static final int custom = 2131230846;
        public static final int customPanel = 2131230847;
        public static final int decor_content_parent = 2131230848;
        public static final int default_activity_button = 2131230849;
        public static final int design_bottom_sheet = 2131230850;
        public static final int design_menu_item_action_area = 2131230851;
        public static final int design_menu_item_action_area_stub = 2131230852;
        public static final int design_menu_item_text = 2131230853;
        public static final int design_navigation_view = 2131230854;
        public static final int edit_query = 2131230856;
        public static final int end = 2131230857;
        public static final int end_padder = 2131230858;
        public static final int expand_activities_button = 2131230862;
        public static final int expanded_menu = 2131230863;
        public static final int fill = 2131230864;
        public static final int fixed = 2131230871;
        public static final int forever = 2131230877;
        public static final int ghost_view = 2131230879;
        public static final int home = 2131230880;
        public static final int icon = 2131230882;
        public static final int icon_group = 2131230883;
        public static final int image = 2131230885;
        public static final int info = 2131230887;
        public static final int italic = 2131230888;
        public static final int item_touch_helper_previous_elevation = 2131230889;
        public static final int largeLabel = 2131230892;
        public static final int left = 2131230893;
        public static final int line1 = 2131230894;
        public static final int line3 = 2131230895;
        public static final int listMode = 2131230896;
        public static final int list_item = 2131230897;
        public static final int masked = 2131230899;
        public static final int media_actions = 2131230901;
        public static final int message = 2131230902;
        public static final int mini = 2131230904;
        public static final int multiply = 2131230910;
        public static final int navigation_header_container = 2131230916;
        public static final int none = 2131230918;
        public static final int normal = 2131230919;
        public static final int notification_background = 2131230920;
        public static final int notification_main_column = 2131230921;
        public static final int notification_main_column_container = 2131230922;
        public static final int packed = 2131230933;
        public static final int parallax = 2131230934;
        public static final int parent = 2131230935;
        public static final int parentPanel = 2131230936;
        public static final int parent_matrix = 2131230937;
        public static final int pin = 2131230938;
        public static final int progress_circular = 2131230944;
        public static final int progress_horizontal = 2131230945;
        public static final int radio = 2131230946;
        public static final int right = 2131230949;
        public static final int right_icon = 2131230950;
        public static final int right_side = 2131230951;
        public static final int save_image_matrix = 2131230953;
        public static final int save_non_transition_alpha = 2131230954;
        public static final int save_scale_type = 2131230955;
        public static final int screen = 2131230956;
        public static final int scrollIndicatorDown = 2131230958;
        public static final int scrollIndicatorUp = 2131230959;
        public static final int scrollView = 2131230960;
        public static final int scrollable = 2131230961;
        public static final int search_badge = 2131230963;
        public static final int search_bar = 2131230964;
        public static final int search_button = 2131230965;
        public static final int search_close_btn = 2131230966;
        public static final int search_edit_frame = 2131230967;
        public static final int search_go_btn = 2131230968;
        public static final int search_mag_icon = 2131230969;
        public static final int search_plate = 2131230970;
        public static final int search_src_text = 2131230971;
        public static final int search_voice_btn = 2131230972;
        public static final int select_dialog_listview = 2131230973;
        public static final int shortcut = 2131230979;
        public static final int smallLabel = 2131230983;
        public static final int snackbar_action = 2131230984;
        public static final int snackbar_text = 2131230985;
        public static final int spacer = 2131230987;
        public static final int split_action_bar = 2131230988;
        public static final int spread = 2131230989;
        public static final int spread_inside = 2131230990;
        public static final int src_atop = 2131230991;
        public static final int src_in = 2131230992;
        public static final int src_over = 2131230993;
        public static final int start = 2131230994;
        public static final int status_bar_latest_event_content = 2131230995;
        public static final int submenuarrow = 2131230996;
        public static final int submit_area = 2131230997;
        public static final int tabMode = 2131230999;
        public static final int tag_transition_group = 2131231000;
        public static final int text = 2131231001;
        public static final int text2 = 2131231002;
        public static final int textSpacerNoButtons = 2131231003;
        public static final int textSpacerNoTitle = 2131231004;
        public static final int text_input_password_toggle = 2131231005;
        public static final int textinput_counter = 2131231006;
        public static final int textinput_error = 2131231007;
        public static final int time = 2131231008;
        /**
         * This is a different id from titleTv; the title handling in this package reads only
         * titleTv.
         */
        public static final int title = 2131231009;
        public static final int titleDividerNoCustom = 2131231010;
        /**
         * BaseActivity.setTitle and ToolbarFragment.setTitleFromRes both look this up. If the
         * layout has no view with this id, the activity falls back to its ordinary title, while
         * the fragment drops the text.
         */
        public static final int titleTv = 2131231011;
        public static final int title_template = 2131231013;
        /**
         * Looked up as soon as a layout is available, in setContentView or onActivityCreated; if
         * it is absent, the support action bar setup is skipped.
         */
        public static final int toolbar = 2131231015;
        public static final int top = 2131231016;
        public static final int topPanel = 2131231017;
        public static final int touch_outside = 2131231018;
        public static final int transition_current_scene = 2131231019;
        public static final int transition_layout_save = 2131231020;
        public static final int transition_position = 2131231021;
        public static final int transition_scene_layoutid_cache = 2131231022;
        public static final int transition_transform = 2131231023;
        public static final int uniform = 2131231024;
        public static final int up = 2131231025;
        public static final int view_offset_helper = 2131231028;
        public static final int visible = 2131231029;
        public static final int wrap = 2131231034;
        public static final int wrap_content = 2131231035;
    }
}
