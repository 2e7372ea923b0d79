/*
 * RecyclerView item animator that defers add animations. animateAdd only sets the starting offset
 * and transparency and queues the holder. runPendingAnimations starts the queued adds after the
 * default pending animations. endAnimation and endAnimations snap queued items to their final
 * state and report them finished.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose added items rise into place from below their own height while fading in,
 * over the add duration. Other changes keep the default animations.
 */
public class BottomInItemAnimator extends DefaultItemAnimator {
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        // Before layout the height can be 0, so a fallback of 100 dp is used; e.g. density 3 gives
        // 300 px.
        view.setTranslationY(view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().density * 100);
        view.setAlpha(0f);
        pendingAdds.add(holder);
        // Returning true tells RecyclerView that this animator will animate the add, so it must
        // later call runPendingAnimations.
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        for (RecyclerView.ViewHolder holder : pendingAdds) {
            View view = holder.itemView;
            dispatchAddStarting(holder);
            view.animate().translationY(0f).alpha(1f).setDuration(getAddDuration())
                    .withEndAction(() -> {
                        view.setTranslationY(0f);
                        view.setAlpha(1f);
                        // The end action restores the final values and reports the add as
                        // finished, so RecyclerView knows that holder's add is done.
                        dispatchAddFinished(holder);
                    }).start();
        }
        pendingAdds.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Only holders still queued are finished here; remove returns false for ones already
        // started.
        if (pendingAdds.remove(item)) {
            item.itemView.setTranslationY(0f);
            item.itemView.setAlpha(1f);
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        // A copy is iterated because endAnimation removes each holder from pendingAdds.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || super.isRunning();
    }
}
