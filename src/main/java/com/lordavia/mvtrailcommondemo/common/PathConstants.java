package com.lordavia.mvtrailcommondemo.common;

/**
 * The two map directories have a slash at each end and the temp directory only at the end, so
 * joining them with other paths must keep that in mind.
 */
public class PathConstants {
    public final static String MAPS_DIR ="/ThinkMaps/";
    public final static String MAP_DIR ="/ThinkMap/";
    public final static String TEMP_CREATE_DIR="temp_create_file/";
    public final static String CONTENT_DIR="content";
    public final static String CONF_FILE="conf.txt";
    public static final String EXAMPLES_ZIP = "examples.zip";
    public static final String EXAMPLES_VERSION_KEY = "examples_version";
    public static final boolean IS_ENABLED=true;
}
