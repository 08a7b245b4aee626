/*
 * Shows one row for each readable map file in the maps folder and lets the user create, edit or
 * delete maps. Tapping a row reads its file again and opens CodeModeActivity with the tree under
 * the extra "change". The tapped file is kept in editedFile until onActivityResult writes the
 * returned "changed" object over it. A new map starts as a tree with an empty root, and its result
 * goes to a new file. The list is rebuilt from disk on every onResume and right after a delete.
 */
package com.lordavia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordavia.common.act.BaseActivity;
import com.lordavia.common.act.SettingActivity;
import com.lordavia.core.service.AppLogger;
import com.lordavia.mindmapping.R;
import com.lordavia.mvtrailcommondemo.adapter.FileListAdapter;
import com.lordavia.mvtrailcommondemo.common.PathConstants;
import com.lordavia.mvtrailcommondemo.common.PermissionConstants;
import com.lordavia.mvtrailcommondemo.model.Node;
import com.lordavia.mvtrailcommondemo.model.TreeModel;
import com.lordavia.mvtrailcommondemo.model.TreeNode;
import com.lordavia.mvtrailcommondemo.ui.CodeModeActivity;
import com.lordavia.mvtrailcommondemo.ui.ImageActivity;
import com.lordavia.mvtrailcommondemo.view.OnNodeClickListener;
import com.lordavia.mvtrailcommondemo.view.OnNodeLongClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the maps of the maps folder, each a serialized TreeModel, and opens the other screens.
 */
public class MainActivity extends BaseActivity {
    /**
     * The request code is the only thing onActivityResult uses to choose between overwriting
     * editedFile and creating a new file.
     */
    private static final int REQUEST_EDIT = 1, REQUEST_NEW = 2;
    private FileListAdapter adapter;
    /**
     * Set when a row is tapped and read back in onActivityResult for REQUEST_EDIT, so it holds the
     * target of the most recent edit.
     */
    private File editedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adapter = new FileListAdapter(this);
        adapter.setOnItemClickListener(new OnNodeClickListener() {
            @Override
            public void onNodeClick(View v, Node n) {
                editedFile = new File(n.path);
                // The file is read again at tap time, so if it has become unreadable since the
                // list was built, readMap returns null and nothing opens.
                TreeModel<String> tree = readMap(editedFile);
                if (tree != null) {
                    openCodeMode(tree, REQUEST_EDIT);
                }
            }
        });
        adapter.setOnDeleteClickListener(new OnNodeLongClickListener() {
            @Override
            public void onNodeLongClick(View v, Node n) {
                // The result of delete is ignored; reloading from disk makes the list show
                // whatever is actually left in the folder.
                new File(n.path).delete();
                loadMaps();
            }
        });
        RecyclerView list = findViewById(R.id.maps);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.new_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new map starts as a single root node whose value is the empty string, and its
                // result is saved under REQUEST_NEW.
                openCodeMode(new TreeModel<>(new TreeNode<>("")), REQUEST_NEW);
            }
        });
        findViewById(R.id.pictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ImageActivity.class));
            }
        });
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
        // If any storage permission is missing, all of them are requested in a single call, and
        // the break keeps it to one request.
        for (String permission : PermissionConstants.storagePermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PermissionConstants.storagePermissions, PermissionConstants.requestCode);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume when the user returns, so a map saved
        // there already appears in this reload.
        loadMaps();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, writes nothing and leaves any existing file as
        // it was.
        if (resultCode != RESULT_OK || data == null) return;
        // New maps are named after the current time in milliseconds with a ".map" suffix, inside
        // the maps folder.
        File file = requestCode == REQUEST_EDIT ? editedFile
                : new File(getMapsDir(), System.currentTimeMillis() + ".map");
        try {
            // The folder may not exist yet when the first map is saved. A failure here shows up as
            // the IOException from FileOutputStream.
            getMapsDir().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            // Whatever Serializable sits under "changed" is written without a type check; readMap
            // later skips a file whose object is not a TreeModel.
            out.writeObject(data.getSerializableExtra("changed"));
            out.close();
        } catch (IOException e) {
            AppLogger.logError("save map:", e);
        }
    }

    private void openCodeMode(TreeModel<String> tree, int requestCode) {
        Intent intent = new Intent(this, CodeModeActivity.class);
        // The request key is "change" and the reply key is "changed"; CodeModeActivity has to use
        // these same two names.
        intent.putExtra("change", tree);
        startActivityForResult(intent, requestCode);
    }

    private File getMapsDir() {
        // The path is built by string concatenation, so any separator between the storage root and
        // the folder has to come from MAPS_DIR.
        return new File(Environment.getExternalStorageDirectory() + PathConstants.MAPS_DIR);
    }

    private void loadMaps() {
        List<Node> nodes = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be listed, which gives an
        // empty list. Files come back in no set order.
        File[] files = getMapsDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Each file is fully deserialized just to get its root value. Files that cannot be
                // read are logged and left out, not shown as rows.
                TreeModel<String> tree = readMap(file);
                if (tree != null) {
                    Node node = new Node();
                    node.rootValue = tree.getRootNode().getValue();
                    node.path = file.getAbsolutePath();
                    nodes.add(node);
                }
            }
        }
        adapter.setData(nodes);
    }

    /**
     * The cast checks only that the object is a TreeModel; the String element type is not checked
     * at runtime.
     */
    @SuppressWarnings("unchecked")
    private TreeModel<String> readMap(File file) {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return (TreeModel<String>) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            AppLogger.logError("read map:", e);
            return null;
        }
    }
}
