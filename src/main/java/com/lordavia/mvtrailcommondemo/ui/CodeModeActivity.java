/*
 * Lets the user edit a tree as indented text and returns the rebuilt tree. Each line is one node,
 * and its count of leading '+' marks its depth. When a tree comes in the "change" extra,
 * serializeTree writes the root's value into the title box and every descendant as a line of the
 * content box. On confirm, normalizeLines tidies the text, splitLines cuts it into entries with
 * one '+' removed, and buildTree adds them to a new TreeModel rooted at the title. syncChildren
 * then copies node types over by position, and the model goes back as the "changed" extra with
 * RESULT_OK.
 */
package com.lordavia.mvtrailcommondemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lordavia.common.act.BaseActivity;
import com.lordavia.common.ads.FloatAdManager;
import com.lordavia.core.service.AdListener;
import com.lordavia.core.service.AppLogger;
import com.lordavia.mindmapping.R;
import com.lordavia.mvtrailcommondemo.model.TreeNode;
import com.lordavia.mvtrailcommondemo.model.TreeModel;
import com.lordavia.mvtrailcommondemo.view.TreeView;

import java.util.ArrayList;

public class CodeModeActivity extends BaseActivity {

    private EditText titleEdit, contentEdit;
    private TreeView treeView;
    private Button changeButton;
    /**
     * node and desChild are scratch slots for the recursion in serializeTree and syncChildren;
     * each call reads them before the recursive call that overwrites them.
     */
    private TreeNode<String> node;
    private TreeNode<String> rootNode;
    /**
     * Current child of the root; buildTree hangs depth-1 entries under it.
     */
    private TreeNode<String> levelOne;
    /**
     * Last node made at each depth, at index depth-1, so an entry at depth d finds its parent at
     * index d-2; ten slots cover depths 1 to 10.
     */
    private TreeNode<String>[] subNode;
    private TreeNode<String> desChild;
    private TreeModel<String> sourceTree;
    private TreeModel<String> model;
    /**
     * Incremented on each serializeTree entry and restored from a local copy, so while a line is
     * written it equals that line's depth.
     */
    int indentLevel = 0; //缩进层级
    private String text = "";
    /**
     * Depth of the current and the previous entry in buildTree; they are fields so the jump limit
     * can compare across iterations.
     */
    private int depth = 0;
    private int previousDepth = 0;
    private ImageButton editNodeButton;
    ViewGroup adContainer;
    /**
     * Made fresh for each '+' entry with length depth; only its last slot is filled and read.
     */
    private TreeNode[] subNodes;
    private String[] lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_mode);

        titleEdit = findViewById(R.id.edit_title);
        contentEdit = findViewById(R.id.edit_content);
        contentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts on key-up only, so there is one '+' per press; returning false lets the
                // editor handle the key too.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    insertAtCursor(contentEdit, "+");
                }
                return false;
            }
        });
        editNodeButton = findViewById(R.id.edit_node);
        editNodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("test", "getEditTextCursorIndex-" + getCursorIndex(contentEdit));
                String wholeText = contentEdit.getText().toString();
                // Walks back from the character before the caret to the previous '\n', and start
                // is the index just after it. At index 0 the loop also stops, giving start 1 even
                // though the line begins at 0. Example: "A\nB" with the caret at 3 gives start 2
                // and yields "A\n+B".
                int cursorIndex = contentEdit.getSelectionStart() - 1, start = 0;
                for (int j = cursorIndex; j >= 0; j--) {
                    if (wholeText.charAt(j) == '\n' || j == 0) {
                        start = j + 1;
                        break;
                    }
                }
                Editable edit = contentEdit.getEditableText();
                if (getCurrentLine(contentEdit) == 1 && start > 0)
                    edit.insert(start - 1, "+");
                else
                    edit.insert(start, "+");
            }
        });
        // Without this extra both boxes start empty and the type copy after rebuilding is skipped.
        sourceTree = (TreeModel<String>) getIntent().getSerializableExtra("change");
        if (sourceTree != null) {
            String title = sourceTree.getRootNode().getValue();
            // Fills text with the descendants only; the root's value goes into the title box
            // instead.
            serializeTree(sourceTree.getRootNode());
            titleEdit.setText(title);
            contentEdit.setText(text);
        }
        treeView = findViewById(R.id.my_treeview);
        adContainer = findViewById(R.id.floatAd);

        // The ad area is shown once an ad loads and hidden when loading fails.
        FloatAdManager.getInstance().showFloatAd(adContainer, new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick() {
                AppLogger.log("onAdClick");
            }

            @Override
            public void onAdOpenFinished() {
                AppLogger.log("onAdOpenFinished");
            }

            @Override
            public void onAdFailed(String error) {
                AppLogger.log("onAdFailed");
                adContainer.setVisibility(View.GONE);
            }
        });
        changeButton = findViewById(R.id.changed_codeMode);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String titleString = titleEdit.getText().toString();
                if (titleString.equals("")) {
                    Toast.makeText(CodeModeActivity.this, getString(R.string.title), Toast.LENGTH_SHORT).show();
                } else {
                    rootNode = new TreeNode<>(titleString);
                    model = new TreeModel<>(rootNode);

                    // trim drops blank lines at both ends. splitParts is static and filled by
                    // splitLines, so it is reset before each parse.
                    String string = contentEdit.getText().toString().trim();
                    splitParts = new ArrayList<>();
                    // Example: "A\n++B\n+++C\nD" normalizes to "+A\n++B\n+++C\n+D\n" and splits
                    // into ["A", "+B", "++C", "D"]. That gives A with child B with child C, then
                    // D, all under the title root.
                    lines = splitLines(normalizeLines(string), "+", "\n");
                    buildTree();
                    // Types are copied only when the "change" extra gave a source tree.
                    if (sourceTree != null) {
                        model.getRootNode().setType(sourceTree.getRootNode().getType());  //同步节点类型
                        syncChildren(sourceTree.getRootNode(), model.getRootNode());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("changed", model);
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });
    }

    //同步子节点类型
    private void syncChildren(TreeNode<String> sourceNode, TreeNode<String> desNode) {
        // Copies node types from sourceTree onto the rebuilt tree by walking both trees by child
        // index. Types follow position, not node value; source children past the rebuilt ones are
        // skipped.
        if (sourceTree.getChildNodes(sourceNode).size() != 0) {
            for (int i = 0; i < sourceTree.getChildNodes(sourceNode).size(); i++) {
                node = sourceTree.getChildNodes(sourceNode).get(i);
                if (model.getChildNodes(desNode).size() > i) { //防止插入时移除节点出现IndexOutOfBoundException
                    desChild = model.getChildNodes(desNode).get(i);
                } else break;
                if (model.getChildNodes(desNode).size() != 0)
                    desChild.setType(node.getType());
                syncChildren(node, desChild);
            }
        }
    }

    /**
     * Writes every descendant of parentNode in depth-first pre-order, one per line, with as many
     * '+' as its depth below the root. Example: a root with children A (which has child B) and C
     * gives "+A\n++B\n+C\n".
     */
    private void serializeTree(TreeNode<String> parentNode) {
        indentLevel++;
        int i = indentLevel;  //缓存缩进层级，以备恢复
        if (sourceTree.getChildNodes(parentNode).size() != 0) {
            for (int j = 0; j < sourceTree.getChildNodes(parentNode).size(); j++) {
                node = sourceTree.getChildNodes(parentNode).get(j);
                for (int k = 0; k < i; k++) {
                    text += "+";
                }
                text += sourceTree.getChildNodes(parentNode).get(j).getValue() + "\n";

                indentLevel = i;  //恢复本次递归开始时的缩进层级（前一次递归结束后，缩进层级已不是本次递归的状态）

                serializeTree(node); //递归子节点
            }
        }
    }

    private int getCursorIndex(EditText editText) {
        return editText.getSelectionStart();
    }

    private void insertAtCursor(EditText editText, String msg) {
        editText.getText().insert(getCursorIndex(editText), msg);
    }

    /**
     * Returns the 1-based text line of the selection start, or -1 with no selection. A wrapped
     * line counts as one.
     */
    private int getCurrentLine(EditText editText) {
        int startIndex = Selection.getSelectionStart(editText.getText());
        if (startIndex != -1) {
            return editText.getText().toString().substring(0, startIndex).split("\n", -1).length;
        }
        return -1;
    }

    static ArrayList<String> splitParts;

    /**
     * Adds one node per entry of lines to model. An entry without a leading '+' becomes a new
     * child of rootNode. One with k leading '+' goes k levels under the current levelOne, subject
     * to the limits below. i counts the root-level entries seen so far, so j == i means no '+'
     * entry has come before.
     */
    private void buildTree() {
        subNode = new TreeNode[10];
        int i = 0;
        for (int j = 0; j < lines.length; j++) {
            if (lines[j].indexOf("+") == 0) {
                previousDepth = depth;
                depth = 0;
                // The first entry already starts with '+'. It is still made a child of the root,
                // and since the node is made before the loop below strips the '+', its value keeps
                // them; depth is then set to 0, so the switch adds nothing more.
                if (j == i && j == 0) {
                    levelOne = new TreeNode<>(lines[0]);
                    model.addNodes(rootNode, new TreeNode[]{levelOne});

                }
                // Each extractBetween call drops one leading '+', so depth ends as their count:
                // "++C" gives depth 2 and leaves "C".
                while (lines[j].indexOf("+") == 0) {
                    depth++;
                    lines[j] = extractBetween(lines[j], "+", "\n");
                }
                if (lines[j].indexOf("+") != 0) {
                    // An entry may go at most one level deeper than the previous '+' entry: depth
                    // 4 after depth 1 becomes 2. After a root-level entry previousDepth becomes 0,
                    // so the next '+' entry lands at depth 1.
                    if (lines[j].indexOf("+") != 0 && depth >= previousDepth + 2) {
                        depth = previousDepth + 1;
                    }
                }
                // The first '+' entry after only root-level entries always goes at depth 1.
                if (j == i) {
                    if (j == 0)
                        depth = 0;
                    else {
                        depth = 1;
                        subNodes = new TreeNode[depth];
                        subNodes[depth - 1] = new TreeNode<String>(lines[j]);
                        subNode[depth - 1] = subNodes[depth - 1];
                    }
                } else {
                    if (j == 0)
                        depth = 0;
                    else if (j == 1) {
                        depth = 1;
                        subNodes = new TreeNode[depth];
                        subNodes[depth - 1] = new TreeNode<String>(lines[j]);
                        subNode[depth - 1] = subNodes[depth - 1];
                    } else {
                        // subNode[depth-1] now names this node, so deeper entries that follow
                        // attach beneath it.
                        subNodes = new TreeNode[depth];
                        subNodes[depth - 1] = new TreeNode<String>(lines[j]);
                        subNode[depth - 1] = subNodes[depth - 1];
                    }
                }

                // Depth 1 attaches to levelOne, and depth d above 1 attaches to subNode[d-2].
                // Depth is at most one past the previous '+' entry, and each run after a
                // root-level entry starts at depth 1, so that slot was filled earlier under the
                // current levelOne. Depths above 10 match no case.
                switch (depth) {
                    case 1:
                        model.addNodes(levelOne, new TreeNode[]{subNodes[0]});
                        break;
                    case 2:
                        model.addNodes(subNode[0], new TreeNode[]{subNodes[1]});
                        break;
                    case 3:
                        model.addNodes(subNode[1], new TreeNode[]{subNodes[2]});
                        break;
                    case 4:
                        model.addNodes(subNode[2], new TreeNode[]{subNodes[3]});
                        break;
                    case 5:
                        model.addNodes(subNode[3], new TreeNode[]{subNodes[4]});
                        break;
                    case 6:
                        model.addNodes(subNode[4], new TreeNode[]{subNodes[5]});
                        break;
                    case 7:
                        model.addNodes(subNode[5], new TreeNode[]{subNodes[6]});
                        break;
                    case 8:
                        model.addNodes(subNode[6], new TreeNode[]{subNodes[7]});
                        break;
                    case 9:
                        model.addNodes(subNode[7], new TreeNode[]{subNodes[8]});
                        break;
                    case 10:
                        model.addNodes(subNode[8], new TreeNode[]{subNodes[9]});
                        break;
                }

                System.out.println(lines.toString());
            } else {
                // Root-level entry: starts a new group, so later '+' entries attach under this
                // levelOne. depth 0 makes the next '+' entry land at depth 1.
                i++;
                depth = 0;
                System.out.println(lines[j]);
                levelOne = new TreeNode<>(lines[j]);
                model.addNodes(rootNode, new TreeNode[]{levelOne});
            }
        }
    }

    /**
     * Returns the text after the first '+' and before the first endFlag. Entries from buildTree
     * start with '+' and hold no '\n', so only the endAdd == -1 branch runs and the result is str
     * without its first character. A str with no '+' gives "". The start < end branch also calls
     * splitLines, which adds to the static splitParts.
     */
    public static String extractBetween(String str, String startFlag, String endFlag) {
        String lineStr = "";
        if (str.indexOf("+") != -1) {
            int startAddLengthOfString = str.indexOf(startFlag);
            int endAddLengthOfString = str.indexOf(endFlag);

            if (startAddLengthOfString < endAddLengthOfString) {
                lineStr = str.substring(startAddLengthOfString + 1, endAddLengthOfString);
                String subTemp = str.substring(endAddLengthOfString + 1, str.length());
                if (subTemp != null || !"".equals(str)) {
                    splitLines(subTemp, "+", endFlag);
                }
            }
            if (endAddLengthOfString == -1) {
                lineStr = str.substring(startAddLengthOfString + 1);
            }
        }
        return lineStr;
    }

    /**
     * Drops lines that are empty or only '+', though a line of spaces stays. Makes every remaining
     * line start with '+' and end with '\n'. Example: "A\n\n+B\n+" gives "+A\n+B\n".
     */
    public static String normalizeLines(String lineStr) {
        String[] back = null;
        // A first line without '+' gets one before splitting; later lines get theirs in the second
        // pass.
        if (lineStr.indexOf("+") == 0) {
            back = lineStr.split("\\n");
        } else back = ("+" + lineStr).split("\\n");

        StringBuilder sb = new StringBuilder();

        for (int j = 0; j < back.length; j++) {   //去除空行
            if (!back[j].replace("+", "").equals(""))
                sb.append(back[j] + "\n");
        }
        Log.e("test", "back:" + sb);
        back = sb.toString().split("\\n");
        sb = new StringBuilder();
        for (int i = 0; i < back.length; i++) {  //最后补全+号
            if (back[i].equals("")) continue;  // split gives one "" when every line was dropped
            if (back[i].indexOf("+") != 0)
                sb.append("+" + back[i] + "\n");
            else sb.append(back[i] + "\n");
        }
        String backstr = sb.toString();
        Log.e("test", "backStr:" + backstr);

        return backstr;
    }

    /**
     * For each '\n'-ended line, appends to splitParts the text between its first '+' and the '\n'.
     * It recurses once per line on the rest, then returns all of splitParts as an array. The list
     * is static and is not cleared here, so the caller resets it first. On normalizeLines output
     * each line loses only its first '+': "+A\n++B\n" gives ["A", "+B"].
     */
    public static String[] splitLines(String lineStr, String startFlag, String endFlag) {
        String part = null;
        // The empty rest after the last '\n' has no '+', which ends the recursion.
        if (lineStr.indexOf("+") != -1) {
            int startAddLengthOfString = lineStr.indexOf(startFlag);  //第一个+位置
            int endAddLengthOfString = lineStr.indexOf(endFlag);  //回车位置
            if (startAddLengthOfString < endAddLengthOfString) {
                part = lineStr.substring(startAddLengthOfString + 1, endAddLengthOfString);
                splitParts.add(part);
                String subTemp = lineStr.substring(endAddLengthOfString + 1, lineStr.length());
                if (subTemp != null || !"".equals(lineStr)) {
                    splitLines(subTemp, "+", endFlag);
                }
            }
            // A last line with no '\n' is taken up to the end of the string.
            if (endAddLengthOfString == -1) {
                part = lineStr.substring(startAddLengthOfString + 1);
                splitParts.add(part);
            }
        }
        String[] parts = new String[splitParts.size()];

        for (int j = 0; j < parts.length; j++) {
            parts[j] = splitParts.get(j);
        }
        return parts;
    }
}
