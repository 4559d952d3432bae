/*
 * Lists every face of one watch type on the see-all screen. It reuses WatchAdapter's tile layout,
 * holder and bindFace, so tiles look the same as in the picker, except that none is ever
 * highlighted. The path list, premium flag and listener are fixed when the adapter is constructed.
 * A tap reports the tile's index in paths.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import melletix.neonlightwatch.neonsignwatchfaces.R;

/** Every face of one type, for the see-all screen. */
public final class WatchFaceListAdapter extends RecyclerView.Adapter<WatchAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final Context context;
    public final List<String> paths;
    public final boolean isPremium;
    public final OnItemClickListener listener;

    public WatchFaceListAdapter(Context context, List<String> paths, boolean isPremium, OnItemClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.isPremium = isPremium;
        this.listener = listener;
    }

    @Override
    public WatchAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatchAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_watch_face, parent, false));
    }

    @Override
    public void onBindViewHolder(WatchAdapter.Holder holder, int position) {
        WatchAdapter.bindFace(context, holder.itemView, paths.get(position), isPremium, false);
        // The position is captured at bind time, so it stays a valid index only while the paths
        // list is not changed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
