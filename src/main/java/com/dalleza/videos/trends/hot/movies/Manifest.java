/*
 * Holds the package's C2D_MESSAGE permission name as a constant for code use.
 */
package com.dalleza.videos.trends.hot.movies;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalleza.videos.trends.hot.movies.permission.C2D_MESSAGE";
    }
}
