// Stand-in for com.flask.colorpicker.ColorPickerView (colour picker library), written for this app only.
// Not a colour wheel: a palette of tappable swatches, built in code. There is one column per hue
// ("density" hues around the colour circle), in four shades, a row of greys from white to black,
// and above them the starting colour. Tapping a swatch selects it (it gets a border, the preview bar
// above shows it). Each swatch is a clickable View whose tag is its colour (Integer) and whose
// content description is "#aarrggbb" in lower case, so a test can find and tap one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColorPickerView extends LinearLayout {

    /** Swatch shape: CIRCLE draws round swatches, FLOWER rounded squares. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private static final float[][] SHADES = {
            {1f, 1f},     // saturation, value: full colour
            {0.45f, 1f},  // light
            {1f, 0.7f},   // dark
            {1f, 0.4f},   // darker
    };

    private final WHEEL_TYPE wheelType;
    private final List<View> swatches = new ArrayList<>();
    private final View preview;
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int initialColor, int density, WHEEL_TYPE wheelType) {
        super(context);
        this.wheelType = wheelType == null ? WHEEL_TYPE.FLOWER : wheelType;
        this.selectedColor = initialColor;
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, dp(8), pad, 0);

        int columns = Math.max(2, Math.min(24, density));

        preview = new View(context);
        preview.setContentDescription("selected colour");
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, dp(24)));

        List<Integer> first = new ArrayList<>();
        first.add(initialColor);
        addRow(first, columns);
        for (float[] shade : SHADES) {
            List<Integer> row = new ArrayList<>();
            for (int i = 0; i < columns; i++) {
                row.add(Color.HSVToColor(new float[]{360f * i / columns, shade[0], shade[1]}));
            }
            addRow(row, columns);
        }
        List<Integer> greys = new ArrayList<>();
        for (int i = 0; i < columns; i++) {
            int v = Math.round(255f * (columns - 1 - i) / (columns - 1));
            greys.add(Color.rgb(v, v, v));
        }
        addRow(greys, columns);

        showSelection();
    }

    /** The colour chosen so far (at first the starting colour). */
    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private void addRow(List<Integer> colors, int columns) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setWeightSum(columns);
        for (int color : colors) {
            View swatch = new View(getContext());
            swatch.setTag(color);
            swatch.setContentDescription(String.format(Locale.ROOT, "#%08x", color));
            swatch.setClickable(true);
            swatch.setOnClickListener(v -> select((Integer) v.getTag()));
            LayoutParams lp = new LayoutParams(0, dp(32), 1f);
            int m = dp(3);
            lp.setMargins(m, m, m, m);
            row.addView(swatch, lp);
            swatches.add(swatch);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void select(int color) {
        selectedColor = color;
        showSelection();
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    private void showSelection() {
        preview.setBackgroundColor(selectedColor);
        boolean marked = false;
        for (View swatch : swatches) {
            int color = (Integer) swatch.getTag();
            boolean selected = !marked && color == selectedColor;
            marked |= selected;
            swatch.setSelected(selected);
            GradientDrawable d = new GradientDrawable();
            if (wheelType == WHEEL_TYPE.CIRCLE) {
                d.setShape(GradientDrawable.OVAL);
            } else {
                d.setCornerRadius(dp(6));
            }
            d.setColor(color);
            d.setStroke(selected ? dp(3) : dp(1), selected ? Color.BLACK : Color.LTGRAY);
            swatch.setBackground(d);
        }
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
