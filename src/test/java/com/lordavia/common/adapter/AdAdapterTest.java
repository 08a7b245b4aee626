/*
 * Checks FileListAdapter's paging with ad rows, once by creating and binding view holders by hand
 * and once through RecyclerView layout passes, and that AdAdapter with ads off adds no ad row.
 * Data shows twelve items per page, each page led by an ad row for which getItem gives null, and
 * binding a page's last row adds the next page. The bind helper idles the main looper after
 * binding. The layout helper forces measure and layout at a fixed size.
 */
package com.lordavia.common.adapter;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordavia.mindmapping.R;
import com.lordavia.mvtrailcommondemo.adapter.FileListAdapter;
import com.lordavia.mvtrailcommondemo.model.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    /**
     * Values run prefix0, prefix1 and so on, so each position can be checked by name.
     */
    private static List<Node> nodes(String prefix, int count) {
        List<Node> nodes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Node node = new Node();
            node.rootValue = prefix + i;
            nodes.add(node);
        }
        return nodes;
    }

    @Test
    public void pagesOfTwelveEachAfterAnAdRow() {
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(nodes("map ", 30));
        // Idling runs any work setData posted before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 13 is one ad row plus the first twelve of thirty nodes; the ad sits at 0, so node i is
        // at position i + 1.
        assertEquals(13, adapter.getItemCount());
        assertNull(adapter.getItem(0));
        assertEquals("map 0", adapter.getItem(1).rootValue);
        assertEquals("map 11", adapter.getItem(12).rootValue);

        bind(adapter, 11);
        assertEquals("only the last row pages", 13, adapter.getItemCount());
        // Binding position 12, the last row, adds a second page: an ad at 13 and nodes 12 to 23 at
        // 14 to 25, so 13 + 13 = 26.
        bind(adapter, 12);
        assertEquals(26, adapter.getItemCount());
        assertNull(adapter.getItem(13));
        assertEquals("map 12", adapter.getItem(14).rootValue);
        bind(adapter, 25);
        // The third page has only the six nodes left of thirty after its ad: 26 + 1 + 6 = 33, with
        // map 29 last, at 32.
        assertEquals(26 + 1 + 6, adapter.getItemCount());
        assertEquals("map 29", adapter.getItem(32).rootValue);
    }

    @Test
    public void rowsFollowTheListThroughLayoutPasses() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        adapter.setData(nodes("old ", 2));
        layout(list);
        adapter.setData(nodes("new ", 2));
        layout(list);
        // Child 1 is the first node row after the ad at child 0; old 0 here would mean the rows
        // kept the first data.
        assertEquals("new 0", ((TextView) list.getChildAt(1).findViewById(R.id.lordavia_file_root_value)).getText().toString());

        adapter.setData(nodes("map ", 30));
        // Repeated layout passes with a short idle between them let paging started by binding
        // reach the list; the test expects two pages with their ads, 26 children, afterwards.
        layout(list);
        layout(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        layout(list);
        assertEquals(26, list.getChildCount());
    }

    @Test
    public void withAdsOffContentRowsBindWithoutAnAd() {
        // With ads off, two items give a count of two with no leading null row, and binding
        // position 0 must not fail.
        AdAdapter<String> adapter = new AdAdapter<>(RuntimeEnvironment.getApplication(), false);
        adapter.setData(Arrays.asList("a", "b"));
        assertEquals(2, adapter.getItemCount());
        bind(adapter, 0);
    }

    private static void layout(RecyclerView list) {
        list.requestLayout();
        // An exact 320 by 20000 px size gives the list room to lay out many rows in one pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 20000);
    }

    private static void bind(RecyclerView.Adapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Creating and binding through the adapter's public calls exercises view type and binding
        // without a RecyclerView; idling then finishes any paging the bind posted.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
