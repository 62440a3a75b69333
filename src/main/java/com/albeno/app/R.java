package com.albeno.app;

public final class R {
    private R() {}

    public static final class color {
        public static int amber_500;
        public static int black;
        public static int green_50;
        public static int green_500;
        public static int guardian_danger;
        public static int guardian_primary;
        public static int guardian_secondary;
        public static int ic_launcher_background;
        public static int ic_launcher_foreground;
        public static int indigo_500;
        public static int red_500;
        public static int slate_100;
        public static int slate_300;
        public static int slate_400;
        public static int slate_500;
        public static int slate_700;
        public static int white;

        private color() {}

        static {
            amber_500 = 2131034139;
            black = 2131034146;
            green_50 = 2131034207;
            green_500 = 2131034208;
            guardian_danger = 2131034209;
            guardian_primary = 2131034210;
            guardian_secondary = 2131034211;
            ic_launcher_background = 2131034214;
            ic_launcher_foreground = 2131034215;
            indigo_500 = 2131034216;
            red_500 = 2131034878;
            slate_100 = 2131034885;
            slate_300 = 2131034886;
            slate_400 = 2131034887;
            slate_500 = 2131034888;
            slate_700 = 2131034889;
            white = 2131034898;
        }
    }

    public static final class drawable {
        public static int btn_emergency_bg;
        public static int edit_text_bg;
        public static int ic_launcher_foreground;

        private drawable() {}

        static {
            btn_emergency_bg = 2131165309;
            edit_text_bg = 2131165319;
            ic_launcher_foreground = 2131165330;
        }
    }

    public static final class id {
        public static int addRuleForm;
        public static int appUsageListContainer;
        public static int bindDialog;
        public static int btnAddRule;
        public static int btnAppSettings;
        public static int btnBack;
        public static int btnBindChild;
        public static int btnCancelAddRule;
        public static int btnCancelBind;
        public static int btnChangePassword;
        public static int btnCheckUpdate;
        public static int btnClose;
        public static int btnConfirmAddRule;
        public static int btnConfirmBind;
        public static int btnDownload;
        public static int btnExitApp;
        public static int btnExitLogin;
        public static int btnInstall;
        public static int btnLock;
        public static int btnNextDate;
        public static int btnOpenAppDetail;
        public static int btnParentLogout;
        public static int btnParentSettings;
        public static int btnPermAccessibility;
        public static int btnPermDeviceAdmin;
        public static int btnPermNotification;
        public static int btnPermOverlay;
        public static int btnPermUsage;
        public static int btnPrevDate;
        public static int btnRefresh;
        public static int btnRefreshPerm;
        public static int btnRefreshRules;
        public static int btnRefreshUsage;
        public static int btnRestartService;
        public static int btnRoleChild;
        public static int btnRoleParent;
        public static int btnSaveServer;
        public static int btnShowPresets;
        public static int btnSkip;
        public static int btnStartService;
        public static int btnStopService;
        public static int btnTestConnection;
        public static int btnUnlock;
        public static int btnUsageStats;
        public static int childrenListContainer;
        public static int detailLoading;
        public static int deviceIdText;
        public static int emergencyCallBtn;
        public static int emptyRulesState;
        public static int emptyState;
        public static int errorText;
        public static int etAppName;
        public static int etBindNickname;
        public static int etBindUsername;
        public static int etConfirmPassword;
        public static int etDailyLimit;
        public static int etLockReason;
        public static int etNewPassword;
        public static int etOldPassword;
        public static int etPackageName;
        public static int etServerUrl;
        public static int historyEmpty;
        public static int historyLayout;
        public static int historyListContainer;
        public static int loadingProgress;
        public static int lockReasonContainer;
        public static int lockReasonText;
        public static int loggedInLayout;
        public static int loginBtn;
        public static int loginLayout;
        public static int loginProgress;
        public static int logoutBtn;
        public static int logsEmpty;
        public static int logsLayout;
        public static int logsListContainer;
        public static int nicknameInput;
        public static int nicknameLabel;
        public static int passwordInput;
        public static int permIconAccessibility;
        public static int permIconDeviceAdmin;
        public static int permIconNotification;
        public static int permIconOverlay;
        public static int permIconUsage;
        public static int permRowAccessibility;
        public static int permRowDeviceAdmin;
        public static int permRowNotification;
        public static int permRowOverlay;
        public static int permRowUsage;
        public static int permStatusAccessibility;
        public static int permStatusDeviceAdmin;
        public static int permStatusNotification;
        public static int permStatusOverlay;
        public static int permStatusUsage;
        public static int presetsContainer;
        public static int progressBar;
        public static int progressLayout;
        public static int rulesEmpty;
        public static int rulesLayout;
        public static int rulesListContainer;
        public static int rulesSection;
        public static int serverUrlInput;
        public static int statusText;
        public static int tabHistory;
        public static int tabLogs;
        public static int tabRules;
        public static int tabToday;
        public static int tabUsage;
        public static int todayLayout;
        public static int trendBarsContainer;
        public static int trendContainer;
        public static int tvAndroidVer;
        public static int tvAppCount;
        public static int tvChangelog;
        public static int tvChildName;
        public static int tvDate;
        public static int tvDeviceId;
        public static int tvDeviceInfo;
        public static int tvDeviceModel;
        public static int tvFileSize;
        public static int tvLockStatus;
        public static int tvLockedCount;
        public static int tvNickname;
        public static int tvOnlineCount;
        public static int tvProgressPercent;
        public static int tvProgressSpeed;
        public static int tvRole;
        public static int tvStatus;
        public static int tvTitle;
        public static int tvTodayUsage;
        public static int tvTotalChildren;
        public static int tvTotalRules;
        public static int tvTotalUsage;
        public static int tvUsageDate;
        public static int tvUsername;
        public static int tvVersion;
        public static int tvVersionName;
        public static int tvWelcome;
        public static int usageEmpty;
        public static int usageLayout;
        public static int usageListContainer;
        public static int usageProgressBar;
        public static int usernameInput;

