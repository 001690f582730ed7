package app.ids;

public final class ViewIds {

    // aapt resource value: 0x7f090000
    public static final int ALT = 0x7f090000;

    // aapt resource value: 0x7f090001
    public static final int CTRL = 0x7f090001;

    // aapt resource value: 0x7f090002
    public static final int FUNCTION = 0x7f090002;

    // aapt resource value: 0x7f090003
    public static final int META = 0x7f090003;

    // aapt resource value: 0x7f090004
    public static final int SHIFT = 0x7f090004;

    // aapt resource value: 0x7f090005
    public static final int SYM = 0x7f090005;

    // aapt resource value: 0x7f090006
    public static final int about = 0x7f090006;

    // aapt resource value: 0x7f090007
    public static final int acceptTerms = 0x7f090007;

    // aapt resource value: 0x7f090008
    public static final int accessBottomText = 0x7f090008;

    // aapt resource value: 0x7f090009
    public static final int accessIcon = 0x7f090009;

    // aapt resource value: 0x7f09000a
    public static final int accessImage = 0x7f09000a;

    // aapt resource value: 0x7f09000b
    public static final int accessTopText = 0x7f09000b;

    // aapt resource value: 0x7f09000c
    public static final int accumulativeLabel = 0x7f09000c;

    // aapt resource value: 0x7f09000d
    public static final int action0 = 0x7f09000d;

    // aapt resource value: 0x7f09000e
    public static final int action_bar = 0x7f09000e;

    // aapt resource value: 0x7f09000f
    public static final int action_bar_activity_content = 0x7f09000f;

    // aapt resource value: 0x7f090010
    public static final int action_bar_container = 0x7f090010;

    // aapt resource value: 0x7f090011
    public static final int action_bar_root = 0x7f090011;

    // aapt resource value: 0x7f090012
    public static final int action_bar_spinner = 0x7f090012;

    // aapt resource value: 0x7f090013
    public static final int action_bar_subtitle = 0x7f090013;

    // aapt resource value: 0x7f090014
    public static final int action_bar_title = 0x7f090014;

    // aapt resource value: 0x7f090015
    public static final int action_container = 0x7f090015;

    // aapt resource value: 0x7f090016
    public static final int action_context_bar = 0x7f090016;

    // aapt resource value: 0x7f090017
    public static final int action_divider = 0x7f090017;

    // aapt resource value: 0x7f090018
    public static final int action_image = 0x7f090018;

    // aapt resource value: 0x7f090019
    public static final int action_menu_divider = 0x7f090019;

    // aapt resource value: 0x7f09001a
    public static final int action_menu_presenter = 0x7f09001a;

    // aapt resource value: 0x7f09001b
    public static final int action_mode_bar = 0x7f09001b;

    // aapt resource value: 0x7f09001c
    public static final int action_mode_bar_stub = 0x7f09001c;

    // aapt resource value: 0x7f09001d
    public static final int action_mode_close_button = 0x7f09001d;

    // aapt resource value: 0x7f09001e
    public static final int action_text = 0x7f09001e;

    // aapt resource value: 0x7f09001f
    public static final int actions = 0x7f09001f;

    // aapt resource value: 0x7f090020
    public static final int activity_account = 0x7f090020;

    // aapt resource value: 0x7f090021
    public static final int activity_chooser_view_content = 0x7f090021;

    // aapt resource value: 0x7f090022
    public static final int activity_contact_zendesk_root = 0x7f090022;

    // aapt resource value: 0x7f090023
    public static final int activity_forgot_password = 0x7f090023;

    // aapt resource value: 0x7f090024
    public static final int activity_login = 0x7f090024;

    // aapt resource value: 0x7f090025
    public static final int activity_network_no_connectivity = 0x7f090025;

    // aapt resource value: 0x7f090026
    public static final int activity_new_creditcard = 0x7f090026;

    // aapt resource value: 0x7f090027
    public static final int activity_no_connection = 0x7f090027;

    // aapt resource value: 0x7f090028
    public static final int activity_request_fragment = 0x7f090028;

    // aapt resource value: 0x7f090029
    public static final int activity_request_list_add_icon = 0x7f090029;

    // aapt resource value: 0x7f09002a
    public static final int activity_request_view_root = 0x7f09002a;

    // aapt resource value: 0x7f09002b
    public static final int add = 0x7f09002b;

    // aapt resource value: 0x7f09002c
    public static final int addPersonalCardIncentive = 0x7f09002c;

    // aapt resource value: 0x7f09002d
    public static final int add_comment_button = 0x7f09002d;

    // aapt resource value: 0x7f09002e
    public static final int addedFees = 0x7f09002e;

    // aapt resource value: 0x7f09002f
    public static final int additionalHourInfo = 0x7f09002f;

    // aapt resource value: 0x7f090030
    public static final int additionalPricing = 0x7f090030;

    // aapt resource value: 0x7f090031
    public static final int address = 0x7f090031;

    // aapt resource value: 0x7f090032
    public static final int adjust_height = 0x7f090032;

    // aapt resource value: 0x7f090033
    public static final int adjust_width = 0x7f090033;

    // aapt resource value: 0x7f090034
    public static final int adyenLogo = 0x7f090034;

    // aapt resource value: 0x7f090035
    public static final int agent_name = 0x7f090035;

    // aapt resource value: 0x7f090036
    public static final int alertIcon = 0x7f090036;

    // aapt resource value: 0x7f090037
    public static final int alertMessage = 0x7f090037;

    // aapt resource value: 0x7f090038
    public static final int alertTitle = 0x7f090038;

    // aapt resource value: 0x7f090039
    public static final int all = 0x7f090039;

    // aapt resource value: 0x7f09003a
    public static final int always = 0x7f09003a;

    // aapt resource value: 0x7f09003b
    public static final int amu_text = 0x7f09003b;

    // aapt resource value: 0x7f09003c
    public static final int android_pay = 0x7f09003c;

    // aapt resource value: 0x7f09003d
    public static final int android_pay_dark = 0x7f09003d;

    // aapt resource value: 0x7f09003e
    public static final int android_pay_light = 0x7f09003e;

    // aapt resource value: 0x7f09003f
    public static final int android_pay_light_with_border = 0x7f09003f;

    // aapt resource value: 0x7f090040
    public static final int animation = 0x7f090040;

    // aapt resource value: 0x7f090041
    public static final int appBar = 0x7f090041;

    // aapt resource value: 0x7f090042
    public static final int article_attachment_row_filename_text = 0x7f090042;

    // aapt resource value: 0x7f090043
    public static final int article_attachment_row_filesize_text = 0x7f090043;

    // aapt resource value: 0x7f090044
    public static final int article_title = 0x7f090044;

    // aapt resource value: 0x7f090045
    public static final int async = 0x7f090045;

    // aapt resource value: 0x7f090046
    public static final int attach_button = 0x7f090046;

    // aapt resource value: 0x7f090047
    public static final int attachment_delete = 0x7f090047;

    // aapt resource value: 0x7f090048
    public static final int attachment_document = 0x7f090048;

    // aapt resource value: 0x7f090049
    public static final int attachment_icon = 0x7f090049;

    // aapt resource value: 0x7f09004a
    public static final int attachment_image = 0x7f09004a;

    // aapt resource value: 0x7f09004b
    public static final int attachment_image_container = 0x7f09004b;

    // aapt resource value: 0x7f09004c
    public static final int attachment_inline_container = 0x7f09004c;

    // aapt resource value: 0x7f09004d
    public static final int attachment_inline_image = 0x7f09004d;

    // aapt resource value: 0x7f09004e
    public static final int attachment_inline_progressbar = 0x7f09004e;

    // aapt resource value: 0x7f09004f
    public static final int attachment_name = 0x7f09004f;

    // aapt resource value: 0x7f090050
    public static final int attachment_progress = 0x7f090050;

    // aapt resource value: 0x7f090051
    public static final int attachment_size = 0x7f090051;

    // aapt resource value: 0x7f090052
    public static final int attachment_thumbnail = 0x7f090052;

    // aapt resource value: 0x7f090053
    public static final int attributionView = 0x7f090053;

    // aapt resource value: 0x7f090054
    public static final int authContainer = 0x7f090054;

    // aapt resource value: 0x7f090055
    public static final int authReasonText = 0x7f090055;

    // aapt resource value: 0x7f090056
    public static final int auto = 0x7f090056;

    // aapt resource value: 0x7f090057
    public static final int automatic = 0x7f090057;

    // aapt resource value: 0x7f090058
    public static final int available = 0x7f090058;

    // aapt resource value: 0x7f090059
    public static final int availableImage = 0x7f090059;

    // aapt resource value: 0x7f09005a
    public static final int avatar_icon = 0x7f09005a;

    // aapt resource value: 0x7f09005b
    public static final int backButton = 0x7f09005b;

    // aapt resource value: 0x7f09005c
    public static final int backButtonCustom = 0x7f09005c;

    // aapt resource value: 0x7f09005d
    public static final int background = 0x7f09005d;

    // aapt resource value: 0x7f09005e
    public static final int backgroundColor = 0x7f09005e;

    // aapt resource value: 0x7f09005f
    public static final int backgroundCover = 0x7f09005f;

    // aapt resource value: 0x7f090060
    public static final int barrier = 0x7f090060;

    // aapt resource value: 0x7f090061
    public static final int barrier2 = 0x7f090061;

    // aapt resource value: 0x7f090062
    public static final int basePricing = 0x7f090062;

    // aapt resource value: 0x7f090063
    public static final int beginning = 0x7f090063;

    // aapt resource value: 0x7f090064
    public static final int belvedere_dialog_listview = 0x7f090064;

    // aapt resource value: 0x7f090065
    public static final int belvedere_dialog_row_image = 0x7f090065;

    // aapt resource value: 0x7f090066
    public static final int belvedere_dialog_row_text = 0x7f090066;

    // aapt resource value: 0x7f090067
    public static final int blocking = 0x7f090067;

    // aapt resource value: 0x7f090068
    public static final int book_now = 0x7f090068;

    // aapt resource value: 0x7f090069
    public static final int borderCover = 0x7f090069;

    // aapt resource value: 0x7f09006a
    public static final int bottom = 0x7f09006a;

    // aapt resource value: 0x7f09006b
    public static final int bottomLayout = 0x7f09006b;

    // aapt resource value: 0x7f09006c
    public static final int bottom_left = 0x7f09006c;

    // aapt resource value: 0x7f09006d
    public static final int bottom_right = 0x7f09006d;

    // aapt resource value: 0x7f09006e
    public static final int bottom_sheet_header = 0x7f09006e;

    // aapt resource value: 0x7f09006f
    public static final int bottom_to_top = 0x7f09006f;

    // aapt resource value: 0x7f090070
    public static final int box_count = 0x7f090070;

    // aapt resource value: 0x7f090071
    public static final int brandIcon = 0x7f090071;

    // aapt resource value: 0x7f090072
    public static final int brand_alelo = 0x7f090072;

    // aapt resource value: 0x7f090073
    public static final int brand_amex = 0x7f090073;

    // aapt resource value: 0x7f090074
    public static final int brand_diners = 0x7f090074;

    // aapt resource value: 0x7f090075
    public static final int brand_elo = 0x7f090075;

    // aapt resource value: 0x7f090076
    public static final int brand_mc = 0x7f090076;

    // aapt resource value: 0x7f090077
    public static final int brand_visa = 0x7f090077;

    // aapt resource value: 0x7f090078
    public static final int browser_actions_header_text = 0x7f090078;

    // aapt resource value: 0x7f090079
    public static final int browser_actions_menu_item_icon = 0x7f090079;

    // aapt resource value: 0x7f09007a
    public static final int browser_actions_menu_item_text = 0x7f09007a;

    // aapt resource value: 0x7f09007b
    public static final int browser_actions_menu_items = 0x7f09007b;

    // aapt resource value: 0x7f09007c
    public static final int browser_actions_menu_view = 0x7f09007c;

