package com.dalleza.videos.trends.hot.movies.share;

public class Config {
    // Id of the video that YoutubePlayerActivity plays.
    public static String YOUTUBE_VIDEO_CODE = "";
}
