// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served by any registry).
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Date picker with year, month and day wheels kept inside the range (1900-01-01 to 2100-12-31
 * when none is set); it starts at the set date, else today.
 */
public class TimePickerView extends BasePickerView {

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : dateOf(1900, 0, 1);
        end = options.endDate != null ? options.endDate : dateOf(2100, 11, 31);
        Calendar selected = options.date != null ? options.date : Calendar.getInstance();
        if (selected.before(start)) {
            selected = start;
        } else if (selected.after(end)) {
            selected = end;
        }

        LinearLayout row = newWheelRow();
        year = newWheel(row, options.type[0]);
        month = newWheel(row, options.type[1]);
        // Only type[0] to type[2] are read, so this stub has no hour, minute or second wheels,
        // which the real picker shows when type[3] to type[5] are true. Every date it returns
        // therefore falls at midnight.
        day = newWheel(row, options.type[2]);
        setRange(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), options.cyclic);
        year.setValue(selected.get(Calendar.YEAR));
        updateMonths();
        month.setValue(selected.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(selected.get(Calendar.DAY_OF_MONTH));
        year.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateMonths();
            updateDays();
        });
        month.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        setContent(row);
    }

    private static Calendar dateOf(int y, int m, int d) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m, d);
        return calendar;
    }

    private void updateMonths() {
        int y = year.getValue();
        int min = y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int max = y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(month, min, max, mPickerOptions.cyclic);
    }

    private void updateDays() {
        int y = year.getValue();
        int m = month.getValue();
        boolean startMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
        boolean endMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
        int min = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int max = endMonth ? end.get(Calendar.DAY_OF_MONTH)
                : dateOf(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(day, min, max, mPickerOptions.cyclic);
    }

    /**
     * Hands the date on the wheels to the OnTimeSelectListener.
     */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar date = dateOf(year.getValue(), month.getValue() - 1, day.getValue());
            // The second argument is always null here, while the real picker passes the view that
            // was clicked.
            mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), null);
        }
    }
}