    // aapt resource value: 0x7f09007d
    public static final int btnPayment = 0x7f09007d;

    // aapt resource value: 0x7f09007e
    public static final int btn_login_getin = 0x7f09007e;

    // aapt resource value: 0x7f09007f
    public static final int btn_login_register = 0x7f09007f;

    // aapt resource value: 0x7f090080
    public static final int btn_retry = 0x7f090080;

    // aapt resource value: 0x7f090081
    public static final int btn_save = 0x7f090081;

    // aapt resource value: 0x7f090082
    public static final int button = 0x7f090082;

    // aapt resource value: 0x7f090083
    public static final int buttonContainer = 0x7f090083;

    // aapt resource value: 0x7f090084
    public static final int buttonDelete = 0x7f090084;

    // aapt resource value: 0x7f090085
    public static final int buttonDescription = 0x7f090085;

    // aapt resource value: 0x7f090086
    public static final int buttonGroup = 0x7f090086;

    // aapt resource value: 0x7f090087
    public static final int buttonPanel = 0x7f090087;

    // aapt resource value: 0x7f090088
    public static final int button_search_back = 0x7f090088;

    // aapt resource value: 0x7f090089
    public static final int button_search_clear = 0x7f090089;

    // aapt resource value: 0x7f09008a
    public static final int buyButton = 0x7f09008a;

    // aapt resource value: 0x7f09008b
    public static final int buy_now = 0x7f09008b;

    // aapt resource value: 0x7f09008c
    public static final int buy_with = 0x7f09008c;

    // aapt resource value: 0x7f09008d
    public static final int buy_with_google = 0x7f09008d;

    // aapt resource value: 0x7f09008e
    public static final int call = 0x7f09008e;

    // aapt resource value: 0x7f09008f
    public static final int cameraContainer = 0x7f09008f;

    // aapt resource value: 0x7f090090
    public static final int cancelButton = 0x7f090090;

    // aapt resource value: 0x7f090091
    public static final int cancelInfo = 0x7f090091;

    // aapt resource value: 0x7f090092
    public static final int cancel_action = 0x7f090092;

    // aapt resource value: 0x7f090093
    public static final int cancel_button = 0x7f090093;

    // aapt resource value: 0x7f090094
    public static final int carCategory = 0x7f090094;

    // aapt resource value: 0x7f090095
    public static final int carImage = 0x7f090095;

    // aapt resource value: 0x7f090096
    public static final int carModel = 0x7f090096;

    // aapt resource value: 0x7f090097
    public static final int carModelAndPlate = 0x7f090097;

    // aapt resource value: 0x7f090098
    public static final int carName = 0x7f090098;

    // aapt resource value: 0x7f090099
    public static final int carPlate = 0x7f090099;

    // aapt resource value: 0x7f09009a
    public static final int carRestrictionDay = 0x7f09009a;

    // aapt resource value: 0x7f09009b
    public static final int carRestrictionDayTitle = 0x7f09009b;

    // aapt resource value: 0x7f09009c
    public static final int cardBrand = 0x7f09009c;

    // aapt resource value: 0x7f09009d
    public static final int cardBrands = 0x7f09009d;

    // aapt resource value: 0x7f09009e
    public static final int cardExpiredDate = 0x7f09009e;

    // aapt resource value: 0x7f09009f
    public static final int cardNumber = 0x7f09009f;

    // aapt resource value: 0x7f0900a0
    public static final int cardTypeIndicator = 0x7f0900a0;

    // aapt resource value: 0x7f0900a1
    public static final int cardView = 0x7f0900a1;

    // aapt resource value: 0x7f0900a2
    public static final int cardsRecyclerView = 0x7f0900a2;

    // aapt resource value: 0x7f0900a3
    public static final int categories = 0x7f0900a3;

    // aapt resource value: 0x7f0900a4
    public static final int category_title = 0x7f0900a4;

    // aapt resource value: 0x7f0900a5
    public static final int cellphone = 0x7f0900a5;

    // aapt resource value: 0x7f0900a6
    public static final int center = 0x7f0900a6;

    // aapt resource value: 0x7f0900a7
    public static final int centerContentFrameLayout = 0x7f0900a7;

    // aapt resource value: 0x7f0900a8
    public static final int centerContentView = 0x7f0900a8;

    // aapt resource value: 0x7f0900a9
    public static final int center_horizontal = 0x7f0900a9;

    // aapt resource value: 0x7f0900aa
    public static final int center_vertical = 0x7f0900aa;

    // aapt resource value: 0x7f0900ab
    public static final int cep = 0x7f0900ab;

    // aapt resource value: 0x7f0900ac
    public static final int cepLoading = 0x7f0900ac;

    // aapt resource value: 0x7f0900ad
    public static final int chains = 0x7f0900ad;

    // aapt resource value: 0x7f0900ae
    public static final int changeEmailLayout = 0x7f0900ae;

    // aapt resource value: 0x7f0900af
    public static final int changePhoneLayout = 0x7f0900af;

    // aapt resource value: 0x7f0900b0
    public static final int chat = 0x7f0900b0;

    // aapt resource value: 0x7f0900b1
    public static final int chatButton = 0x7f0900b1;

    // aapt resource value: 0x7f0900b2
    public static final int chat_fragment_container = 0x7f0900b2;

    // aapt resource value: 0x7f0900b3
    public static final int chat_log_container = 0x7f0900b3;

    // aapt resource value: 0x7f0900b4
    public static final int chat_reply_icon = 0x7f0900b4;

    // aapt resource value: 0x7f0900b5
    public static final int check = 0x7f0900b5;

    // aapt resource value: 0x7f0900b6
    public static final int checkIcon = 0x7f0900b6;

    // aapt resource value: 0x7f0900b7
    public static final int checkImage = 0x7f0900b7;

    // aapt resource value: 0x7f0900b8
    public static final int checkText = 0x7f0900b8;

    // aapt resource value: 0x7f0900b9
    public static final int checkbox = 0x7f0900b9;

    // aapt resource value: 0x7f0900ba
    public static final int checkbox_contract = 0x7f0900ba;

    // aapt resource value: 0x7f0900bb
    public static final int checkbox_responsability = 0x7f0900bb;

    // aapt resource value: 0x7f0900bc
    public static final int checkboxes = 0x7f0900bc;

    // aapt resource value: 0x7f0900bd
    public static final int checklistClosedDoors = 0x7f0900bd;

    // aapt resource value: 0x7f0900be
    public static final int checklistClosedWindows = 0x7f0900be;

    // aapt resource value: 0x7f0900bf
    public static final int checklistPickedAllBelongings = 0x7f0900bf;

    // aapt resource value: 0x7f0900c0
    public static final int checklistReturnedKeyAndCard = 0x7f0900c0;

    // aapt resource value: 0x7f0900c1
    public static final int checklistTurnedOffHeadLights = 0x7f0900c1;

    // aapt resource value: 0x7f0900c2
    public static final int checklistTurnedOffInternalLights = 0x7f0900c2;

    // aapt resource value: 0x7f0900c3
    public static final int checklistView = 0x7f0900c3;

    // aapt resource value: 0x7f0900c4
    public static final int choosePhoto = 0x7f0900c4;

    // aapt resource value: 0x7f0900c5
    public static final int choose_vehicle = 0x7f0900c5;

    // aapt resource value: 0x7f0900c6
    public static final int chronometer = 0x7f0900c6;

    // aapt resource value: 0x7f0900c7
    public static final int city = 0x7f0900c7;

    // aapt resource value: 0x7f0900c8
    public static final int classic = 0x7f0900c8;

    // aapt resource value: 0x7f0900c9
    public static final int clip_horizontal = 0x7f0900c9;

    // aapt resource value: 0x7f0900ca
    public static final int clip_vertical = 0x7f0900ca;

    // aapt resource value: 0x7f0900cb
    public static final int cnh = 0x7f0900cb;

    // aapt resource value: 0x7f0900cc
    public static final int collapseActionView = 0x7f0900cc;

    // aapt resource value: 0x7f0900cd
    public static final int com_facebook_body_frame = 0x7f0900cd;

    // aapt resource value: 0x7f0900ce
    public static final int com_facebook_button_xout = 0x7f0900ce;

    // aapt resource value: 0x7f0900cf
    public static final int com_facebook_device_auth_instructions = 0x7f0900cf;

    // aapt resource value: 0x7f0900d0
    public static final int com_facebook_fragment_container = 0x7f0900d0;

    // aapt resource value: 0x7f0900d1
    public static final int com_facebook_login_fragment_progress_bar = 0x7f0900d1;

    // aapt resource value: 0x7f0900d2
    public static final int com_facebook_smart_instructions_0 = 0x7f0900d2;

    // aapt resource value: 0x7f0900d3
    public static final int com_facebook_smart_instructions_or = 0x7f0900d3;

    // aapt resource value: 0x7f0900d4
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0900d4;

    // aapt resource value: 0x7f0900d5
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0900d5;

    // aapt resource value: 0x7f0900d6
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0900d6;

    // aapt resource value: 0x7f0900d7
    public static final int comment_editor = 0x7f0900d7;

    // aapt resource value: 0x7f0900d8
    public static final int comment_fragment_container = 0x7f0900d8;

    // aapt resource value: 0x7f0900d9
    public static final int comment_message = 0x7f0900d9;

    // aapt resource value: 0x7f0900da
    public static final int compassView = 0x7f0900da;

    // aapt resource value: 0x7f0900db
    public static final int complement = 0x7f0900db;

    // aapt resource value: 0x7f0900dc
    public static final int confirm = 0x7f0900dc;

    // aapt resource value: 0x7f0900dd
    public static final int confirmPassword = 0x7f0900dd;

    // aapt resource value: 0x7f0900de
    public static final int confirmation_code = 0x7f0900de;

    // aapt resource value: 0x7f0900df
    public static final int contact_fragment_attachments = 0x7f0900df;

    // aapt resource value: 0x7f0900e0
    public static final int contact_fragment_container = 0x7f0900e0;

    // aapt resource value: 0x7f0900e1
    public static final int contact_fragment_description = 0x7f0900e1;

    // aapt resource value: 0x7f0900e2
    public static final int contact_fragment_email = 0x7f0900e2;

    // aapt resource value: 0x7f0900e3
    public static final int contact_fragment_progress = 0x7f0900e3;

    // aapt resource value: 0x7f0900e4
    public static final int contact_us_button = 0x7f0900e4;

    // aapt resource value: 0x7f0900e5
    public static final int container = 0x7f0900e5;

    // aapt resource value: 0x7f0900e6
    public static final int content = 0x7f0900e6;

    // aapt resource value: 0x7f0900e7
    public static final int contentContainer = 0x7f0900e7;

    // aapt resource value: 0x7f0900e8
    public static final int contentGroup = 0x7f0900e8;

    // aapt resource value: 0x7f0900e9
    public static final int contentPanel = 0x7f0900e9;

    // aapt resource value: 0x7f0900ea
    public static final int contract = 0x7f0900ea;

    // aapt resource value: 0x7f0900eb
    public static final int controllerContainer = 0x7f0900eb;

    // aapt resource value: 0x7f0900ec
    public static final int coordinator = 0x7f0900ec;

    // aapt resource value: 0x7f0900ed
    public static final int coordinatorLayout = 0x7f0900ed;

    // aapt resource value: 0x7f0900ee
    public static final int could_not_connect_error = 0x7f0900ee;

    // aapt resource value: 0x7f0900ef
    public static final int couponAmount = 0x7f0900ef;

    // aapt resource value: 0x7f0900f0
    public static final int couponCode = 0x7f0900f0;

    // aapt resource value: 0x7f0900f1
    public static final int couponCodeContent = 0x7f0900f1;

    // aapt resource value: 0x7f0900f2
    public static final int couponEmptyState = 0x7f0900f2;

    // aapt resource value: 0x7f0900f3
    public static final int couponExpirationDate = 0x7f0900f3;

