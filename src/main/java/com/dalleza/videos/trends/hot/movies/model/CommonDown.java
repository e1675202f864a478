package com.dalleza.videos.trends.hot.movies.model;

import com.dalleza.videos.trends.hot.movies.model.download.Category;

/**
 * One row of two downloaded items; right_obj is null on a short last row.
 */
public class CommonDown {
    public Category left_obj;
    public Category right_obj;
}
