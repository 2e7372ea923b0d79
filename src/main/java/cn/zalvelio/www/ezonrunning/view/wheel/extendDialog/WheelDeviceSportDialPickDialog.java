/*
 * Two-wheel picker for the type entries of one sport: the left wheel lists category names from
 * TypeInfoManager, and the right wheel lists the TypeInfo items of the selected category.
 * Scrolling the left wheel reloads the shared dataList for the new category, rebuilds the right
 * adapter and resets the right selection to its first item. submitClick reports
 * dataList.get(typeNameIndex), so typeNameIndex has to stay within the loaded category's list.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.archmvvm.utils.TypeInfo;
import cn.zalvelio.www.ezonrunning.archmvvm.utils.TypeInfoManager;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.ListWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class WheelDeviceSportDialPickDialog extends BaseWheelDialog {

    private LinearLayout layout;
    private WheelView leftWheelView;
    private WheelView rightWheelView;

    private TypeInfoManager converter;
    private int sportType;
    private List<String> categoryList = new ArrayList<>();
    private List<TypeInfo> dataList = new ArrayList<>();
    private ListWheelAdapter<String> leftAdapter;
    private ListWheelAdapter<TypeInfo> rightAdapter;

    /**
     * Selected positions: typeNameIndex points into dataList and categoryIndex into categoryList.
     */
    private int typeNameIndex = 0;
    private int categoryIndex = 0;

    private WheelTypeInfoChangedListener listener;
    /**
     * setRightWheelParmeter runs on every category change; this flag keeps the right wheel's
     * scroll listener from being added more than once.
     */
    private boolean rightScrollListenerAdded = false;

    public WheelDeviceSportDialPickDialog(Context context, int sportType, TypeInfoManager converter){
        super(context);
        this.sportType = sportType;
        this.converter = converter;
        categoryList.addAll(converter.getCategoryNames(sportType));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The time layout is reused, and its hour and minute wheels serve as the category and type
        // wheels.
        layout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_time, null);
        leftWheelView = layout.findViewById(R.id.hour);
        rightWheelView = layout.findViewById(R.id.minute);

        setLeftWheelParmeter();
        setRightWheelParmeter();
        loadView(layout);
    }

    private void categoryChanged(){
        dataList.clear();
        // Replaces the list contents in place, then builds a new right adapter over the list so
        // the wheel shows the new category.
        dataList.addAll(converter.getTypes(sportType, categoryList.get(categoryIndex)));
        setRightWheelParmeter();
    }

    private void checkNeedScrollSubmit() {
        if (isScrollSubmit) {
            submitClick();
        }
    }

    private void setLeftWheelParmeter() {
        dataList.clear();
        // Loads the first category's types before the right adapter is built from dataList;
        // categoryList must not be empty, since get on an empty list throws.
        dataList.addAll(converter.getTypes(sportType, categoryList.get(leftWheelView.getCurrentItem())));
        leftAdapter = new ListWheelAdapter<>(context, categoryList);
        leftWheelView.setViewAdapter(leftAdapter);
        leftWheelView.setCyclic(false);
        leftWheelView.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                categoryIndex = wheel.getCurrentItem();
                // A new category starts at its first type, because the old index may not exist in
                // the new list.
                typeNameIndex = 0;
                categoryChanged();
            }
        });
    }

    private void setRightWheelParmeter() {
        rightAdapter = new ListWheelAdapter<>(context, dataList);
        rightAdapter.setBindTextListener(TypeInfo::getTypeName);
        rightWheelView.setViewAdapter(rightAdapter);
        rightWheelView.setCyclic(false);
        if (!rightScrollListenerAdded) {
            rightScrollListenerAdded = true;
            rightWheelView.addScrollingListener(new OnWheelScrollListener() {

                @Override
                public void onScrollingStarted(WheelView wheel) {

                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    typeNameIndex = wheel.getCurrentItem();
                    checkNeedScrollSubmit();
                }
            });
        }
        // Restores the saved selection and, when scroll submit is on, reports it, so a category
        // change alone can submit.
        rightWheelView.setCurrentItem(typeNameIndex);
        checkNeedScrollSubmit();
    }

    @Override
    protected void cancelClick() {
        if (listener != null) {
            listener.OnCancel();
        }
    }

    @Override
    protected void submitClick() {
        if (listener != null) {
            listener.OnSelected(dataList.get(typeNameIndex));
        }
    }

    public WheelDeviceSportDialPickDialog setListener(WheelTypeInfoChangedListener l) {
        listener = l;
        return this;
    }

    public WheelDeviceSportDialPickDialog setValue(TypeInfo type) {
        // findPosition returns the category index first and the type index second; both are stored
        // before categoryChanged so the rebuilt right wheel selects typeNameIndex.
        Pair<Integer, Integer> pair = converter.findPosition(sportType, type);
        categoryIndex = pair.getFirst();
        typeNameIndex = pair.getSecond();
        leftWheelView.setCurrentItem(categoryIndex);
        categoryChanged();
        return this;
    }

    public interface WheelTypeInfoChangedListener {
        void OnSelected(TypeInfo type);

        void OnCancel();
    }
}