    // aapt resource value: 0x7f0900f4
    public static final int couponList = 0x7f0900f4;

    // aapt resource value: 0x7f0900f5
    public static final int couponLoadingState = 0x7f0900f5;

    // aapt resource value: 0x7f0900f6
    public static final int couponValidForPack = 0x7f0900f6;

    // aapt resource value: 0x7f0900f7
    public static final int coupons = 0x7f0900f7;

    // aapt resource value: 0x7f0900f8
    public static final int cpf = 0x7f0900f8;

    // aapt resource value: 0x7f0900f9
    public static final int createdAt = 0x7f0900f9;

    // aapt resource value: 0x7f0900fa
    public static final int creditCardNoData = 0x7f0900fa;

    // aapt resource value: 0x7f0900fb
    public static final int creditCardView = 0x7f0900fb;

    // aapt resource value: 0x7f0900fc
    public static final int currentAddress = 0x7f0900fc;

    // aapt resource value: 0x7f0900fd
    public static final int currentEmail = 0x7f0900fd;

    // aapt resource value: 0x7f0900fe
    public static final int custom = 0x7f0900fe;

    // aapt resource value: 0x7f0900ff
    public static final int customImageContent = 0x7f0900ff;

    // aapt resource value: 0x7f090100
    public static final int customPanel = 0x7f090100;

    // aapt resource value: 0x7f090101
    public static final int dark = 0x7f090101;

    // aapt resource value: 0x7f090102
    public static final int dataTitle = 0x7f090102;

    // aapt resource value: 0x7f090103
    public static final int dates = 0x7f090103;

    // aapt resource value: 0x7f090104
    public static final int decor_content_parent = 0x7f090104;

    // aapt resource value: 0x7f090105
    public static final int defaultGroup = 0x7f090105;

    // aapt resource value: 0x7f090106
    public static final int default_activity_button = 0x7f090106;

    // aapt resource value: 0x7f090107
    public static final int departments = 0x7f090107;

    // aapt resource value: 0x7f090108
    public static final int description = 0x7f090108;

    // aapt resource value: 0x7f090109
    public static final int descriptionCarInvoice = 0x7f090109;

    // aapt resource value: 0x7f09010a
    public static final int descriptionDateInvoice = 0x7f09010a;

    // aapt resource value: 0x7f09010b
    public static final int design_bottom_sheet = 0x7f09010b;

    // aapt resource value: 0x7f09010c
    public static final int design_menu_item_action_area = 0x7f09010c;

    // aapt resource value: 0x7f09010d
    public static final int design_menu_item_action_area_stub = 0x7f09010d;

    // aapt resource value: 0x7f09010e
    public static final int design_menu_item_text = 0x7f09010e;

    // aapt resource value: 0x7f09010f
    public static final int design_navigation_view = 0x7f09010f;

    // aapt resource value: 0x7f090110
    public static final int dimensions = 0x7f090110;

    // aapt resource value: 0x7f090111
    public static final int direct = 0x7f090111;

    // aapt resource value: 0x7f090112
    public static final int disableHome = 0x7f090112;

    // aapt resource value: 0x7f090113
    public static final int disclaimer = 0x7f090113;

    // aapt resource value: 0x7f090114
    public static final int display_always = 0x7f090114;

    // aapt resource value: 0x7f090115
    public static final int distanceCovered = 0x7f090115;

    // aapt resource value: 0x7f090116
    public static final int distancePricing = 0x7f090116;

    // aapt resource value: 0x7f090117
    public static final int distanceText = 0x7f090117;

    // aapt resource value: 0x7f090118
    public static final int district = 0x7f090118;

    // aapt resource value: 0x7f090119
    public static final int divider1 = 0x7f090119;

    // aapt resource value: 0x7f09011a
    public static final int divider2 = 0x7f09011a;

    // aapt resource value: 0x7f09011b
    public static final int doc = 0x7f09011b;

    // aapt resource value: 0x7f09011c
    public static final int documentTypeLabel = 0x7f09011c;

    // aapt resource value: 0x7f09011d
    public static final int documentTypesIndicator = 0x7f09011d;

    // aapt resource value: 0x7f09011e
    public static final int donate_with = 0x7f09011e;

    // aapt resource value: 0x7f09011f
    public static final int donate_with_google = 0x7f09011f;

    // aapt resource value: 0x7f090120
    public static final int doneButton = 0x7f090120;

    // aapt resource value: 0x7f090121
    public static final int drawerLayout = 0x7f090121;

    // aapt resource value: 0x7f090122
    public static final int drawer_layout = 0x7f090122;

    // aapt resource value: 0x7f090123
    public static final int drawingView = 0x7f090123;

    // aapt resource value: 0x7f090124
    public static final int dropdown = 0x7f090124;

    // aapt resource value: 0x7f090125
    public static final int edit_comment_button = 0x7f090125;

    // aapt resource value: 0x7f090126
    public static final int edit_location = 0x7f090126;

    // aapt resource value: 0x7f090127
    public static final int edit_query = 0x7f090127;

    // aapt resource value: 0x7f090128
    public static final int edittext_search = 0x7f090128;

    // aapt resource value: 0x7f090129
    public static final int email = 0x7f090129;

    // aapt resource value: 0x7f09012a
    public static final int emailCode = 0x7f09012a;

    // aapt resource value: 0x7f09012b
    public static final int emailConfirmationLayout = 0x7f09012b;

    // aapt resource value: 0x7f09012c
    public static final int emailLabel = 0x7f09012c;

    // aapt resource value: 0x7f09012d
    public static final int emailLayout = 0x7f09012d;

    // aapt resource value: 0x7f09012e
    public static final int emailText = 0x7f09012e;

    // aapt resource value: 0x7f09012f
    public static final int email_input = 0x7f09012f;

    // aapt resource value: 0x7f090130
    public static final int emptyState = 0x7f090130;

    // aapt resource value: 0x7f090131
    public static final int end = 0x7f090131;

    // aapt resource value: 0x7f090132
    public static final int end_chat = 0x7f090132;

    // aapt resource value: 0x7f090133
    public static final int end_padder = 0x7f090133;

    // aapt resource value: 0x7f090134
    public static final int enterAlways = 0x7f090134;

    // aapt resource value: 0x7f090135
    public static final int enterAlwaysCollapsed = 0x7f090135;

    // aapt resource value: 0x7f090136
    public static final int exitUntilCollapsed = 0x7f090136;

    // aapt resource value: 0x7f090137
    public static final int expand_activities_button = 0x7f090137;

    // aapt resource value: 0x7f090138
    public static final int expandedTextView = 0x7f090138;

    // aapt resource value: 0x7f090139
    public static final int expanded_menu = 0x7f090139;

    // aapt resource value: 0x7f09013a
    public static final int expiratedDate = 0x7f09013a;

    // aapt resource value: 0x7f09013b
    public static final int extraInfo = 0x7f09013b;

    // aapt resource value: 0x7f09013c
    public static final int fab = 0x7f09013c;

    // aapt resource value: 0x7f09013d
    public static final int facebookLoginButton = 0x7f09013d;

    // aapt resource value: 0x7f09013e
    public static final int favoriteResultView = 0x7f09013e;

    // aapt resource value: 0x7f09013f
    public static final int feedbackIconsHeader = 0x7f09013f;

    // aapt resource value: 0x7f090140
    public static final int feedbackIconsHeaderCustom = 0x7f090140;

    // aapt resource value: 0x7f090141
    public static final int feedbackIconsLayout = 0x7f090141;

    // aapt resource value: 0x7f090142
    public static final int fill = 0x7f090142;

    // aapt resource value: 0x7f090143
    public static final int fill_horizontal = 0x7f090143;

    // aapt resource value: 0x7f090144
    public static final int fill_vertical = 0x7f090144;

    // aapt resource value: 0x7f090145
    public static final int filled = 0x7f090145;

    // aapt resource value: 0x7f090146
    public static final int filterButton = 0x7f090146;

    // aapt resource value: 0x7f090147
    public static final int filterCard = 0x7f090147;

    // aapt resource value: 0x7f090148
    public static final int finalDateAndTime = 0x7f090148;

    // aapt resource value: 0x7f090149
    public static final int finishGroup = 0x7f090149;

    // aapt resource value: 0x7f09014a
    public static final int finishLoading = 0x7f09014a;

    // aapt resource value: 0x7f09014b
    public static final int firstLabel = 0x7f09014b;

    // aapt resource value: 0x7f09014c
    public static final int firstPhoto = 0x7f09014c;

    // aapt resource value: 0x7f09014d
    public static final int fixed = 0x7f09014d;

    // aapt resource value: 0x7f09014e
    public static final int forever = 0x7f09014e;

    // aapt resource value: 0x7f09014f
    public static final int forgot_email = 0x7f09014f;

    // aapt resource value: 0x7f090150
    public static final int forgot_password = 0x7f090150;

    // aapt resource value: 0x7f090151
    public static final int forgot_password_message = 0x7f090151;

    // aapt resource value: 0x7f090152
    public static final int fragment_contact_zendesk_attachment = 0x7f090152;

    // aapt resource value: 0x7f090153
    public static final int fragment_contact_zendesk_menu_done = 0x7f090153;

    // aapt resource value: 0x7f090154
    public static final int fragment_container = 0x7f090154;

    // aapt resource value: 0x7f090155
    public static final int fragment_creditcard = 0x7f090155;

    // aapt resource value: 0x7f090156
    public static final int fragment_dialog_forgot_password = 0x7f090156;

    // aapt resource value: 0x7f090157
    public static final int fragment_email_confirmation = 0x7f090157;

    // aapt resource value: 0x7f090158
    public static final int fragment_help_menu_contact = 0x7f090158;

    // aapt resource value: 0x7f090159
    public static final int fragment_help_menu_search = 0x7f090159;

    // aapt resource value: 0x7f09015a
    public static final int fragment_instructions = 0x7f09015a;

    // aapt resource value: 0x7f09015b
    public static final int fragment_personal_data = 0x7f09015b;

    // aapt resource value: 0x7f09015c
    public static final int fragment_photo_selector = 0x7f09015c;

    // aapt resource value: 0x7f09015d
    public static final int fragment_photo_selector_scroll = 0x7f09015d;

    // aapt resource value: 0x7f09015e
    public static final int fragment_plan = 0x7f09015e;

    // aapt resource value: 0x7f09015f
    public static final int fragment_residence_proof = 0x7f09015f;

    // aapt resource value: 0x7f090160
    public static final int fragment_result_register = 0x7f090160;

    // aapt resource value: 0x7f090161
    public static final int fragment_send_document = 0x7f090161;

    // aapt resource value: 0x7f090162
    public static final int fragment_sms_confirmation = 0x7f090162;

    // aapt resource value: 0x7f090163
    public static final int fragment_term_contract = 0x7f090163;

    // aapt resource value: 0x7f090164
    public static final int fragment_welcome_register = 0x7f090164;

    // aapt resource value: 0x7f090165
    public static final int fullName = 0x7f090165;

    // aapt resource value: 0x7f090166
    public static final int gallery = 0x7f090166;

    // aapt resource value: 0x7f090167
    public static final int galleryPager = 0x7f090167;

    // aapt resource value: 0x7f090168
    public static final int gasIcon = 0x7f090168;

    // aapt resource value: 0x7f090169
    public static final int gasStationMaps = 0x7f090169;

    // aapt resource value: 0x7f09016a
    public static final int gas_container = 0x7f09016a;

    // aapt resource value: 0x7f09016b
    public static final int ghost_view = 0x7f09016b;

    // aapt resource value: 0x7f09016c
    public static final int gone = 0x7f09016c;

    // aapt resource value: 0x7f09016d
    public static final int googleMaterial2 = 0x7f09016d;

    // aapt resource value: 0x7f09016e
    public static final int google_wallet_classic = 0x7f09016e;

    // aapt resource value: 0x7f09016f
    public static final int google_wallet_grayscale = 0x7f09016f;

