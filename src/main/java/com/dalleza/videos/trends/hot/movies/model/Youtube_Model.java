/*
 * Immutable record of one video: thumbnail URL, title, video id, link and description.
 * MyFavoriteFragment builds it from a favourites row. Youtube_Adapter reads it back and passes the
 * fields to insertFavData in thumb, title, id, link, description order.
 */
package com.dalleza.videos.trends.hot.movies.model;

public class Youtube_Model {
    private String iv_thumb;
    private String title;
    private String video_id;
    private String video_link;
    private String description;

    public Youtube_Model(String iv_thumb, String title, String video_id, String video_link, String description) {
        this.iv_thumb = iv_thumb;
        this.title = title;
        this.video_id = video_id;
        this.video_link = video_link;
        this.description = description;
    }

    public String getIv_thumb() {
        return iv_thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getDescription() {
        return description;
    }
}
