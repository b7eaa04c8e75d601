/*
 * Draws a chart of several elements over one shared list of variables on a white canvas: each
 * variable gets an equal horizontal slot, column-type elements become grouped bars inside that
 * slot, and line or area elements become points joined by segments or filled down to the zero
 * axis. Each onDraw recomputes the edges from the view size, then setParams has
 * getGraphicsPadFeatures build a value scale that always spans zero. It then draws the grid lines
 * with labels, the bars, the lines and areas, and optional value, variable and legend text. The
 * scale lives in fields that getGraphicsPadFeatures writes and the drawing methods read, so it
 * must run first in each draw. A touch down asks the hosting activity to go full screen, and
 * drawManualTexts keeps one extra text that every later draw paints last, on top.
 */
package com.telvovik.clkgraphs.views.canvas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.CallMethods;
import com.telvovik.clkgraphs.ChartScreen.models.ChartFeatures;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.AmountAccetable;
import com.telvovik.clkgraphs.utils.ParseColor;
import com.telvovik.clkgraphs.utils.ShortenText;
import com.telvovik.clkgraphs.views.methods.ColumnSteps;
import com.telvovik.clkgraphs.views.methods.ElementsInfo;
import com.telvovik.clkgraphs.views.methods.Hologram;
import com.telvovik.clkgraphs.views.models.ManualText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only the four-argument constructor fills activity, elements, variables, features and the fonts;
 * the attribute-set constructors run init alone and leave those fields null.
 */
public class AxisCharts extends View {
    private static final String TAG = "clk_AreaChart";
    private Activity activity;
    private List<Element> elements;
    private List<Variable> variables;
    private ChartFeatures features;
    private Canvas canvas;
    /**
     * Set on every draw from the view size, so they follow any resize; graphWidth is the span
     * between leftEdge and rightEdge that is split into one slot per variable.
     */
    private float centerX, centerY, canvasWidth, canvasHeight, graphWidth;
    private int x_start, column_element_size = 0;
    /**
     * Replaced in the main constructor by the feature step count plus three, and used as the
     * number of grid lines tried above and below the zero axis.
     */
    private int step_number = 3;
    private int stroke_width = 1;
    private Paint paintWhite, paintTopTitle, paintKey, paintValue, paintVariables,paintAxis, paintRed, paintColumnColor, paintYellow, paintSquare;
    /**
     * Plot area bounds in pixels, recomputed in onDraw; the drawing methods read them, so they
     * must be set before setParams runs.
     */
    private float marginEdge = 0, leftEdge, rightEdge, topEdge, bottomEdge;
    private boolean check_ondraw = false;
    private int column_color = 0;
    private Typeface tommyFontBold, tommyFontRegular;
    ManualText manualText;
    Paint paintManualText;
    private float top_info_area = 60;
    private double title_constant, key_constant, value_constant;
    /**
     * Column-type elements in their order in elements; an element's index here sets the sideways
     * offset of its bar within each variable slot.
     */
    private List<Element> bar_elements;
    //graphic pad feautres such as vertical line steps and so on
    float ver_gap = 0;
    /**
     * Pixel row where the value zero lies; bars grow from it, areas fill to it, and grid lines are
     * placed above and below it.
     */
    private float y_axis = 0;
    /**
     * Scale factors between values and pixels; pixel_per_value is the reciprocal of
     * value_per_pixel.
     */
    float pixel_per_value = 0; double value_per_pixel = 0;
    /**
     * ver_line_step_value is the value gap between neighbouring grid lines.
     */
    double ver_line_step_value = 0; double max = 0; double min = 0; double starting_min = 0;

    /**
     * The fonts are loaded before init because init puts them on the key and axis paints; calling
     * init first would leave those paints with a null typeface.
     */
    public AxisCharts(Activity activity, List<Element> elements, List<Variable> variables, ChartFeatures features) {
        super(activity);
        this.activity = activity;
        this.elements = elements;
        this.variables = variables;
        this.title_constant = 30;
        // key_constant starts at 0, so this sets it to 20.
        this.key_constant += 20;
        this.value_constant = 40;
        this.features = features;
        tommyFontBold = Typeface.createFromAsset(activity.getAssets(), "fonts/tommy_soft_bold.otf");
        tommyFontRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/tommy_soft_regular.otf");
        bar_elements = new ArrayList<>();
        column_element_size = 0;
        step_number = features .getStep_number() + 3;
        // Collects the column elements and counts them so drawColumnElements can split each slot
        // among bars only.
        for (Element element : elements){
            if (element.getType().equals("column")){
                bar_elements.add(element);
                column_element_size++;
                Log.d(TAG, "AxisCharts: element_name :" + element.getName());
            }
        }

        init();
    }

