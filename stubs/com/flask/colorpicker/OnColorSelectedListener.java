// Stand-in for com.flask.colorpicker.OnColorSelectedListener (colour picker library), written for this
// app only: told each time the user taps a colour in the picker.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
