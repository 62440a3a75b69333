package androidx.fragment;

public final class R {
    private R() {}

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in;

        private anim() {}

        static {
            fragment_fast_out_extra_slow_in = 2130771996;
        }
    }

    public static final class animator {
        public static int fragment_close_enter;
        public static int fragment_close_exit;
        public static int fragment_fade_enter;
        public static int fragment_fade_exit;
        public static int fragment_open_enter;
        public static int fragment_open_exit;

        private animator() {}

        static {
            fragment_close_enter = 2130837507;
            fragment_close_exit = 2130837508;
            fragment_fade_enter = 2130837509;
            fragment_fade_exit = 2130837510;
            fragment_open_enter = 2130837511;
            fragment_open_exit = 2130837512;
        }
    }

    public static final class attr {
        public static int alpha;
        public static int font;
        public static int fontProviderAuthority;
        public static int fontProviderCerts;
        public static int fontProviderFetchStrategy;
        public static int fontProviderFetchTimeout;
        public static int fontProviderPackage;
        public static int fontProviderQuery;
        public static int fontStyle;
        public static int fontVariationSettings;
        public static int fontWeight;
        public static int ttcIndex;

        private attr() {}

        static {
            alpha = 2130903086;
            font = 2130903547;
            fontProviderAuthority = 2130903549;
            fontProviderCerts = 2130903550;
            fontProviderFetchStrategy = 2130903551;
            fontProviderFetchTimeout = 2130903552;
            fontProviderPackage = 2130903553;
            fontProviderQuery = 2130903554;
            fontStyle = 2130903556;
            fontVariationSettings = 2130903557;
            fontWeight = 2130903558;
            ttcIndex = 2130904246;
        }
    }

    public static final class color {
        public static int notification_action_color_filter;
        public static int notification_icon_bg_color;
        public static int ripple_material_light;
        public static int secondary_text_default_material_light;

        private color() {}

        static {
            notification_action_color_filter = 2131034868;
            notification_icon_bg_color = 2131034869;
            ripple_material_light = 2131034880;
            secondary_text_default_material_light = 2131034882;
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material;
        public static int compat_button_inset_vertical_material;
        public static int compat_button_padding_horizontal_material;
        public static int compat_button_padding_vertical_material;
        public static int compat_control_corner_material;
        public static int compat_notification_large_icon_max_height;
        public static int compat_notification_large_icon_max_width;
        public static int notification_action_icon_size;
        public static int notification_action_text_size;
        public static int notification_big_circle_margin;
        public static int notification_content_margin_start;
        public static int notification_large_icon_height;
        public static int notification_large_icon_width;
        public static int notification_main_column_padding_top;
        public static int notification_media_narrow_margin;
        public static int notification_right_icon_size;
        public static int notification_right_side_padding_top;
        public static int notification_small_icon_background_padding;
        public static int notification_small_icon_size_as_large;
        public static int notification_subtext_size;
        public static int notification_top_pad;
        public static int notification_top_pad_large_text;

        private dimen() {}

        static {
            compat_button_inset_horizontal_material = 2131099734;
            compat_button_inset_vertical_material = 2131099735;
            compat_button_padding_horizontal_material = 2131099736;
            compat_button_padding_vertical_material = 2131099737;
            compat_control_corner_material = 2131099738;
            compat_notification_large_icon_max_height = 2131099739;
            compat_notification_large_icon_max_width = 2131099740;
            notification_action_icon_size = 2131100421;
            notification_action_text_size = 2131100422;
            notification_big_circle_margin = 2131100423;
            notification_content_margin_start = 2131100424;
            notification_large_icon_height = 2131100425;
            notification_large_icon_width = 2131100426;
            notification_main_column_padding_top = 2131100427;
            notification_media_narrow_margin = 2131100428;
            notification_right_icon_size = 2131100429;
            notification_right_side_padding_top = 2131100430;
            notification_small_icon_background_padding = 2131100431;
            notification_small_icon_size_as_large = 2131100432;
            notification_subtext_size = 2131100433;
            notification_top_pad = 2131100434;
            notification_top_pad_large_text = 2131100435;
        }
    }

    public static final class drawable {
        public static int notification_action_background;
        public static int notification_bg;
        public static int notification_bg_low;
        public static int notification_bg_low_normal;
        public static int notification_bg_low_pressed;
        public static int notification_bg_normal;
        public static int notification_bg_normal_pressed;
        public static int notification_icon_background;
        public static int notification_template_icon_bg;
        public static int notification_template_icon_low_bg;
        public static int notification_tile_bg;
        public static int notify_panel_notification_icon_bg;

        private drawable() {}

        static {
            notification_action_background = 2131165398;
            notification_bg = 2131165399;
            notification_bg_low = 2131165400;
            notification_bg_low_normal = 2131165401;
            notification_bg_low_pressed = 2131165402;
            notification_bg_normal = 2131165403;
            notification_bg_normal_pressed = 2131165404;
            notification_icon_background = 2131165405;
            notification_template_icon_bg = 2131165407;
            notification_template_icon_low_bg = 2131165408;
            notification_tile_bg = 2131165409;
            notify_panel_notification_icon_bg = 2131165410;
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span;
        public static int accessibility_custom_action_0;
        public static int accessibility_custom_action_1;
        public static int accessibility_custom_action_10;
        public static int accessibility_custom_action_11;
        public static int accessibility_custom_action_12;
        public static int accessibility_custom_action_13;
        public static int accessibility_custom_action_14;
        public static int accessibility_custom_action_15;
        public static int accessibility_custom_action_16;
        public static int accessibility_custom_action_17;
        public static int accessibility_custom_action_18;
        public static int accessibility_custom_action_19;
        public static int accessibility_custom_action_2;
        public static int accessibility_custom_action_20;
        public static int accessibility_custom_action_21;
        public static int accessibility_custom_action_22;
        public static int accessibility_custom_action_23;
        public static int accessibility_custom_action_24;
        public static int accessibility_custom_action_25;
        public static int accessibility_custom_action_26;
        public static int accessibility_custom_action_27;
        public static int accessibility_custom_action_28;
        public static int accessibility_custom_action_29;
        public static int accessibility_custom_action_3;
        public static int accessibility_custom_action_30;
        public static int accessibility_custom_action_31;
        public static int accessibility_custom_action_4;
        public static int accessibility_custom_action_5;
        public static int accessibility_custom_action_6;
        public static int accessibility_custom_action_7;
        public static int accessibility_custom_action_8;
        public static int accessibility_custom_action_9;
        public static int action_container;
        public static int action_divider;
        public static int action_image;
        public static int action_text;
        public static int actions;
        public static int async;
        public static int blocking;
        public static int chronometer;
        public static int dialog_button;
        public static int forever;
        public static int fragment_container_view_tag;
        public static int icon;
        public static int icon_group;
        public static int info;
        public static int italic;
        public static int line1;
        public static int line3;
        public static int normal;
        public static int notification_background;
        public static int notification_main_column;
        public static int notification_main_column_container;
        public static int right_icon;
        public static int right_side;
        public static int special_effects_controller_view_tag;
        public static int tag_accessibility_actions;
        public static int tag_accessibility_clickable_spans;
        public static int tag_accessibility_heading;
        public static int tag_accessibility_pane_title;
        public static int tag_screen_reader_focusable;
        public static int tag_transition_group;
        public static int tag_unhandled_key_event_manager;
        public static int tag_unhandled_key_listeners;
        public static int text;
        public static int text2;
        public static int time;
        public static int title;
        public static int view_tree_lifecycle_owner;
        public static int view_tree_saved_state_registry_owner;
        public static int view_tree_view_model_store_owner;
        public static int visible_removing_fragment_view_tag;

        private id() {}

        static {
            accessibility_action_clickable_span = 2131230735;
            accessibility_custom_action_0 = 2131230736;
            accessibility_custom_action_1 = 2131230737;
            accessibility_custom_action_10 = 2131230738;
            accessibility_custom_action_11 = 2131230739;
            accessibility_custom_action_12 = 2131230740;
            accessibility_custom_action_13 = 2131230741;
            accessibility_custom_action_14 = 2131230742;
            accessibility_custom_action_15 = 2131230743;
            accessibility_custom_action_16 = 2131230744;
            accessibility_custom_action_17 = 2131230745;
            accessibility_custom_action_18 = 2131230746;
            accessibility_custom_action_19 = 2131230747;
            accessibility_custom_action_2 = 2131230748;
            accessibility_custom_action_20 = 2131230749;
            accessibility_custom_action_21 = 2131230750;
            accessibility_custom_action_22 = 2131230751;
            accessibility_custom_action_23 = 2131230752;
            accessibility_custom_action_24 = 2131230753;
            accessibility_custom_action_25 = 2131230754;
            accessibility_custom_action_26 = 2131230755;
            accessibility_custom_action_27 = 2131230756;
            accessibility_custom_action_28 = 2131230757;
            accessibility_custom_action_29 = 2131230758;
            accessibility_custom_action_3 = 2131230759;
            accessibility_custom_action_30 = 2131230760;
            accessibility_custom_action_31 = 2131230761;
            accessibility_custom_action_4 = 2131230762;
            accessibility_custom_action_5 = 2131230763;
            accessibility_custom_action_6 = 2131230764;
            accessibility_custom_action_7 = 2131230765;
            accessibility_custom_action_8 = 2131230766;
            accessibility_custom_action_9 = 2131230767;
            action_container = 2131230778;
            action_divider = 2131230780;
            action_image = 2131230781;
            action_text = 2131230787;
            actions = 2131230788;
            async = 2131230804;
            blocking = 2131230815;
            chronometer = 2131230878;
            dialog_button = 2131230916;
            forever = 2131230976;
            fragment_container_view_tag = 2131230977;
            icon = 2131230998;
            icon_group = 2131230999;
            info = 2131231007;
            italic = 2131231010;
            line1 = 2131231019;
            line3 = 2131231020;
            normal = 2131231110;
            notification_background = 2131231112;
            notification_main_column = 2131231113;
            notification_main_column_container = 2131231114;
            right_icon = 2131231178;
            right_side = 2131231179;
            special_effects_controller_view_tag = 2131231226;
            tag_accessibility_actions = 2131231255;
            tag_accessibility_clickable_spans = 2131231256;
            tag_accessibility_heading = 2131231257;
            tag_accessibility_pane_title = 2131231258;
            tag_screen_reader_focusable = 2131231262;
            tag_transition_group = 2131231264;
            tag_unhandled_key_event_manager = 2131231265;
            tag_unhandled_key_listeners = 2131231266;
            text = 2131231268;
            text2 = 2131231269;
            time = 2131231284;
            title = 2131231285;
            view_tree_lifecycle_owner = 2131231343;
            view_tree_saved_state_registry_owner = 2131231345;
            view_tree_view_model_store_owner = 2131231346;
            visible_removing_fragment_view_tag = 2131231348;
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum;

        private integer() {}

        static {
            status_bar_notification_info_maxnum = 2131296323;
        }
    }

    public static final class layout {
        public static int custom_dialog;
        public static int notification_action;
        public static int notification_action_tombstone;
        public static int notification_template_custom_big;
        public static int notification_template_icon_group;
        public static int notification_template_part_chronometer;
        public static int notification_template_part_time;

        private layout() {}

        static {
            custom_dialog = 2131427364;
            notification_action = 2131427433;
            notification_action_tombstone = 2131427434;
            notification_template_custom_big = 2131427435;
            notification_template_icon_group = 2131427436;
            notification_template_part_chronometer = 2131427437;
            notification_template_part_time = 2131427438;
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow;

        private string() {}

        static {
            status_bar_notification_info_overflow = 2131689650;
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification;
        public static int TextAppearance_Compat_Notification_Info;
        public static int TextAppearance_Compat_Notification_Line2;
        public static int TextAppearance_Compat_Notification_Time;
        public static int TextAppearance_Compat_Notification_Title;
        public static int Widget_Compat_NotificationActionContainer;
        public static int Widget_Compat_NotificationActionText;

        private style() {}

        static {
            TextAppearance_Compat_Notification = 2131755459;
            TextAppearance_Compat_Notification_Info = 2131755460;
            TextAppearance_Compat_Notification_Line2 = 2131755461;
            TextAppearance_Compat_Notification_Time = 2131755462;
            TextAppearance_Compat_Notification_Title = 2131755463;
            Widget_Compat_NotificationActionContainer = 2131755822;
            Widget_Compat_NotificationActionText = 2131755823;
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        public static int Fragment_android_id = 1;
        public static int Fragment_android_name = 0;
        public static int Fragment_android_tag = 2;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = new int[] { 16843173, 16843551, 16844359, 2130903086, 2130903651 };
        public static int[] FontFamily = new int[] { 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555 };
        public static int[] FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903547, 2130903556, 2130903557, 2130903558, 2130904246 };
        public static int[] Fragment = new int[] { 16842755, 16842960, 16842961 };
        public static int[] FragmentContainerView = new int[] { 16842755, 16842961 };
        public static int[] GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static int[] GradientColorItem = new int[] { 16843173, 16844052 };

        private styleable() {}
    }
}
