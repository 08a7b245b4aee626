package com.lordavia.mvtrailcommondemo.model;

/**
 * One map file in the list: the text of its root node and the file's path.
 */
public class Node {
    public String rootValue;
    public String path;
}
