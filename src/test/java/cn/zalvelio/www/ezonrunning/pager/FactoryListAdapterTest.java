/*
 * Checks that FactoryListAdapter takes its row layout and view holder from a ViewHolderFactory and
 * hands the item at a position to the holder's bindView. The test builds an adapter over three
 * numbers. It creates a row in a plain FrameLayout parent, binds position 1 and reads the text the
 * holder wrote.
 */
package cn.zalvelio.www.ezonrunning.pager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.zalvelio.www.ezonrunning.R;

@RunWith(RobolectricTestRunner.class)
public class FactoryListAdapterTest {
    /**
     * Writes the item followed by "s" into tv_time, so binding the item 5 shows "5s".
     */
    static class TimeHolder extends FactoryListViewHolder<Integer> {
        TimeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(Integer item, int position) {
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(item + "s");
        }
    }

    @Test
    public void rowsComeFromTheFactoryLayoutAndHolder() {
        List<Integer> items = Arrays.asList(3, 5, 10);
        FactoryListAdapter<Integer> adapter = new FactoryListAdapter<>(items, new ViewHolderFactory<Integer>() {
            @Override
            public FactoryListViewHolder<Integer> createViewHolder(View itemView, int viewType) {
                return new TimeHolder(itemView);
            }

            @Override
            public int layoutId(int viewType) {
                return R.layout.item_hand_on;
            }
        });
        assertEquals(3, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The view type comes from the adapter for position 1, as a RecyclerView would ask for it.
        // The factory here returns the same layout and holder whatever the type.
        FactoryListViewHolder<Integer> holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("5s", ((TextView) holder.itemView.findViewById(R.id.tv_time)).getText().toString());
    }
}