    // aapt resource value: 0x7f090170
    public static final int google_wallet_monochrome = 0x7f090170;

    // aapt resource value: 0x7f090171
    public static final int grayscale = 0x7f090171;

    // aapt resource value: 0x7f090172
    public static final int group_divider = 0x7f090172;

    // aapt resource value: 0x7f090173
    public static final int groups = 0x7f090173;

    // aapt resource value: 0x7f090174
    public static final int guideline = 0x7f090174;

    // aapt resource value: 0x7f090175
    public static final int guideline_actions = 0x7f090175;

    // aapt resource value: 0x7f090176
    public static final int guideline_buttons = 0x7f090176;

    // aapt resource value: 0x7f090177
    public static final int header = 0x7f090177;

    // aapt resource value: 0x7f090178
    public static final int headerLogged = 0x7f090178;

    // aapt resource value: 0x7f090179
    public static final int headerUnlogged = 0x7f090179;

    // aapt resource value: 0x7f09017a
    public static final int header_login = 0x7f09017a;

    // aapt resource value: 0x7f09017b
    public static final int header_user_email = 0x7f09017b;

    // aapt resource value: 0x7f09017c
    public static final int header_user_name = 0x7f09017c;

    // aapt resource value: 0x7f09017d
    public static final int help = 0x7f09017d;

    // aapt resource value: 0x7f09017e
    public static final int helpButton = 0x7f09017e;

    // aapt resource value: 0x7f09017f
    public static final int help_section_action_button = 0x7f09017f;

    // aapt resource value: 0x7f090180
    public static final int help_section_loading_progress = 0x7f090180;

    // aapt resource value: 0x7f090181
    public static final int hereSignature = 0x7f090181;

    // aapt resource value: 0x7f090182
    public static final int highlight = 0x7f090182;

    // aapt resource value: 0x7f090183
    public static final int hintText = 0x7f090183;

    // aapt resource value: 0x7f090184
    public static final int historyLoadingState = 0x7f090184;

    // aapt resource value: 0x7f090185
    public static final int holo_dark = 0x7f090185;

    // aapt resource value: 0x7f090186
    public static final int holo_light = 0x7f090186;

    // aapt resource value: 0x7f090187
    public static final int home = 0x7f090187;

    // aapt resource value: 0x7f090188
    public static final int homeAsUp = 0x7f090188;

    // aapt resource value: 0x7f090189
    public static final int hour = 0x7f090189;

    // aapt resource value: 0x7f09018a
    public static final int how_it_works = 0x7f09018a;

    // aapt resource value: 0x7f09018b
    public static final int hybrid = 0x7f09018b;

    // aapt resource value: 0x7f09018c
    public static final int icon = 0x7f09018c;

    // aapt resource value: 0x7f09018d
    public static final int iconGuideline = 0x7f09018d;

    // aapt resource value: 0x7f09018e
    public static final int iconMessage1 = 0x7f09018e;

    // aapt resource value: 0x7f09018f
    public static final int iconMessage2 = 0x7f09018f;

    // aapt resource value: 0x7f090190
    public static final int iconMessage3 = 0x7f090190;

    // aapt resource value: 0x7f090191
    public static final int iconMessageCustom = 0x7f090191;

    // aapt resource value: 0x7f090192
    public static final int icon_group = 0x7f090192;

    // aapt resource value: 0x7f090193
    public static final int icon_only = 0x7f090193;

    // aapt resource value: 0x7f090194
    public static final int iconsBottomSpacer = 0x7f090194;

    // aapt resource value: 0x7f090195
    public static final int iconsTopSpacer = 0x7f090195;

    // aapt resource value: 0x7f090196
    public static final int ifRoom = 0x7f090196;

    // aapt resource value: 0x7f090197
    public static final int image = 0x7f090197;

    // aapt resource value: 0x7f090198
    public static final int image1 = 0x7f090198;

    // aapt resource value: 0x7f090199
    public static final int image2 = 0x7f090199;

    // aapt resource value: 0x7f09019a
    public static final int imageCreditCard = 0x7f09019a;

    // aapt resource value: 0x7f09019b
    public static final int imageInvoice = 0x7f09019b;

    // aapt resource value: 0x7f09019c
    public static final int imageNewPassword = 0x7f09019c;

    // aapt resource value: 0x7f09019d
    public static final int imageOldPassword = 0x7f09019d;

    // aapt resource value: 0x7f09019e
    public static final int image_check_first = 0x7f09019e;

    // aapt resource value: 0x7f09019f
    public static final int image_check_second = 0x7f09019f;

    // aapt resource value: 0x7f0901a0
    public static final int image_check_third = 0x7f0901a0;

    // aapt resource value: 0x7f0901a1
    public static final int image_were_working = 0x7f0901a1;

    // aapt resource value: 0x7f0901a2
    public static final int imgBrand = 0x7f0901a2;

    // aapt resource value: 0x7f0901a3
    public static final int imgEdit = 0x7f0901a3;

    // aapt resource value: 0x7f0901a4
    public static final int imgPin = 0x7f0901a4;

    // aapt resource value: 0x7f0901a5
    public static final int imgWalking = 0x7f0901a5;

    // aapt resource value: 0x7f0901a6
    public static final int img_fuel = 0x7f0901a6;

    // aapt resource value: 0x7f0901a7
    public static final int img_logo = 0x7f0901a7;

    // aapt resource value: 0x7f0901a8
    public static final int img_no_connection = 0x7f0901a8;

    // aapt resource value: 0x7f0901a9
    public static final int info = 0x7f0901a9;

    // aapt resource value: 0x7f0901aa
    public static final int infowindow_description = 0x7f0901aa;

    // aapt resource value: 0x7f0901ab
    public static final int infowindow_title = 0x7f0901ab;

    // aapt resource value: 0x7f0901ac
    public static final int initialDateAndTime = 0x7f0901ac;

    // aapt resource value: 0x7f0901ad
    public static final int inline = 0x7f0901ad;

    // aapt resource value: 0x7f0901ae
    public static final int input_container = 0x7f0901ae;

    // aapt resource value: 0x7f0901af
    public static final int input_field = 0x7f0901af;

    // aapt resource value: 0x7f0901b0
    public static final int instructions = 0x7f0901b0;

    // aapt resource value: 0x7f0901b1
    public static final int instructionsBackground = 0x7f0901b1;

    // aapt resource value: 0x7f0901b2
    public static final int instructionsChange = 0x7f0901b2;

    // aapt resource value: 0x7f0901b3
    public static final int instructionsLightning = 0x7f0901b3;

    // aapt resource value: 0x7f0901b4
    public static final int instructionsObstruction = 0x7f0901b4;

    // aapt resource value: 0x7f0901b5
    public static final int instructionsOpen = 0x7f0901b5;

    // aapt resource value: 0x7f0901b6
    public static final int instructionsOpenAnimation = 0x7f0901b6;

    // aapt resource value: 0x7f0901b7
    public static final int instructionsPassword = 0x7f0901b7;

    // aapt resource value: 0x7f0901b8
    public static final int instructionsSent = 0x7f0901b8;

    // aapt resource value: 0x7f0901b9
    public static final int insurance = 0x7f0901b9;

    // aapt resource value: 0x7f0901ba
    public static final int invisible = 0x7f0901ba;

    // aapt resource value: 0x7f0901bb
    public static final int invoiceItems = 0x7f0901bb;

    // aapt resource value: 0x7f0901bc
    public static final int invoiceNoData = 0x7f0901bc;

    // aapt resource value: 0x7f0901bd
    public static final int invoices = 0x7f0901bd;

    // aapt resource value: 0x7f0901be
    public static final int italic = 0x7f0901be;

    // aapt resource value: 0x7f0901bf
    public static final int itemContainer = 0x7f0901bf;

    // aapt resource value: 0x7f0901c0
    public static final int itemView = 0x7f0901c0;

    // aapt resource value: 0x7f0901c1
    public static final int itemViewLayout = 0x7f0901c1;

    // aapt resource value: 0x7f0901c2
    public static final int item_content = 0x7f0901c2;

    // aapt resource value: 0x7f0901c3
    public static final int item_touch_helper_previous_elevation = 0x7f0901c3;

    // aapt resource value: 0x7f0901c4
    public static final int item_view_invoice = 0x7f0901c4;

    // aapt resource value: 0x7f0901c5
    public static final int label = 0x7f0901c5;

    // aapt resource value: 0x7f0901c6
    public static final int labelStatus = 0x7f0901c6;

    // aapt resource value: 0x7f0901c7
    public static final int labeled = 0x7f0901c7;

    // aapt resource value: 0x7f0901c8
    public static final int large = 0x7f0901c8;

    // aapt resource value: 0x7f0901c9
    public static final int largeLabel = 0x7f0901c9;

    // aapt resource value: 0x7f0901ca
    public static final int lastDigits = 0x7f0901ca;

    // aapt resource value: 0x7f0901cb
    public static final int layoutSearch = 0x7f0901cb;

    // aapt resource value: 0x7f0901cc
    public static final int layoutView = 0x7f0901cc;

    // aapt resource value: 0x7f0901cd
    public static final int layout_center_login = 0x7f0901cd;

    // aapt resource value: 0x7f0901ce
    public static final int layout_header_car = 0x7f0901ce;

    // aapt resource value: 0x7f0901cf
    public static final int layout_header_pod_map = 0x7f0901cf;

    // aapt resource value: 0x7f0901d0
    public static final int layout_item_view_coupon = 0x7f0901d0;

    // aapt resource value: 0x7f0901d1
    public static final int layout_item_view_message = 0x7f0901d1;

    // aapt resource value: 0x7f0901d2
    public static final int layout_no_connection = 0x7f0901d2;

    // aapt resource value: 0x7f0901d3
    public static final int layout_password = 0x7f0901d3;

    // aapt resource value: 0x7f0901d4
    public static final int layout_payment = 0x7f0901d4;

    // aapt resource value: 0x7f0901d5
    public static final int layout_personal_data = 0x7f0901d5;

    // aapt resource value: 0x7f0901d6
    public static final int layout_second_view = 0x7f0901d6;

    // aapt resource value: 0x7f0901d7
    public static final int left = 0x7f0901d7;

    // aapt resource value: 0x7f0901d8
    public static final int leftView = 0x7f0901d8;

    // aapt resource value: 0x7f0901d9
    public static final int left_to_right = 0x7f0901d9;

    // aapt resource value: 0x7f0901da
    public static final int light = 0x7f0901da;

    // aapt resource value: 0x7f0901db
    public static final int line1 = 0x7f0901db;

    // aapt resource value: 0x7f0901dc
    public static final int line3 = 0x7f0901dc;

    // aapt resource value: 0x7f0901dd
    public static final int linear = 0x7f0901dd;

    // aapt resource value: 0x7f0901de
    public static final int linearLayout = 0x7f0901de;

    // aapt resource value: 0x7f0901df
    public static final int linkFacebook = 0x7f0901df;

    // aapt resource value: 0x7f0901e0
    public static final int linkFacebookContainer = 0x7f0901e0;

    // aapt resource value: 0x7f0901e1
    public static final int listInvoiceHistory = 0x7f0901e1;

    // aapt resource value: 0x7f0901e2
    public static final int listMode = 0x7f0901e2;

    // aapt resource value: 0x7f0901e3
    public static final int list_item = 0x7f0901e3;

    // aapt resource value: 0x7f0901e4
    public static final int loading = 0x7f0901e4;

    // aapt resource value: 0x7f0901e6
    public static final int loadingState = 0x7f0901e6;

    // aapt resource value: 0x7f0901e8
    public static final int loadingView = 0x7f0901e8;

    // aapt resource value: 0x7f0901e5
    public static final int loadingProgress = 0x7f0901e5;

    // aapt resource value: 0x7f0901e7
    public static final int loadingText = 0x7f0901e7;

