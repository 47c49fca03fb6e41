// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), not served on Maven Central.
// Up to three independent NumberPicker wheels over the lists given to setPicker/setNPicker (read
// when the dialog is shown, so items added later still appear); returnData() hands the picked
// indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    @SuppressWarnings("unchecked")
    private final List<T>[] items = new List[3];
    private final int[] selected = new int[3];
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.optionsSelectListener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        items[0] = options1Items;
        items[1] = options2Items;
        items[2] = options3Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        for (int i = 0; i < 3; i++) {
            if (wheels[i] != null && selected[i] >= wheels[i].getMinValue() && selected[i] <= wheels[i].getMaxValue()) {
                wheels[i].setValue(selected[i]);
            }
        }
    }

    /** The indexes the wheels currently show. */
    public int[] getSelectedOptions() {
        return selected.clone();
    }

    @Override
    public void returnData() {
        // An empty first list has nothing to pick.
        if (optionsSelectListener != null && items[0] != null && !items[0].isEmpty()) {
            optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }

    @Override
    protected void buildWheels(LinearLayout container) {
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            List<T> list = items[i];
            if (list == null || list.isEmpty()) {
                selected[i] = 0;
                continue;
            }
            String[] labels = new String[list.size()];
            for (int k = 0; k < labels.length; k++) {
                labels[k] = String.valueOf(list.get(k));
            }
            NumberPicker wheel = newWheel(container);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            selected[i] = Math.max(0, Math.min(selected[i], labels.length - 1));
            wheel.setValue(selected[i]);
            final int index = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                selected[index] = newVal;
                if (optionsSelectChangeListener != null) {
                    optionsSelectChangeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
                }
            });
            wheels[i] = wheel;
        }
    }
}
