/*
 * Robolectric tests for the launcher path and for MainActivity's list of maps. They write
 * serialized TreeModel files straight into the maps folder, drive the screen through its views,
 * and run CodeModeActivity with the intent MainActivity started. The result is then fed back with
 * the shadow's receiveResult, and the files on disk are checked.
 */
package com.lordavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordavia.common.act.SettingActivity;
import com.lordavia.mindmapping.R;
import com.lordavia.mvtrailcommondemo.model.TreeModel;
import com.lordavia.mvtrailcommondemo.model.TreeNode;
import com.lordavia.mvtrailcommondemo.ui.CodeModeActivity;
import com.lordavia.mvtrailcommondemo.ui.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This has to be the folder MainActivity lists, because the tests write maps here and expect
     * them to appear as rows.
     */
    private final File mapsDir = new File(Environment.getExternalStorageDirectory(), "ThinkMaps");

    @Test
    public void launcherOpensMainActivity() throws Exception {
        // The launcher activity is taken from the package manager rather than named, so the test
        // follows whatever the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launch).setup().get();
        // The launcher activity is expected to start MainActivity and finish itself during setup.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listsMapsBesideTheAdRow() throws Exception {
        File first = writeMap("first.map", "Alpha");
        File second = writeMap("second.map", "Beta");
        RecyclerView list = rows(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Three children means one ad row plus the two maps.
        assertEquals(3, list.getChildCount());
        assertEquals("Ad", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        // listFiles gives no fixed order, so the two map rows are compared as sets, both for their
        // root values and for their paths.
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), new HashSet<>(Arrays.asList(
                rowText(list, 1, R.id.lordavia_file_root_value), rowText(list, 2, R.id.lordavia_file_root_value))));
        assertEquals(new HashSet<>(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath())), new HashSet<>(Arrays.asList(
                rowText(list, 1, R.id.lordavia_file_path), rowText(list, 2, R.id.lordavia_file_path))));
    }

    @Test
    public void editsDeletesAndAddsMaps() throws Exception {
        File first = writeMap("first.map", "Alpha");
        // An empty file cannot be deserialized, so it must be left out of the list; only the ad
        // row and Alpha remain, which is 2.
        new File(mapsDir, "broken.map").createNewFile();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView list = rows(main);
        assertEquals(2, list.getChildCount());

        // Row 0 is the ad row, so row 1 is the only map, Alpha.
        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CodeModeActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("Alpha", ((TreeModel<String>) edit.intent.getSerializableExtra("change")).getRootNode().getValue());
        // The result overwrites the tapped file because the request carried REQUEST_EDIT.
        returnResult(main, edit, convert(edit.intent, "Gamma", "+one"));
        TreeModel<String> saved = readMap(first);
        assertEquals("Gamma", saved.getRootNode().getValue());
        // The line "+one" in code mode is expected to become a child named "one" under the root.
        assertEquals("one", saved.getChildNodes(saved.getRootNode()).get(0).getValue());

        main.findViewById(R.id.new_map).performClick();
        ShadowActivity.IntentForResult create = shadowOf(main).getNextStartedActivityForResult();
        // A new map starts with an empty root value.
        assertEquals("", ((TreeModel<String>) create.intent.getSerializableExtra("change")).getRootNode().getValue());
        // "+a\n++b" is expected to give a child "a" of the root and a child "b" of "a".
        returnResult(main, create, convert(create.intent, "Delta", "+a\n++b"));
        File[] files = mapsDir.listFiles();
        // The folder now holds first.map, broken.map and the one new timestamp-named file.
        assertEquals(3, files.length);
        for (File file : files) {
            // Skipping the empty broken.map and first leaves only the newly created map to check.
            if (!file.equals(first) && file.length() > 0) {
                TreeModel<String> added = readMap(file);
                assertEquals("Delta", added.getRootNode().getValue());
                TreeNode<String> a = added.getChildNodes(added.getRootNode()).get(0);
                assertEquals("b", added.getChildNodes(a).get(0).getValue());
            }
        }

        // The results above do not reload the list by themselves; resuming makes MainActivity
        // rebuild it, giving the ad row, Gamma and Delta.
        controller.resume();
        list = rows(main);
        assertEquals(3, list.getChildCount());
        // The row order is not fixed, so the row whose path is first.map is located before its
        // delete button is clicked.
        int firstRow = rowText(list, 1, R.id.lordavia_file_path).equals(first.getAbsolutePath()) ? 1 : 2;
        list.getChildAt(firstRow).findViewById(R.id.list_delete).performClick();
        assertFalse(first.exists());
        // The delete handler reloads at once, leaving the ad row and Delta.
        assertEquals(2, rows(main).getChildCount());
    }

    @Test
    public void buttonsOpenPicturesAndSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pictures).performClick();
        assertEquals(ImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the title and lines into code mode started with that intent, converts, returns its result. */
    private static Intent convert(Intent intent, String title, String lines) {
        // The activity is built from the very intent MainActivity sent, so it gets the tree under
        // "change".
        CodeModeActivity codeMode = Robolectric.buildActivity(CodeModeActivity.class, intent).setup().get();
        ((EditText) codeMode.findViewById(R.id.edit_title)).setText(title);
        ((EditText) codeMode.findViewById(R.id.edit_content)).setText(lines);
        codeMode.findViewById(R.id.changed_codeMode).performClick();
        // Code mode must report RESULT_OK; otherwise MainActivity would ignore the result.
        assertEquals(Activity.RESULT_OK, shadowOf(codeMode).getResultCode());
        return shadowOf(codeMode).getResultIntent();
    }

    private static void returnResult(MainActivity main, ShadowActivity.IntentForResult request, Intent result) {
        // The shadow matches the request by its intent and calls MainActivity's onActivityResult
        // with the original request code.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    private RecyclerView rows(MainActivity main) {
        // Idling the main looper for a while lets pending adapter and layout work finish, so the
        // RecyclerView has its child rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return main.findViewById(R.id.maps);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private File writeMap(String name, String root) throws Exception {
        mapsDir.mkdirs();
        File file = new File(mapsDir, name);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        // Writes the same serialized form that MainActivity reads: a TreeModel whose root holds
        // the given value.
        out.writeObject(new TreeModel<>(new TreeNode<>(root)));
        out.close();
        return file;
    }

    @SuppressWarnings("unchecked")
    private static TreeModel<String> readMap(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (TreeModel<String>) in.readObject();
        }
    }
}
