/*
 * Shows one mind-map tree node as a text bubble. The node's string value is rendered as HTML, with
 * inline images from resource ids in img tags or from image file paths found in the rendered text,
 * drawn over one of 24 background drawables picked by index. The constructor applies fixed styling
 * and a first background. bindTreeNode, bindTreeNodeWithBackground and setTreeNode all store the
 * node in the public treeNode field and copy its selected flag onto the view, but only setTreeNode
 * sets the text. setTreeNode's HTML parsing uses the imageGetter field.
 */
package com.lordavia.mvtrailcommondemo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.lordavia.mindmapping.R;
import com.lordavia.mvtrailcommondemo.model.TreeNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Silences the lint hint about extending the platform TextView rather than its AppCompat
 * counterpart.
 */
@SuppressLint("AppCompatCustomView")
public class NodeView extends TextView {
    /**
     * Null until a bind or set method runs; a null argument is stored here before isSelected
     * throws NullPointerException.
     */
    public TreeNode<String> treeNode = null;
    /**
     * Plain int behind getDrawable and setDrawable; the constructor reads it as its fallback
     * background id.
     */
    private int drawable;

    /**
     * The same position value also goes to TextView as its defStyleAttr argument.
     */
    public NodeView(Context context, AttributeSet attrs, int position) {
        super(context, attrs, position);
        // Width and padding are raw pixels, not dp; setSingleLine(false) lets long values wrap
        // within the 600-pixel limit.
        this.setMaxWidth(600);
        this.setSingleLine(false);
        this.setTextColor(Color.WHITE);
        this.setPadding(12,10,12,10);
        // Positions outside 0..23 keep the currently stored drawable id
        int id = this.getDrawable();
        // Index n picks node_view_bg(n+1), except 0, which picks the unsuffixed node_view_bg:
        // position 5 gives node_view_bg6, position 23 gives node_view_bg24.
        switch (position){
            case 0:
                id = R.drawable.node_view_bg;
                break;
            case 1:
                id = R.drawable.node_view_bg2;
                break;
            case 2:
                id = R.drawable.node_view_bg3;
                break;
            case 3:
                id = R.drawable.node_view_bg4;
                break;
            case 4:
                id = R.drawable.node_view_bg5;
                break;
            case 5:
                id = R.drawable.node_view_bg6;
                break;
            case 6:
                id = R.drawable.node_view_bg7;
                break;
            case 7:
                id = R.drawable.node_view_bg8;
                break;
            case 8:
                id = R.drawable.node_view_bg9;
                break;
            case 9:
                id = R.drawable.node_view_bg10;
                break;
            case 10:
                id = R.drawable.node_view_bg11;
                break;
            case 11:
                id = R.drawable.node_view_bg12;
                break;
            case 12:
                id = R.drawable.node_view_bg13;
                break;
            case 13:
                id = R.drawable.node_view_bg14;
                break;
            case 14:
                id = R.drawable.node_view_bg15;
                break;
            case 15:
                id = R.drawable.node_view_bg16;
                break;
            case 16:
                id = R.drawable.node_view_bg17;
                break;
            case 17:
                id = R.drawable.node_view_bg18;
                break;
            case 18:
                id = R.drawable.node_view_bg19;
                break;
            case 19:
                id = R.drawable.node_view_bg20;
                break;
            case 20:
                id = R.drawable.node_view_bg21;
                break;
            case 21:
                id = R.drawable.node_view_bg22;
                break;
            case 22:
                id = R.drawable.node_view_bg23;
                break;
            case 23:
                id = R.drawable.node_view_bg24;
                break;
        }
        this.setBackgroundDrawable(context.getResources().getDrawable(id));
    }

    public TreeNode<String> getTreeNode() {
        return treeNode;
    }

    /**
     * Only stores the node and mirrors its selection; text and background are left as they are.
     */
    public void bindTreeNode(TreeNode<String> treeNode,int position) {
        this.treeNode = treeNode;
        this.setSelected(treeNode.isSelected());
    }


