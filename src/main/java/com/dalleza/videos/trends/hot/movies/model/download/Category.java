package com.dalleza.videos.trends.hot.movies.model.download;

/**
 * A downloaded item: image path (relative to the media host), title and creation time.
 */
public class Category {
    private String image;
    private String title;
    private String createdAt;

    public Category(String image, String title, String createdAt) {
        this.image = image;
        this.title = title;
        this.createdAt = createdAt;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
