/*
 * Builds a bottom-anchored dialog in code from a title bar and a row of three NumberPicker wheels,
 * configured through the nested Builder and created by build(). The caller fills the wheels with
 * setNPicker, may preselect with setSelectOptions, then calls show(). setSelectOptions should
 * follow setNPicker, because a NumberPicker keeps its value inside its current min and max.
 * Tapping the submit text reads the three wheel values, dismisses the dialog, then hands the
 * indexes and the submit view to the builder's OnOptionsSelectListener, while cancel only
 * dismisses. The constructor creates the dialog and wheels once, and every method works on those
 * same objects.
 */
package com.app.tchwyyj.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tchwyyj.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Bottom picker with three independent wheels (day, hour, minute) under a title bar with
 * "取消" and the submit button. Submit hands the three selected indexes to the listener.
 * isShowing() and getCurrentItems() only read state, so they may be called off the main thread.
 */
public class CustomTimePickerView {

    /**
     * Created once in the constructor; both bar buttons dismiss it, and show and isShowing
     * delegate to it.
     */
    private final Dialog dialog;
    /**
     * Wheel i shows the i-th list passed to setNPicker, and its value is the i-th index given to
     * the listener.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];

    private CustomTimePickerView(final Builder builder) {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Cancel and submit both use subCalSize, while the title is fixed at 16sp.
        TextView cancel = barText(context, "取消", builder.cancelColor, builder.subCalSize);
        TextView title = barText(context, builder.titleText, builder.titleColor, 16);
        title.setGravity(Gravity.CENTER);
        final TextView submit = barText(context, builder.submitText, builder.submitColor, builder.subCalSize);
        bar.addView(cancel);
        // Width 0 with weight 1 lets the title fill all the space between cancel and submit, so
        // its centred text sits mid-bar, and its 48dp height sets the bar's height.
        bar.addView(title, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
            // values are chosen by scrolling rather than typed.
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Weights 2:1:1 give the first wheel half the row, e.g. a 720px row splits into 360,
            // 180 and 180.
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 2 : 1));
        }
        root.addView(row);

        dialog = new Dialog(context, R.style.mystyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Anchors the window to the bottom edge and stretches it to full width, with its height
        // following the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indexes are read before dismissing, and the listener is called last; the
                // builder's listener must be non-null, since it is called without a check.
                int[] items = getCurrentItems();
                dialog.dismiss();
                builder.listener.onOptionsSelect(items[0], items[1], items[2], submit);
            }
        });
    }

    /**
     * One bar label: text, colour, size in sp, and 16dp of horizontal padding with no vertical
     * padding.
     */
    private static TextView barText(Context context, String text, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = dp(context, 16);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private static int dp(Context context, int dp) {
        // Converts dp to px, rounding halves up: 15dp at density 1.5 is 22.5, plus 0.5 is 23.0,
        // which truncates to 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The items of the three wheels; an IPickerViewData shows its picker text. */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        // The lists pair with the wheels by index, and none of them may be null, since size() is
        // called on each.
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < wheels.length; i++) {
            String[] texts = new String[lists[i].size()];
            for (int j = 0; j < texts.length; j++) {
                Object item = lists[i].get(j);
                // IPickerViewData items show getPickerViewText(); anything else goes through
                // String.valueOf, so a null item shows as "null".
                texts[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            // Clearing the old labels first means no step works with a label array shorter than
            // the range while min and max change, e.g. going from 10 labels to 20.
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            // The range is 0 to size-1, e.g. 5 items gives 0..4; an empty list still gives 0..0,
            // with no labels, because max cannot go below min.
            wheels[i].setMaxValue(Math.max(texts.length - 1, 0));
            wheels[i].setDisplayedValues(texts.length == 0 ? null : texts);
            // With wrapping off, scrolling stops at the first and last items instead of cycling.
            wheels[i].setWrapSelectorWheel(false);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // With wrapping off, NumberPicker pins an out-of-range value to the wheel's min or max.
        wheels[0].setValue(option1);
        wheels[1].setValue(option2);
        wheels[2].setValue(option3);
    }

    public int[] getCurrentItems() {
        // Returns a new array on each call, holding indexes into the lists given to setNPicker.
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Holds the context, the listener and the bar styling; the defaults are an empty title, black
     * texts on a white bar, a "确定" submit label and 15sp for cancel and submit.
     */
    public static class Builder {
        private final Context context;
        private final OptionsPickerView.OnOptionsSelectListener listener;
        private String titleText = "";
        private String submitText = "确定";
        private int titleColor = Color.BLACK;
        private int submitColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private int titleBgColor = Color.WHITE;
        /**
         * Text size in sp for the cancel and submit labels only; the title does not use it.
         */
        private int subCalSize = 15;

        public Builder(Context context, OptionsPickerView.OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        /** The three wheels are always independent here. */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        /** The picker builds its own bar and wheels; the layout is not inflated. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            return this;
        }

        public CustomTimePickerView build() {
            // Each build() creates a new dialog and new wheels from the builder's current values.
            return new CustomTimePickerView(this);
        }
    }
}
