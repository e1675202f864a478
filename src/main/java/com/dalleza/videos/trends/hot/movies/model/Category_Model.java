/*
 * Immutable holder for one category's name, title and image string. All three are set once in the
 * constructor and read only through getters.
 */
package com.dalleza.videos.trends.hot.movies.model;

public class Category_Model {
    private String category_name;
    private String category_title;
    private String category_image;

    public Category_Model(String category_name, String category_title, String category_image) {
        this.category_name = category_name;
        this.category_title = category_title;
        this.category_image = category_image;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_title() {
        return category_title;
    }

    public String getCategory_image() {
        return category_image;
    }
}
