package com.dalleza.videos.trends.hot.movies.share;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * State shared between screens through static fields.
 */
public class Share {
    private static final String APP_SHARE_LINK = "https://play.google.com/store/apps/details?id=com.dalleza.videos.trends.hot.movies";
    private static final String APP_TITLE = "Funny Videos";
    private static final String APP_SHORT_DESCRIPTION = "Funny, trending and hot videos by category.";

    // The start button of MainFragment sets this; until then the drawer's pages stay closed.
    public static boolean is_button_click = false;
    public static boolean is_start = false;
    public static boolean is_more_apps = true;
    public static boolean PROGRESS = false;
    public static boolean CHECK_BOX = false;
    public static boolean FAV_LIKE_UNLIKE = false;

    public static int SELECTED = 0;
    public static int PAGE = 1;
    public static int SEARCH_PAGE = 1;
    public static int screenWidth = 0;

    // Compared with == "" by the fragments, so they start as the literal "".
    public static String homeMainFragment_response = "";
    public static String moreAppFragment_response = "";
    public static String JSON_RESPONSE = "";

    public static String SHARE_LINK = APP_SHARE_LINK;
    public static String APP_NAME = APP_TITLE;
    public static String SHORT_DESCRIPTION = APP_SHORT_DESCRIPTION;

    public static String API = "";
    public static String API_KEY = "";
    public static String TITLE_OF_CATEGORY = "";
    public static String CATEGORY_NAME = "";

    public static String THUMB_URL = "";
    public static String VIDEO_ID = "";
    public static String VIDEO_NAME = "";
    public static String VIDEO_LINK = "";
    public static String VIDEO_LINK_SHARE = "";
    public static String DESCRIPTION = "";

    public static ArrayList<JSONObject> al_app_center_data = new ArrayList<>();
    public static ArrayList<JSONObject> al_app_center_home_data = new ArrayList<>();
    public static ArrayList<JSONObject> al_ad_data = new ArrayList<>();

    // Puts back this app's own details, which a tap in More Videos replaces with another app's.
    public static void app_details() {
        SHARE_LINK = APP_SHARE_LINK;
        APP_NAME = APP_TITLE;
        SHORT_DESCRIPTION = APP_SHORT_DESCRIPTION;
        Url.JSON_LINK = Url.APP_JSON_LINK;
    }
}