    /**
     * Same index lookup as the constructor, e.g. background 0 gives node_view_bg; any other value,
     * such as a drawable id, reaches getDrawable unchanged.
     */
    public void bindTreeNodeWithBackground(TreeNode<String> treeNode, int background) {
        this.treeNode = treeNode;
        this.setSelected(treeNode.isSelected());
        // Values outside 0..23 are used as a drawable id directly
        int id = background;
        switch (background){
            case 0:
                id = R.drawable.node_view_bg;
                break;
            case 1:
                id = R.drawable.node_view_bg2;
                break;
            case 2:
                id = R.drawable.node_view_bg3;
                break;
            case 3:
                id = R.drawable.node_view_bg4;
                break;
            case 4:
                id = R.drawable.node_view_bg5;
                break;
            case 5:
                id = R.drawable.node_view_bg6;
                break;
            case 6:
                id = R.drawable.node_view_bg7;
                break;
            case 7:
                id = R.drawable.node_view_bg8;
                break;
            case 8:
                id = R.drawable.node_view_bg9;
                break;
            case 9:
                id = R.drawable.node_view_bg10;
                break;
            case 10:
                id = R.drawable.node_view_bg11;
                break;
            case 11:
                id = R.drawable.node_view_bg12;
                break;
            case 12:
                id = R.drawable.node_view_bg13;
                break;
            case 13:
                id = R.drawable.node_view_bg14;
                break;
            case 14:
                id = R.drawable.node_view_bg15;
                break;
            case 15:
                id = R.drawable.node_view_bg16;
                break;
            case 16:
                id = R.drawable.node_view_bg17;
                break;
            case 17:
                id = R.drawable.node_view_bg18;
                break;
            case 18:
                id = R.drawable.node_view_bg19;
                break;
            case 19:
                id = R.drawable.node_view_bg20;
                break;
            case 20:
                id = R.drawable.node_view_bg21;
                break;
            case 21:
                id = R.drawable.node_view_bg22;
                break;
            case 22:
                id = R.drawable.node_view_bg23;
                break;
            case 23:
                id = R.drawable.node_view_bg24;
                break;
        }
        // Resources.getDrawable throws Resources.NotFoundException when the final id names no
        // resource.
        this.setBackgroundDrawable(getResources().getDrawable(id));
    }


    /**
     * Rebuilds the whole text from treeNode.getValue(), so the shown text changes only when this
     * runs again.
     */
    public void setTreeNode(TreeNode<String> treeNode) {
        this.treeNode = treeNode;
        this.setSelected(treeNode.isSelected());

        // Each img tag's src goes to imageGetter; no tag handler is given for tags Html does not
        // know.
        Spanned spanned = Html.fromHtml(treeNode.getValue(), imageGetter, null);
        // Spanned is read-only, so the result is copied into a SpannableString to allow setSpan
        // below.
        SpannableString span = new SpannableString(spanned);

        // Replace image file paths in the text with the decoded images
        Matcher m = Pattern.compile("/mnt/sdcard/.+?\\.\\w{3}").matcher(span);
        // The lazy match ends at the first dot followed by three word characters:
        // /mnt/sdcard/a.b.png is matched whole, but /mnt/sdcard/photo.jpeg only up to .jpe,
        // leaving the g as text.
        while(m.find()){
            // Each match is decoded at full size from storage on the calling thread.
            Bitmap bitmap = BitmapFactory.decodeFile(m.group());
            // Offsets come from the rendered text, so markup before the path does not shift them.
            span.setSpan(new ImageSpan(this.getContext(), bitmap), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Debug output under tag test: the rendered text here, the raw HTML value next.
        Log.i("test","NodeView=="+span);

        Log.i("test","NodeView--"+treeNode.getValue());
        // Passing the SpannableString keeps the ImageSpans in the displayed text.
        this.setText(span);
    }


    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }


    /**
     * Integer.parseInt throws NumberFormatException unless the img src is a decimal integer, so
     * sources must be resource ids written as numbers, not URLs or paths.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            //根据id从资源文件中获取图片对象
            Drawable d = getResources().getDrawable(id);
            // Every inline resource image is drawn at 35 by 35 pixels, whatever its own size.
            d.setBounds(0,0,35,35);
            return d;
        }
    };


}
