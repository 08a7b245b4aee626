/*
 * Tests CodeModeActivity, which shows a tree as a title plus text lines and turns edited lines
 * back into a tree returned as its result. A line's count of leading + marks gives its depth below
 * the root, so +A then ++B makes B a child of A. The tree goes in as the change extra and comes
 * back as the changed extra with RESULT_OK. The tests walk it with getChildNodes, reading values
 * and types. Other tests cover eleven levels with no tree given, an empty title that is refused,
 * and the enter key and indent button inserting + marks.
 */
package com.lordavia.mvtrailcommondemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lordavia.mindmapping.R;
import com.lordavia.mvtrailcommondemo.model.TreeModel;
import com.lordavia.mvtrailcommondemo.model.TreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeModeActivityTest {

    /** root -> A -> B, and C, with types 5, 1, 2 and 3. */
    private static TreeModel<String> givenTree() {
        // Distinct types let the result show which type went to which node.
        TreeNode<String> root = node("root", 5), a = node("A", 1), b = node("B", 2), c = node("C", 3);
        TreeModel<String> tree = new TreeModel<>(root);
        tree.addNodes(root, a, c);
        tree.addNodes(a, b);
        return tree;
    }

    private static TreeNode<String> node(String value, int type) {
        TreeNode<String> node = new TreeNode<>(value);
        node.setType(type);
        return node;
    }

    private static CodeModeActivity open(TreeModel<String> tree) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeModeActivity.class);
        // The tree travels as a Serializable extra under the name change.
        intent.putExtra("change", tree);
        return Robolectric.buildActivity(CodeModeActivity.class, intent).setup().get();
    }

    @Test
    public void showsTreeAsLinesAndConvertsLinesToTree() {
        CodeModeActivity activity = open(givenTree());
        EditText content = activity.findViewById(R.id.edit_content);
        assertEquals("root", ((EditText) activity.findViewById(R.id.edit_title)).getText().toString());
        // Nodes below the root become lines in depth-first order, one + per level, then the value
        // and a newline; the root's value goes to the title instead.
        assertEquals("+A\n++B\n+C\n", content.getText().toString());

        // The edit moves C under B and adds D at the top level, so the new shape differs from the
        // given tree.
        content.setText("+A\n++B\n+++C\n+D");
        activity.findViewById(R.id.changed_codeMode).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TreeModel<String> changed = (TreeModel<String>) shadowOf(activity).getResultIntent().getSerializableExtra("changed");
        TreeNode<String> root = changed.getRootNode();
        assertEquals(5, root.getType());
        List<TreeNode<String>> top = changed.getChildNodes(root);
        assertEquals(2, top.size());
        TreeNode<String> a = top.get(0), d = top.get(1);
        TreeNode<String> b = changed.getChildNodes(a).get(0);
        TreeNode<String> c = changed.getChildNodes(b).get(0);
        assertEquals("A B C D", a.getValue() + " " + b.getValue() + " " + c.getValue() + " " + d.getValue());
        // The result fits matching by place in the tree: A and B keep 1 and 2, D as second
        // top-level line takes C's old 3, and C, under B where no node stood before, gets 0.
        assertEquals("types by position", "1 2 0 3", a.getType() + " " + b.getType() + " " + c.getType() + " " + d.getType());
        assertEquals(0, changed.getChildNodes(c).size() + changed.getChildNodes(d).size());
    }

    @Test
    public void keepsTypesOfTheLinesLeftWhenOneIsDeleted() {
        TreeModel<String> tree = givenTree();
        // X becomes A's second child with type 4; the edit below drops it while B must keep type
        // 2.
        tree.addNodes(tree.getChildNodes(tree.getRootNode()).get(0), node("X", 4));
        TreeModel<String> changed = convert(open(tree), "+A\n++B\n+C");
        TreeNode<String> a = changed.getChildNodes(changed.getRootNode()).get(0);
        assertEquals("B keeps its own type", 2, changed.getChildNodes(a).get(0).getType());
    }

    @Test
    public void convertsTenLevelsDeepWithoutAGivenTree() {
        StringBuilder lines = new StringBuilder(), plus = new StringBuilder();
        // Each pass appends one more + to plus and then all of plus, giving +L1, ++L2 and so on up
        // to eleven + marks before L11.
        for (int level = 1; level <= 11; level++) {
            lines.append(plus.append('+')).append("L").append(level).append('\n');
        }
        // Built without an intent, so no tree is given and the title is typed in.
        CodeModeActivity activity = Robolectric.buildActivity(CodeModeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_title)).setText("t");
        TreeModel<String> changed = convert(activity, lines.toString());
        TreeNode<String> deepest = changed.getRootNode();
        // Following the first child eleven times from the root reaches the deepest line.
        for (int level = 1; level <= 11; level++) {
            deepest = changed.getChildNodes(deepest).get(0);
        }
        assertEquals("L11", deepest.getValue());
    }

    @SuppressWarnings("unchecked")
    private static TreeModel<String> convert(CodeModeActivity activity, String lines) {
        ((EditText) activity.findViewById(R.id.edit_content)).setText(lines);
        activity.findViewById(R.id.changed_codeMode).performClick();
        // The cast is unchecked because the extra comes back as a plain Serializable.
        return (TreeModel<String>) shadowOf(activity).getResultIntent().getSerializableExtra("changed");
    }

    @Test
    public void refusesAnEmptyTitle() {
        // An empty root value leaves the title empty; converting then shows the title string as a
        // toast, sets no result and does not finish.
        CodeModeActivity activity = open(new TreeModel<>(new TreeNode<>("")));
        ((EditText) activity.findViewById(R.id.edit_content)).setText("+A");
        activity.findViewById(R.id.changed_codeMode).performClick();
        assertEquals(activity.getString(R.string.title), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void enterAndIndentButtonAddPlus() {
        CodeModeActivity activity = open(new TreeModel<>(new TreeNode<>("t")));
        EditText content = activity.findViewById(R.id.edit_content);
        content.requestFocus();
        content.setText("+A");
        content.setSelection(2);
        // Enter goes in as a down and up pair; at the end of +A it adds a new line already holding
        // one +.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("+A\n+", content.getText().toString());

        content.append("B");
        content.setSelection(content.length());
        // With the cursor on the second line, the indent button adds a + at its start, turning +B
        // into ++B.
        activity.findViewById(R.id.edit_node).performClick();
        assertEquals("+A\n++B", content.getText().toString());
    }
}