    public AxisCharts(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AxisCharts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AxisCharts(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    /**
     * Builds the paints once; most text sizes are left for onDraw because they depend on the view
     * width, which is unknown until layout.
     */
    private void init(){
        column_color = ParseColor.color("#F9AA33");
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(getContext().getResources().getColor(R.color.white));
        paintWhite.setTextSize(20);

        paintKey = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintKey.setColor(Color.BLACK);
        paintKey.setDither(true);
        paintKey.setTypeface(tommyFontBold);
        paintKey.setTextAlign(Align.RIGHT);

        paintValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintValue.setColor(getContext().getResources().getColor(R.color.grey_text));
        paintValue.setTypeface(tommyFontRegular);

        paintVariables = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintVariables.setColor(getContext().getResources().getColor(R.color.grey_text));
        paintVariables.setTypeface(tommyFontRegular);
        paintVariables.setTextAlign(Align.CENTER);

        paintAxis = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintAxis.setColor(getContext().getResources().getColor(R.color.colorPrimary));
        paintAxis.setTypeface(tommyFontBold);
        paintAxis.setTextAlign(Align.RIGHT);
        paintAxis.setStrokeWidth(0.5f);

        paintTopTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTopTitle.setColor(getContext().getResources().getColor(R.color.blue_holo));
        paintTopTitle.setTypeface(tommyFontBold);

        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setColor(Color.RED);
        paintRed.setStyle(Paint.Style.STROKE);
        paintColumnColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintColumnColor.setColor(getContext().getResources().getColor(R.color.blue_steel));
        paintColumnColor.setStyle(Paint.Style.FILL_AND_STROKE);
        paintYellow = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintYellow.setColor(getContext().getResources().getColor(R.color.yellow));
        paintSquare = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSquare.setColor(getContext().getResources().getColor(R.color.red_bold));

    }
    /**
     * Puts a paint into anti-aliased, dithered stroke mode with the given colour, changing the
     * caller's paint in place.
     */
    public void definePaint(Paint paint, int color){
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);

    }


    /**
     * Lays out the chart from the current size each time. With width 1200 and height 900:
     * marginEdge 100, leftEdge 200, rightEdge 1150, graphWidth 950, topEdge 100 + 60 = 160,
     * bottomEdge 900 - 300 = 600.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        canvas.drawColor(Color.WHITE);
        canvasWidth = this.getWidth();
        canvasHeight = this.getHeight();
        // Integer division, so widths below 500 give a stroke width of 0.
        stroke_width = this.getWidth()/500;
        paintKey.setStrokeWidth(stroke_width);
        paintRed.setTextSize(this.getHeight()/2);
        centerX = canvasWidth/2;
        centerY = canvasHeight/2;

        marginEdge = (canvasWidth / 12);

        leftEdge = marginEdge * 2;
        rightEdge = canvasWidth - marginEdge/2;
        graphWidth = rightEdge - leftEdge;
        top_info_area = canvasHeight/15;
        topEdge = marginEdge + top_info_area;
        bottomEdge = canvasHeight - marginEdge*3;
        ver_gap = canvasWidth/80;
        int max_count = variables.size() * elements.size();
        // Value text shrinks as more values must fit; 3 variables and 2 elements give 6, so 1200 /
        // 46 is about 26.
        paintValue.setTextSize(canvasWidth/(max_count+40));
        // Must come after graphWidth is set, since variableTextSize divides graphWidth among the
        // variables.
        paintVariables.setTextSize(variableTextSize());
        paintAxis.setTextSize(canvasWidth / (features .getStep_number() + 40));
        Hologram.checkHologram(activity, canvas);
        // With no elements only the white background and any manual text are drawn; the scale is
        // never built.
        if (elements.size()>0){

            setParams();
            if (features.isShow_title()) setTitle();
        }
        // A manual text is drawn on each draw's canvas, so it shows and survives redraws.
        if (manualText != null) {
            canvas.drawText(manualText.getText(), manualText.getX(), manualText.getY(), paintManualText);
        }
    }

    /**
     * Draws everything that depends on the value scale, in this order: grid lines above zero, grid
     * lines below zero, the zero line, bars, then lines and areas over the bars, then the legend.
     */
    public void setParams(){
        getGraphicsPadFeatures();

        paintValue.setTextAlign(Align.RIGHT);
        //up side of y_axis
        for (int i = 1; i <= step_number ; i++){
            float ver_point = (float) (y_axis - i*ver_line_step_value * pixel_per_value+ starting_min) ;
            double ver_point_value = i*ver_line_step_value;
            if(ver_point >= topEdge  &&  ver_point < y_axis) {
                canvas.drawLine(leftEdge, ver_point,rightEdge, ver_point, paintAxis);
                String text = AmountAccetable.getAbrvForNumber(activity, ver_point_value);
                // Values strictly between -1 and 1 get an exponent form when it is no longer than
                // the abbreviated text; otherwise the abbreviation is drawn just left of leftEdge.
                if (ver_point_value < 1 && ver_point_value > -1){
                    List<String> exp_text = getExpRemain(ver_point_value);
                    String normal_text = exp_text.get(0);
                    String upper_text = exp_text.get(1);
                    if ((normal_text  + upper_text).length() <= text.length()) {
                        writeExponentialForm(normal_text, upper_text, leftEdge - canvasWidth/ 20, ver_point, paintAxis);
                    } else {
                        paintAxis.setTextAlign(Align.RIGHT);
                        canvas.drawText(text,leftEdge- canvasWidth/80 , ver_point, paintAxis);
                    }

                } else  canvas.drawText(text,leftEdge- canvasWidth/80 , ver_point, paintAxis);
            }
        }
        //Down side of y_axis
        for (int i = 1; i <= step_number ; i++){
            float ver_point = (float) (y_axis + i*ver_line_step_value * pixel_per_value) ;
            double ver_point_value = -i * ver_line_step_value ;
            if(ver_point <= bottomEdge  &&  ver_point > y_axis) {
                canvas.drawLine(leftEdge, ver_point,rightEdge, ver_point, paintAxis);
                String text = AmountAccetable.getAbrvForNumber(activity, ver_point_value);
                if (ver_point_value < 1 && ver_point_value > -1){
                    List<String> exp_text = getExpRemain(ver_point_value);
                    String normal_text = exp_text.get(0);
                    String upper_text = exp_text.get(1);
                    if ((normal_text  + upper_text).length() <= text.length()) {
                        writeExponentialForm(normal_text, upper_text, leftEdge - canvasWidth/ 20, ver_point, paintAxis);
                    } else canvas.drawText(text,leftEdge- canvasWidth/80 , ver_point, paintAxis);
                } else  canvas.drawText(text,leftEdge- canvasWidth/80 , ver_point, paintAxis);
            }
        }
        //Out Y Axis
        canvas.drawLine(leftEdge, y_axis,rightEdge, y_axis, paintAxis);//out Y axis
        // The zero line is drawn separately because both loops start at one step away from zero.
        canvas.drawText("" + (double) 0,leftEdge- canvasWidth/80 , y_axis, paintAxis);

        int step_count = variables.size();
        // Equal slot per variable; 950 pixels and 5 variables give 190 pixels each.
        float hor_step = graphWidth/step_count;
        // Radius of the dot drawn at each line or area point.
        float draw_width = canvasWidth/300;

        //draw column elements
        drawColumnElements(hor_step);

        // drawColumnElements left the stroke width at its bar width, so it is reset to a thin line
        // before lines and areas are drawn.
        paintColumnColor.setStrokeWidth(canvasWidth/250);
        float p_x = 0; float p_y = 0; float last_p_x = 0; float last_p_y = 0;
        // p_x and p_y change only when a variable of this element matches the slot's id, so a slot
        // the element lacks reuses the previous point.
        for (int element_index = 0; element_index < elements.size(); element_index++) {
            Element element_att = elements.get(element_index);
            paintColumnColor.setColor(ParseColor.color(element_att.getColor_code()));
            for (int i=0; i < variables.size(); i++) {
                for (Variable variable : element_att.getVariables()) {
                    // Variables are matched by id, not by list position, so an element's own
                    // variable list can be in any order.
                    if (variable.getId().equals(variables.get(i).getId())) {
                        double value = variable.getValue();
                        // Points sit in the middle of their slot; with leftEdge 200 and slot 190,
                        // slot 2 is at 200 + 95 + 380 = 675.
                        p_x = leftEdge + hor_step/2 + i * hor_step;
                        p_y = (float) (y_axis - pixel_per_value * value);
                        // Column values are shown as bars in drawColumnElements, so only line and
                        // area points get a dot.
                        if (!element_att.getType().equals("column"))  
                            canvas.drawCircle(p_x, p_y, draw_width, paintColumnColor);
                        if (features.isShow_values_info() && (element_att.getType().equals("line") || element_att.getType().equals("area")) ){
                            paintValue.setTextAlign(Align.CENTER);
                            ver_gap = canvasWidth/80;
                            // Positive values are labelled just above the point and negative ones
                            // below it, so the text sits away from the axis.
                            if (value > 0){
                                ver_gap = -ver_gap;
                            } else ver_gap = canvasWidth/30;
                            // Zero values get no label.
                            if (value != 0 && value != 0)  {
                                String text = AmountAccetable.getAbrvOver100K(activity, value);
                                if (value < 1 && value > -1){
                                    List<String> exp_text = getExpRemain(value);
                                    String normal_text = exp_text.get(0);
                                    String upper_text = exp_text.get(1);
                                    if ((normal_text  + upper_text).length() <= text.length()) {
                                        writeExponentialForm(normal_text, upper_text, p_x, p_y + ver_gap, paintValue);
                                    } else canvas.drawText(text, p_x,p_y + ver_gap, paintValue);
                                } else canvas.drawText(text, p_x,p_y + ver_gap, paintValue);
                            }
                        }
                        // Restores the gap used under bottomEdge for variable names.
                        ver_gap = canvasWidth/30;
                        if (features.isShow_variables_info()){
                            // More than 12 variables do not fit side by side, so names are turned
                            // a quarter turn around their anchor and right-aligned, reading upward
                            // and ending at the anchor; the opposite rotation restores the canvas
                            // for later drawing.
                            if (variables.size() > 12){
                                paintVariables.setTextAlign(Align.RIGHT);
                                float angle = -90;
                                canvas.rotate(angle, p_x, bottomEdge + ver_gap);
                                canvas.drawText(ShortenText.get(variable.getName(),6), p_x, bottomEdge + ver_gap, paintVariables);
                                canvas.rotate(-angle, p_x, bottomEdge + ver_gap);
                            } else {
                                ver_gap = canvasWidth/15;
                                paintVariables.setTextAlign(Align.CENTER);
                                canvas.drawText(ShortenText.get(variable.getName(),6), p_x, bottomEdge + ver_gap, paintVariables);
                            }

                        }
                    }
                }
                // The path runs from the previous point to this one, down to the axis, and back
                // along it, giving the area slice between two neighbouring slots.
                Path fillPath = new Path();
                fillPath.moveTo(last_p_x, last_p_y);
                fillPath.lineTo(p_x, p_y);
                fillPath.lineTo(p_x,y_axis);
                fillPath.lineTo(last_p_x, y_axis);
                // No segment for slot 0: the last point then still holds the previous element's
                // final point, and joining them would link two different elements.
                if (i > 0) {
                    if (element_att.getType().equals("area")) {
                        canvas.drawPath(fillPath, paintColumnColor);
                    }else if (element_att.getType().equals("line")){
                        canvas.drawLine(last_p_x, last_p_y, p_x, p_y, paintColumnColor);
                    }
                }
                last_p_x =p_x; last_p_y = p_y;
            }
            if (element_att.getType().equals("column")) {

            }
        }
        if (features.isShow_elements_info()){
            // Legend is placed one and a half margins below the plot bottom.
            ElementsInfo.draw(canvas, elements, (float) (bottomEdge + (marginEdge * 1.5)), paintSquare, paintValue);
        }
    }

    /**
     * Draws each column element's value as a thick vertical line from the zero axis; the line's
     * width makes it look like a bar, and paint's default butt cap keeps its length equal to the
     * value.
     */
    public void drawColumnElements(float hor_step){

        // With a 190 pixel slot, bars share 171 pixels; two column elements get 85.5 each.
        float allbar_width = hor_step - hor_step/10 ; // leaves a margin on left and right of each variable
        float bar_width = allbar_width / (bar_elements.size());

        for (int element_index = 0; element_index < bar_elements.size(); element_index++) {
            Element element_att = bar_elements.get(element_index);
            for (int i=0; i < variables.size(); i++) {
                for (Variable variable : element_att.getVariables()) {
                    if (variable.getId().equals(variables.get(i).getId())) {
                        // The first bar starts hor_step/(bars+1) into the slot and each later
                        // element moves one bar width right; with 2 bars and a 190 pixel slot, the
                        // first sits at about 63 pixels and the second at about 149.
                        float p_x = leftEdge + hor_step/ (bar_elements.size()+1) + (i * hor_step) + (element_index * bar_width);
                        double value = variable.getValue();
                        float p_y = (float) (y_axis - pixel_per_value * value);
                        paintColumnColor.setTextAlign(Align.CENTER);
                        // A fifteenth of the bar width is left as a gap between neighbouring bars.
                        paintColumnColor.setStrokeWidth(bar_width- bar_width/15);
                        paintColumnColor.setColor(ParseColor.color(element_att.getColor_code()));
                        canvas.drawLine(p_x, y_axis, p_x,  p_y, paintColumnColor);
                        if (features.isShow_values_info() && element_att.getType().equals("column")){
                             ver_gap = canvasWidth/80;
                            if (value > 0){
                                ver_gap = - ver_gap;
                            } else ver_gap = canvasWidth/30;
                            if ( value != 0){
                                String text = AmountAccetable.getAbrvOver100K(activity, value);
                                    if (value < 1 && value > -1){
                                        List<String> exp_text = getExpRemain(value);
                                        String normal_text = exp_text.get(0);
                                        String upper_text = exp_text.get(1);
                                        if ((normal_text  + upper_text).length() <= text.length()) {
                                            // Left-aligned here because writeExponentialForm puts
                                            // the mantissa to the left of x and the "x10" to the
                                            // right of it.
                                            paintValue.setTextAlign(Align.LEFT);
                                            writeExponentialForm(normal_text, upper_text, p_x, p_y + ver_gap, paintValue);
                                        } else {
                                            paintValue.setTextAlign(Align.CENTER);
                                            canvas.drawText(AmountAccetable.getAbrvOver100K(activity,value) ,p_x, p_y + ver_gap, paintValue);
                                        }
                                    } else {
                                        paintValue.setTextAlign(Align.CENTER);
                                        canvas.drawText(text, p_x, p_y + ver_gap, paintValue);
                                    }
                                 }

                        }
                    }
                }
            }
        }

    }
    /**
     * Fits the longest name, counted up to 12 characters, into one slot, clamped between a
     * thirtieth and a fiftieth of the width. Width 1200, 5 slots of 190 and a 10-character name
     * give 19, raised to the minimum 24.
     */
    private float variableTextSize(){
        float max_size = canvasWidth/30;
        float min_size = canvasWidth/50;
        String variable_name = "";
        for (Variable variable: variables){
            if (variable.getName().length() > variable_name.length()) variable_name = variable.getName();
        }
        int text_length = (variable_name.length() <= 12 ? variable_name.length(): 12);
        float size = (graphWidth/variables.size()) / text_length;
        return ( (size > max_size) ? max_size : ((size < min_size) ? min_size : size) );
    }
    /**
     * Draws the title centred across the view on the baseline marginEdge, so it sits above
     * topEdge; the TextPaint built here is not used for the title.
     */
    private void setTitle(){
        float cX = centerX; // Position X of title
        float cY = marginEdge; // Position Y of title
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textPaint.setColor(Color.YELLOW);

        textPaint.setTextSize(65);
        paintTopTitle.setTextAlign(Align.CENTER);
        paintTopTitle.setTextSize(canvasWidth/26);
        if (features.getTitle() != null)canvas.drawText(features.getTitle(), cX, cY, paintTopTitle);

    }
    /**
     * Builds the vertical scale. Adding 0 to the max and min makes the range always include zero.
     * With max 80, min -20, topEdge 160 and bottomEdge 600, the range is 100 and y_axis = 160 +
     * 440 × 80 / 100 = 512.
     */
    private void getGraphicsPadFeatures(){
        max = getMaxValue();
        min = getMinValue();
        List<Double> value_list = new ArrayList<>();
        value_list.add(max);
        value_list.add(min);
        value_list.add((double) 0);
       if (min < 0) value_list.add((double) 0);
        // All values zero leave no range, so a range of one keeps the scale finite.
        if (max == 0 && min == 0) value_list.add((double) 1);
        // Sorting and reversing puts the largest value first and the smallest last.
        Collections.sort(value_list);
        Collections.reverse(value_list);
        int size = value_list.size();
        max = value_list.get(0);
        min = value_list.get(size -1);
        double subtract_number = value_list.get(0)-value_list.get(size -1);
        // The step comes from the helper; its count times the step is the value span mapped to the
        // full pad height, so pixel_per_value uses that span, while y_axis uses the raw range.
        ver_line_step_value = ColumnSteps.get(subtract_number, step_number);
        double value_range = ver_line_step_value * step_number;
        double pad_height = bottomEdge - topEdge;
        value_per_pixel = (value_range) /  pad_height;
        pixel_per_value = (float) (1 / value_per_pixel);
        y_axis = (float) (topEdge + pad_height * value_list.get(0) / subtract_number);
        if (size < 2) {
            starting_min = min - (subtract_number / step_number);
        }
    }
    /**
     * Largest value over every variable of every element; starts from a very low sentinel, which
     * is returned as is when no element has any variable.
     */
    private double getMaxValue (){
        double max = -9.99999999999999E12;
        for(Element element: elements){
            for (Variable variable: element.getVariables()){
                if (variable.getValue() > max) max = variable.getValue();
            }
        }
        Log.d(TAG, "getMaxValue: "+ max);
        return max;
    }
    /**
     * Smallest value over every variable of every element, starting from a very high sentinel.
     */
    private double getMinValue (){
        double min = 9.999999999999998E13;
        for(Element element: elements){
            for (Variable variable: element.getVariables()){
                if (variable.getValue() < min){
                    min = variable.getValue();
                }
            }
        }
        Log.d(TAG, "getMinValue: "+ min);
        return min;
    }
    /**
     * Draws the mantissa right-aligned ending at x, then "x10" starting at x, then the exponent at
     * three quarters of the size, raised by width / 60 and shifted right by one text size. With
     * size 24 the exponent is 18 pixels high and starts at x + 24. Size and alignment are restored
     * so the caller's paint is unchanged.
     */
    public void writeExponentialForm(String normal_text, String upper_text, float x, float y, Paint paint){
        float text_size = paint.getTextSize();
        float ex_value_size = canvasWidth / 60;
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Align.RIGHT);
        canvas.drawText(normal_text, x, y, paint);
        paint.setTextAlign(Align.LEFT);
        canvas.drawText("x10", x, y, paint);
        paint.setTextSize(text_size - text_size/4);
        canvas.drawText(upper_text, x + text_size, y - ex_value_size, paint);
        paint.setTextSize(text_size);
        paint.setTextAlign(align);
    }

