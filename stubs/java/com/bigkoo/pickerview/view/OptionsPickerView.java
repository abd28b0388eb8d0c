// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not served by any registry).
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Picker of one option column; an item shows its getPickerViewText() when it is an
 * IPickerViewData, else its toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker options1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout row = newWheelRow();
        options1 = newWheel(row, true);
        setContent(row);
    }

    public void setPicker(List<T> optionsItems) {
        int count = optionsItems == null ? 0 : optionsItems.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            T item = optionsItems.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        options1.setDisplayedValues(null);
        options1.setMinValue(0);
        options1.setMaxValue(texts.length - 1);
        options1.setDisplayedValues(texts);
        options1.setValue(0);
        options1.setWrapSelectorWheel(mPickerOptions.cyclic);
    }

    /**
     * Hands the selected index to the OnOptionsSelectListener.
     */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(options1.getValue(), 0, 0, null);
        }
    }
}