    // aapt resource value: 0x7f0901e9
    public static final int loading_view = 0x7f0901e9;

    // aapt resource value: 0x7f0901ea
    public static final int lockButton = 0x7f0901ea;

    // aapt resource value: 0x7f0901eb
    public static final int login = 0x7f0901eb;

    // aapt resource value: 0x7f0901ec
    public static final int logo = 0x7f0901ec;

    // aapt resource value: 0x7f0901ed
    public static final int logoView = 0x7f0901ed;

    // aapt resource value: 0x7f0901ee
    public static final int logo_only = 0x7f0901ee;

    // aapt resource value: 0x7f0901ef
    public static final int logout = 0x7f0901ef;

    // aapt resource value: 0x7f0901f0
    public static final int longDistanceInfo = 0x7f0901f0;

    // aapt resource value: 0x7f0901f1
    public static final int m_btn_ok = 0x7f0901f1;

    // aapt resource value: 0x7f0901f2
    public static final int m_btn_redo = 0x7f0901f2;

    // aapt resource value: 0x7f0901f3
    public static final int m_fragment_signature = 0x7f0901f3;

    // aapt resource value: 0x7f0901f4
    public static final int m_tv_title = 0x7f0901f4;

    // aapt resource value: 0x7f0901f5
    public static final int mainCardIndicator = 0x7f0901f5;

    // aapt resource value: 0x7f0901f6
    public static final int mainContent = 0x7f0901f6;

    // aapt resource value: 0x7f0901f7
    public static final int map = 0x7f0901f7;

    // aapt resource value: 0x7f0901f8
    public static final int map_view = 0x7f0901f8;

    // aapt resource value: 0x7f0901f9
    public static final int mapbox_place_picker_toolbar_back_button = 0x7f0901f9;

    // aapt resource value: 0x7f0901fa
    public static final int mapbox_plugins_image_view_marker = 0x7f0901fa;

    // aapt resource value: 0x7f0901fb
    public static final int mapbox_plugins_image_view_shadow = 0x7f0901fb;

    // aapt resource value: 0x7f0901fc
    public static final int mapbox_plugins_picker_bottom_sheet = 0x7f0901fc;

    // aapt resource value: 0x7f0901fd
    public static final int marketingInfo = 0x7f0901fd;

    // aapt resource value: 0x7f0901fe
    public static final int marketingLabel = 0x7f0901fe;

    // aapt resource value: 0x7f0901ff
    public static final int marketingSwitch = 0x7f0901ff;

    // aapt resource value: 0x7f090200
    public static final int marketingTitle = 0x7f090200;

    // aapt resource value: 0x7f090201
    public static final int masked = 0x7f090201;

    // aapt resource value: 0x7f090202
    public static final int match_parent = 0x7f090202;

    // aapt resource value: 0x7f090203
    public static final int material = 0x7f090203;

    // aapt resource value: 0x7f090204
    public static final int media_actions = 0x7f090204;

    // aapt resource value: 0x7f090205
    public static final int menu_card_password = 0x7f090205;

    // aapt resource value: 0x7f090206
    public static final int menu_item_close = 0x7f090206;

    // aapt resource value: 0x7f090207
    public static final int menu_item_coupon_help = 0x7f090207;

    // aapt resource value: 0x7f090208
    public static final int menu_notification_settings = 0x7f090208;

    // aapt resource value: 0x7f090209
    public static final int message = 0x7f090209;

    // aapt resource value: 0x7f09020a
    public static final int messageNoData = 0x7f09020a;

    // aapt resource value: 0x7f09020b
    public static final int messageRecyclerView = 0x7f09020b;

    // aapt resource value: 0x7f09020c
    public static final int messageText = 0x7f09020c;

    // aapt resource value: 0x7f09020d
    public static final int message_container = 0x7f09020d;

    // aapt resource value: 0x7f09020e
    public static final int message_placeholder = 0x7f09020e;

    // aapt resource value: 0x7f09020f
    public static final int message_text = 0x7f09020f;

    // aapt resource value: 0x7f090210
    public static final int middle = 0x7f090210;

    // aapt resource value: 0x7f090211
    public static final int mini = 0x7f090211;

    // aapt resource value: 0x7f090212
    public static final int minimumCostInfo = 0x7f090212;

    // aapt resource value: 0x7f090213
    public static final int monochrome = 0x7f090213;

    // aapt resource value: 0x7f090214
    public static final int monthNumberPicker = 0x7f090214;

    // aapt resource value: 0x7f090215
    public static final int moreButton = 0x7f090215;

    // aapt resource value: 0x7f090216
    public static final int moreData = 0x7f090216;

    // aapt resource value: 0x7f090217
    public static final int moreInfo = 0x7f090217;

    // aapt resource value: 0x7f090218
    public static final int mtrl_child_content_container = 0x7f090218;

    // aapt resource value: 0x7f090219
    public static final int mtrl_internal_children_alpha_tag = 0x7f090219;

    // aapt resource value: 0x7f09021a
    public static final int multiply = 0x7f09021a;

    // aapt resource value: 0x7f09021b
    public static final int name = 0x7f09021b;

    // aapt resource value: 0x7f09021c
    public static final int nameText = 0x7f09021c;

    // aapt resource value: 0x7f09021d
    public static final int navigate = 0x7f09021d;

    // aapt resource value: 0x7f09021e
    public static final int navigationView = 0x7f09021e;

    // aapt resource value: 0x7f09021f
    public static final int navigation_header_container = 0x7f09021f;

    // aapt resource value: 0x7f090220
    public static final int nearestGasStationAddress = 0x7f090220;

    // aapt resource value: 0x7f090221
    public static final int nearestGasStationDistance = 0x7f090221;

    // aapt resource value: 0x7f090222
    public static final int nearestGasStationName = 0x7f090222;

    // aapt resource value: 0x7f090223
    public static final int negative_button = 0x7f090223;

    // aapt resource value: 0x7f090224
    public static final int never = 0x7f090224;

    // aapt resource value: 0x7f090225
    public static final int never_display = 0x7f090225;

    // aapt resource value: 0x7f090226
    public static final int newBadge = 0x7f090226;

    // aapt resource value: 0x7f090227
    public static final int newPassword = 0x7f090227;

    // aapt resource value: 0x7f090228
    public static final int next = 0x7f090228;

    // aapt resource value: 0x7f090229
    public static final int nextArrow = 0x7f090229;

    // aapt resource value: 0x7f09022a
    public static final int no_agents = 0x7f09022a;

    // aapt resource value: 0x7f09022b
    public static final int no_agents_button = 0x7f09022b;

    // aapt resource value: 0x7f09022c
    public static final int no_connection_error = 0x7f09022c;

    // aapt resource value: 0x7f09022d
    public static final int none = 0x7f09022d;

    // aapt resource value: 0x7f09022e
    public static final int normal = 0x7f09022e;

    // aapt resource value: 0x7f09022f
    public static final int notes = 0x7f09022f;

    // aapt resource value: 0x7f090230
    public static final int notification_background = 0x7f090230;

    // aapt resource value: 0x7f090231
    public static final int notification_main_column = 0x7f090231;

    // aapt resource value: 0x7f090232
    public static final int notification_main_column_container = 0x7f090232;

    // aapt resource value: 0x7f090233
    public static final int notifications = 0x7f090233;

    // aapt resource value: 0x7f090234
    public static final int number = 0x7f090234;

    // aapt resource value: 0x7f090235
    public static final int odometer = 0x7f090235;

    // aapt resource value: 0x7f090236
    public static final int offlineResultView = 0x7f090236;

    // aapt resource value: 0x7f090237
    public static final int oldPassword = 0x7f090237;

    // aapt resource value: 0x7f090238
    public static final int openHours = 0x7f090238;

    // aapt resource value: 0x7f090239
    public static final int open_graph = 0x7f090239;

    // aapt resource value: 0x7f09023a
    public static final int option_item = 0x7f09023a;

    // aapt resource value: 0x7f09023b
    public static final int options_container = 0x7f09023b;

    // aapt resource value: 0x7f09023c
    public static final int orText = 0x7f09023c;

    // aapt resource value: 0x7f09023d
    public static final int outerContainer = 0x7f09023d;

    // aapt resource value: 0x7f09023e
    public static final int outline = 0x7f09023e;

    // aapt resource value: 0x7f09023f
    public static final int pack = 0x7f09023f;

    // aapt resource value: 0x7f090240
    public static final int packImage = 0x7f090240;

    // aapt resource value: 0x7f090241
    public static final int packName = 0x7f090241;

    // aapt resource value: 0x7f090242
    public static final int packed = 0x7f090242;

    // aapt resource value: 0x7f090243
    public static final int padding = 0x7f090243;

    // aapt resource value: 0x7f090244
    public static final int page = 0x7f090244;

    // aapt resource value: 0x7f090245
    public static final int paneProductView = 0x7f090245;

    // aapt resource value: 0x7f090246
    public static final int parallax = 0x7f090246;

    // aapt resource value: 0x7f090247
    public static final int parent = 0x7f090247;

    // aapt resource value: 0x7f090248
    public static final int parentPanel = 0x7f090248;

    // aapt resource value: 0x7f090249
    public static final int parent_matrix = 0x7f090249;

    // aapt resource value: 0x7f09024a
    public static final int password = 0x7f09024a;

    // aapt resource value: 0x7f09024b
    public static final int passwordLayout = 0x7f09024b;

    // aapt resource value: 0x7f09024c
    public static final int payWithGoogleButton = 0x7f09024c;

    // aapt resource value: 0x7f09024d
    public static final int payment = 0x7f09024d;

    // aapt resource value: 0x7f09024e
    public static final int paymentContainer = 0x7f09024e;

    // aapt resource value: 0x7f09024f
    public static final int pendingDocs = 0x7f09024f;

    // aapt resource value: 0x7f090250
    public static final int pendingDocsDescription = 0x7f090250;

    // aapt resource value: 0x7f090251
    public static final int pendingDocsLayout = 0x7f090251;

    // aapt resource value: 0x7f090252
    public static final int pendingDocsTitle = 0x7f090252;

    // aapt resource value: 0x7f090253
    public static final int percent = 0x7f090253;

    // aapt resource value: 0x7f090254
    public static final int personalCard = 0x7f090254;

    // aapt resource value: 0x7f090255
    public static final int personalCardDescription = 0x7f090255;

    // aapt resource value: 0x7f090256
    public static final int personalCardGroup = 0x7f090256;

    // aapt resource value: 0x7f090257
    public static final int personalCardIcon = 0x7f090257;

    // aapt resource value: 0x7f090258
    public static final int personalCardTitle = 0x7f090258;

    // aapt resource value: 0x7f090259
    public static final int phone = 0x7f090259;

    // aapt resource value: 0x7f09025a
    public static final int phoneCode = 0x7f09025a;

    // aapt resource value: 0x7f09025b
    public static final int phoneConfirmationLayout = 0x7f09025b;

    // aapt resource value: 0x7f09025c
    public static final int phoneText = 0x7f09025c;

    // aapt resource value: 0x7f09025d
    public static final int photos = 0x7f09025d;

    // aapt resource value: 0x7f09025e
    public static final int pin = 0x7f09025e;

    // aapt resource value: 0x7f09025f
    public static final int pjGroup = 0x7f09025f;

    // aapt resource value: 0x7f090260
    public static final int pjIndicator = 0x7f090260;

    // aapt resource value: 0x7f090261
    public static final int place_autocomplete = 0x7f090261;

    // aapt resource value: 0x7f090262
    public static final int place_chosen_button = 0x7f090262;

    // aapt resource value: 0x7f090263
    public static final int place_picker_app_bar_layout = 0x7f090263;

    // aapt resource value: 0x7f090264
    public static final int place_picker_toolbar = 0x7f090264;

    // aapt resource value: 0x7f090265
    public static final int place_picker_toolbar_primary_text_view = 0x7f090265;

    // aapt resource value: 0x7f090266
    public static final int place_picker_toolbar_secondary_text_view = 0x7f090266;

