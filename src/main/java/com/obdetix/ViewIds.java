/*
 * Collects the R.id values that screens and dialogs look up into one class of int constants, so
 * callers write ViewIds.x instead of R.id.x. Several names differ only in style, such as topBar,
 * top_bar and topbar, or recyclerView and recycler_view. Each of these is a separate id, and a
 * lookup only finds a view when its layout declares that exact id.
 */
package com.obdetix;

/**
 * The view ids the screens look up, each the R.id of the same name.
 */
public final class ViewIds {
    /**
     * Private and empty: the class only holds constants and is never instantiated.
     */
    private ViewIds() {
    }

    public static final int about_us = R.id.about_us;
    public static final int bannerView = R.id.bannerView;
    public static final int civ_avatar = R.id.civ_avatar;
    /**
     * clInfoInput and cl_info_input are two separate ids; asking for the one a layout lacks makes
     * findViewById return null.
     */
    public static final int clInfoInput = R.id.clInfoInput;
    public static final int cl_basic_info = R.id.cl_basic_info;
    public static final int cl_content = R.id.cl_content;
    public static final int cl_info_input = R.id.cl_info_input;
    public static final int cl_root = R.id.cl_root;
    public static final int con = R.id.con;
    public static final int container = R.id.container;
    /**
     * etContent and et_content are distinct ids; EditorsTest enters job-intention text through
     * etContent and the other editors' text through et_content.
     */
    public static final int etContent = R.id.etContent;
    public static final int etInput = R.id.etInput;
    public static final int et_content = R.id.et_content;
    public static final int et_input = R.id.et_input;
    public static final int feedback = R.id.feedback;
    /**
     * flContainer and fl_container are separate ids, like the other style pairs here.
     */
    public static final int flContainer = R.id.flContainer;
    public static final int fl_container = R.id.fl_container;
    public static final int iv_add = R.id.iv_add;
    public static final int iv_avatar = R.id.iv_avatar;
    public static final int iv_preview = R.id.iv_preview;
    public static final int iv_template = R.id.iv_template;
    public static final int layout_template = R.id.layout_template;
    /**
     * np_first and np_second are SalaryDialog's lower and upper columns, and its show fills both
     * from one list.
     */
    public static final int np_first = R.id.np_first;
    public static final int np_second = R.id.np_second;
    public static final int privacy_policy = R.id.privacy_policy;
    public static final int qb_text = R.id.qb_text;
    /**
     * recyclerView is the job-intention editor's list in EditorsTest; recycler_view is the list of
     * PickerMediaActivity and of the other editors.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int recycler_view = R.id.recycler_view;
    public static final int recycler_view_skill = R.id.recycler_view_skill;
    public static final int recycler_view_video = R.id.recycler_view_video;
    public static final int rv_education_background = R.id.rv_education_background;
    public static final int rv_job_intention = R.id.rv_job_intention;
    public static final int rv_project_experience = R.id.rv_project_experience;
    public static final int rv_work_experience = R.id.rv_work_experience;
    /**
     * saveButton saves the professional-skill editor, whose text sits in etInput.
     */
    public static final int saveButton = R.id.saveButton;
    public static final int sv_layout = R.id.sv_layout;
    /**
     * LauncherActivity reads tab_home, tab_skill and tab_mine in this order, and that order
     * matches pages 0, 1 and 2 of view_pager.
     */
    public static final int tab_home = R.id.tab_home;
    public static final int tab_mine = R.id.tab_mine;
    public static final int tab_skill = R.id.tab_skill;
    public static final int tb = R.id.tb;
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    /**
     * AboutUsActivity, PickerMediaActivity and PrivacyActivity all look up topbar, not topBar or
     * top_bar.
     */
    public static final int topbar = R.id.topbar;
    /**
     * tvConfirm, tvDelete and tvSave serve the job-intention editor; the other editors use
     * tv_confirm, tv_delete and tv_save.
     */
    public static final int tvConfirm = R.id.tvConfirm;
    public static final int tvDelete = R.id.tvDelete;
    public static final int tvSave = R.id.tvSave;
    /**
     * The tv_add_ ids open an editor for a new record from the home page, as EditorsTest opens
     * them.
     */
    public static final int tv_add_basic_info = R.id.tv_add_basic_info;
    public static final int tv_add_education_background = R.id.tv_add_education_background;
    public static final int tv_add_honorary_certificate = R.id.tv_add_honorary_certificate;
    public static final int tv_add_job_intention = R.id.tv_add_job_intention;
    public static final int tv_add_professional_skill = R.id.tv_add_professional_skill;
    public static final int tv_add_project_experience = R.id.tv_add_project_experience;
    public static final int tv_add_self_assessment = R.id.tv_add_self_assessment;
    public static final int tv_add_work_experience = R.id.tv_add_work_experience;
    public static final int tv_age = R.id.tv_age;
    public static final int tv_birthday = R.id.tv_birthday;
    /**
     * tv_cancel and tv_confirm also close SalaryDialog, and only tv_confirm reports the picked
     * pair.
     */
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_city = R.id.tv_city;
    public static final int tv_confirm = R.id.tv_confirm;
    /**
     * tv_context shows PrivacyActivity's policy or agreement text, and it also shows the content
     * of each editor row.
     */
    public static final int tv_context = R.id.tv_context;
    public static final int tv_delete = R.id.tv_delete;
    public static final int tv_education = R.id.tv_education;
    public static final int tv_email = R.id.tv_email;
    public static final int tv_graduate_school = R.id.tv_graduate_school;
    public static final int tv_height = R.id.tv_height;
    public static final int tv_honorary_certificate = R.id.tv_honorary_certificate;
    public static final int tv_job_intention = R.id.tv_job_intention;
    public static final int tv_marital_status = R.id.tv_marital_status;
    public static final int tv_mobile = R.id.tv_mobile;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_national = R.id.tv_national;
    public static final int tv_native_place = R.id.tv_native_place;
    public static final int tv_personal_profile = R.id.tv_personal_profile;
    public static final int tv_political_landscape = R.id.tv_political_landscape;
    public static final int tv_professional_skill = R.id.tv_professional_skill;
    public static final int tv_save = R.id.tv_save;
    public static final int tv_self_assessment = R.id.tv_self_assessment;
    public static final int tv_sex = R.id.tv_sex;
    public static final int tv_submit = R.id.tv_submit;
    public static final int tv_version = R.id.tv_version;
    public static final int tv_weight = R.id.tv_weight;
    public static final int tv_work_experience = R.id.tv_work_experience;
    public static final int user_agreement = R.id.user_agreement;
    public static final int view_pager = R.id.view_pager;
}
