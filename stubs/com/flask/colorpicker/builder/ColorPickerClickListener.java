// Stand-in for com.flask.colorpicker.builder.ColorPickerClickListener (colour picker library), written
// for this app only: the positive button's listener, given the chosen colour (ARGB int).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
