package com.dalleza.videos.trends.hot.movies.share;

/**
 * Addresses of the admin server and of the YouTube Data API search. The system property
 * "videos.server" points both at another host, such as the stand-in server of stubs/.
 */
public class Url {
    private static final String SERVER = System.getProperty("videos.server");
    private static final String ADMIN = SERVER == null ? "http://admin.example" : SERVER;
    private static final String YOUTUBE = SERVER == null ? "https://www.googleapis.com/youtube/v3" : SERVER + "/youtube/v3";

    public static final String MORE_APPS = ADMIN + "/art_work/api/moreApp/19";
    public static final String APP_JSON_LINK = ADMIN + "/art_work/api/category/19";
    // MoreAppFragment points this at the chosen app's categories; Share.app_details() puts it back.
    public static String JSON_LINK = APP_JSON_LINK;

    // First page: YOUTUBE_API + query + KEY_PARAM + key + ORDER_PARAM + order; other pages then add
    // PAGE_TOKEN_PARAM + page token.
    public static final String YOUTUBE_API = YOUTUBE + "/search?part=snippet&type=video&maxResults=10&q=";
    public static final String KEY_PARAM = "&key=";
    public static final String ORDER_PARAM = "&order=";
    public static final String PAGE_TOKEN_PARAM = "&pageToken=";
}