        private id() {}

        static {
            addRuleForm = 2131230791;
            appUsageListContainer = 2131230801;
            bindDialog = 2131230814;
            btnAddRule = 2131230821;
            btnAppSettings = 2131230822;
            btnBack = 2131230823;
            btnBindChild = 2131230824;
            btnCancelAddRule = 2131230825;
            btnCancelBind = 2131230826;
            btnChangePassword = 2131230827;
            btnCheckUpdate = 2131230828;
            btnClose = 2131230829;
            btnConfirmAddRule = 2131230830;
            btnConfirmBind = 2131230831;
            btnDownload = 2131230832;
            btnExitApp = 2131230833;
            btnExitLogin = 2131230834;
            btnInstall = 2131230835;
            btnLock = 2131230836;
            btnNextDate = 2131230837;
            btnOpenAppDetail = 2131230838;
            btnParentLogout = 2131230839;
            btnParentSettings = 2131230840;
            btnPermAccessibility = 2131230841;
            btnPermDeviceAdmin = 2131230842;
            btnPermNotification = 2131230843;
            btnPermOverlay = 2131230844;
            btnPermUsage = 2131230845;
            btnPrevDate = 2131230846;
            btnRefresh = 2131230847;
            btnRefreshPerm = 2131230848;
            btnRefreshRules = 2131230849;
            btnRefreshUsage = 2131230850;
            btnRestartService = 2131230851;
            btnRoleChild = 2131230852;
            btnRoleParent = 2131230853;
            btnSaveServer = 2131230854;
            btnShowPresets = 2131230855;
            btnSkip = 2131230856;
            btnStartService = 2131230857;
            btnStopService = 2131230858;
            btnTestConnection = 2131230859;
            btnUnlock = 2131230860;
            btnUsageStats = 2131230861;
            childrenListContainer = 2131230877;
            detailLoading = 2131230914;
            deviceIdText = 2131230915;
            emergencyCallBtn = 2131230942;
            emptyRulesState = 2131230943;
            emptyState = 2131230944;
            errorText = 2131230949;
            etAppName = 2131230950;
            etBindNickname = 2131230951;
            etBindUsername = 2131230952;
            etConfirmPassword = 2131230953;
            etDailyLimit = 2131230954;
            etLockReason = 2131230955;
            etNewPassword = 2131230956;
            etOldPassword = 2131230957;
            etPackageName = 2131230958;
            etServerUrl = 2131230959;
            historyEmpty = 2131230991;
            historyLayout = 2131230992;
            historyListContainer = 2131230993;
            loadingProgress = 2131231024;
            lockReasonContainer = 2131231025;
            lockReasonText = 2131231026;
            loggedInLayout = 2131231027;
            loginBtn = 2131231028;
            loginLayout = 2131231029;
            loginProgress = 2131231030;
            logoutBtn = 2131231031;
            logsEmpty = 2131231032;
            logsLayout = 2131231033;
            logsListContainer = 2131231034;
            nicknameInput = 2131231105;
            nicknameLabel = 2131231106;
            passwordInput = 2131231141;
            permIconAccessibility = 2131231147;
            permIconDeviceAdmin = 2131231148;
            permIconNotification = 2131231149;
            permIconOverlay = 2131231150;
            permIconUsage = 2131231151;
            permRowAccessibility = 2131231152;
            permRowDeviceAdmin = 2131231153;
            permRowNotification = 2131231154;
            permRowOverlay = 2131231155;
            permRowUsage = 2131231156;
            permStatusAccessibility = 2131231157;
            permStatusDeviceAdmin = 2131231158;
            permStatusNotification = 2131231159;
            permStatusOverlay = 2131231160;
            permStatusUsage = 2131231161;
            presetsContainer = 2131231165;
            progressBar = 2131231167;
            progressLayout = 2131231168;
            rulesEmpty = 2131231182;
            rulesLayout = 2131231183;
            rulesListContainer = 2131231184;
            rulesSection = 2131231185;
            serverUrlInput = 2131231209;
            statusText = 2131231243;
            tabHistory = 2131231249;
            tabLogs = 2131231250;
            tabRules = 2131231252;
            tabToday = 2131231253;
            tabUsage = 2131231254;
            todayLayout = 2131231288;
            trendBarsContainer = 2131231300;
            trendContainer = 2131231301;
            tvAndroidVer = 2131231303;
            tvAppCount = 2131231304;
            tvChangelog = 2131231305;
            tvChildName = 2131231306;
            tvDate = 2131231307;
            tvDeviceId = 2131231308;
            tvDeviceInfo = 2131231309;
            tvDeviceModel = 2131231310;
            tvFileSize = 2131231311;
            tvLockStatus = 2131231312;
            tvLockedCount = 2131231313;
            tvNickname = 2131231314;
            tvOnlineCount = 2131231315;
            tvProgressPercent = 2131231316;
            tvProgressSpeed = 2131231317;
            tvRole = 2131231318;
            tvStatus = 2131231319;
            tvTitle = 2131231320;
            tvTodayUsage = 2131231321;
            tvTotalChildren = 2131231322;
            tvTotalRules = 2131231323;
            tvTotalUsage = 2131231324;
            tvUsageDate = 2131231325;
            tvUsername = 2131231326;
            tvVersion = 2131231327;
            tvVersionName = 2131231328;
            tvWelcome = 2131231329;
            usageEmpty = 2131231334;
            usageLayout = 2131231335;
            usageListContainer = 2131231336;
            usageProgressBar = 2131231337;
            usernameInput = 2131231339;
        }
    }

