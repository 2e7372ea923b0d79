/*
 * Shows the options of one device setting cell as list rows and tracks which of them are checked.
 * The constructor copies each protobuf option twice: once into the live options list and once into
 * a baseline that hasChanges compares against. getView picks a row holder by the cell's subtype
 * value (7 radio, 5 check box, 6 switch line item), creates the row once and tags it with that
 * holder, then binds data on every call. onOptionChecked updates options, rebuilds the cell with
 * buildSettingCell and hands it to the registered OptionCheckedListener. buildSettingCell also
 * replaces the stored cell, so each later build starts from the previous one.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class DevicesDisplayAdapter extends BaseAdapter {

    /**
     * Holds the view passed to the latest onOptionChecked call.
     */
    private View lastClickedView;

    /**
     * Live state of each option, in the same order as the cell's options list; getCount, getItem
     * and buildSettingCell all read it.
     */
    List<SettingOption> options = new ArrayList<>();
    /**
     * Built from the same protobuf options but as separate objects, so edits to options leave
     * these at their starting values for hasChanges.
     */
    private List<SettingOption> initialOptions = new ArrayList<>();
    private Context context;
    /**
     * Replaced by each buildSettingCell call, so it always carries the last state handed to a
     * listener.
     */
    private Device.SettingCell settingCell;
    private LayoutInflater inflater;

    public DevicesDisplayAdapter(Context context, Device.SettingCell cell) {
        this.context = context;
        this.settingCell = cell;
        options.clear();
        initialOptions.clear();
        List<Device.SettingCellOption> optionsList = cell.getValue().getOptionsList();
        for (int i = 0; i < optionsList.size(); i++) {
            Device.SettingCellOption option = optionsList.get(i);
            // createOption is called twice so each list gets its own object; if the lists shared
            // objects, hasChanges could never find a difference.
            options.add(createOption(option));
            initialOptions.add(createOption(option));
        }
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    private SettingOption createOption(Device.SettingCellOption option) {
        // Copies the four fields that rows display and that buildSettingCell writes back.
        SettingOption dsOption = new SettingOption();
        dsOption.checked = option.getChecked();
        dsOption.type = option.getType();
        dsOption.title = option.getTitle();
        dsOption.disabled = option.getDisabled();
        return dsOption;
    }

    /**
     * Receives the row position, the new state, the row view and that row's option. For the radio
     * subtype every option is turned off first and the list is asked to redraw. The clicked option
     * is then set, so a radio cell ends with only that option on when isChecked is true, or with
     * none on when it is false. The listener receives the freshly built cell, which has also
     * become settingCell.
     */
    final void onOptionChecked(int position, boolean isChecked, View view, SettingOption option) {
        if (settingCell.getSubtype() == Device.SettingCellSubType.SCST_RadioOptions) { // one choice: the others go off
            for (SettingOption other : options) {
                other.checked = false;
            }
            notifyDataSetChanged();
        }
        // This must run after the reset above; in the other order the reset would undo the new
        // choice.
        options.get(position).checked = isChecked;
        lastClickedView = view;
        if (optionCheckedListener != null) {
            // Because the cell is rebuilt here, the listener sees every option's current state,
            // with disabled options written as checked.
            optionCheckedListener.onCheckedChanged(buildSettingCell(), view, isChecked, option);
        }
    }

    private void addDivider(LinearLayout parent) {
        // Adds a full-width view 1 dp high, coloured from the theme's gray attribute;
        // LineItemViewHolder expects this divider to be child 1 of its row.
        View divider = new View(context);
        divider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.lxj.xrefreshlayout.util.DensityUtil.dp2px(context, 1.0F)));
        divider.setBackgroundColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_bg_system_gray));
        parent.addView(divider);
    }

    private void bindLineItemView(LineItemView lineItemView, SettingOption settingOption, final int position) {
        lineItemView.setLineTitle(settingOption.title);
        lineItemView.setShowType(1);
        // The switch is set before the new listener is attached on the next line, so this bind
        // does not call that listener.
        lineItemView.setSwitch(settingOption.checked, false);
        // New listeners are attached on every bind because a reused row may now show a different
        // position and option.
        lineItemView.setOnSwitchCheckedChangeListener(new DeviceSwitchListener(this, position, lineItemView, settingOption));
        lineItemView.setOnClickListener(new DeviceSwitchToggleListener(this, lineItemView));
        // 根据通知类型设置左侧图标
        int drawble = -1;
        // The type string is mapped to an index, and the second switch maps the index to an icon;
        // for example, "Wechat" gives 2 and then icon_wechat. A type not listed here keeps -1, and
        // the second switch then sets no icon.
        switch (settingOption.type) {
            case "Msg":
                drawble = 1;
                break;
            case "QQ":
                drawble = 0;
                break;
            case "Wechat":
                drawble = 2;
                break;
            case "LinkedIn":
                drawble = 3;
                break;
            case "Line":
                drawble = 4;
                break;
            case "Whatsapp":
                drawble = 5;
                break;
            case "SkypeRemind":
                drawble = 6;
                break;
            case "Twitter":
                drawble = 7;
                break;
            case "Facebook":
                drawble = 8;
                break;
            case "Instagram":
                drawble = 9;
                break;
            case "KakaoTalk":
                drawble = 10;
                break;
            case "Other":
                drawble = 11;
                break;
            case "Others":
                drawble = 12;
                break;
        }

        Resources resources = context.getResources();
        switch (drawble) {
            case 0:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_notiifcation_qq));
                break;
            case 1:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_msg));
                break;
            case 2:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_wechat));
                break;
            case 3:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_linkedin));
                break;
            case 4:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_line));
                break;
            case 5:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_whatsapp));
                break;
            case 6:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_skyperemind));
                break;
            case 7:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_twitter));
                break;
            case 8:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_facebook1));
                break;
            case 9:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_instagram));
                break;
            case 10:
                lineItemView.getIvLeft(resources.getDrawable(R.mipmap.icon_kakaotalk));
                break;
            case 11:
            case 12:
                // "Other" and "Others" (11 and 12) both use the drawable resource that the theme's
                // icon_other attribute resolves to.
                lineItemView.getIvLeft(resources.getDrawable(ResourceUtil.getColorResIdFromAttr(context, R.attr.icon_other)));
                break;
        }

    }


    private LineItemView createLineItemView() {
        LineItemView view = new LineItemView(context);
        // List-item layout params give the row full width and the height of its content.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Shared shape of the three row kinds. getView calls createView once for each new row, then
     * calls bindViews and bindData on every pass. As an inner class, each holder reads the
     * adapter's options and context directly.
     */
    abstract class FactoryListViewHolder {
        /** The adapter this row belongs to. */
        DevicesDisplayAdapter adapter() {
            return DevicesDisplayAdapter.this;
        }

        abstract View createView(LayoutInflater inflater, int position);

        abstract void bindViews(View view);

        abstract void bindData(int position);
    }

    /**
     * Check-box row; a disabled option is shown checked, with the row and its children disabled.
     */
    class CheckBoxViewHolder extends FactoryListViewHolder {

        CheckBox checkBox;
        LinearLayout parentLayout;

        @Override
        View createView(LayoutInflater inflater, int position) {
            // Inflated without a parent, and getView tags the result with this holder. The
            // check-box and radio holders inflate this same layout and each looks up a different
            // child.
            return inflater.inflate(R.layout.item_device_display, null);
        }

        @Override
        void bindViews(View view) {
            checkBox = view.findViewById(R.id.checkbox);
            parentLayout = view.findViewById(R.id.parent_item_display);
        }

        /**
         * Disables the row and its direct children only; deeper descendants keep their own state.
         */
        void disableItem() {
            parentLayout.setEnabled(false);
            for (int i = 0; i < parentLayout.getChildCount(); i++) {
                parentLayout.getChildAt(i).setEnabled(false);
            }
        }

        @Override
        void bindData(int position) {
            checkBox.setText(options.get(position).title);
            // The old listener is removed before setChecked, so rebinding a reused row does not
            // fire it.
            checkBox.setOnCheckedChangeListener(null);
            // A disabled option shows as checked whatever its stored value, which matches what
            // buildSettingCell writes.
            checkBox.setChecked(options.get(position).disabled ? true : options.get(position).checked);
            checkBox.setVisibility(View.VISIBLE);
            parentLayout.setOnClickListener(new DeviceCheckClickListener(this, position));
            if (options.get(position).disabled) {
                disableItem();
            } else {
                // The row is re-enabled explicitly because a reused row may have been disabled for
                // another position.
                parentLayout.setEnabled(true);
                for (int i = 0; i < parentLayout.getChildCount(); i++) {
                    parentLayout.getChildAt(i).setEnabled(true);
                }
            }
        }
    }

    /**
     * Follows the same flow as the check-box row, but a disabled option shows its stored checked
     * value instead of being forced on.
     */
    class RadioViewHolder extends FactoryListViewHolder {

        RadioButton radioButton;
        LinearLayout parentLayout;

        @Override
        View createView(LayoutInflater inflater, int position) {
            return inflater.inflate(R.layout.item_device_display, null);
        }

        @Override
        void bindViews(View view) {
            radioButton = view.findViewById(R.id.rb);
            parentLayout = view.findViewById(R.id.parent_item_display);
        }

        void disableItem() {
            parentLayout.setEnabled(false);
            for (int i = 0; i < parentLayout.getChildCount(); i++) {
                parentLayout.getChildAt(i).setEnabled(false);

            }
        }

        @Override
        void bindData(int position) {
            radioButton.setText(options.get(position).title);
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(options.get(position).checked);
            radioButton.setVisibility(View.VISIBLE);
            // Clicks go to DeviceEnableClickListener with this holder and the position; the
            // check-box row uses DeviceCheckClickListener instead.
            parentLayout.setOnClickListener(new DeviceEnableClickListener(this, position));
            if (options.get(position).disabled) {
                disableItem();
            } else {
                parentLayout.setEnabled(true);
                for (int i = 0; i < parentLayout.getChildCount(); i++) {
                    parentLayout.getChildAt(i).setEnabled(true);
                }
            }
        }
    }

    class LineItemViewHolder extends FactoryListViewHolder {

        /**
         * Both fields are set in createView, which is why bindViews has nothing to look up.
         */
        private LineItemView itemView;
        private LinearLayout rootLayout;

        @Override
        View createView(LayoutInflater inflater, int position) {
            rootLayout = new LinearLayout(context);
            rootLayout.setBackgroundColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_main_bg_color));
            rootLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            itemView = createLineItemView();
            rootLayout.addView(itemView);
            // The row gets a divider here unless it is created for the last row; bindData adds
            // or hides it when the row is reused for another position.
            if (position != getCount() - 1) {
                addDivider(rootLayout);
            }
            return rootLayout;
        }

        @Override
        void bindViews(View view) {

        }

        @Override
        void bindData(int position) {
            SettingOption settingOption = options.get(position);
            bindLineItemView(itemView, settingOption, position);
            // With 3 options, a row built for position 2 has no divider. If that row is reused for
            // position 0, a divider is added here and shown; back at position 2 it is set to GONE,
            // so it takes no space.
            if (rootLayout.getChildCount() < 2) {
                addDivider(rootLayout);
            }
            // After the check above, child 1 is always the divider and child 0 is the line item.
            rootLayout.getChildAt(1).setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public SettingOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the slot, not the option.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FactoryListViewHolder viewHolder2 = null;
        // A recycled row's tag holds its holder. A new view, or one without a tag, gets a holder
        // chosen by the cell's subtype value.
        if (view != null && view.getTag() != null) {
            viewHolder2 = (FactoryListViewHolder) view.getTag();
        } else {
            if (settingCell.getSubtypeValue() == 7) {
                viewHolder2 = new RadioViewHolder();
            } else if (settingCell.getSubtypeValue() == 5) {
                viewHolder2 = new CheckBoxViewHolder();
            } else if(settingCell.getSubtypeValue()==6){
                viewHolder2 = new LineItemViewHolder();
            }
            // createView must run before bindViews, because the line-item holder sets its fields
            // while creating the row.
            view = viewHolder2.createView(LayoutInflater.from(context), i);
            view.setTag(viewHolder2);
        }
        // Runs on every pass, including for reused rows, so the child views are looked up again
        // each time.
        viewHolder2.bindViews(view);
        viewHolder2.bindData(i);
        return view;
    }


    /**
     * Starts from the stored cell's value so that fields other than the options carry over. It
     * then overwrites option i in place with setOptions, which needs at least options.size()
     * entries already present; they are, since options was built from that same list. For example,
     * an option with disabled true and checked false is written as checked true. The result
     * replaces settingCell and is returned.
     */
    public Device.SettingCell buildSettingCell() {
        Device.SettingCellValue.Builder builder = settingCell.getValue().toBuilder();
        for (int i = 0; i < options.size(); i++) {
            builder.setOptions(i, Device.SettingCellOption.newBuilder()
                    .setTitle(options.get(i).title)
                    .setDisabled(options.get(i).disabled)
                    .setChecked(options.get(i).disabled ? true : options.get(i).checked)
                    .setType(options.get(i).type));
        }
        settingCell = settingCell.toBuilder().setValue(builder).build();
        return settingCell;
    }


    /**
     * Only one listener is held; setting another replaces it, and null stops notifications because
     * onOptionChecked checks for it.
     */
    private OptionCheckedListener optionCheckedListener;

    public void setOptionCheckedListener(OptionCheckedListener listener) {
        optionCheckedListener = listener;
    }

    public interface OptionCheckedListener {
        void onCheckedChanged(Device.SettingCell cell, View view, boolean isChecked, SettingOption option);
    }


    /**
     * Compares only the checked flag, position by position, against the baseline; title, type and
     * disabled are ignored. For example, checking and then unchecking the same option returns
     * false. In a radio cell, moving the choice from option 0 to option 1 returns true at index 0.
     */
    public boolean hasChanges() {
        for (int i = 0; i < options.size(); i++) {
            SettingOption cur = options.get(i);
            SettingOption initial = initialOptions.get(i);
            if (cur.checked != initial.checked) {
                return true;
            }
        }
        return false;
    }


    /**
     * Mutable state for one row; as an inner class, each instance keeps a reference to its
     * adapter.
     */
    public class SettingOption {
        public String title;
        public boolean checked;
        public String type;
        public boolean disabled;

        @Override
        public String toString() {
            return "Option{" +
                    "title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", disable=" + disabled +
                    ", isChecked=" + checked +
                    '}';
        }
    }


}
