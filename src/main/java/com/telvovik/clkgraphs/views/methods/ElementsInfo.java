/*
 * Draws chart legends on a Canvas: each element gets a square filled with its parsed color and its
 * name, shortened more as the list grows. draw lays the keys out in up to two rows of ten,
 * starting at height h. drawInDoughnut puts the first eight in a column near the center and the
 * rest in one row at y. All sizes derive from the canvas width, and both methods leave the passed
 * Paints with the last alignment, color and text size they set.
 */
package com.telvovik.clkgraphs.views.methods;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.utils.ParseColor;
import com.telvovik.clkgraphs.utils.ShortenText;

import java.util.List;

public class ElementsInfo {
    //*************************************************DECLARATIONS*****************************************************//
    private static final String TAG = "clk_ElementsInfo";


    //************************************************MAIN_ACTION*******************************************************//

    public static void draw(Canvas canvas, List<Element> list, float h, Paint p, Paint tp) {

        // With 4 elements on an 800 px wide canvas, each key gets 200 px of width and squares are
        // 800 / 34 ≈ 23.5 px. The first square starts at 100 px, the font is 800 / 54 ≈ 14.8 px,
        // and names keep up to 20 characters.
        float canvas_width = canvas.getWidth();
        int nof = list.size();

        int nof_in_line = nof;

        // At most ten keys share a row, and the width per key comes from that cap. An empty list
        // gives a zero float divisor (infinity), and the loop then draws nothing.
        if (nof > 10) {
            nof_in_line = 10;
        }


        float key_width = canvas_width / nof_in_line;

        int key_size_denominator = nof_in_line + 30;


        if (nof_in_line < 10) {
            key_size_denominator = nof + 30;
        } else {
            key_size_denominator = 10 + 30;
        }

        float key_size = canvas_width / key_size_denominator;

        float x_start = key_width / 2;


        float y = h;


        // max_nof_char first holds the font divisor, the row count plus 50, and is reused below as
        // the character limit for names.
        int max_nof_char = 10;

        if (nof_in_line <= 10) {
            max_nof_char = nof_in_line;
        } else {
            max_nof_char = 10;
        }


        if (max_nof_char < 10) {
            max_nof_char = max_nof_char + 50;
        } else {
            max_nof_char = 10 + 50;
        }

        float font_height = canvas_width / max_nof_char;


        // Character limit by element count: up to 5 keep 20, 6 keeps 15, 7 keeps 12, 8 keeps 10,
        // and 9 or more keep 8.
        if (nof > 5) {
            max_nof_char = 15;
        } else {
            max_nof_char = 20;
        }

        if (nof > 6) {
            max_nof_char = 12;
        }
        if (nof > 7) {
            max_nof_char = 10;
        }

        if (nof > 8) {
            max_nof_char = 8;
        }


        tp.setTextSize(font_height);


        for (int i = 0; i < nof; i++) {

            if (i < 20) {       //2 rows, 10 in row

                int pos = i;    //position in the row

                if (i > 9) {      //y for second row
                    pos = i - 10;

                    y = (float) (h + key_size * 2.5);  //second row starts 2.5 key sizes lower
                }

                p.setTextAlign(Paint.Align.CENTER);

                p.setColor(ParseColor.color(list.get(i).getColor_code()));


                float x = x_start + key_width * pos;

                float y1 = y;
                float y2 = y1 + key_size;

                canvas.drawRect(x, y1, x + key_size, y2, p);


                ///shorten the name of the element to max_nof_char characters

                tp.setTextAlign(Paint.Align.CENTER);
                // The name is centered under its square, with its baseline one key size below the
                // square's bottom edge.
                canvas.drawText(ShortenText.getWithDots(list.get(i).getName(), max_nof_char), x + key_size / 2, y + key_size * 2, tp);


            }
        }


    }

    //Legend of the doughnut: up to 8 elements in one column left of the center,
    //the remaining elements in one row at y
    public static void drawInDoughnut(Canvas canvas, List<Element> list, float y, float grid_left, float grid_right, Paint p, Paint tp) {


        float canvas_width = canvas.getWidth();
        int canvas_height = canvas.getHeight();

        float center_x = canvas_width / 2;
        float center_y = canvas_height / 2;
        int nof = 8;
        if (list.size() <= 8) {
            nof = list.size();
        }

        //LEFT SIDE
        //draw the squares in one column, vertically centered

        float grid_width = grid_right - grid_left;

        float legend_x = center_x - grid_width / 8;

        float key_size = canvas_width / 35;

        int nof_half = nof / 2;

        float x1 = legend_x;
        // Rows are 1.5 key sizes apart, and the first one starts half the row count above the
        // center, so the column is roughly centered vertically. With 3 elements, nof_half is 1 and
        // the column starts 1.5 key sizes above center_y.
        float y_start = center_y - ((nof_half) * (key_size + key_size / 2));

        float font_size = canvas_width / 40;

        // Font size steps down with the total element count: width / 40, then / 45 above 5, / 55
        // above 7 and / 65 above 9.
        if (list.size() > 5) {
            font_size = canvas_width / 45;
        }

        if (list.size() > 7) {
            font_size = canvas_width / 55;
        }

        if (list.size() > 9) {
            font_size = canvas_width / 65;
        }

        tp.setTextSize(font_size);
        // tp is set to left alignment on every call, since the row loop here and draw both leave
        // it centered.
        tp.setTextAlign(Paint.Align.LEFT);

        for (int i = 0; i < nof; i++) {

            p.setTextAlign(Paint.Align.LEFT);

            p.setColor(ParseColor.color(list.get(i).getColor_code()));


            float y1 = y_start + i * (key_size + key_size / 2);


            float y2 = y1 + key_size;

            float x2 = x1 + key_size;

            canvas.drawRect(x1, y1, x2, y2, p);

            canvas.drawText(ShortenText.get(list.get(i).getName(), 18), x2 + key_size / 2, y1 + key_size * 3 / 4, tp);


        }

        //characters per name in the bottom row, depending on the number of elements
        int max_nof_char = 20;

        // Row names get fewer characters as the list grows: 20 up to 12 elements, 15 up to 14, 12
        // up to 16, 8 up to 18, and 5 beyond that.
        if (list.size() > 12) {
            max_nof_char = 15;
        }
        if (list.size() > 14) {
            max_nof_char = 12;
        }
        if (list.size() > 16) {
            max_nof_char = 8;
        }
        if (list.size() > 18) {
            max_nof_char = 5;
        }

        if (list.size() > 8) {

            int nof_in_line = list.size() - 8;

            // The row spreads only the elements after the eighth across the full width; with 12
            // elements, 4 keys get a quarter of the width each.
            float key_width = canvas_width / nof_in_line;

            float x_start = key_width / 2;

            tp.setTextSize(font_size);

            for (int i = 0; i < nof_in_line; i++) {

                p.setTextAlign(Paint.Align.CENTER);

                int c = i + 8;
                p.setColor(ParseColor.color(list.get(c).getColor_code()));


                float x = x_start + key_width * i;

                float y1 = y;
                float y2 = y1 + key_size;

                canvas.drawRect(x, y1, x + key_size, y2, p);


                ///shorten the name of the element to max_nof_char characters

                tp.setTextAlign(Paint.Align.CENTER);

                canvas.drawText(ShortenText.getWithDots(list.get(c).getName(), max_nof_char), x + key_size / 2, y + key_size * 2, tp);


            }
        }


    }
}
