/*
 * Live log viewer that registers as the LogManager listener and appends each delivered entry or
 * batch to an in-memory list. A ListView shows the list through a view-holder adapter, one row per
 * entry, with the entry time as [HH:mm:ss.SSS] followed by its text. The right title button clears
 * the list. When the view is destroyed, the fragment releases its power lock, empties the list and
 * unregisters as the listener.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.log.LogManager;
import com.cyrorio.lib.base.log.LogStruct;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.PowerLocker;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, LogManager.OnLogListener {
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Shared by the adapter and the log callbacks; it grows with every entry until the clear
     * button or onDestroyView empties it.
     */
    private List<LogStruct> logs = new ArrayList<>();

    /**
     * The brackets are part of the pattern, so a row starts like [09:05:03.042].
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("[HH:mm:ss.SSS]");
    LogAdapter adapter;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_log;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new LogAdapter();
        listview.setAdapter(adapter);
        // From this point, onLog and onLogs append to the list until onDestroyView unregisters the
        // listener.
        LogManager.getInstance().setOnLogListener(this);
        powerLocker = new PowerLocker(getContext());
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setTitle(LibAppHelper.getString(R.string.com_gen_text151));
        titleTopBar.setLeftText(LibAppHelper.getString(R.string.back));
        titleTopBar.setBackgroundResource(R.color.bg_white);
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setRightText(LibAppHelper.getString(R.string.com_gen_text484));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getResources().getColor(R.color.title_color));
        titleTopBar.getLeftTextView().setTextColor(getResources().getColor(R.color.title_color));
        titleTopBar.getRightTextView().setTextColor(getResources().getColorStateList(getColorResIdFromAttr(R.attr.title_color_selector)));
        titleTopBar.setOnTopBarClickCallback(this);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    /**
     * Clears only the displayed copy; the adapter is told so the list empties at once.
     */
    @Override
    public void onRightClick() {
        logs.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTitileClick() {

    }

    /**
     * Caches the row's text view so recycled rows skip the findViewById lookup.
     */
    private class LogViewHolder{
        TextView textView;
        void bindView(View root){
            textView = root.findViewById(R.id.tv_log);
        }

        void bind(LogStruct structData){
            textView.setText(timeFormat.format(new Date(structData.time))+" " + structData.info);
            // Entries whose text starts with callbackToSecondTimeOutImpl are drawn red; the else
            // branch resets recycled rows to black.
            if(structData.info.startsWith("callbackToSecondTimeOutImpl")) {
                textView.setTextColor(Color.RED);
            }else{
                textView.setTextColor(Color.BLACK);
            }
        }
    }

    private class LogAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int position) {
            return logs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they shift when the list is cleared.
            return position;
        }

        /**
         * Inflates a row and stores its holder in the tag only when no recycled view is given;
         * otherwise it reuses the holder from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogViewHolder viewHolder;
            View root = convertView;
            if(null == root){
                root = LayoutInflater.from(getActivity()).inflate(R.layout.item_log, parent, false);
                viewHolder = new LogViewHolder();
                viewHolder.bindView(root);
                root.setTag(viewHolder);
            }else{
                viewHolder = (LogViewHolder) root.getTag();
            }
            LogStruct item = (LogStruct) getItem(position);
            viewHolder.bind(item);
            return root;
        }
    }

    private PowerLocker powerLocker;
    @Override
    public void onDestroyView() {
        // powerLocker is created only in initView, so it can still be null here.
        if(null != powerLocker) {
            powerLocker.releaseLock();
        }
        logs.clear();
        LogManager.getInstance().setOnLogListener((LogManager.OnLogListener) null);
        super.onDestroyView();
    }

    @Override
    public void onLog(LogStruct structData) {
        // Every single entry triggers a full list refresh.
        logs.add(structData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLogs(List<LogStruct> structDatas) {
        // A batch is appended in its given order with a single refresh.
        logs.addAll(structDatas);
        adapter.notifyDataSetChanged();
    }
}
