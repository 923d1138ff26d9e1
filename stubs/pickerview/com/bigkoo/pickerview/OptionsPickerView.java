// Stand-in for pickerview 3.x's OptionsPickerView (com.bigkoo.pickerview, not served): a plain
// bottom dialog with one wheel, or two linked wheels (the second lists the items under the first
// one's choice); the submit word hands the chosen indexes to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final NumberPicker[] wheels;
    private final Dialog dialog;
    private List<List<T>> options2;

    OptionsPickerView(final Builder builder) {
        Context context = builder.context;
        wheels = new NumberPicker[]{new NumberPicker(context), new NumberPicker(context)};
        dialog = builder.dialog(context, wheels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.onOptionsSelect(wheels[0].getValue(), options2 == null ? 0 : wheels[1].getValue(), 0, v);
            }
        });
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2 != null) PickerStyle.fill(wheels[1], texts(options2.get(newVal)));
            }
        });
    }

    static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options2 = options2;
        PickerStyle.fill(wheels[0], texts(options1));
        wheels[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        if (options2 != null) PickerStyle.fill(wheels[1], texts(options2.get(wheels[0].getValue())));
    }

    public void show() {
        dialog.show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends PickerStyle<Builder> {
        final Context context;
        final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The wheels carry no unit labels here, as the callers ask with empty ones. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            return this;
        }

        /** The stand-in builds its own bar and wheels; a custom layout is not inflated. */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
