package com.lordavia.mvtrailcommondemo.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A tree of TreeNodes under one root; the whole tree is serialized with its model.
 */
public class TreeModel<T> implements Serializable {
    private TreeNode<T> rootNode;

    public TreeModel(TreeNode<T> rootNode) {
        this.rootNode = rootNode;
    }

    public TreeNode<T> getRootNode() {
        return rootNode;
    }

    /**
     * The node's children in insertion order; empty for a leaf and for null.
     */
    public List<TreeNode<T>> getChildNodes(TreeNode<T> node) {
        if (node == null) {
            return Collections.emptyList();
        }
        return node.children;
    }

    public void addNodes(TreeNode<T> parent, TreeNode<T>... nodes) {
        Collections.addAll(parent.children, nodes);
    }
}
