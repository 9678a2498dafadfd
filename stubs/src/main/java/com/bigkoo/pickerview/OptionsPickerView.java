// Replacement for bigkoo's OptionsPickerView (not on Maven Central), written from this app's
// callers: a dialog with one to three linked wheels (android.widget.NumberPicker). The second
// wheel lists the children of the item chosen on the first, the third those of the second.
// Items are shown by toString(). "确定" reports the chosen indexes, -1 for a wheel with no items.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options) {
        setPicker(options, null, null);
    }

    /** options2.get(i) are the children of options1.get(i); options3.get(i).get(j) those of options2.get(i).get(j). */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(context);
        final NumberPicker wheel1 = addWheel(row);
        final NumberPicker wheel2 = options2 == null ? null : addWheel(row);
        final NumberPicker wheel3 = options3 == null ? null : addWheel(row);
        fill(wheel1, options1);
        NumberPicker.OnValueChangeListener linker = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == wheel1 && wheel2 != null) {
                    fill(wheel2, child(options2, value(wheel1)));
                }
                if (wheel3 != null) {
                    List<List<T>> level = child(options3, value(wheel1));
                    fill(wheel3, child(level, value(wheel2)));
                }
            }
        };
        wheel1.setOnValueChangedListener(linker);
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(linker);
            linker.onValueChange(wheel1, 0, 0);
        }
        // The picker opens as a centred AlertDialog with the platform's buttons. The library's
        // picker slides up from the bottom of the screen with its own buttons and wheels.
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(value(wheel1), value(wheel2), value(wheel3), row);
                    }
                })
                .show();
    }

    /**
     * A NumberPicker wraps from its last item to its first once a wheel holds enough items. The
     * library's wheels stop at their ends unless they are set to be cyclic.
     */
    private NumberPicker addWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static <E> List<E> child(List<List<E>> level, int index) {
        return level == null || index < 0 || index >= level.size() ? null : level.get(index);
    }

    private static int value(NumberPicker wheel) {
        return wheel == null || wheel.getVisibility() != View.VISIBLE ? -1 : wheel.getValue();
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.INVISIBLE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setValue(0);
        wheel.setDisplayedValues(labels);
        wheel.setVisibility(View.VISIBLE);
    }
}
