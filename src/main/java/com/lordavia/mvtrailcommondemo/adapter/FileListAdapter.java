/*
 * Shows a list of Node entries on top of the AdAdapter base class. Each non-null item gets a
 * layout showing its root value and path, plus a delete button. Other positions, and the rest of
 * the binding, are left to the superclass. Click and delete listeners are copied into each holder
 * when it is created. On every click, the holder looks up the item at its current adapter
 * position, stores it in selectedItem and then calls the listener.
 */
package com.lordavia.mvtrailcommondemo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordavia.common.adapter.AdAdapter;
import com.lordavia.mindmapping.R;
import com.lordavia.mvtrailcommondemo.model.Node;
import com.lordavia.mvtrailcommondemo.view.OnNodeClickListener;
import com.lordavia.mvtrailcommondemo.view.OnNodeLongClickListener;
import com.lordavia.mvtrailcommondemo.view.OnPositionClickListener;

import java.util.ArrayList;

public class FileListAdapter extends AdAdapter<Node>
{

    private static final int TYPE_CURRENT_FILE = 2;
    /**
     * Holds the item last clicked or deleted; it is shared by all holders and overwritten on each
     * click.
     */
    Node selectedItem;
    public ArrayList<Node> items;
    public Context context;
    public OnNodeClickListener itemClickListener;
    public OnNodeLongClickListener deleteClickListener;
    public OnPositionClickListener itemLongClickListener;
    public FileListAdapter(Context context) {
        super(context, true);
        this.context = context;
    }
    public FileListAdapter(Context context, ArrayList<Node> data) {
        super(context, true);
        this.context = context;
        this.items=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listeners are handed over here, so the setters must be called before any holders are
        // created; holders made earlier keep the listener values they were given.
        if (viewType == TYPE_CURRENT_FILE){
            return new CurrentFileViewHolder(inflater.inflate(R.layout.item_current_file, parent, false),itemClickListener,deleteClickListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The text is set first and super is still called, so the superclass binding runs for
        // every holder, this type included.
        if (holder.getItemViewType() == TYPE_CURRENT_FILE) {
            CurrentFileViewHolder vh = (CurrentFileViewHolder) holder;
            vh.rootValueView.setText(getItem(position).rootValue);
            vh.pathView.setText(getItem(position).path);
            Log.i("test","Curren,postition"+vh.getAdapterPosition());
        }
        super.onBindViewHolder(holder, position);
    }
    public void setOnItemClickListener(OnNodeClickListener listener) {
        this.itemClickListener = listener;
    }
    public void setOnItemClickListener(OnPositionClickListener listener) {
        this.itemLongClickListener = listener;
    }
    public void setOnDeleteClickListener(OnNodeLongClickListener listener){
        this.deleteClickListener=listener;
    }
    @Override
    public int getItemViewType(int position) {
        // A non-null item at the position selects the file layout; a null item leaves the choice
        // of view type to AdAdapter.
        Node item=getItem(position);
        if(item!=null){
            return TYPE_CURRENT_FILE;
        }
        return super.getItemViewType(position);
    }
    private class CurrentFileViewHolder extends RecyclerView.ViewHolder {
        private TextView rootValueView;
        private TextView pathView;
        private OnNodeClickListener itemClickListener;
        private OnNodeLongClickListener deleteListener;
        private OnPositionClickListener longClickListener;
        private ImageButton deleteButton;
        CurrentFileViewHolder(View itemView, final OnNodeClickListener itemClickListener,final OnNodeLongClickListener deleteListener) {
            super(itemView);
            rootValueView = (TextView) itemView.findViewById(R.id.lordavia_file_root_value);	
            pathView = (TextView) itemView.findViewById(R.id.lordavia_file_path);	
            deleteButton=(ImageButton)itemView.findViewById(R.id.list_delete);
            this.itemClickListener=itemClickListener;
            this.deleteListener=deleteListener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentFileViewHolder.this.itemClickListener != null) {
                        // The position is read at click time rather than captured when the holder
                        // was built, so the right item is reported after the list shifts and the
                        // holder is rebound.
                        selectedItem=getItem(getAdapterPosition());
                        CurrentFileViewHolder.this.itemClickListener.onNodeClick(itemView, selectedItem);
                        Log.i("test",selectedItem.path);                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentFileViewHolder.this.deleteListener != null) {
                        // Uses the same lookup as the row click but reports through the delete
                        // listener, passing the button as the view.
                        selectedItem=getItem(getAdapterPosition());
                        CurrentFileViewHolder.this.deleteListener.onNodeLongClick(deleteButton,selectedItem);                        Log.i("test","Current"+getAdapterPosition());
                    }
                }
            });
        }
    }

}