    // aapt resource value: 0x7f090267
    public static final int plate = 0x7f090267;

    // aapt resource value: 0x7f090268
    public static final int plateTextView = 0x7f090268;

    // aapt resource value: 0x7f090269
    public static final int pod = 0x7f090269;

    // aapt resource value: 0x7f09026a
    public static final int podAddress = 0x7f09026a;

    // aapt resource value: 0x7f09026b
    public static final int podDescription = 0x7f09026b;

    // aapt resource value: 0x7f09026c
    public static final int podImage = 0x7f09026c;

    // aapt resource value: 0x7f09026d
    public static final int podName = 0x7f09026d;

    // aapt resource value: 0x7f09026e
    public static final int podOpeningHours = 0x7f09026e;

    // aapt resource value: 0x7f09026f
    public static final int podPhotos = 0x7f09026f;

    // aapt resource value: 0x7f090270
    public static final int positive_button = 0x7f090270;

    // aapt resource value: 0x7f090271
    public static final int preEnrollHeader = 0x7f090271;

    // aapt resource value: 0x7f090272
    public static final int preEnrollIntroLayout = 0x7f090272;

    // aapt resource value: 0x7f090273
    public static final int preauthInfo = 0x7f090273;

    // aapt resource value: 0x7f090274
    public static final int previousArrow = 0x7f090274;

    // aapt resource value: 0x7f090275
    public static final int priceInvoice = 0x7f090275;

    // aapt resource value: 0x7f090276
    public static final int printedName = 0x7f090276;

    // aapt resource value: 0x7f090277
    public static final int privacy = 0x7f090277;

    // aapt resource value: 0x7f090278
    public static final int privacy_policy_content = 0x7f090278;

    // aapt resource value: 0x7f090279
    public static final int problem = 0x7f090279;

    // aapt resource value: 0x7f09027a
    public static final int problemLayout = 0x7f09027a;

    // aapt resource value: 0x7f09027b
    public static final int problems_title = 0x7f09027b;

    // aapt resource value: 0x7f09027c
    public static final int product_name = 0x7f09027c;

    // aapt resource value: 0x7f09027d
    public static final int product_price = 0x7f09027d;

    // aapt resource value: 0x7f09027e
    public static final int production = 0x7f09027e;

    // aapt resource value: 0x7f09027f
    public static final int progress = 0x7f09027f;

    // aapt resource value: 0x7f090280
    public static final int progress_bar = 0x7f090280;

    // aapt resource value: 0x7f090281
    public static final int progress_bar_place = 0x7f090281;

    // aapt resource value: 0x7f090282
    public static final int progress_circular = 0x7f090282;

    // aapt resource value: 0x7f090283
    public static final int progress_container = 0x7f090283;

    // aapt resource value: 0x7f090284
    public static final int progress_horizontal = 0x7f090284;

    // aapt resource value: 0x7f090285
    public static final int proofOfResidence = 0x7f090285;

    // aapt resource value: 0x7f090286
    public static final int radial = 0x7f090286;

    // aapt resource value: 0x7f090287
    public static final int radio = 0x7f090287;

    // aapt resource value: 0x7f090288
    public static final int ratingBar = 0x7f090288;

    // aapt resource value: 0x7f090289
    public static final int ratingContainerEnabled = 0x7f090289;

    // aapt resource value: 0x7f09028a
    public static final int ratingContainerEvaluated = 0x7f09028a;

    // aapt resource value: 0x7f09028b
    public static final int rating_button_group = 0x7f09028b;

    // aapt resource value: 0x7f09028c
    public static final int rating_container = 0x7f09028c;

    // aapt resource value: 0x7f09028d
    public static final int recyclerView = 0x7f09028d;

    // aapt resource value: 0x7f09028e
    public static final int recycler_view = 0x7f09028e;

    // aapt resource value: 0x7f09028f
    public static final int refresh = 0x7f09028f;

    // aapt resource value: 0x7f090290
    public static final int refreshing = 0x7f090290;

    // aapt resource value: 0x7f090292
    public static final int refuellingInfoCard = 0x7f090292;

    // aapt resource value: 0x7f090293
    public static final int refuellingInfoCardAcceptance = 0x7f090293;

    // aapt resource value: 0x7f090291
    public static final int refuellingInfoAlert = 0x7f090291;

    // aapt resource value: 0x7f090294
    public static final int refuellingInfoCost = 0x7f090294;

    // aapt resource value: 0x7f090295
    public static final int refuellingInfoMap = 0x7f090295;

    // aapt resource value: 0x7f090296
    public static final int refuellingInfoRemaniningFuel = 0x7f090296;

    // aapt resource value: 0x7f090297
    public static final int refuellingInfoSignature = 0x7f090297;

    // aapt resource value: 0x7f090298
    public static final int refuellingProblemsAfterFinish = 0x7f090298;

    // aapt resource value: 0x7f090299
    public static final int refuellingProblemsBeforeFinish = 0x7f090299;

    // aapt resource value: 0x7f09029a
    public static final int refuellingProblemsBeforeFinishNotes = 0x7f09029a;

    // aapt resource value: 0x7f09029b
    public static final int refuellingProblemsDescription = 0x7f09029b;

    // aapt resource value: 0x7f09029c
    public static final int refuellingProblemsRefund = 0x7f09029c;

    // aapt resource value: 0x7f09029d
    public static final int registration = 0x7f09029d;

    // aapt resource value: 0x7f09029e
    public static final int registration_requirements = 0x7f09029e;

    // aapt resource value: 0x7f09029f
    public static final int relationshipChooser = 0x7f09029f;

    // aapt resource value: 0x7f0902a0
    public static final int relationshipLabel = 0x7f0902a0;

    // aapt resource value: 0x7f0902a1
    public static final int relationshipUnderline = 0x7f0902a1;

    // aapt resource value: 0x7f0902a2
    public static final int remove = 0x7f0902a2;

    // aapt resource value: 0x7f0902a3
    public static final int reportButton = 0x7f0902a3;

    // aapt resource value: 0x7f0902a4
    public static final int request_list_fragment_progress = 0x7f0902a4;

    // aapt resource value: 0x7f0902a5
    public static final int requirements = 0x7f0902a5;

    // aapt resource value: 0x7f0902a6
    public static final int resend = 0x7f0902a6;

    // aapt resource value: 0x7f0902a7
    public static final int reservation = 0x7f0902a7;

    // aapt resource value: 0x7f0902a8
    public static final int responsability = 0x7f0902a8;

    // aapt resource value: 0x7f0902a9
    public static final int restart = 0x7f0902a9;

    // aapt resource value: 0x7f0902aa
    public static final int restrictionDayTextView = 0x7f0902aa;

    // aapt resource value: 0x7f0902ab
    public static final int retry = 0x7f0902ab;

    // aapt resource value: 0x7f0902ac
    public static final int retry_view_button = 0x7f0902ac;

    // aapt resource value: 0x7f0902ad
    public static final int retry_view_container = 0x7f0902ad;

    // aapt resource value: 0x7f0902ae
    public static final int retry_view_text = 0x7f0902ae;

    // aapt resource value: 0x7f0902af
    public static final int returnInfo = 0x7f0902af;

    // aapt resource value: 0x7f0902b0
    public static final int reverse = 0x7f0902b0;

    // aapt resource value: 0x7f0902b1
    public static final int right = 0x7f0902b1;

    // aapt resource value: 0x7f0902b2
    public static final int rightView = 0x7f0902b2;

    // aapt resource value: 0x7f0902b3
    public static final int right_icon = 0x7f0902b3;

    // aapt resource value: 0x7f0902b4
    public static final int right_side = 0x7f0902b4;

    // aapt resource value: 0x7f0902b5
    public static final int right_to_left = 0x7f0902b5;

    // aapt resource value: 0x7f0902b6
    public static final int rma_dialog_root = 0x7f0902b6;

    // aapt resource value: 0x7f0902b7
    public static final int rma_dont_ask_again = 0x7f0902b7;

    // aapt resource value: 0x7f0902b8
    public static final int rma_feedback_button = 0x7f0902b8;

    // aapt resource value: 0x7f0902b9
    public static final int rma_feedback_issue_cancel_button = 0x7f0902b9;

    // aapt resource value: 0x7f0902ba
    public static final int rma_feedback_issue_edittext = 0x7f0902ba;

    // aapt resource value: 0x7f0902bb
    public static final int rma_feedback_issue_progress = 0x7f0902bb;

    // aapt resource value: 0x7f0902bc
    public static final int rma_feedback_issue_send_button = 0x7f0902bc;

    // aapt resource value: 0x7f0902bd
    public static final int rma_store_button = 0x7f0902bd;

    // aapt resource value: 0x7f0902be
    public static final int rootContainer = 0x7f0902be;

    // aapt resource value: 0x7f0902bf
    public static final int rootView = 0x7f0902bf;

    // aapt resource value: 0x7f0902c0
    public static final int root_bottom_sheet = 0x7f0902c0;

    // aapt resource value: 0x7f0902c1
    public static final int root_container = 0x7f0902c1;

    // aapt resource value: 0x7f0902c2
    public static final int root_layout = 0x7f0902c2;

    // aapt resource value: 0x7f0902c3
    public static final int row_request_container = 0x7f0902c3;

    // aapt resource value: 0x7f0902c4
    public static final int row_request_date = 0x7f0902c4;

    // aapt resource value: 0x7f0902c5
    public static final int row_request_description = 0x7f0902c5;

    // aapt resource value: 0x7f0902c6
    public static final int row_request_unread_indicator = 0x7f0902c6;

    // aapt resource value: 0x7f0902c7
    public static final int rv_search_results = 0x7f0902c7;

    // aapt resource value: 0x7f0902c8
    public static final int sandbox = 0x7f0902c8;

    // aapt resource value: 0x7f0902c9
    public static final int satellite = 0x7f0902c9;

    // aapt resource value: 0x7f0902ca
    public static final int save_image_matrix = 0x7f0902ca;

    // aapt resource value: 0x7f0902cb
    public static final int save_non_transition_alpha = 0x7f0902cb;

    // aapt resource value: 0x7f0902cc
    public static final int save_scale_type = 0x7f0902cc;

    // aapt resource value: 0x7f0902cd
    public static final int screen = 0x7f0902cd;

    // aapt resource value: 0x7f0902ce
    public static final int scroll = 0x7f0902ce;

    // aapt resource value: 0x7f0902cf
    public static final int scrollIndicatorDown = 0x7f0902cf;

    // aapt resource value: 0x7f0902d0
    public static final int scrollIndicatorUp = 0x7f0902d0;

    // aapt resource value: 0x7f0902d1
    public static final int scrollView = 0x7f0902d1;

    // aapt resource value: 0x7f0902d2
    public static final int scrollViewTerm = 0x7f0902d2;

    // aapt resource value: 0x7f0902d3
    public static final int scroll_drop_shadow = 0x7f0902d3;

    // aapt resource value: 0x7f0902d4
    public static final int scroll_view_results = 0x7f0902d4;

    // aapt resource value: 0x7f0902d5
    public static final int scrollable = 0x7f0902d5;

    // aapt resource value: 0x7f0902d6
    public static final int search = 0x7f0902d6;

    // aapt resource value: 0x7f0902d7
    public static final int searchHistoryResultsView = 0x7f0902d7;

    // aapt resource value: 0x7f0902d8
    public static final int searchResultView = 0x7f0902d8;

    // aapt resource value: 0x7f0902d9
    public static final int searchView = 0x7f0902d9;

    // aapt resource value: 0x7f0902da
    public static final int search_badge = 0x7f0902da;

    // aapt resource value: 0x7f0902db
    public static final int search_bar = 0x7f0902db;

    // aapt resource value: 0x7f0902dc
    public static final int search_button = 0x7f0902dc;

    // aapt resource value: 0x7f0902dd
    public static final int search_close_btn = 0x7f0902dd;

