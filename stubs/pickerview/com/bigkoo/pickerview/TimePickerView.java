// Stand-in for pickerview 3.x's TimePickerView (com.bigkoo.pickerview, not served): a plain
// bottom dialog with year, month and day wheels within the range; the submit word hands the
// chosen date (at midnight, kept within the range) to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final NumberPicker year, month, day;
    private final Dialog dialog;

    TimePickerView(final Builder builder) {
        Context context = builder.context;
        year = new NumberPicker(context);
        month = new NumberPicker(context);
        day = new NumberPicker(context);
        year.setMinValue(builder.start.get(Calendar.YEAR));
        year.setMaxValue(builder.end.get(Calendar.YEAR));
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        updateDays();
        dialog = builder.dialog(context, new NumberPicker[]{year, month, day}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar date = Calendar.getInstance();
                date.clear();
                date.set(year.getValue(), month.getValue() - 1, day.getValue());
                if (date.before(builder.start)) date = builder.start;
                if (date.after(builder.end)) date = builder.end;
                builder.listener.onTimeSelect(date.getTime(), v);
            }
        });
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Calendar date) {
        year.setValue(date.get(Calendar.YEAR));
        month.setValue(date.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    /** The wheels shown; year, month and day is the one kind the callers use. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends PickerStyle<Builder> {
        final Context context;
        final OnTimeSelectListener listener;
        Calendar start = new java.util.GregorianCalendar(1900, 0, 1), end = new java.util.GregorianCalendar(2100, 11, 31);

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * The type is ignored in this stub, which always shows the year, month and day wheels,
         * unlike the library's builder, which shows the wheels the given type names.
         */
        public Builder setType(Type type) {
            return this;
        }

        /** The wheels carry no unit labels here, as the callers ask with empty ones. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