    public static final class layout {
        public static int activity_lock_screen;
        public static int activity_main;
        public static int activity_parent_child_detail;
        public static int activity_parent_dashboard;
        public static int activity_parent_settings;
        public static int activity_settings;
        public static int activity_update;
        public static int activity_usage_stats;

        private layout() {}

        static {
            activity_lock_screen = 2131427356;
            activity_main = 2131427357;
            activity_parent_child_detail = 2131427358;
            activity_parent_dashboard = 2131427359;
            activity_parent_settings = 2131427360;
            activity_settings = 2131427361;
            activity_update = 2131427362;
            activity_usage_stats = 2131427363;
        }
    }

    public static final class mipmap {
        public static int ic_launcher;

        private mipmap() {}

        static {
            ic_launcher = 2131558400;
        }
    }

    public static final class string {
        public static int app_name;
        public static int btn_answer_call;
        public static int btn_emergency_call;
        public static int channel_heartbeat;
        public static int channel_usage;
        public static int lock_call_only;
        public static int lock_message;
        public static int lock_title;
        public static int permission_accessibility;
        public static int permission_notification;
        public static int permission_overlay;
        public static int permission_required;
        public static int permission_usage_stats;

        private string() {}

        static {
            app_name = 2131689500;
            btn_answer_call = 2131689508;
            btn_emergency_call = 2131689509;
            channel_heartbeat = 2131689517;
            channel_usage = 2131689518;
            lock_call_only = 2131689531;
            lock_message = 2131689532;
            lock_title = 2131689533;
            permission_accessibility = 2131689639;
            permission_notification = 2131689640;
            permission_overlay = 2131689641;
            permission_required = 2131689642;
            permission_usage_stats = 2131689643;
        }
    }

    public static final class style {
        public static int Theme_ChildGuardian;
        public static int Theme_LockScreen;

        private style() {}

        static {
            Theme_ChildGuardian = 2131755553;
            Theme_LockScreen = 2131755560;
        }
    }

    public static final class xml {
        public static int accessibility_config;
        public static int device_admin_policy;
        public static int file_paths;

        private xml() {}

        static {
            accessibility_config = 2131886080;
            device_admin_policy = 2131886081;
            file_paths = 2131886082;
        }
    }
}
