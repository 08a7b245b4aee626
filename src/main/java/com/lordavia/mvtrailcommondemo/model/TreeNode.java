package com.lordavia.mvtrailcommondemo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One node of a TreeModel: its value, its type and its children in insertion order.
 */
public class TreeNode<T> implements Serializable {
    private T value;
    private int type;
    private boolean selected;
    List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }
}
