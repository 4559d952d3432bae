/*
 * Feeds the face picker's RecyclerView with asset folder paths, one tile each. setItems replaces
 * the whole list and setSelected marks one path, and both redraw every tile. Tiles are drawn by
 * the static bindFace, which WatchFaceListAdapter shares. bindFace loads the folder's first "bg"
 * image from assets and sets the badge text. A tap hands the tile's path to onItemClick, so that
 * listener must be set before any tile is clicked.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import melletix.neonlightwatch.neonsignwatchfaces.R;

/**
 * The picker's face tiles. The literal "null" item is the "see all" tile; faces under "pro" or
 * "new" show locked unless premium.
 */
public final class WatchAdapter extends RecyclerView.Adapter<WatchAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(String path);
    }

    public final Context context;
    public OnItemClickListener onItemClick;
    /**
     * Read only when a tile is bound, so a change shows on screen only after the next rebind, such
     * as a setItems or setSelected call.
     */
    public boolean isPremium;
    private final List<String> items = new ArrayList<>();
    /**
     * Compared with each path by equals, so null marks no tile.
     */
    private String selected;

    public WatchAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List<String> paths) {
        items.clear();
        items.addAll(paths);
        notifyDataSetChanged();
    }

    public final void setSelected(String path) {
        selected = path;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_watch_face, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = items.get(position);
        // Selection is by string equality, so if the same path appears twice, both tiles are
        // highlighted.
        bindFace(context, holder.itemView, path, isPremium, path.equals(selected));
        // The lambda captures the path rather than the position, so the tap reports the face this
        // tile was bound to.
        holder.itemView.setOnClickListener(v -> onItemClick.onItemClick(path));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static void bindFace(Context context, View item, String path, boolean premium, boolean selected) {
        ImageView image = item.findViewById(R.id.faceImage);
        TextView label = item.findViewById(R.id.faceLabel);
        // The background is set on every bind, because a recycled holder may still carry the other
        // state.
        item.setBackgroundColor(selected ? 0xFFFA00FF : 0xFF2A0836);
        String text = null;
        // The literal string "null" is the see-all sentinel, so no asset lookup is done for it.
        if (path.equals("null")) {
            text = "SEE ALL";
        } else {
            try {
                // The first entry in the asset list whose name contains "bg" is decoded, and the
                // loop stops there, so later matches are ignored.
                for (String name : context.getAssets().list(path)) {
                    if (name.contains("bg")) {
                        try (InputStream in = context.getAssets().open(path + "/" + name)) {
                            image.setImageBitmap(BitmapFactory.decodeStream(in));
                        }
                        break;
                    }
                }
            } catch (IOException e) {
                // If the folder can't be listed or read, the image is cleared rather than left
                // partly drawn.
                image.setImageDrawable(null);
            }
            if (!premium) {
                // "pro" is tested before "new", so a path containing both shows PRO. Premium users
                // see no badge at all.
                text = path.contains("pro") ? "PRO" : path.contains("new") ? "NEW" : null;
            }
        }
        label.setText(text);
        // A null text hides the label completely instead of showing an empty badge.
        label.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