    // aapt resource value: 0x7f0902de
    public static final int search_edit_frame = 0x7f0902de;

    // aapt resource value: 0x7f0902df
    public static final int search_go_btn = 0x7f0902df;

    // aapt resource value: 0x7f0902e0
    public static final int search_mag_icon = 0x7f0902e0;

    // aapt resource value: 0x7f0902e1
    public static final int search_plate = 0x7f0902e1;

    // aapt resource value: 0x7f0902e2
    public static final int search_src_text = 0x7f0902e2;

    // aapt resource value: 0x7f0902e3
    public static final int search_voice_btn = 0x7f0902e3;

    // aapt resource value: 0x7f0902e4
    public static final int secondLabel = 0x7f0902e4;

    // aapt resource value: 0x7f0902e5
    public static final int secondPhoto = 0x7f0902e5;

    // aapt resource value: 0x7f0902e6
    public static final int secondPhotoContainer = 0x7f0902e6;

    // aapt resource value: 0x7f0902e7
    public static final int section_group = 0x7f0902e7;

    // aapt resource value: 0x7f0902e8
    public static final int section_title = 0x7f0902e8;

    // aapt resource value: 0x7f0902e9
    public static final int secureIcon = 0x7f0902e9;

    // aapt resource value: 0x7f0902ea
    public static final int secureText = 0x7f0902ea;

    // aapt resource value: 0x7f0902eb
    public static final int secureTextDetail = 0x7f0902eb;

    // aapt resource value: 0x7f0902ec
    public static final int securityCode = 0x7f0902ec;

    // aapt resource value: 0x7f0902ed
    public static final int select_dialog_listview = 0x7f0902ed;

    // aapt resource value: 0x7f0902ee
    public static final int selected = 0x7f0902ee;

    // aapt resource value: 0x7f0902ef
    public static final int selectionDetails = 0x7f0902ef;

    // aapt resource value: 0x7f0902f0
    public static final int selfie = 0x7f0902f0;

    // aapt resource value: 0x7f0902f1
    public static final int selfieInstructionsCameraPermission = 0x7f0902f1;

    // aapt resource value: 0x7f0902f2
    public static final int selfieInstructionsFaceCloseUp = 0x7f0902f2;

    // aapt resource value: 0x7f0902f3
    public static final int selfieInstructionsFitFaceCircle = 0x7f0902f3;

    // aapt resource value: 0x7f0902f4
    public static final int selfieInstructionsGoodLightning = 0x7f0902f4;

    // aapt resource value: 0x7f0902f5
    public static final int send = 0x7f0902f5;

    // aapt resource value: 0x7f0902f6
    public static final int send_button = 0x7f0902f6;

    // aapt resource value: 0x7f0902f7
    public static final int send_comment = 0x7f0902f7;

    // aapt resource value: 0x7f0902f8
    public static final int send_failed_icon = 0x7f0902f8;

    // aapt resource value: 0x7f0902f9
    public static final int send_failed_label = 0x7f0902f9;

    // aapt resource value: 0x7f0902fa
    public static final int separator = 0x7f0902fa;

    // aapt resource value: 0x7f0902fb
    public static final int separator2 = 0x7f0902fb;

    // aapt resource value: 0x7f0902fc
    public static final int shadow = 0x7f0902fc;

    // aapt resource value: 0x7f0902fd
    public static final int shimmer = 0x7f0902fd;

    // aapt resource value: 0x7f0902fe
    public static final int shimmerDescription = 0x7f0902fe;

    // aapt resource value: 0x7f0902ff
    public static final int shimmerTitle = 0x7f0902ff;

    // aapt resource value: 0x7f090300
    public static final int shimmer_address = 0x7f090300;

    // aapt resource value: 0x7f090301
    public static final int shimmer_instructions = 0x7f090301;

    // aapt resource value: 0x7f090302
    public static final int shimmer_marketingLabel = 0x7f090302;

    // aapt resource value: 0x7f090303
    public static final int shimmer_marketingSwitch = 0x7f090303;

    // aapt resource value: 0x7f090304
    public static final int shimmer_marketingTitle = 0x7f090304;

    // aapt resource value: 0x7f090305
    public static final int shimmer_name = 0x7f090305;

    // aapt resource value: 0x7f090306
    public static final int shimmer_save = 0x7f090306;

    // aapt resource value: 0x7f090307
    public static final int shimmer_title = 0x7f090307;

    // aapt resource value: 0x7f090308
    public static final int shimmer_transactionalLabel = 0x7f090308;

    // aapt resource value: 0x7f090309
    public static final int shimmer_transactionalSwitch = 0x7f090309;

    // aapt resource value: 0x7f09030a
    public static final int shimmer_transactionalTitle = 0x7f09030a;

    // aapt resource value: 0x7f09030b
    public static final int shortDistanceInfo = 0x7f09030b;

    // aapt resource value: 0x7f09030c
    public static final int shortcut = 0x7f09030c;

    // aapt resource value: 0x7f09030d
    public static final int showAllCarsButton = 0x7f09030d;

    // aapt resource value: 0x7f09030e
    public static final int showCompactManualButton = 0x7f09030e;

    // aapt resource value: 0x7f09030f
    public static final int showCustom = 0x7f09030f;

    // aapt resource value: 0x7f090310
    public static final int showHome = 0x7f090310;

    // aapt resource value: 0x7f090311
    public static final int showSedanAutomaticButton = 0x7f090311;

    // aapt resource value: 0x7f090312
    public static final int showTitle = 0x7f090312;

    // aapt resource value: 0x7f090313
    public static final int signupContainer = 0x7f090313;

    // aapt resource value: 0x7f090314
    public static final int skip = 0x7f090314;

    // aapt resource value: 0x7f090315
    public static final int slide = 0x7f090315;

    // aapt resource value: 0x7f090316
    public static final int slideImage = 0x7f090316;

    // aapt resource value: 0x7f090317
    public static final int slideText = 0x7f090317;

    // aapt resource value: 0x7f090318
    public static final int slideTitle = 0x7f090318;

    // aapt resource value: 0x7f090319
    public static final int small = 0x7f090319;

    // aapt resource value: 0x7f09031a
    public static final int smallLabel = 0x7f09031a;

    // aapt resource value: 0x7f09031b
    public static final int smsCode = 0x7f09031b;

    // aapt resource value: 0x7f09031c
    public static final int snackbar_action = 0x7f09031c;

    // aapt resource value: 0x7f09031d
    public static final int snackbar_text = 0x7f09031d;

    // aapt resource value: 0x7f09031e
    public static final int snap = 0x7f09031e;

    // aapt resource value: 0x7f09031f
    public static final int snapMargins = 0x7f09031f;

    // aapt resource value: 0x7f090320
    public static final int spacer = 0x7f090320;

    // aapt resource value: 0x7f090321
    public static final int split_action_bar = 0x7f090321;

    // aapt resource value: 0x7f090322
    public static final int spread = 0x7f090322;

    // aapt resource value: 0x7f090323
    public static final int spread_inside = 0x7f090323;

    // aapt resource value: 0x7f090324
    public static final int src_atop = 0x7f090324;

    // aapt resource value: 0x7f090325
    public static final int src_in = 0x7f090325;

    // aapt resource value: 0x7f090326
    public static final int src_over = 0x7f090326;

    // aapt resource value: 0x7f090327
    public static final int standard = 0x7f090327;

    // aapt resource value: 0x7f090328
    public static final int start = 0x7f090328;

    // aapt resource value: 0x7f090329
    public static final int start_chat = 0x7f090329;

    // aapt resource value: 0x7f09032a
    public static final int state = 0x7f09032a;

    // aapt resource value: 0x7f09032b
    public static final int statusRoot = 0x7f09032b;

    // aapt resource value: 0x7f09032c
    public static final int status_bar_latest_event_content = 0x7f09032c;

    // aapt resource value: 0x7f09032d
    public static final int stretch = 0x7f09032d;

    // aapt resource value: 0x7f09032e
    public static final int strict_sandbox = 0x7f09032e;

    // aapt resource value: 0x7f09032f
    public static final int submenuarrow = 0x7f09032f;

    // aapt resource value: 0x7f090330
    public static final int submit_area = 0x7f090330;

    // aapt resource value: 0x7f090331
    public static final int subtitle = 0x7f090331;

    // aapt resource value: 0x7f090332
    public static final int supportGroup = 0x7f090332;

    // aapt resource value: 0x7f090333
    public static final int swipeRefreshLayout = 0x7f090333;

    // aapt resource value: 0x7f090334
    public static final int tabMode = 0x7f090334;

    // aapt resource value: 0x7f090335
    public static final int tag_transition_group = 0x7f090335;

    // aapt resource value: 0x7f090336
    public static final int tag_unhandled_key_event_manager = 0x7f090336;

    // aapt resource value: 0x7f090337
    public static final int tag_unhandled_key_listeners = 0x7f090337;

    // aapt resource value: 0x7f090338
    public static final int tankLevel = 0x7f090338;

    // aapt resource value: 0x7f090339
    public static final int term = 0x7f090339;

    // aapt resource value: 0x7f09033a
    public static final int termContent = 0x7f09033a;

    // aapt resource value: 0x7f09033b
    public static final int terms = 0x7f09033b;

    // aapt resource value: 0x7f09033c
    public static final int termsContainer = 0x7f09033c;

    // aapt resource value: 0x7f09033d
    public static final int terrain = 0x7f09033d;

    // aapt resource value: 0x7f09033e
    public static final int test = 0x7f09033e;

    // aapt resource value: 0x7f09033f
    public static final int text = 0x7f09033f;

    // aapt resource value: 0x7f090340
    public static final int text2 = 0x7f090340;

    // aapt resource value: 0x7f090341
    public static final int textHelp = 0x7f090341;

    // aapt resource value: 0x7f090342
    public static final int textSpacerNoButtons = 0x7f090342;

    // aapt resource value: 0x7f090343
    public static final int textSpacerNoTitle = 0x7f090343;

    // aapt resource value: 0x7f090344
    public static final int textStart = 0x7f090344;

    // aapt resource value: 0x7f090345
    public static final int textTermContract = 0x7f090345;

    // aapt resource value: 0x7f090346
    public static final int text_input_password_toggle = 0x7f090346;

    // aapt resource value: 0x7f090347
    public static final int text_view_place_address = 0x7f090347;

    // aapt resource value: 0x7f090348
    public static final int text_view_place_name = 0x7f090348;

    // aapt resource value: 0x7f090349
    public static final int textinput_counter = 0x7f090349;

    // aapt resource value: 0x7f09034a
    public static final int textinput_error = 0x7f09034a;

    // aapt resource value: 0x7f09034b
    public static final int textinput_helper_text = 0x7f09034b;

    // aapt resource value: 0x7f09034c
    public static final int thirdPartyCard = 0x7f09034c;

    // aapt resource value: 0x7f09034d
    public static final int thirdPartyCardContainer = 0x7f09034d;

    // aapt resource value: 0x7f09034e
    public static final int thirdPartyCardDescription = 0x7f09034e;

    // aapt resource value: 0x7f09034f
    public static final int thirdPartyCardFields = 0x7f09034f;

    // aapt resource value: 0x7f090350
    public static final int thirdPartyCardGroup = 0x7f090350;

    // aapt resource value: 0x7f090351
    public static final int thirdPartyCardIcon = 0x7f090351;

    // aapt resource value: 0x7f090352
    public static final int thirdPartyCardTitle = 0x7f090352;

    // aapt resource value: 0x7f090353
    public static final int time = 0x7f090353;

    // aapt resource value: 0x7f090354
    public static final int title = 0x7f090354;

    // aapt resource value: 0x7f090355
    public static final int titleDividerNoCustom = 0x7f090355;

    // aapt resource value: 0x7f090356
    public static final int titleInvoice = 0x7f090356;

    // aapt resource value: 0x7f090357
    public static final int titleInvoiceItem = 0x7f090357;

