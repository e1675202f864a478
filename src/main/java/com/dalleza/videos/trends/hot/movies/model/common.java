package com.dalleza.videos.trends.hot.movies.model;

/**
 * One row of two category tiles; right_obj is null on a short last row.
 */
public class common {
    public Category_Model left_obj;
    public Category_Model right_obj;
}