    /**
     * Returns a mantissa text and an exponent text. The fraction of the absolute value is scaled
     * by ten until it reaches 1, counting steps; 0.25 becomes 2.5 after one step, giving
     * floorDouble's text for 2.5 and "-1". The sign is put back for negative input.
     */
    private List<String> getExpRemain (double value){
        int exponetial_remain = 0;
        double decimal = Math.abs(value)%1;
        // a zero fraction can never reach 1, so it is left as is
        while (decimal > 0 && decimal < 1){
            decimal = decimal * 10;
            exponetial_remain++;
        }
        if (value < 0) decimal = decimal * -1;
        List<String> remains = new ArrayList<>();
        remains.add("" + AmountAccetable.floorDouble(decimal));
        remains.add("-" + exponetial_remain);

        return remains;
    }
    public void writeValue(double min_value, float x, float y ){ }
    /**
     * Any touch down calls callFullScreen, so the hosting activity must implement CallMethods or
     * the cast fails; the super result is still returned.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean value = super.onTouchEvent(motionEvent);
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                ((CallMethods) activity).callFullScreen();
                break;
        }
        return value;
    }
    /**
     * Keeps the text and its paint and asks for a redraw; onDraw draws it.
     */
    public void drawManualTexts(ManualText mt) {
        manualText = mt;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(manualText.getColor());
        paint.setTextSize(manualText.getText_size());
        paint.setTypeface(tommyFontBold);
        paintManualText = paint;
        invalidate();
    }

    /**
     * Turns a pixel row into a value by its distance above the axis; at value_per_pixel 0.25, a
     * point 110 pixels above the axis gives 27.5.
     */
    private double getPointValue(float ver_axiz, float point, double value_per_pixel){
        float subtract = (ver_axiz - point);
        double point_value = subtract * value_per_pixel;
        return point_value;
    }

}