    // aapt resource value: 0x7f090358
    public static final int titleTerm = 0x7f090358;

    // aapt resource value: 0x7f090359
    public static final int title_template = 0x7f090359;

    // aapt resource value: 0x7f09035a
    public static final int toolbar = 0x7f09035a;

    // aapt resource value: 0x7f09035b
    public static final int top = 0x7f09035b;

    // aapt resource value: 0x7f09035c
    public static final int topPanel = 0x7f09035c;

    // aapt resource value: 0x7f09035d
    public static final int top_left = 0x7f09035d;

    // aapt resource value: 0x7f09035e
    public static final int top_right = 0x7f09035e;

    // aapt resource value: 0x7f09035f
    public static final int top_to_bottom = 0x7f09035f;

    // aapt resource value: 0x7f090360
    public static final int total = 0x7f090360;

    // aapt resource value: 0x7f090361
    public static final int totalValue = 0x7f090361;

    // aapt resource value: 0x7f090362
    public static final int touch_outside = 0x7f090362;

    // aapt resource value: 0x7f090363
    public static final int traceRouteButton = 0x7f090363;

    // aapt resource value: 0x7f090364
    public static final int transactionalLabel = 0x7f090364;

    // aapt resource value: 0x7f090365
    public static final int transactionalSwitch = 0x7f090365;

    // aapt resource value: 0x7f090366
    public static final int transactionalTitle = 0x7f090366;

    // aapt resource value: 0x7f090367
    public static final int transition_current_scene = 0x7f090367;

    // aapt resource value: 0x7f090368
    public static final int transition_layout_save = 0x7f090368;

    // aapt resource value: 0x7f090369
    public static final int transition_position = 0x7f090369;

    // aapt resource value: 0x7f09036a
    public static final int transition_scene_layoutid_cache = 0x7f09036a;

    // aapt resource value: 0x7f09036b
    public static final int transition_transform = 0x7f09036b;

    // aapt resource value: 0x7f09036c
    public static final int transmissionType = 0x7f09036c;

    // aapt resource value: 0x7f09036d
    public static final int tv_address = 0x7f09036d;

    // aapt resource value: 0x7f09036e
    public static final int tv_place_name = 0x7f09036e;

    // aapt resource value: 0x7f09036f
    public static final int txtBluetoothGeneralMsg = 0x7f09036f;

    // aapt resource value: 0x7f090370
    public static final int txt_content_were_working = 0x7f090370;

    // aapt resource value: 0x7f090371
    public static final int txt_email_confirmation = 0x7f090371;

    // aapt resource value: 0x7f090372
    public static final int txt_help_coupon_initial_comment = 0x7f090372;

    // aapt resource value: 0x7f090373
    public static final int txt_information = 0x7f090373;

    // aapt resource value: 0x7f090374
    public static final int txt_register_instructions = 0x7f090374;

    // aapt resource value: 0x7f090375
    public static final int txt_sms_confirmation = 0x7f090375;

    // aapt resource value: 0x7f090376
    public static final int txt_title_were_working = 0x7f090376;

    // aapt resource value: 0x7f090377
    public static final int txt_use_finishing_first_command = 0x7f090377;

    // aapt resource value: 0x7f090378
    public static final int txt_use_finishing_initial_comment = 0x7f090378;

    // aapt resource value: 0x7f090379
    public static final int txt_use_finishing_second_command = 0x7f090379;

    // aapt resource value: 0x7f09037a
    public static final int txt_use_finishing_third_command = 0x7f09037a;

    // aapt resource value: 0x7f09037b
    public static final int typeDoc = 0x7f09037b;

    // aapt resource value: 0x7f09037c
    public static final int typing_indicator = 0x7f09037c;

    // aapt resource value: 0x7f09037d
    public static final int uniform = 0x7f09037d;

    // aapt resource value: 0x7f09037e
    public static final int unknown = 0x7f09037e;

    // aapt resource value: 0x7f09037f
    public static final int unlabeled = 0x7f09037f;

    // aapt resource value: 0x7f090380
    public static final int unlockButton = 0x7f090380;

    // aapt resource value: 0x7f090381
    public static final int unlockGroup = 0x7f090381;

    // aapt resource value: 0x7f090382
    public static final int unlockLoading = 0x7f090382;

    // aapt resource value: 0x7f090383
    public static final int unread_notification = 0x7f090383;

    // aapt resource value: 0x7f090384
    public static final int up = 0x7f090384;

    // aapt resource value: 0x7f090385
    public static final int update = 0x7f090385;

    // aapt resource value: 0x7f090386
    public static final int urlContent = 0x7f090386;

    // aapt resource value: 0x7f090387
    public static final int usageTime = 0x7f090387;

    // aapt resource value: 0x7f090388
    public static final int useLogo = 0x7f090388;

    // aapt resource value: 0x7f090389
    public static final int value = 0x7f090389;

    // aapt resource value: 0x7f09038a
    public static final int value_content = 0x7f09038a;

    // aapt resource value: 0x7f09038b
    public static final int vehicleImage = 0x7f09038b;

    // aapt resource value: 0x7f09038c
    public static final int version = 0x7f09038c;

    // aapt resource value: 0x7f09038d
    public static final int vertical_center = 0x7f09038d;

    // aapt resource value: 0x7f09038e
    public static final int viewContract = 0x7f09038e;

    // aapt resource value: 0x7f09038f
    public static final int view_article_attachment_list = 0x7f09038f;

    // aapt resource value: 0x7f090390
    public static final int view_article_content_webview = 0x7f090390;

    // aapt resource value: 0x7f090391
    public static final int view_article_progress = 0x7f090391;

    // aapt resource value: 0x7f090392
    public static final int view_article_toolbar_holder = 0x7f090392;

    // aapt resource value: 0x7f090393
    public static final int view_offset_helper = 0x7f090393;

    // aapt resource value: 0x7f090394
    public static final int view_request_agent_avatar_imageview = 0x7f090394;

    // aapt resource value: 0x7f090395
    public static final int view_request_agent_comment_date = 0x7f090395;

    // aapt resource value: 0x7f090396
    public static final int view_request_agent_name_textview = 0x7f090396;

    // aapt resource value: 0x7f090397
    public static final int view_request_agent_response_attachment_container = 0x7f090397;

    // aapt resource value: 0x7f090398
    public static final int view_request_agent_response_textview = 0x7f090398;

    // aapt resource value: 0x7f090399
    public static final int view_request_attachment_container = 0x7f090399;

    // aapt resource value: 0x7f09039a
    public static final int view_request_comment_attachment_bth = 0x7f09039a;

    // aapt resource value: 0x7f09039b
    public static final int view_request_comment_attachment_container = 0x7f09039b;

    // aapt resource value: 0x7f09039c
    public static final int view_request_comment_container = 0x7f09039c;

    // aapt resource value: 0x7f09039d
    public static final int view_request_comment_edittext = 0x7f09039d;

    // aapt resource value: 0x7f09039e
    public static final int view_request_comment_list = 0x7f09039e;

    // aapt resource value: 0x7f09039f
    public static final int view_request_comment_send_bth = 0x7f09039f;

    // aapt resource value: 0x7f0903a0
    public static final int view_request_end_user_avatar_imageview = 0x7f0903a0;

    // aapt resource value: 0x7f0903a1
    public static final int view_request_end_user_comment_date = 0x7f0903a1;

    // aapt resource value: 0x7f0903a2
    public static final int view_request_end_user_name_textview = 0x7f0903a2;

    // aapt resource value: 0x7f0903a3
    public static final int view_request_end_user_response_attachment_container = 0x7f0903a3;

    // aapt resource value: 0x7f0903a4
    public static final int view_request_end_user_response_textview = 0x7f0903a4;

    // aapt resource value: 0x7f0903a5
    public static final int view_request_fragment_progress = 0x7f0903a5;

    // aapt resource value: 0x7f0903a6
    public static final int view_request_separator_1 = 0x7f0903a6;

    // aapt resource value: 0x7f0903a7
    public static final int view_request_separator_2 = 0x7f0903a7;

    // aapt resource value: 0x7f0903a8
    public static final int visible = 0x7f0903a8;

    // aapt resource value: 0x7f0903a9
    public static final int warningBanner = 0x7f0903a9;

    // aapt resource value: 0x7f0903aa
    public static final int warningIcon = 0x7f0903aa;

    // aapt resource value: 0x7f0903ab
    public static final int warningText = 0x7f0903ab;

    // aapt resource value: 0x7f0903ac
    public static final int webview = 0x7f0903ac;

    // aapt resource value: 0x7f0903ad
    public static final int welcomeHeader = 0x7f0903ad;

    // aapt resource value: 0x7f0903ae
    public static final int whiteSpace = 0x7f0903ae;

    // aapt resource value: 0x7f0903af
    public static final int wide = 0x7f0903af;

    // aapt resource value: 0x7f0903b0
    public static final int widget_container = 0x7f0903b0;

    // aapt resource value: 0x7f0903b1
    public static final int window = 0x7f0903b1;

    // aapt resource value: 0x7f0903b2
    public static final int withText = 0x7f0903b2;

    // aapt resource value: 0x7f0903b3
    public static final int wrap = 0x7f0903b3;

    // aapt resource value: 0x7f0903b4
    public static final int wrap_content = 0x7f0903b4;

    // aapt resource value: 0x7f0903b5
    public static final int yearNumberPicker = 0x7f0903b5;

    // aapt resource value: 0x7f0903b6
    public static final int zd_toolbar = 0x7f0903b6;

    // aapt resource value: 0x7f0903b7
    public static final int zd_toolbar_container = 0x7f0903b7;

    // aapt resource value: 0x7f0903b8
    public static final int zd_toolbar_shadow = 0x7f0903b8;

    // aapt resource value: 0x7f0903b9
    public static final int zoomDialogActionButton = 0x7f0903b9;

    // aapt resource value: 0x7f0903ba
    public static final int zoomDialogBackground = 0x7f0903ba;

    // aapt resource value: 0x7f0903bb
    public static final int zoomDialogForeground = 0x7f0903bb;

    // aapt resource value: 0x7f0903bc
    public static final int zoomDialogHeader = 0x7f0903bc;

    // aapt resource value: 0x7f0903bd
    public static final int zoomDialogIcon = 0x7f0903bd;

    // aapt resource value: 0x7f0903be
    public static final int zoomDialogIconSubtext = 0x7f0903be;

    // aapt resource value: 0x7f0903bf
    public static final int zoomDialogImage = 0x7f0903bf;

    // aapt resource value: 0x7f0903c0
    public static final int zoomDialogText1 = 0x7f0903c0;

    // aapt resource value: 0x7f0903c1
    public static final int zoomDialogText2 = 0x7f0903c1;

    // aapt resource value: 0x7f0903c2
    public static final int zoomDialogText3 = 0x7f0903c2;

    // aapt resource value: 0x7f0903c3
    public static final int zoomDialogText4 = 0x7f0903c3;

    // aapt resource value: 0x7f0903c4
    public static final int zoomFeedbackContainer = 0x7f0903c4;

    // aapt resource value: 0x7f0903c5
    public static final int zoomFeedbackText = 0x7f0903c5;

    // aapt resource value: 0x7f0903c6
    public static final int zoomIconLayout = 0x7f0903c6;

    // aapt resource value: 0x7f0903c7
    public static final int zoomIntroLogo = 0x7f0903c7;

    // aapt resource value: 0x7f0903c8
    public static final int zoomLogo = 0x7f0903c8;

    // aapt resource value: 0x7f0903c9
    public static final int zoomLogoContainer = 0x7f0903c9;

    // aapt resource value: 0x7f0903ca
    public static final int zoomLogoText = 0x7f0903ca;

    // aapt resource value: 0x7f0903cb
    public static final int zoomOval = 0x7f0903cb;

    // aapt resource value: 0x7f0903cc
    public static final int zoomProgressBar = 0x7f0903cc;
}
