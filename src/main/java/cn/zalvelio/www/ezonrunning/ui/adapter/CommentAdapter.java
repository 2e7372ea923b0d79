/*
 * Shows race comments in a RecyclerView: each row is inflated from the comment layout and filled
 * by CommentViewHolder from one model in the backing list. Taps on a row's like icon are passed to
 * an optional listener along with that row's model. setComments replaces the whole list and
 * redraws every row. Detaching the adapter from its RecyclerView drops the listener.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.R;

import com.zalvelio.protocbuf.entity.Race;

import java.util.List;
import java.util.Vector;

public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
    /**
     * Backing list; an index here equals the adapter position that getItemCount and
     * onBindViewHolder use.
     */
    private Vector<Race.CommentInfoModel> comments = new Vector<>();
    private OnCommentLikeListener likeListener;

    public interface OnCommentLikeListener {
        void onCommentLike(Race.CommentInfoModel model);
    }

    public void setOnCommentLikeListener(OnCommentLikeListener listener) {
        likeListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        Race.CommentInfoModel commentInfoModel = comments.get(position);
        holder.bind(commentInfoModel);
        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // or cleared later still applies; while it is null, taps do nothing.
        holder.getLikeIcon().setOnClickListener(v -> {
            OnCommentLikeListener listener = likeListener;
            if (listener != null) {
                listener.onCommentLike(commentInfoModel);
            }
        });
    }

    public void setComments(List<Race.CommentInfoModel> list) {
        // The clear and the addAll run together under a lock on the class object, which every
        // instance shares; an empty list leaves zero rows.
        synchronized (CommentAdapter.class) {
            comments.clear();
            comments.addAll(list);
        }
        // Called after the lock is released; it redraws all rows, since the change is not
        // described item by item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_training_camp_comment, parent, false));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After detaching, like taps are ignored until a new listener is set.
        likeListener = null;
    }
}
