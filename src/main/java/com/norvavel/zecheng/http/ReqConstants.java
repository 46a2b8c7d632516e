/*
 * Holds the relative endpoint paths used for HTTP requests, each written as a first path segment
 * and an action name, such as index/login. There is no logic and no host or base address here,
 * only public static final strings. The first segments in use are index, bank, study, home,
 * personal and two payment segments. Constants sharing a segment are not always kept together in
 * the file.
 */
package com.norvavel.zecheng.http;

/**
 * 描述：http类型定义
 */
public class ReqConstants {

    public static final String HTTP_GET_VERSION = "index/get_version";

    /**
     * These index paths cover SMS sending, login and registration; the forget-password, logout and
     * days paths further down also use the index segment.
     */
    public static final String HTTP_SENDSMS = "index/sendSms";
    public static final String HTTP_LOGIN = "index/login";
    public static final String HTTP_REGISTER = "index/register";

    /**
     * More bank paths appear in several later blocks, mixed in with the personal ones.
     */
    public static final String HTTP_GET_PROJECT = "bank/get_project";
    public static final String HTTP_GET_SUBJECT = "bank/get_subject";
    public static final String HTTP_GET_PAPER = "bank/get_paper";

    /**
     * This block switches from the study segment to home starting at HTTP_GET_ADS, although the
     * constant names keep the same HTTP_GET_ pattern.
     */
    public static final String HTTP_GET_HOME = "study/get_home";
    public static final String HTTP_GET_ARTICLE_NUMBERS = "study/get_article_numbers";
    public static final String HTTP_DO_COLLECTIONS = "study/do_collections";
    public static final String HTTP_DO_COMMENT = "study/do_comment";
    public static final String HTTP_GET_CATE_ARTICLE = "study/get_cate_article";
    public static final String HTTP_GET_ADS = "home/get_ads";
    public static final String HTTP_NOW_NEWS = "home/now_news";
    public static final String HTTP_GET_STUDY = "home/get_study";
    public static final String HTTP_GET_STUDY_DETAIL = "home/get_study_detail";
    public static final String HTTP_GET_LIVE = "home/get_live";
    public static final String HTTP_SIGN_IN = "home/sign_in";
    public static final String HTTP_SIGN_IN_DAYS = "home/sign_in_days";
    public static final String HTTP_SIGN_FAMOUS = "home/sign_famous";

    public static final String HTTP_GET_QUESTIONS = "bank/get_questions";
    public static final String HTTP_QUESTION_FEED_BACK = "bank/question_feed_back";
    public static final String HTTP_QUESTION_COLLECT = "bank/question_collect";
    public static final String HTTP_DEL_COLLECTION_QUESTION = "bank/del_collection_question";

    /**
     * Most of this block uses personal, but HTTP_SEARCH_QUESTION and HTTP_MY_NOTES use bank and
     * HTTP_FORGET_PASSWORD uses index.
     */
    public static final String HTTP_SEARCH_QUESTION = "bank/search_question";
    public static final String HTTP_MY_NOTES = "bank/my_notes";
    public static final String HTTP_VERIFY_NAME = "personal/verify_name";
    public static final String HTTP_ADD_SUPER_VIP = "personal/add_super_vip";
    public static final String HTTP_BANG_MOBILE = "personal/bang_mobile";
    public static final String HTTP_MESSAGE_BACK = "personal/message_back";
    public static final String HTTP_GET_COLLECTION_ARTICLE = "personal/get_collection_article";
    public static final String HTTP_FORGET_PASSWORD = "index/forget_password";
    public static final String HTTP_EDIT_PERSONAL = "personal/edit_personal";
    public static final String HTTP_DEL_COLLECTION_ARTICLE = "personal/del_collection_article";

    public static final String HTTP_VIEW_ANSWER = "bank/view_answer";
    public static final String HTTP_WRONG_MOVE = "bank/wrong_move";
    public static final String HTTP_USING_COUPLE = "bank/using_couple";
    public static final String HTTP_GET_ONE_PICTURE = "bank/get_one_picture";
    /**
     * The two signature paths share the action get_signature and differ only in their first
     * segment, one for each payment service.
     */
    public static final String HTTP_GET_SIGNATURE = "wxpay/get_signature";
    public static final String HTTP_GET_SIGNATURE_ALIPAY = "alipay/get_signature";

    /**
     * These two names differ only by the _MSG suffix, yet they map to distinct paths, so check
     * which one a caller needs.
     */
    public static final String HTTP_GET_PERSONAL_MSG = "personal/get_personal_msg";
    public static final String HTTP_GET_PERSONAL = "personal/get_personal";
    public static final String HTTP_GET_MY_COLLECTIONS = "bank/get_my_collections";

    public static final String HTTP_GET_WRONG_QUESTION = "bank/get_wrong_question";
    public static final String HTTP_GET_MAY_QUESTION = "bank/get_may_question";

    /**
     * The question_ actions all live under the bank segment.
     */
    public static final String HTTP_QUESTION_PRACTICE = "bank/question_practice";
    public static final String HTTP_QUESTION_OVER = "bank/question_over";
    public static final String HTTP_QUESTION_COMMENT = "bank/question_comment";
    public static final String HTTP_QUESTION_NOTE = "bank/question_note";
    public static final String HTTP_QUESTION_THREE = "bank/question_three";

    public static final String HTTP_LOGOUT = "index/logout";

    public static final String HTTP_GET_DAYS = "index/get_days";
    /**
     * HTTP_BANG_F uses the home segment, not index like the constant above it.
     */
    public static final String HTTP_BANG_F = "home/bang_f";
}
