package com.belsaria.classmanager;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int ic_launcher_background = 2131034181;

    public static int purple_200 = 2131034204;

    public static int purple_500 = 2131034205;

    public static int purple_700 = 2131034206;

    public static int teal_200 = 2131034219;

    public static int teal_700 = 2131034220;

    public static int white = 2131034225;
  }

  public static final class drawable {
    private drawable() {}

    public static int arrow_back = 2131165327;

    public static int edit = 2131165328;

    public static int ic_default_student_avatar = 2131165303;

    public static int ic_export = 2131165304;

    public static int ic_launcher_background = 2131165306;

    public static int ic_launcher_foreground = 2131165307;

    public static int ic_placeholder_school = 2131165308;

    public static int student = 2131165326;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_round = 2131558401;
  }

  public static final class raw {
    private raw() {}

    public static int nirgam_template = 2131623936;

    public static int nondwahi_template = 2131623937;
  }

  public static final class string {
    private string() {}

    public static int about_app = 2131690837;

    public static int academic_progress_label = 2131689499;

    public static int academic_progress_label_colon = 2131689500;

    public static int academic_progress_placeholder = 2131689501;

    public static int action_activate_now = 2131689502;

    public static int action_activate_pro = 2131689503;

    public static int action_check_activation = 2131689504;

    public static int action_contact_sales = 2131689505;

    public static int action_contact_support = 2131689506;

    public static int action_renew_license = 2131689507;

    public static int action_revert_udise = 2131689508;

    public static int action_update_school_udise = 2131689509;

    public static int activate_pro = 2131689510;

    public static int active_students_title = 2131689511;

    public static int ad_reward_dialog_watch_button = 2131690838;

    public static int add_data_myself = 2131689512;

    public static int add_data_myself_description = 2131689513;

    public static int admin_strip_action_add = 2131689514;

    public static int admin_strip_action_count = 2131689515;

    public static int admin_strip_action_search = 2131689516;

    public static int admin_strip_action_students = 2131689517;

    public static int admin_strip_activate_pro = 2131689518;

    public static int admin_strip_dashboard_title = 2131689519;

    public static int admin_strip_item_add_student = 2131689520;

    public static int admin_strip_item_search_student = 2131689521;

    public static int admin_strip_item_student_summary = 2131689522;

    public static int admin_strip_license_status_expired = 2131689523;

    public static int admin_strip_license_status_pro = 2131689524;

    public static int admin_strip_license_status_trial = 2131689525;

    public static int admin_strip_renew_license = 2131689526;

    public static int admin_strip_title_students = 2131689527;

    public static int admin_strip_unlock_pro_description = 2131689528;

    public static int admin_strip_unlock_pro_title = 2131689529;

    public static int age_formatted = 2131689530;

    public static int app_information = 2131689534;

    public static int app_name = 2131689535;

    public static int app_version_info = 2131689536;

    public static int are_you_sure = 2131689537;

    public static int attendance_summary = 2131689538;

    public static int attendance_type_afternoon = 2131689539;

    public static int attendance_type_daily = 2131689540;

    public static int attendance_type_evening = 2131689541;

    public static int attendance_type_morning = 2131689542;

    public static int attendance_type_other = 2131689543;

    public static int back = 2131690839;

    public static int back_button_description = 2131690840;

    public static int backup_database = 2131689544;

    public static int backup_database_encrypted = 2131689545;

    public static int backup_database_unencrypted = 2131689546;

    public static int bonafide_certificate_clerk_signature = 2131689547;

    public static int bonafide_certificate_content_template = 2131689548;

    public static int bonafide_certificate_date = 2131689549;

    public static int bonafide_certificate_default_purpose = 2131689550;

    public static int bonafide_certificate_principal_signature = 2131689551;

    public static int bonafide_certificate_registration_no = 2131689552;

    public static int bonafide_certificate_school_seal = 2131689553;

    public static int bonafide_certificate_title = 2131689554;

    public static int bonafide_label_academic_year = 2131689555;

    public static int bonafide_label_class = 2131689556;

    public static int bonafide_label_date_of_issue = 2131689557;

    public static int bonafide_label_father_name = 2131689558;

    public static int bonafide_label_gr_number = 2131689559;

    public static int bonafide_label_roll_number = 2131689560;

    public static int bonafide_label_student_name = 2131689561;

    public static int btn_cancel = 2131690841;

    public static int btn_save_class = 2131690842;

    public static int button_activate_pro = 2131689562;

    public static int button_add = 2131689563;

    public static int button_add_health_record = 2131689564;

    public static int button_add_nondi = 2131691110;

    public static int button_add_photo = 2131689565;

    public static int button_admission_information = 2131689566;

    public static int button_bonafide = 2131689567;

    public static int button_camera = 2131689568;

    public static int button_cancel = 2131689569;

    public static int button_cancel_date = 2131690843;

    public static int button_cancel_go_home = 2131689570;

    public static int button_cancel_go_to_home = 2131689571;

    public static int button_change_photo = 2131689572;

    public static int button_clear = 2131690844;

    public static int button_close = 2131689573;

    public static int button_complete_admission_info = 2131689574;

    public static int button_complete_admission_information = 2131689575;

    public static int button_complete_deletion_information = 2131689576;

    public static int button_confirm = 2131689577;

    public static int button_confirm_date = 2131690845;

    public static int button_confirm_delete = 2131689578;

    public static int button_contact_support = 2131689579;

    public static int button_continue = 2131689580;

    public static int button_continue_export = 2131689581;

    public static int button_continue_generation = 2131689582;

    public static int button_create_class = 2131689583;

    public static int button_crop = 2131689584;

    public static int button_delete = 2131689585;

    public static int button_delete_student = 2131689586;

    public static int button_delete_subject = 2131690846;

    public static int button_delete_subject_cd = 2131689587;

    public static int button_discard = 2131689588;

    public static int button_dismiss = 2131689589;

    public static int button_edit = 2131689590;

    public static int button_edit_deletion_data = 2131689591;

    public static int button_edit_student = 2131689592;

    public static int button_edit_subject_cd = 2131689593;

    public static int button_edit_udise = 2131689594;

    public static int button_export_attendance_csv = 2131689595;

    public static int button_export_to_csv = 2131689596;

    public static int button_export_to_excel = 2131689597;

    public static int button_family_information = 2131689598;

    public static int button_financial_information = 2131689599;

    public static int button_gallery = 2131689600;

    public static int button_generate_bonafide_certificate_pdf = 2131689601;

    public static int button_generate_grade_card_pdf = 2131691111;

    public static int button_generate_nirgam = 2131689602;

    public static int button_generate_save_id_card_pdf = 2131689603;

    public static int button_generate_school_leaving_certificate_pdf = 2131689604;

    public static int button_health_records = 2131689605;

    public static int button_move_down_cd = 2131689606;

    public static int button_move_up_cd = 2131689607;

    public static int button_no_active_only = 2131689608;

    public static int button_ok = 2131689609;

    public static int button_open = 2131690847;

    public static int button_open_pdf = 2131689610;

    public static int button_preview_nirgam = 2131689611;

    public static int button_print_nirgam = 2131689612;

    public static int button_print_tc = 2131689613;

    public static int button_proceed = 2131689614;

    public static int button_record_marks = 2131689615;

    public static int button_remove_from_roll = 2131689616;

    public static int button_restore_encrypted = 2131689617;

    public static int button_restore_unencrypted = 2131689618;

    public static int button_retry = 2131690962;

    public static int button_revert_proceed = 2131689619;

    public static int button_revert_to_active = 2131689620;

    public static int button_revert_to_licensed_udise = 2131689621;

    public static int button_revert_udise = 2131689622;

    public static int button_save = 2131689623;

    public static int button_save_admission_info = 2131689624;

    public static int button_save_attendance = 2131689625;

    public static int button_save_class = 2131689626;

    public static int button_save_family_info = 2131689627;

    public static int button_save_financial_info = 2131689628;

    public static int button_save_school = 2131689629;

    public static int button_save_student = 2131689630;

    public static int button_save_test = 2131689631;

    public static int button_save_update_marks = 2131689632;

    public static int button_school_leaving_certificate = 2131689633;

    public static int button_search = 2131689634;

    public static int button_select_logo = 2131689635;

    public static int button_student_stats = 2131689636;

    public static int button_submit_subject = 2131690848;

    public static int button_update = 2131690849;

    public static int button_update_school = 2131689637;

    public static int button_update_student = 2131689638;

    public static int button_update_test = 2131689639;

    public static int button_view_details = 2131689640;

    public static int button_view_monthly_attendance = 2131689641;

    public static int button_view_student = 2131689642;

    public static int button_watch_ad = 2131689643;

    public static int button_yes_include_inactive = 2131689644;

    public static int cancel = 2131689652;

    public static int cancel_button = 2131689653;

    public static int cce_csv_label_selected_semester = 2131689654;

    public static int cce_summary_title = 2131690850;

    public static int cce_summery_title = 2131689655;

    public static int cce_template_export_failed = 2131689656;

    public static int cce_template_export_success = 2131689657;

    public static int cd_add_photo_icon = 2131689658;

    public static int cd_add_student = 2131689659;

    public static int cd_add_subject = 2131690851;

    public static int cd_back = 2131690852;

    public static int cd_call_father = 2131689660;

    public static int cd_clear_search = 2131689661;

    public static int cd_close_search_nav = 2131689662;

    public static int cd_default_student_photo = 2131689663;

    public static int cd_delete_nondi = 2131691112;

    public static int cd_delete_student_button = 2131689664;

    public static int cd_delete_subject = 2131690853;

    public static int cd_download_excel = 2131689665;

    public static int cd_edit_subject = 2131690854;

    public static int cd_export_student_summary = 2131689666;

    public static int cd_hide_optional_details = 2131689667;

    public static int cd_more_options = 2131689668;

    public static int cd_revert_student_button = 2131689669;

    public static int cd_school_logo_placeholder = 2131689670;

    public static int cd_school_logo_preview = 2131689671;

    public static int cd_search_students = 2131689672;

    public static int cd_select_logo_button_icon = 2131689673;

    public static int cd_show_optional_details = 2131689674;

    public static int cd_student_photo = 2131689675;

    public static int cd_student_photo_placeholder = 2131689676;

    public static int cd_warning_icon = 2131689677;

    public static int cd_whatsapp_chat = 2131689678;

    public static int certificate_content_marathi = 2131689679;

    public static int certificate_content_marathi_ex_student = 2131689680;

    public static int certificate_gen_reg_no = 2131689681;

    public static int certificate_issue_date = 2131689682;

    public static int certificate_signature_clerk = 2131689683;

    public static int certificate_signature_principal = 2131689684;

    public static int certificate_title_bonafide = 2131689685;

    public static int certificate_title_school_leaving = 2131689686;

    public static int certification_text_school_register = 2131689687;

    public static int change_language = 2131689688;

    public static int character_label = 2131689689;

    public static int character_label_colon = 2131689690;

    public static int character_placeholder = 2131689691;

    public static int choose_data_setup = 2131689692;

    public static int chooser_open_pdf = 2131689693;

    public static int class_admission_date_label = 2131689694;

    public static int class_display_format = 2131689695;

    public static int class_info_card_academic_year_prefix = 2131689696;

    public static int class_info_card_class_icon_cd = 2131689697;

    public static int class_info_card_students_count_prefix = 2131689698;

    public static int class_name_loading = 2131689699;

    public static int clear_all_app_data = 2131689700;

    public static int close_app = 2131689701;

    public static int column_header_boys = 2131689704;

    public static int column_header_girls = 2131689705;

    public static int column_header_total = 2131689706;

    public static int completion_status_label = 2131689725;

    public static int completion_status_placeholder = 2131689726;

    public static int confirm = 2131690855;

    public static int confirm_delete = 2131690856;

    public static int confirm_password = 2131689727;

    public static int content_description_add_test = 2131689728;

    public static int content_description_back = 2131689729;

    public static int content_description_delete_health_record = 2131689730;

    public static int content_description_delete_test = 2131689731;

    public static int content_description_drag_to_reorder = 2131689732;

    public static int content_description_edit_test = 2131689733;

    public static int content_description_export = 2131689734;

    public static int content_description_more_options = 2131689735;

    public static int content_description_school_logo = 2131689736;

    public static int content_description_select_attendance_type = 2131689737;

    public static int content_description_select_date = 2131689738;

    public static int content_description_select_month_year = 2131689739;

    public static int content_description_select_period = 2131689740;

    public static int content_description_select_student = 2131689741;

    public static int content_description_send_whatsapp_message = 2131689742;

    public static int content_description_student_photo = 2131689743;

    public static int could_not_send_message = 2131689745;

    public static int current_language = 2131689747;

    public static int current_language_english = 2131689748;

    public static int current_language_marathi = 2131689749;

    public static int dangerous_action_items = 2131689750;

    public static int dangerous_action_message = 2131689751;

    public static int dangerous_action_title = 2131689752;

    public static int data_safety_guide_message = 2131689753;

    public static int data_safety_guide_title = 2131689754;

    public static int data_safety_warning_text = 2131689755;

    public static int database_backup = 2131689756;

    public static int database_data_not_affected = 2131689757;

    public static int database_management = 2131689758;

    public static int database_management_title = 2131689759;

    public static int database_restore = 2131689760;

    public static int default_export_filename_prefix_class = 2131689762;

    public static int default_values = 2131689764;

    public static int delete_attendance_confirmation_message = 2131689765;

    public static int delete_attendance_menu = 2131689766;

    public static int delete_class = 2131690857;

    public static int delete_class_message = 2131690858;

    public static int delete_class_title = 2131690859;

    public static int delete_permanently_button = 2131689767;

    public static int delete_student_message = 2131690860;

    public static int deleted_at_label_colon = 2131689768;

    public static int deleted_by_label = 2131689769;

    public static int deleted_by_label_colon = 2131689770;

    public static int deletion_date_label = 2131689771;

    public static int deletion_details_header = 2131689772;

    public static int deletion_reason_label = 2131689773;

    public static int deletion_reason_label_colon = 2131689774;

    public static int demo_data_description = 2131689775;

    public static int demo_mode_banner_text = 2131689776;

    public static int demo_mode_clear_cancel = 2131689777;

    public static int demo_mode_clear_confirm = 2131689778;

    public static int demo_mode_clear_dialog_message = 2131689779;

    public static int demo_mode_clear_dialog_title = 2131689780;

    public static int deselect_all = 2131689781;

    public static int dialog_message_confirm_delete_class = 2131689782;

    public static int dialog_message_confirm_revert_student = 2131689783;

    public static int dialog_message_confirm_test_deletion = 2131689784;

    public static int dialog_message_data_export_warning = 2131689785;

    public static int dialog_message_include_inactive_students = 2131689786;

    public static int dialog_message_pdf_ready = 2131690861;

    public static int dialog_message_save_marks = 2131689787;

    public static int dialog_message_select_class_to_add_student = 2131689788;

    public static int dialog_message_student_list_pdf_success = 2131689789;

    public static int dialog_message_unsaved_changes = 2131690862;

    public static int dialog_message_unsaved_marks = 2131689790;

    public static int dialog_text_confirm_delete_student = 2131689791;

    public static int dialog_text_confirm_delete_student_all_data = 2131689792;

    public static int dialog_text_restore_options = 2131689793;

    public static int dialog_text_select_image_source = 2131689794;

    public static int dialog_title_add_new_subject = 2131689795;

    public static int dialog_title_choose_photo_source = 2131689796;

    public static int dialog_title_confirm_delete_class = 2131689797;

    public static int dialog_title_confirm_deletion = 2131689798;

    public static int dialog_title_confirm_revert_student = 2131689799;

    public static int dialog_title_crop_image = 2131689800;

    public static int dialog_title_data_export_warning = 2131689801;

    public static int dialog_title_edit_subject = 2131689802;

    public static int dialog_title_include_inactive_students = 2131689803;

    public static int dialog_title_pdf_generated = 2131689804;

    public static int dialog_title_pdf_ready = 2131690863;

    public static int dialog_title_restore_options = 2131689805;

    public static int dialog_title_save_marks = 2131689806;

    public static int dialog_title_select_class = 2131689807;

    public static int dialog_title_unsaved_changes = 2131689808;

    public static int disclaimer_dialog_body = 2131689809;

    public static int disclaimer_dialog_confirm = 2131689810;

    public static int disclaimer_dialog_dismiss = 2131689811;

    public static int disclaimer_dialog_title = 2131689812;

    public static int display_name_aadhar_no = 2131689813;

    public static int display_name_active_status = 2131689814;

    public static int display_name_address = 2131689815;

    public static int display_name_birth_place = 2131689816;

    public static int display_name_birth_place_address = 2131689817;

    public static int display_name_blood_group = 2131689818;

    public static int display_name_caste = 2131689819;

    public static int display_name_caste_category = 2131689820;

    public static int display_name_class_admission_date = 2131689821;

    public static int display_name_deleted_at = 2131689822;

    public static int display_name_deleted_by = 2131689823;

    public static int display_name_deletion_reason = 2131689824;

    public static int display_name_dob = 2131689825;

    public static int display_name_email = 2131689826;

    public static int display_name_fathers_contact = 2131689827;

    public static int display_name_fathers_name = 2131689828;

    public static int display_name_fathers_profession = 2131689829;

    public static int display_name_first_name = 2131689830;

    public static int display_name_gen_reg_no = 2131689831;

    public static int display_name_location = 2131689832;

    public static int display_name_minority = 2131689833;

    public static int display_name_mother_tongue = 2131689834;

    public static int display_name_mothers_contact = 2131689835;

    public static int display_name_mothers_name = 2131689836;

    public static int display_name_mothers_profession = 2131689837;

    public static int display_name_nationality = 2131689838;

    public static int display_name_photo_uri = 2131689839;

    public static int display_name_religion = 2131689840;

    public static int display_name_roll_no = 2131689841;

    public static int display_name_sex = 2131689842;

    public static int display_name_student_identifier = 2131689843;

    public static int display_name_sub_caste = 2131689844;

    public static int display_name_surname = 2131689845;

    public static int done_button_finish_adding_subjects_cd = 2131689846;

    public static int dropdown_height = 2131689847;

    public static int dropdown_loading_students = 2131689848;

    public static int dropdown_no_students_in_class = 2131689850;

    public static int dropdown_other = 2131689851;

    public static int dropdown_select_class_number = 2131689852;

    public static int dropdown_weight = 2131689853;

    public static int edit_school_info = 2131689854;

    public static int encrypted_backup = 2131689855;

    public static int encrypted_backup_password_warning = 2131689856;

    public static int encrypted_restore = 2131689857;

    public static int english = 2131689858;

    public static int enter_restore_password = 2131689859;

    public static int error_academic_year_empty = 2131689860;

    public static int error_academic_year_invalid_format = 2131689861;

    public static int error_activation_required_message = 2131689862;

    public static int error_activation_required_title = 2131689863;

    public static int error_address_empty = 2131689864;

    public static int error_at_least_one_subject_required = 2131689865;

    public static int error_bonafide_certificate_file_access = 2131689866;

    public static int error_bonafide_certificate_generation_failed = 2131689867;

    public static int error_bonafide_certificate_invalid_data = 2131689868;

    public static int error_bonafide_certificate_memory = 2131689869;

    public static int error_bonafide_certificate_permission = 2131689870;

    public static int error_camera_permission_denied = 2131689871;

    public static int error_class_name_empty = 2131689872;

    public static int error_class_number_empty = 2131689873;

    public static int error_could_not_load_class_details = 2131689874;

    public static int error_creating_image_file = 2131689875;

    public static int error_cropping_failed = 2131689876;

    public static int error_delete_attendance_failed = 2131689877;

    public static int error_delete_attendance_invalid_selection = 2131689878;

    public static int error_email_invalid_format = 2131689879;

    public static int error_exporting_excel = 2131689880;

    public static int error_failed_to_open_output_stream = 2131690864;

    public static int error_failed_to_take_picture = 2131689881;

    public static int error_fill_issue_date_place = 2131689882;

    public static int error_fill_mandatory_fields_student = 2131689883;

    public static int error_gallery_permission_denied = 2131689884;

    public static int error_image_cropping_failed_unknown = 2131689885;

    public static int error_image_cropping_failed_with_reason = 2131689886;

    public static int error_invalid_class_id = 2131689887;

    public static int error_invalid_student_id = 2131689888;

    public static int error_invalid_student_id_provided = 2131689889;

    public static int error_license_expired_message = 2131689890;

    public static int error_license_expired_title = 2131689891;

    public static int error_license_suspended_generic = 2131689892;

    public static int error_license_suspended_title = 2131689893;

    public static int error_license_suspended_udise_mismatch = 2131689894;

    public static int error_license_validation_generic = 2131689895;

    public static int error_license_validation_title = 2131689896;

    public static int error_license_validation_with_details = 2131689897;

    public static int error_loading_attendance_data = 2131689898;

    public static int error_loading_data = 2131689899;

    public static int error_loading_student_details = 2131689900;

    public static int error_loading_students_prefix = 2131689901;

    public static int error_loading_summary = 2131689902;

    public static int error_marks_exceed_max = 2131689903;

    public static int error_navigation_failed = 2131689904;

    public static int error_navigation_invalid_data = 2131689905;

    public static int error_nirgam_file_save_failed = 2131689906;

    public static int error_nirgam_generation_failed = 2131689907;

    public static int error_nirgam_html_generation_failed = 2131689908;

    public static int error_nirgam_pdf_conversion_failed = 2131689909;

    public static int error_nirgam_school_data_unavailable = 2131689910;

    public static int error_nirgam_student_data_unavailable = 2131689911;

    public static int error_nirgam_webview_loading_failed = 2131689912;

    public static int error_no_data_to_export = 2131689913;

    public static int error_no_pdf_viewer = 2131689914;

    public static int error_pdf_generation_failed = 2131689915;

    public static int error_pdf_generation_generic = 2131689916;

    public static int error_pdf_open_stream_failed = 2131689917;

    public static int error_phone_invalid_format = 2131689918;

    public static int error_school_data_unavailable_pdf = 2131689919;

    public static int error_school_info_unavailable_certificate = 2131689920;

    public static int error_school_information_not_available = 2131689921;

    public static int error_school_leaving_certificate_generation_failed = 2131689922;

    public static int error_school_leaving_certificate_invalid_data = 2131689923;

    public static int error_school_name_empty = 2131689924;

    public static int error_search_criteria_required = 2131689925;

    public static int error_search_database = 2131689926;

    public static int error_search_invalid_input = 2131689927;

    public static int error_search_network = 2131689928;

    public static int error_search_timeout = 2131689929;

    public static int error_storage_permission_denied = 2131690865;

    public static int error_student_not_found = 2131689930;

    public static int error_trial_exhausted_message = 2131689931;

    public static int error_trial_exhausted_title = 2131689932;

    public static int error_trial_limit_reached = 2131689933;

    public static int error_udise_empty = 2131689934;

    public static int error_udise_mismatch_activation_message = 2131689935;

    public static int error_udise_mismatch_activation_title = 2131689936;

    public static int error_unexpected_pdf_export = 2131690866;

    public static int error_unexpected_with_message = 2131689937;

    public static int error_unknown = 2131690867;

    public static int error_writing_pdf_file = 2131690868;

    public static int eval_type_display_annual = 2131689938;

    public static int eval_type_display_formative = 2131689939;

    public static int eval_type_display_other = 2131689940;

    public static int eval_type_display_practice = 2131689941;

    public static int eval_type_display_summative = 2131689942;

    public static int excel_header_absent_days_month = 2131689943;

    public static int excel_header_annual_present_days = 2131689944;

    public static int excel_header_attendance_percent_month = 2131689945;

    public static int excel_header_average_monthly_attendance = 2131689946;

    public static int excel_header_average_student_count = 2131689947;

    public static int excel_header_fa_total = 2131689948;

    public static int excel_header_formative = 2131689949;

    public static int excel_header_grand_total = 2131689950;

    public static int excel_header_max_marks = 2131689951;

    public static int excel_header_overall_grade = 2131689952;

    public static int excel_header_percentage = 2131689953;

    public static int excel_header_present_days_month = 2131689954;

    public static int excel_header_roll_no = 2131689955;

    public static int excel_header_sa_total = 2131689956;

    public static int excel_header_student_name = 2131689957;

    public static int excel_header_subject_grade = 2131689958;

    public static int excel_header_subject_total = 2131689959;

    public static int excel_header_summative = 2131689960;

    public static int excel_header_total_absent = 2131689961;

    public static int excel_header_total_annual_working_days = 2131689962;

    public static int excel_header_total_pa = 2131689963;

    public static int excel_header_total_present = 2131689964;

    public static int excel_header_total_working_days = 2131689965;

    public static int excel_metadata_academic_year = 2131689966;

    public static int excel_metadata_class = 2131689967;

    public static int excel_metadata_export_date = 2131689968;

    public static int excel_metadata_month_year = 2131689969;

    public static int excel_metadata_period = 2131689970;

    public static int excel_metadata_school = 2131689971;

    public static int excel_metadata_semester = 2131689972;

    public static int export_filename_suffix_students_json = 2131689973;

    public static int exporting_cce_template = 2131689974;

    public static int fab_add_subject_cd = 2131689975;

    public static int fathers_name_label = 2131689979;

    public static int feature_blocked_current_udise = 2131689980;

    public static int feature_blocked_licensed_udise = 2131689981;

    public static int feature_blocked_message = 2131689982;

    public static int feature_blocked_suspension_reason = 2131689983;

    public static int feature_blocked_title = 2131689984;

    public static int features_active = 2131689985;

    public static int features_label = 2131689986;

    public static int filter_apply = 2131689987;

    public static int filter_clear = 2131689988;

    public static int filter_eval_type = 2131689989;

    public static int filter_option_all = 2131691060;

    public static int filter_subject = 2131689990;

    public static int filter_term = 2131689991;

    public static int filter_title = 2131689992;

    public static int format_cce_table_title = 2131689993;

    public static int format_class_academic_year = 2131689994;

    public static int format_class_from_date = 2131689995;

    public static int format_grade_card_attendance = 2131691113;

    public static int format_overall_grade = 2131691114;

    public static int format_student_display_roll_no = 2131689996;

    public static int format_student_display_with_id = 2131689997;

    public static int generating_pdf = 2131690869;

    public static int grid_item_add_student = 2131689998;

    public static int grid_item_bonafide_certificate = 2131689999;

    public static int grid_item_cce_report = 2131690000;

    public static int grid_item_create_test = 2131690001;

    public static int grid_item_export_student_data = 2131690002;

    public static int grid_item_manage_subjects = 2131690003;

    public static int grid_item_monthly_report = 2131690004;

    public static int grid_item_nirgam = 2131690005;

    public static int grid_item_promote_students = 2131690006;

    public static int grid_item_record_marks = 2131690007;

    public static int grid_item_school_leaving_certificate = 2131690008;

    public static int grid_item_student_list_pdf = 2131690009;

    public static int grid_item_student_stats = 2131690010;

    public static int grid_item_student_wise_attendance = 2131690011;

    public static int grid_item_take_attendance = 2131690012;

    public static int grid_item_test_list = 2131690013;

    public static int grid_item_view_students = 2131690014;

    public static int header_boys = 2131690015;

    public static int header_caste_category = 2131690016;

    public static int header_enter_class_details = 2131690017;

    public static int header_enter_school_details = 2131690018;

    public static int header_fa_total = 2131690019;

    public static int header_formative = 2131690020;

    public static int header_girls = 2131690021;

    public static int header_manage_subjects_for_class = 2131690022;

    public static int header_minority = 2131690023;

    public static int header_non_minority = 2131690024;

    public static int header_other_gender = 2131690025;

    public static int header_overall_grade = 2131690026;

    public static int header_percentage = 2131690027;

    public static int header_roll = 2131690028;

    public static int header_sa_total = 2131690029;

    public static int header_status = 2131690030;

    public static int header_student_name = 2131690031;

    public static int header_subject_grade = 2131690032;

    public static int header_subject_total = 2131690033;

    public static int header_summative = 2131690034;

    public static int header_total = 2131690035;

    public static int health_record_item_date_prefix = 2131690036;

    public static int hide_password = 2131690037;

    public static int hint_enter_name = 2131690038;

    public static int hint_enter_register_number = 2131690039;

    public static int hint_enter_search_value = 2131690040;

    public static int hint_enter_surname = 2131690041;

    public static int hint_nondi_text = 2131691115;

    public static int hint_school_register_no = 2131690042;

    public static int hint_select_date = 2131690043;

    public static int hint_select_end_date = 2131690044;

    public static int hint_select_start_date = 2131690045;

    public static int home_class_card_grade = 2131690046;

    public static int home_class_icon_cd = 2131690047;

    public static int home_default_school_address = 2131690048;

    public static int home_default_school_name = 2131690049;

    public static int home_default_school_udise = 2131690050;

    public static int home_error_message_prefix = 2131690051;

    public static int home_exit_demo_message = 2131690870;

    public static int home_exit_demo_title = 2131690871;

    public static int home_fab_create_class_cd = 2131690052;

    public static int home_hide_other_years_cd = 2131690053;

    public static int home_info_no_classes_found = 2131690054;

    public static int home_info_no_current_year_classes = 2131690055;

    public static int home_menu_item_about = 2131690056;

    public static int home_menu_item_about_cd = 2131690057;

    public static int home_menu_item_settings = 2131690058;

    public static int home_menu_item_settings_cd = 2131690059;

    public static int home_menu_more_options_cd = 2131690060;

    public static int home_no_school_configured = 2131690061;

    public static int home_other_academic_years = 2131690062;

    public static int home_school_address_prefix = 2131690063;

    public static int home_school_icon_cd = 2131690064;

    public static int home_school_logo_cd = 2131690065;

    public static int home_school_udise_prefix = 2131690066;

    public static int home_screen_title = 2131690067;

    public static int home_section_title_classes = 2131690068;

    public static int home_show_other_years_cd = 2131690069;

    public static int inactive_students_title = 2131690076;

    public static int info_create_test_for_recording = 2131690078;

    public static int info_loading_preview = 2131690079;

    public static int info_loading_student_data = 2131690080;

    public static int info_loading_student_details = 2131690081;

    public static int info_loading_summary_data = 2131690082;

    public static int info_loading_validation = 2131690083;

    public static int info_nirgam_loading = 2131690084;

    public static int info_nirgam_no_admission_data = 2131690085;

    public static int info_nirgam_select_student = 2131690086;

    public static int info_no_attendance_data_for_student_period = 2131690087;

    public static int info_no_cce_data_for_semester = 2131690088;

    public static int info_no_cce_data_select_semester_prompt = 2131690089;

    public static int info_no_classes_exist = 2131690090;

    public static int info_no_classes_found = 2131690091;

    public static int info_no_data_found_for_summary = 2131690092;

    public static int info_no_health_records_found = 2131690093;

    public static int info_no_nondi_records = 2131691116;

    public static int info_no_students_found = 2131690094;

    public static int info_no_students_found_add_prompt = 2131690095;

    public static int info_no_students_found_for_class = 2131690096;

    public static int info_no_students_in_class = 2131690097;

    public static int info_no_students_or_error = 2131690098;

    public static int info_no_subjects_added = 2131690099;

    public static int info_no_tests_found = 2131690100;

    public static int info_school_data_unavailable_display = 2131690101;

    public static int info_search_students_instruction = 2131690102;

    public static int info_select_student_for_bonafide = 2131690103;

    public static int info_select_student_for_grade_card = 2131691117;

    public static int info_select_student_for_school_leaving = 2131690104;

    public static int info_select_student_to_view_id = 2131690105;

    public static int info_select_student_to_view_summary = 2131690106;

    public static int info_test_details_not_found = 2131690107;

    public static int info_wait_till_data_loading = 2131690108;

    public static int instruction_drag_to_reorder = 2131690109;

    public static int label_aadhar_no_colon_period = 2131690110;

    public static int label_aadhar_no_optional = 2131690111;

    public static int label_aadhar_no_prefix = 2131690112;

    public static int label_academic_year_example = 2131690872;

    public static int label_academic_year_required = 2131690113;

    public static int label_account_holder_name = 2131690114;

    public static int label_account_number = 2131690115;

    public static int label_address_colon = 2131690116;

    public static int label_address_required = 2131690117;

    public static int label_administration = 2131690118;

    public static int label_admission_class = 2131690119;

    public static int label_admission_date = 2131690120;

    public static int label_admission_date_to_school = 2131690121;

    public static int label_admission_information = 2131690122;

    public static int label_admission_medium = 2131690123;

    public static int label_affiliation_no = 2131690124;

    public static int label_affiliation_no_prefix = 2131690125;

    public static int label_age_prefix = 2131690126;

    public static int label_approval_no = 2131690127;

    public static int label_bank_branch = 2131690128;

    public static int label_bank_name = 2131690129;

    public static int label_behaviour = 2131690130;

    public static int label_birth_address = 2131690131;

    public static int label_birth_place = 2131690132;

    public static int label_birth_place_address = 2131690133;

    public static int label_birth_place_address_colon = 2131690134;

    public static int label_birth_place_colon = 2131690135;

    public static int label_blood_group = 2131690136;

    public static int label_blood_group_colon = 2131690137;

    public static int label_board_name = 2131690138;

    public static int label_board_prefix = 2131690139;

    public static int label_caste = 2131690140;

    public static int label_caste_category_colon = 2131690141;

    public static int label_caste_colon = 2131690142;

    public static int label_category = 2131690143;

    public static int label_certificate_information = 2131690144;

    public static int label_certificate_preview = 2131690145;

    public static int label_class = 2131690146;

    public static int label_class_colon = 2131690147;

    public static int label_class_id = 2131690148;

    public static int label_class_id_colon = 2131690149;

    public static int label_class_name_example1 = 2131690873;

    public static int label_class_name_section_required = 2131690150;

    public static int label_class_number_required = 2131690151;

    public static int label_class_teacher = 2131690152;

    public static int label_clerk = 2131690153;

    public static int label_contact_colon = 2131690154;

    public static int label_current_subjects = 2131690155;

    public static int label_custom_parameter_name = 2131690156;

    public static int label_date = 2131690157;

    public static int label_date_health_record_select = 2131690874;

    public static int label_date_of_birth_colon = 2131690158;

    public static int label_date_of_birth_format = 2131690159;

    public static int label_date_prefix = 2131690160;

    public static int label_deletion_information = 2131690161;

    public static int label_dob_colon = 2131690162;

    public static int label_dob_in_digits = 2131690163;

    public static int label_dob_in_words = 2131690164;

    public static int label_dob_prefix = 2131690165;

    public static int label_duration = 2131690166;

    public static int label_email_address = 2131690167;

    public static int label_email_colon = 2131690168;

    public static int label_email_optional = 2131690169;

    public static int label_email_prefix = 2131690170;

    public static int label_end_date = 2131690171;

    public static int label_eval_tool = 2131690172;

    public static int label_eval_type = 2131690173;

    public static int label_father_colon = 2131690174;

    public static int label_fathers_contact = 2131690175;

    public static int label_fathers_contact_colon = 2131690176;

    public static int label_fathers_name = 2131690177;

    public static int label_fathers_name_colon = 2131690178;

    public static int label_fathers_profession = 2131690179;

    public static int label_fathers_profession_colon = 2131690180;

    public static int label_first_name = 2131690181;

    public static int label_first_name_colon = 2131690182;

    public static int label_full_address = 2131690183;

    public static int label_full_name_colon = 2131690184;

    public static int label_gen_regi_no_prefix = 2131690185;

    public static int label_general_reg_no_colon = 2131690186;

    public static int label_general_register_no = 2131690187;

    public static int label_general_register_no_colon = 2131690188;

    public static int label_gr_no_prefix = 2131690189;

    public static int label_grade = 2131690875;

    public static int label_grand_total = 2131690190;

    public static int label_guardian_name_optional = 2131690191;

    public static int label_id_colon = 2131690192;

    public static int label_if_found_return_to = 2131690193;

    public static int label_ifsc_code = 2131690194;

    public static int label_in_words = 2131690195;

    public static int label_information_status = 2131690196;

    public static int label_issue_date = 2131690197;

    public static int label_last_name = 2131690198;

    public static int label_location_colon = 2131690199;

    public static int label_location_optional = 2131690200;

    public static int label_max_marks = 2131690201;

    public static int label_max_marks_optional = 2131690202;

    public static int label_medium_english_marathi = 2131690203;

    public static int label_medium_english_marathi_value = 2131690204;

    public static int label_medium_prefix = 2131690205;

    public static int label_minority_status = 2131690206;

    public static int label_minority_status_colon = 2131690207;

    public static int label_mob_prefix = 2131690208;

    public static int label_mother_colon = 2131690209;

    public static int label_mother_tongue = 2131690210;

    public static int label_mother_tongue_colon = 2131690211;

    public static int label_mothers_contact_colon = 2131690212;

    public static int label_mothers_contact_optional = 2131690213;

    public static int label_mothers_name = 2131690214;

    public static int label_mothers_name_colon = 2131690215;

    public static int label_mothers_profession = 2131690216;

    public static int label_mothers_profession_colon = 2131690217;

    public static int label_nationality = 2131690218;

    public static int label_nationality_colon = 2131690219;

    public static int label_new_subject_name = 2131690876;

    public static int label_nondi_subject = 2131691118;

    public static int label_optional_details = 2131690220;

    public static int label_other_parameter_name = 2131690877;

    public static int label_parameter_health_record = 2131690878;

    public static int label_parameter_name = 2131690221;

    public static int label_parameter_value = 2131690222;

    public static int label_parent_guardian_colon = 2131690223;

    public static int label_phone_colon = 2131690224;

    public static int label_phone_number = 2131690225;

    public static int label_phone_prefix = 2131690226;

    public static int label_place = 2131690227;

    public static int label_preview = 2131690228;

    public static int label_previous_school = 2131690229;

    public static int label_previous_school_class = 2131690230;

    public static int label_previous_school_medium = 2131690231;

    public static int label_previous_school_name = 2131690232;

    public static int label_previous_school_udise = 2131690233;

    public static int label_principal = 2131690234;

    public static int label_principal_signature = 2131690235;

    public static int label_progress_in_studies = 2131690236;

    public static int label_reason_for_certificate = 2131690237;

    public static int label_reason_for_leaving_school = 2131690238;

    public static int label_record_date = 2131690239;

    public static int label_relation_with_student = 2131690240;

    public static int label_religion = 2131690241;

    public static int label_religion_colon = 2131690242;

    public static int label_remark = 2131690243;

    public static int label_reopening_date = 2131691119;

    public static int label_residential_address_colon = 2131690244;

    public static int label_roll_no = 2131690245;

    public static int label_roll_no_colon = 2131690246;

    public static int label_roll_no_prefix = 2131690247;

    public static int label_school_approval_no_prefix = 2131690248;

    public static int label_school_contact_information = 2131690249;

    public static int label_school_leaving_date = 2131690250;

    public static int label_school_logo = 2131690251;

    public static int label_school_name_required = 2131690252;

    public static int label_school_register_no = 2131690253;

    public static int label_search_by = 2131690254;

    public static int label_select_attendance_type = 2131690255;

    public static int label_select_date = 2131690256;

    public static int label_select_name = 2131690257;

    public static int label_select_parameter_type = 2131690258;

    public static int label_select_semester = 2131690259;

    public static int label_select_student = 2131690260;

    public static int label_select_subjects_required = 2131690261;

    public static int label_semester = 2131690262;

    public static int label_serial_number = 2131690263;

    public static int label_sex = 2131690264;

    public static int label_sex_colon = 2131690265;

    public static int label_sibling_1_name_optional = 2131690266;

    public static int label_sibling_2_name_optional = 2131690267;

    public static int label_sr_no_prefix = 2131690268;

    public static int label_start_date = 2131690269;

    public static int label_student_id_card = 2131690270;

    public static int label_student_id_prefix = 2131690271;

    public static int label_student_id_saral = 2131690272;

    public static int label_student_id_saral_optional = 2131690273;

    public static int label_student_identifier_sats_id_colon = 2131690274;

    public static int label_student_left_date_prefix = 2131690275;

    public static int label_student_status_active = 2131690276;

    public static int label_student_status_inactive = 2131690277;

    public static int label_students_full_name = 2131690278;

    public static int label_studying_class_from_when = 2131690279;

    public static int label_sub_caste = 2131690280;

    public static int label_sub_caste_colon = 2131690281;

    public static int label_subject_name_required = 2131690282;

    public static int label_surname = 2131690283;

    public static int label_surname_colon = 2131690284;

    public static int label_tc_header_info_status = 2131690285;

    public static int label_tc_header_information = 2131690286;

    public static int label_teacher_optional = 2131690287;

    public static int label_test = 2131690288;

    public static int label_test_name = 2131690289;

    public static int label_udise_code_required = 2131690290;

    public static int label_udise_colon = 2131690291;

    public static int label_udise_prefix = 2131690292;

    public static int label_uid_aadhar_no = 2131690293;

    public static int label_value_health_record = 2131690879;

    public static int label_weekly_periods_optional = 2131690294;

    public static int label_year_colon = 2131690295;

    public static int language_settings = 2131690296;

    public static int later_button = 2131690297;

    public static int learn_more = 2131690298;

    public static int left_academic_year_label = 2131690299;

    public static int left_academic_year_label_colon = 2131690300;

    public static int left_class_label = 2131690301;

    public static int left_class_label_colon = 2131690302;

    public static int license_activated = 2131690303;

    public static int license_activated_udise = 2131690304;

    public static int license_activation_auto_detect = 2131690305;

    public static int license_activation_code_detected = 2131690306;

    public static int license_activation_code_version = 2131690307;

    public static int license_activation_enter_code = 2131690308;

    public static int license_activation_error_udise_mismatch = 2131690309;

    public static int license_activation_help_device = 2131690310;

    public static int license_activation_help_school = 2131690311;

    public static int license_activation_no_school_selected = 2131690312;

    public static int license_current_type = 2131690313;

    public static int license_current_version = 2131690314;

    public static int license_device_fingerprint = 2131690315;

    public static int license_device_fingerprint_description = 2131690316;

    public static int license_device_limit = 2131690317;

    public static int license_expiration_label = 2131690318;

    public static int license_expired = 2131690319;

    public static int license_expires_label = 2131690320;

    public static int license_free_version = 2131690321;

    public static int license_plan_label = 2131690322;

    public static int license_sales_rep = 2131690323;

    public static int license_school_udise = 2131690324;

    public static int license_school_udise_description = 2131690325;

    public static int license_status = 2131690326;

    public static int license_suspended_current_udise = 2131690327;

    public static int license_suspended_description = 2131690328;

    public static int license_suspended_licensed_udise = 2131690329;

    public static int license_suspended_title = 2131690330;

    public static int license_type_device = 2131690331;

    public static int license_type_school = 2131690332;

    public static int license_version_legacy = 2131690333;

    public static int license_version_v1 = 2131690334;

    public static int license_version_v2 = 2131690335;

    public static int loading_class_data = 2131690336;

    public static int loading_demo_data = 2131690337;

    public static int loading_period_data = 2131690338;

    public static int loading_tests = 2131690339;

    public static int manage_license = 2131690406;

    public static int marathi = 2131690407;

    public static int menu_about = 2131690880;

    public static int menu_admission_info = 2131690881;

    public static int menu_attendance = 2131690882;

    public static int menu_delete = 2131690883;

    public static int menu_edit = 2131690884;

    public static int menu_export_general_register = 2131690408;

    public static int menu_family_info = 2131690885;

    public static int menu_financial_info = 2131690886;

    public static int menu_health_record = 2131690887;

    public static int menu_id_card = 2131690888;

    public static int menu_item_create_id = 2131690409;

    public static int menu_item_create_list = 2131690410;

    public static int menu_item_delete_class = 2131690411;

    public static int menu_item_delete_student = 2131690412;

    public static int menu_item_export_as_csv = 2131690413;

    public static int menu_item_export_as_excel = 2131690414;

    public static int menu_item_export_cce_template = 2131690415;

    public static int menu_item_export_student_summary = 2131690416;

    public static int menu_item_export_students_encrypted = 2131690417;

    public static int menu_item_export_students_json = 2131690418;

    public static int menu_item_import_students_encrypted = 2131690419;

    public static int menu_item_import_students_json = 2131690420;

    public static int menu_settings = 2131690889;

    public static int message_export_success = 2131690421;

    public static int message_exporting_excel = 2131690422;

    public static int name_label = 2131690423;

    public static int nirgam_certificate_text = 2131690428;

    public static int nirgam_date_format = 2131690429;

    public static int nirgam_header_col_no = 2131690430;

    public static int nirgam_header_details = 2131690431;

    public static int nirgam_header_field_name = 2131690432;

    public static int nirgam_label_admission_date = 2131690433;

    public static int nirgam_label_birth_place = 2131690434;

    public static int nirgam_label_caste = 2131690435;

    public static int nirgam_label_character = 2131690436;

    public static int nirgam_label_date = 2131690437;

    public static int nirgam_label_date_placeholder = 2131690438;

    public static int nirgam_label_dob_in_words = 2131690439;

    public static int nirgam_label_gen_register_no = 2131690440;

    public static int nirgam_label_guardian_sign = 2131690441;

    public static int nirgam_label_lc_date = 2131690442;

    public static int nirgam_label_leaving_reason = 2131690443;

    public static int nirgam_label_mother_name = 2131690444;

    public static int nirgam_label_mother_tongue = 2131690445;

    public static int nirgam_label_nationality = 2131690446;

    public static int nirgam_label_parent_sign = 2131690447;

    public static int nirgam_label_previous_school = 2131690448;

    public static int nirgam_label_principal_placeholder = 2131690449;

    public static int nirgam_label_principal_sign = 2131690450;

    public static int nirgam_label_progress = 2131690451;

    public static int nirgam_label_religion = 2131690452;

    public static int nirgam_label_student_full_name = 2131690453;

    public static int nirgam_label_student_id = 2131690454;

    public static int nirgam_label_studying_class = 2131690455;

    public static int nirgam_label_sub_caste = 2131690456;

    public static int nirgam_label_uid_aadhar = 2131690457;

    public static int nirgam_menu_item = 2131690458;

    public static int nirgam_school_udise_format = 2131690459;

    public static int nirgam_screen_title = 2131690460;

    public static int nirgam_title = 2131690461;

    public static int no_inactive_students = 2131690462;

    public static int no_inactive_students_found = 2131690463;

    public static int no_students_found = 2131690464;

    public static int no_tests_found_message = 2131690465;

    public static int nondi_min_limit_warning_1 = 2131690466;

    public static int nondi_min_limit_warning_2 = 2131690467;

    public static int ok = 2131690480;

    public static int option_female = 2131690960;

    public static int option_male = 2131690961;

    public static int option_no = 2131690481;

    public static int option_not_specified = 2131690482;

    public static int option_yes = 2131690483;

    public static int password = 2131690484;

    public static int passwords_do_not_match = 2131690485;

    public static int pdf_error_saving = 2131690486;

    public static int pdf_failed_to_save = 2131690487;

    public static int pdf_student_list_saved_success = 2131690488;

    public static int period_display_afternoon_session = 2131690489;

    public static int period_display_daily = 2131690490;

    public static int period_display_default_select = 2131690491;

    public static int period_display_evening_session = 2131690492;

    public static int period_display_extra_session = 2131690493;

    public static int period_display_morning_session = 2131690494;

    public static int period_display_other_session = 2131690495;

    public static int period_lifetime = 2131690496;

    public static int permanent_delete_checkbox = 2131690497;

    public static int permanent_delete_warning = 2131690498;

    public static int placeholder_certificate_reason = 2131690502;

    public static int placeholder_choose_a_test = 2131690503;

    public static int placeholder_place = 2131690504;

    public static int placeholder_please_wait = 2131690505;

    public static int placeholder_search_by_name = 2131690506;

    public static int placeholder_select_student = 2131690507;

    public static int placeholder_select_type = 2131690508;

    public static int plan_lifetime = 2131690509;

    public static int plan_premium = 2131690510;

    public static int plan_yearly = 2131690511;

    public static int platform_android = 2131690512;

    public static int platform_kotlin_multiplatform = 2131690513;

    public static int platform_label = 2131690514;

    public static int please_select_your_language = 2131690515;

    public static int points_balance_title = 2131690516;

    public static int points_consume_message = 2131690517;

    public static int points_zero_message = 2131690518;

    public static int points_zero_message_non_free = 2131690519;

    public static int pro_features = 2131690520;

    public static int pro_license_note = 2131690521;

    public static int progress_generating_bonafide_certificate = 2131690522;

    public static int progress_generating_csv = 2131690523;

    public static int progress_generating_excel = 2131690524;

    public static int progress_generating_pdf = 2131690525;

    public static int progress_generating_school_leaving_certificate = 2131690526;

    public static int progress_loading_data = 2131690527;

    public static int progress_loading_student_list = 2131690528;

    public static int promote_students_button = 2131690529;

    public static int promote_students_confirmation_message = 2131690530;

    public static int promote_students_confirmation_title = 2131690531;

    public static int promote_students_confirmation_warning = 2131690532;

    public static int promote_students_create_class_button = 2131690533;

    public static int promote_students_current_class = 2131690534;

    public static int promote_students_error = 2131690535;

    public static int promote_students_no_students = 2131690536;

    public static int promote_students_select_all = 2131690537;

    public static int promote_students_select_count = 2131690538;

    public static int promote_students_select_none = 2131690539;

    public static int promote_students_select_students = 2131690540;

    public static int promote_students_select_target_class = 2131690541;

    public static int promote_students_success = 2131690542;

    public static int promote_students_title = 2131690543;

    public static int pronoun_her_marathi = 2131690544;

    public static int pronoun_his_marathi = 2131690545;

    public static int raw_features = 2131690548;

    public static int remark_label_colon = 2131690549;

    public static int renew_license = 2131690550;

    public static int resolution_activate_for_unlimited = 2131690551;

    public static int resolution_check_license_status = 2131690552;

    public static int resolution_check_udise_code = 2131690553;

    public static int resolution_contact_sales = 2131690554;

    public static int resolution_contact_sales_correct_code = 2131690555;

    public static int resolution_contact_sales_for_demo = 2131690556;

    public static int resolution_contact_support = 2131690557;

    public static int resolution_enter_activation_code = 2131690558;

    public static int resolution_get_activation_code = 2131690559;

    public static int resolution_renew_license = 2131690560;

    public static int resolution_restart_app = 2131690561;

    public static int resolution_revert_udise = 2131690562;

    public static int resolution_update_school_udise = 2131690563;

    public static int restart_app = 2131690564;

    public static int restart_app_message = 2131690565;

    public static int restart_app_message_language = 2131690566;

    public static int restart_app_title = 2131690567;

    public static int restart_button = 2131690568;

    public static int restore_database = 2131690569;

    public static int restore_database_encrypted = 2131690570;

    public static int restore_database_unencrypted = 2131690571;

    public static int roll_no_label = 2131690572;

    public static int save_defaults = 2131690580;

    public static int save_marks_button_description = 2131690890;

    public static int school_leaving_certificate_title = 2131690581;

    public static int school_name_loading = 2131690582;

    public static int screen_title_admission_info = 2131690583;

    public static int screen_title_all_student_summary = 2131690584;

    public static int screen_title_bonafide_certificate = 2131690585;

    public static int screen_title_class_details_default = 2131690586;

    public static int screen_title_create_class = 2131690587;

    public static int screen_title_export_student_data = 2131690588;

    public static int screen_title_family_info = 2131690589;

    public static int screen_title_financial_info = 2131690590;

    public static int screen_title_generate_nirgam = 2131690591;

    public static int screen_title_health_records = 2131690592;

    public static int screen_title_id_cards_class = 2131690593;

    public static int screen_title_monthly_attendance = 2131690594;

    public static int screen_title_record_marks = 2131690595;

    public static int screen_title_school_leaving_certificate = 2131690596;

    public static int screen_title_search_student = 2131690597;

    public static int screen_title_student_detail = 2131690598;

    public static int screen_title_student_monthly_attendance = 2131690599;

    public static int screen_title_tests = 2131690600;

    public static int search_criteria_birth_date_range = 2131690601;

    public static int search_criteria_dob = 2131690602;

    public static int search_criteria_name = 2131690603;

    public static int search_criteria_register_number = 2131690604;

    public static int search_criteria_surname = 2131690605;

    public static int section_title_add_new_health_record = 2131690607;

    public static int section_title_attendance = 2131690608;

    public static int section_title_contact_details = 2131690609;

    public static int section_title_evaluation = 2131690610;

    public static int section_title_existing_health_records = 2131690611;

    public static int section_title_personal_information = 2131690612;

    public static int section_title_soft_delete_information = 2131690613;

    public static int section_title_student_management = 2131690614;

    public static int section_title_student_profile = 2131690615;

    public static int section_title_utilities_reports = 2131690616;

    public static int select_all = 2131690617;

    public static int select_language = 2131690618;

    public static int select_test_title = 2131690619;

    public static int semester_display_annual = 2131690621;

    public static int semester_display_default_select = 2131690622;

    public static int semester_display_semester_1 = 2131690623;

    public static int semester_display_semester_2 = 2131690624;

    public static int set_backup_password = 2131690625;

    public static int settings = 2131690891;

    public static int settings_title = 2131690626;

    public static int share_attendance_summary = 2131690627;

    public static int share_excel_file = 2131690628;

    public static int short_roll_no_header = 2131690629;

    public static int show_inactive_students = 2131690630;

    public static int show_password = 2131690631;

    public static int snackbar_admission_date_class_required = 2131690632;

    public static int snackbar_admission_info_saved_success = 2131690633;

    public static int snackbar_all_fields_required_health_record = 2131690634;

    public static int snackbar_error_exporting_students = 2131690635;

    public static int snackbar_error_prefix = 2131690636;

    public static int snackbar_error_reading_file = 2131690637;

    public static int snackbar_family_info_saved_success = 2131690638;

    public static int snackbar_fathers_mothers_names_required = 2131690639;

    public static int snackbar_financial_info_saved_success = 2131690640;

    public static int snackbar_health_record_added_success = 2131690641;

    public static int snackbar_health_record_deleted = 2131690642;

    public static int snackbar_required_fields_financial_info = 2131690644;

    public static int snackbar_student_deleted_successfully = 2131690645;

    public static int snackbar_students_exported_successfully = 2131690646;

    public static int snackbar_test_deleted_success = 2131690647;

    public static int soft_delete_button = 2131690648;

    public static int status_label = 2131690653;

    public static int student_attendance_summary = 2131690654;

    public static int student_female_marathi = 2131690655;

    public static int student_info_header = 2131690656;

    public static int student_list_error_prefix = 2131690657;

    public static int student_male_marathi = 2131690658;

    public static int subject_art = 2131690659;

    public static int subject_english = 2131690660;

    public static int subject_evs1 = 2131690661;

    public static int subject_evs2 = 2131690662;

    public static int subject_hindi = 2131690663;

    public static int subject_marathi = 2131690664;

    public static int subject_mathematics = 2131690665;

    public static int subject_physical_education = 2131690666;

    public static int subject_science = 2131690667;

    public static int subject_social_studies = 2131690668;

    public static int subject_work_experience = 2131690669;

    public static int success_attendance_deleted = 2131690670;

    public static int success_bonafide_certificate_generated = 2131690671;

    public static int success_nirgam_generated = 2131690672;

    public static int success_pdf_generated = 2131690673;

    public static int success_school_leaving_certificate_generated = 2131690674;

    public static int summary = 2131690675;

    public static int summary_total_absent = 2131690676;

    public static int summary_total_pa = 2131690677;

    public static int summary_total_present = 2131690678;

    public static int table_footer_avg_daily_present = 2131690681;

    public static int table_footer_avg_student_count = 2131690682;

    public static int table_footer_note_annual_percentage = 2131690683;

    public static int table_footer_total = 2131690684;

    public static int table_footer_total_annual_working_days = 2131690685;

    public static int table_footer_total_working_days = 2131690686;

    public static int table_header_absent = 2131690687;

    public static int table_header_absent_days = 2131690688;

    public static int table_header_attend_percentage = 2131690689;

    public static int table_header_marks = 2131690690;

    public static int table_header_message = 2131690691;

    public static int table_header_month = 2131690692;

    public static int table_header_name = 2131690693;

    public static int table_header_percent = 2131690694;

    public static int table_header_percentage = 2131690695;

    public static int table_header_present = 2131690696;

    public static int table_header_present_days = 2131690697;

    public static int table_header_roll_no = 2131690698;

    public static int table_header_sr_no = 2131690699;

    public static int table_header_status = 2131690700;

    public static int table_header_subject = 2131690701;

    public static int table_header_total_annual = 2131690702;

    public static int table_header_working_days = 2131690703;

    public static int table_title_categorywise = 2131690704;

    public static int table_title_subjectwise = 2131690705;

    public static int test_card_date_format = 2131690707;

    public static int test_card_max_marks_format = 2131690708;

    public static int test_created_message = 2131690709;

    public static int test_details_class_name_format = 2131690710;

    public static int test_details_max_marks_format = 2131690711;

    public static int test_details_school_name_format = 2131690712;

    public static int test_status_all_recorded = 2131690713;

    public static int test_status_not_recorded = 2131690714;

    public static int test_status_partial_recorded = 2131690715;

    public static int text_absent_short_padded = 2131690716;

    public static int text_class_default_name = 2131690717;

    public static int text_class_na = 2131690718;

    public static int text_error_prefix = 2131690719;

    public static int text_generating_csv = 2131690720;

    public static int text_generating_excel = 2131690721;

    public static int text_generating_pdf = 2131690722;

    public static int text_if_found_return_to = 2131690723;

    public static int text_loading = 2131690892;

    public static int text_loading_students = 2131690724;

    public static int text_loading_validation = 2131690725;

    public static int text_marks_short = 2131690726;

    public static int text_max_short = 2131690727;

    public static int text_new_admission = 2131690728;

    public static int text_no_students_in_class = 2131690893;

    public static int text_not_available = 2131690729;

    public static int text_please_fill_serial_date = 2131690730;

    public static int text_present_short_padded = 2131690731;

    public static int text_school_name_na = 2131690732;

    public static int text_select_one = 2131690733;

    public static int text_semester_1 = 2131690734;

    public static int text_semester_2 = 2131690735;

    public static int text_year_na = 2131690736;

    public static int title_add_edit_subjects = 2131690894;

    public static int title_add_new_student = 2131690737;

    public static int title_add_school_information = 2131690738;

    public static int title_all_students_list = 2131690739;

    public static int title_category_minority_summary = 2131690740;

    public static int title_category_summary = 2131690895;

    public static int title_category_wise_strength = 2131690741;

    public static int title_cce_report_class_name = 2131690742;

    public static int title_create_test = 2131690743;

    public static int title_delete_student = 2131690744;

    public static int title_edit_student = 2131690745;

    public static int title_edit_test = 2131690746;

    public static int title_grade_card = 2131691120;

    public static int title_record_nondi = 2131691121;

    public static int title_settings = 2131690747;

    public static int title_student_details = 2131690748;

    public static int title_students_class_name = 2131690749;

    public static int title_students_list_default = 2131690750;

    public static int title_subject_summary = 2131690896;

    public static int title_subjects = 2131690751;

    public static int title_take_attendance = 2131690752;

    public static int title_update_school_information = 2131690753;

    public static int toast_ad_not_ready = 2131690754;

    public static int toast_attendance_data_not_available_export = 2131690755;

    public static int toast_bonafide_certificate_generated_path = 2131690756;

    public static int toast_cce_report_csv_saved_success = 2131690757;

    public static int toast_cce_report_excel_saved_success = 2131690758;

    public static int toast_cce_summary_excel_saved_success = 2131690759;

    public static int toast_correct_errors = 2131690760;

    public static int toast_csv_exported_success = 2131690761;

    public static int toast_error_deleting_student = 2131690762;

    public static int toast_error_exporting_csv = 2131690763;

    public static int toast_error_exporting_excel = 2131690764;

    public static int toast_error_prefix = 2131690765;

    public static int toast_error_saving_cce_csv = 2131690766;

    public static int toast_error_saving_cce_excel = 2131690767;

    public static int toast_error_saving_cce_summary_excel = 2131690768;

    public static int toast_error_saving_csv = 2131690769;

    public static int toast_error_saving_excel = 2131690770;

    public static int toast_error_saving_student_summary_excel = 2131690771;

    public static int toast_excel_export_error = 2131690772;

    public static int toast_excel_exported_success = 2131690773;

    public static int toast_excel_exported_successfully = 2131690774;

    public static int toast_export_failed_output_stream = 2131690897;

    public static int toast_export_failed_permission_denied = 2131690898;

    public static int toast_export_failed_unexpected = 2131690899;

    public static int toast_export_failed_writing_file = 2131690900;

    public static int toast_failed_open_output_stream_csv = 2131690775;

    public static int toast_failed_open_output_stream_excel = 2131690776;

    public static int toast_feature_coming_soon = 2131690777;

    public static int toast_fill_serial_date_header = 2131690778;

    public static int toast_marks_saved_success = 2131690779;

    public static int toast_monthly_attendance_csv_saved_success = 2131690780;

    public static int toast_monthly_attendance_excel_saved_success = 2131690781;

    public static int toast_nirgam_generated_path = 2131690782;

    public static int toast_no_attendance_data_to_export = 2131690783;

    public static int toast_no_cce_data_for_export = 2131690784;

    public static int toast_no_students_to_export = 2131690785;

    public static int toast_nondi_records_saved = 2131690786;

    public static int toast_pdf_generated_path = 2131690787;

    public static int toast_school_data_unavailable_pdf = 2131690788;

    public static int toast_school_details_not_available = 2131690789;

    public static int toast_school_leaving_certificate_generated_path = 2131690790;

    public static int toast_school_saved_success = 2131690791;

    public static int toast_select_at_least_one_field = 2131690792;

    public static int toast_student_deleted_successfully = 2131690793;

    public static int toast_student_permanently_deleted_successfully = 2131690794;

    public static int toast_student_soft_deleted_successfully = 2131690795;

    public static int toast_student_summary_excel_saved_success = 2131690796;

    public static int toast_whatsapp_open_failed = 2131690797;

    public static int tool_display_activity = 2131690798;

    public static int tool_display_assignment_annual = 2131690799;

    public static int tool_display_competitive_exam_other_eval = 2131690800;

    public static int tool_display_default_select_eval_type = 2131690801;

    public static int tool_display_default_specify_manually = 2131690802;

    public static int tool_display_field_work_practice = 2131690803;

    public static int tool_display_homework = 2131690804;

    public static int tool_display_initiative = 2131690805;

    public static int tool_display_loud_reading_practice = 2131690806;

    public static int tool_display_nas_other_eval = 2131690807;

    public static int tool_display_oral_exam = 2131690808;

    public static int tool_display_oral_work = 2131690809;

    public static int tool_display_other_formative = 2131690810;

    public static int tool_display_pat_other_eval = 2131690811;

    public static int tool_display_practical_annual = 2131690812;

    public static int tool_display_practical_exam = 2131690813;

    public static int tool_display_project = 2131690814;

    public static int tool_display_sas_other_eval = 2131690815;

    public static int tool_display_unit_test_practice = 2131690816;

    public static int tool_display_written_exam = 2131690817;

    public static int tool_display_written_test = 2131690818;

    public static int try_with_demo_data = 2131690821;

    public static int type_label = 2131690822;

    public static int udise_edit_warning_licensed_udise = 2131690823;

    public static int udise_edit_warning_message = 2131690824;

    public static int udise_edit_warning_new_udise = 2131690825;

    public static int udise_edit_warning_title = 2131690826;

    public static int udise_locked_tooltip = 2131690827;

    public static int unknown_period = 2131690828;

    public static int verb_is_marathi = 2131690829;

    public static int verb_was_female_marathi = 2131690830;

    public static int verb_was_male_marathi = 2131690831;

    public static int version_label = 2131690832;

    public static int welcome_to_class_manager = 2131690834;

    public static int whatsapp_not_installed = 2131690835;

    public static int whatsapp_student_attendance_summary = 2131690836;
  }

  public static final class style {
    private style() {}

    public static int Theme_ClassManager = 2131755278;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886082;

    public static int file_paths = 2131886083;
  }
}
