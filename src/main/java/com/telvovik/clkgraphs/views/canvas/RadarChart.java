/*
 * Draws a radar chart of element values onto the view's canvas, recomputing everything on each
 * draw from the current view size. onDraw sets the layout edges and paint sizes, then setParams
 * scales values to pixels through getGraphicsPadFeatures. It draws the ring grid with spokes and
 * axis names, then one polygon with dots per element and optional value labels; the title and the
 * element legend come after. The canvas field, edges, scale and angle step are shared state that
 * onDraw must set before the drawing helpers read them. A touch-down asks the hosting activity to
 * go full screen.
 */
package com.telvovik.clkgraphs.views.canvas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RadarChart extends View {
    private static final String TAG = "clk_PieChart";
    /**
     * Set at the start of every onDraw and read by setParams and setTitle, so it only refers to a
     * live canvas during a draw pass.
     */
    private Canvas canvas;
    private Paint paintRed, paintKey, paintValue, paintWhite,
            paintColumnColor, paintYellow, paintSquare;
    /**
     * Recomputed from the view size on each draw; half of the width between leftEdge and rightEdge
     * is the radius of the outermost spoke.
     */
    private float
            leftEdge, rightEdge, topEdge, bottomEdge, centerX, centerY, graphWidth;
    //important graphic variables
    private List<Element> elements, bar_elements;
    private List<Variable> variables;
    private double title_constant, key_constant, value_constant;
    private Typeface tommyFontBold, tommyFontRegular;
    private int column_element_size = 0;
    private int stroke_width = 1;
    private float marginEdge = 0.0f;
    private float canvasWidth, canvasHeight;
    private boolean check_ondraw = false;
    private ChartFeatures features;
    private Paint paintVariables;
    private int column_color = 0;
    private float top_info_area = 60;
    private Paint paintTopTitle;
    private Activity activity;
    //graphic variables
    float pixel_per_value = 0;
    double value_per_pixel = 0;
    double line_step_value = 0;
    float angle_step = 0;
    /**
     * Number of grid rings drawn, ring i lying at i times line_step_value from the centre; spokes
     * reach one step beyond the last ring.
     */
    private int step_number;

    public RadarChart(Activity activity, List<Element> elements,
                      List<Variable> variables, ChartFeatures features) {
        super(activity);
        this.activity = activity;
        this.elements = elements;
        this.variables = variables;

        this.title_constant = 30;
        this.key_constant += 20;
        this.value_constant = 40;
        this.features = features;
        // Three rings more than the feature's step count, e.g. a step count of 4 gives 7 rings,
        // with spokes reaching 7 steps out.
        step_number = features.getStep_number() + 3;
        //fonts
        tommyFontBold = Typeface.createFromAsset(
                activity.getAssets(),
                "fonts/tommy_soft_bold.otf");
        tommyFontRegular = Typeface.createFromAsset(
                activity.getAssets(),
                "fonts/tommy_soft_regular.otf");
        bar_elements = new ArrayList<>();
        column_element_size = 0;
        // Only elements typed "column" are collected and counted here; the drawing code iterates
        // over all elements.
        for (Element element : elements) {
            if (element.getType().equals("column")) {
                bar_elements.add(element);
                column_element_size++;
                Log.d(TAG, "AxisCharts: element_name :" + element.getName());
            }
        }
        // Runs after the fonts are loaded because the paints built in init take these typefaces.
        init();
    }

    /**
     * Only the activity constructor fills the elements, variables, features and activity; this
     * constructor and the two below only build the paints.
     */
    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Builds the long-lived paints once; text sizes that depend on the canvas are set later in
     * onDraw and setParams.
     */
    private void init() {
        column_color = ParseColor.color("#F9AA33");
        //paints
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(getContext().getResources().getColor(R.color.white));
        paintWhite.setTextSize(20);

        paintKey = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintKey.setColor(Color.BLACK);
        paintKey.setDither(true);
        paintKey.setTypeface(tommyFontBold);
        paintKey.setTextAlign(Paint.Align.RIGHT);

        paintValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintValue.setColor(getContext().getResources().getColor(R.color.grey_text));
        paintValue.setTypeface(tommyFontRegular);

        paintVariables = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintVariables.setColor(getContext().getResources().getColor(R.color.colorPrimary));
        paintVariables.setTypeface(tommyFontBold);
        paintVariables.setTextAlign(Paint.Align.CENTER);

        paintTopTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTopTitle.setColor(getContext().getResources().getColor(R.color.blue_holo));
        paintTopTitle.setTypeface(tommyFontBold);

        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setColor(Color.RED);
        paintRed.setStyle(Paint.Style.STROKE);

        paintColumnColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintColumnColor.setColor(getContext().getResources().getColor(R.color.blue_steel));
        paintColumnColor.setStyle(Paint.Style.FILL_AND_STROKE);
        paintColumnColor.setTypeface(tommyFontRegular);

        paintYellow = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintYellow.setColor(getContext().getResources().getColor(R.color.yellow));

        paintSquare = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSquare.setColor(getContext().getResources().getColor(R.color.red_bold));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        canvas.drawColor(Color.WHITE);
        //getting canvas size
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        // Integer division, so views narrower than 500 px get a stroke width of 0, which Android
        // draws as a hairline.
        stroke_width = getWidth() / 500;
        paintKey.setStrokeWidth(stroke_width);

        paintRed.setTextSize(getHeight() / 2);
        centerX = canvasWidth / 2;
        centerY = canvasHeight / 2;

        // E.g. a 1400 px wide canvas gives a 200 px margin, edges at 220 and 1180, and a 960 px
        // graph width.
        marginEdge = canvasWidth/7;
        leftEdge = marginEdge+20;
        rightEdge = canvasWidth - marginEdge-20;
        graphWidth = rightEdge - leftEdge;
        topEdge = marginEdge+10;
        bottomEdge = canvasHeight - marginEdge-10;

        float font_key_value = canvasWidth / 50;

        paintValue.setTextSize(font_key_value);
        paintValue.setColor(getContext().getResources().getColor(R.color.grey_text));
        paintValue.setTextAlign(Paint.Align.LEFT);

        paintVariables.setTextAlign(Paint.Align.CENTER);

        paintColumnColor.setTextSize(canvasWidth/50);
        //draw hologram layers if needed
        Hologram.checkHologram(activity, canvas);

        // At least three variables are needed for a polygon; otherwise only the background and
        // hologram are drawn.
        if (elements.size() > 0 && variables.size() > 2) {
            setParams();
            if (features.isShow_title()) {
                //setting title
                setTitle();
            }
            if (features.isShow_elements_info()) {
                //drawing elements info at bottom
                ElementsInfo.draw(canvas, elements, canvasHeight - marginEdge, paintSquare, paintValue);
            }
        }
    }


    /**
     * Computes the scale first, then draws in layers: grid rings and spokes, element polygons and
     * dots, then value labels, so later layers sit on top.
     */
    public void setParams() {
        getGraphicsPadFeatures();
        // Used both as the vertex dot radius and as the polygon stroke width, so both scale with
        // the canvas width.
        float circle_radius = (canvasWidth/350);
        //drawing lines and paths for lines
        for (int index_path = 0; index_path < step_number; index_path++) {
            float angle, start_x = 0, start_y = 0;
            float stop_x, stop_y;
            // Runs one step past the last variable with angle 0 so each ring is closed back to the
            // first spoke.
            for (int index_variable = 0; index_variable <= variables.size(); index_variable++) {
                angle = index_variable * angle_step;
                if (index_variable == variables.size())
                    angle = 0;
                // Spokes and axis names are drawn only in the first pass; on that pass the ring
                // points all sit at the centre because the ring value is 0.
                if (index_path == 0) {
                    //draw line from center
                    stop_x = getStopX(line_step_value * step_number, angle);
                    stop_y = getStopY(line_step_value * step_number, angle);
                    canvas.drawLine(centerX, centerY, stop_x, stop_y, paintValue);
                    if (index_variable < variables.size()) {
                        paintVariables.setTextSize(canvasWidth / 40);
                        stop_x = getStopX((line_step_value * step_number) + 0, angle);
                        stop_y = getStopY((line_step_value * step_number) + 0, angle);
                        canvas.drawText(ShortenText.getWithDots(variables.get(index_variable).getName(), 8)
                                , stop_x, stop_y, paintVariables);
                    }
                }
                // Ring index times step gives the ring's value; with a step of 10, ring 3 lies at
                // value 30.
                double value = index_path * line_step_value;
                //grid point for this step
                stop_x = getStopX(value, angle);
                stop_y = getStopY(value, angle);

                // Scale labels go only on the first spoke, which points right because its angle is
                // 0.
                if (features.isShow_variables_info() && index_variable == 0) {
                    String value_text;
                    // E.g. a feature step count of 3 gives 6 rings, so only rings 0, 2 and 4 are
                    // labelled.
                    if (step_number > 5) {     //if more than 5 steps only even steps are displayed
                        if (index_path % 2 == 0) {
                            value_text = AmountAccetable.getAbrvForNumber(activity, value);
                            paintVariables.setTextSize(canvasWidth / (features.getStep_number()+60));
                            canvas.drawText(value_text, stop_x, stop_y, paintVariables);
                        }
                    } else {
                        value_text = AmountAccetable.getAbrvForNumber(activity, value);
                        paintVariables.setTextSize(canvasWidth / (features.getStep_number()+60));
                        canvas.drawText(value_text, stop_x, stop_y, paintVariables);
                    }
                }

                //draw lines
                if (index_variable > 0) {
                    canvas.drawLine(start_x, start_y, stop_x, stop_y, paintValue);
                }
                start_x = stop_x;
                start_y = stop_y;
            }
        }
        //drawing elements paths
        for (Element element : elements) {
            paintColumnColor.setColor(ParseColor.color(element.getColor_code()));
            paintColumnColor.setStrokeWidth(circle_radius);
            //set start coordinates
            float circle_x = 0, circle_y = 0, start_x = 0, start_y = 0, stop_x=0,stop_y=0;
            boolean started = false;
            // Axes are walked in chart order and matched to the element's variables by id, so an
            // element without a value for some axis simply skips that vertex.
            for (int index_variable = 0; index_variable < this.variables.size(); index_variable++) {
                float angle = index_variable * angle_step;
                for (Variable element_variable : element.getVariables()) {
                    if (element_variable.getId().equals(this.variables.get(index_variable).getId())) {
                        if (!started) {
                            circle_x = getStopX(element_variable.getValue(), angle);
                            circle_y = getStopY(element_variable.getValue(), angle);
                            start_x = circle_x;
                            start_y = circle_y;
                        }
                        stop_x = getStopX(element_variable.getValue(), angle);
                        stop_y = getStopY(element_variable.getValue(), angle);
                        canvas.drawCircle(stop_x, stop_y, circle_radius, paintColumnColor);
                        if (started) {
                            // circle_x and circle_y hold the previous point, so this joins the
                            // previous axis to the current one. The block below closes the polygon
                            // back to the element's first point.
                            canvas.drawLine(circle_x, circle_y, stop_x, stop_y, paintColumnColor);
                        }
                        // The polygon is closed to the element's first point only when the element
                        // has a value on the last axis.
                        if (index_variable == this.variables.size() - 1) {
                            canvas.drawLine(stop_x, stop_y, start_x, start_y, paintColumnColor);
                        }
                        circle_y = stop_y;
                        circle_x = stop_x;
                        started = true;
                    }
                }
            }
        }
        // This colour stays on paintValue for the legend; onDraw sets grey back for the grid.
        paintValue.setColor(activity.getResources().getColor(R.color.colorPrimary));
        //draw values next to circle
        for (int index_element = 0; index_element < elements.size(); index_element++) {
            // Labels are placed on the same vertices as the polygons, offset right of each point.
            Element element = elements.get(index_element);
            List<Variable> element_variables = element.getVariables();
            for (int index_variable = 0; index_variable < this.variables.size(); index_variable++) {
                float angle = index_variable * angle_step;
                // Each chart axis is matched to the element's variable by id, as for the paths.
                for (Variable variable : element_variables) {
                    if (variable.getId().equals(this.variables.get(index_variable).getId())) {
                        float stop_x = getStopX(variable.getValue(), angle);
                        float stop_y = getStopY(variable.getValue(), angle);
                        float text_offset_x = canvasWidth / 135;
                        float text_offset_y = canvasWidth / 115;
                        //only odd elements get a vertical offset
                        if (index_element % 2 == 0)
                            text_offset_y = 0;
                        if (features.isShow_values_info()) {
                            // Text shrinks as elements grow, e.g. three elements give width / 62.
                            paintValue.setTextSize(canvasWidth / (50+elements.size()*4));
                            String value_text = AmountAccetable.getAbrvOver100K(activity, variable.getValue());
                            canvas.drawText(value_text, stop_x + text_offset_x, stop_y + text_offset_y, paintValue);
                        }
                    }
                }
            }
        }
    }


    private void setTitle() {
        // Title baseline sits halfway down the top margin, centred horizontally.
        float x = centerX, y = marginEdge / 2;
        //set align to center
        paintTopTitle.setTextAlign(Paint.Align.CENTER);

        paintTopTitle.setTextSize(canvasWidth / 26);
        //draw
        if (features.getTitle() != null)
            canvas.drawText(features.getTitle(), x, y, paintTopTitle);
    }


    /**
     * Derives the value-to-pixel scale and the angle between spokes from the data and the current
     * edges; must run before any getStopX or getStopY call in a draw pass.
     */
    private void getGraphicsPadFeatures() {
        //finding max & min values
        double max_value = getMaxValue();
        double min_value = getMinValue();

        List<Double> list_graph_values = new ArrayList<>();
        list_graph_values.add(max_value);
        list_graph_values.add(min_value);
        list_graph_values.add(0D);
        // All values zero leave no range, so a range of one keeps the scale finite.
        if (max_value == 0 && min_value == 0) list_graph_values.add(1D);
        // Sorting max, min and 0 descending makes index 0 minus index 2 the span including zero:
        // max 50 and min 10 give 50 - 0 = 50, max -5 and min -20 give 0 - (-20) = 20.
        Collections.sort(list_graph_values);
        Collections.reverse(list_graph_values);
        //calculating value per pixel
        value_per_pixel = list_graph_values.get(0) - list_graph_values.get(2);
        line_step_value = ColumnSteps.get(value_per_pixel, step_number);
        double value_range = line_step_value * (step_number);
        // The full spoke, step times step count, maps to half the graph width: step 10 with 8
        // steps over 480 px gives 1/6 value per pixel, so 6 px per value unit and a value of 40
        // lands 240 px out.
        value_per_pixel = value_range / ((rightEdge - leftEdge) / 2);
        pixel_per_value = (float) (1 / value_per_pixel);

        // Float division, so the steps cover a full turn: with 7 variables each step is about
        // 51.4 degrees.
        angle_step = 360f / variables.size();  //divide angle for each variable

    }

    /**
     * Angle 0 points right; because canvas y grows downward, increasing angles move clockwise on
     * screen.
     */
    private Float getStopX(double value, float real_angle) {
        double value_pixels = value * pixel_per_value;
        float x = (float) (centerX + (value_pixels * Math.cos(Math.toRadians(real_angle))));
        return x;
    }

    private Float getStopY(double value, float real_angle) {
        double value_pixels = value * pixel_per_value;
        float y = (float) (centerY + (value_pixels * Math.sin(Math.toRadians(real_angle))));
        return y;
    }


    //finding maximum value
    private double getMaxValue() {
        // Starts far below expected data so the first larger value replaces it; if no element has
        // variables this start value is returned unchanged.
        double maxValue = -9.99999999999999E12;
        for (Element element : elements) {
            for (Variable variable : element.getVariables()) {
                if (variable.getValue() > maxValue) {
                    maxValue = variable.getValue();
                }
            }
        }
        Log.d(TAG, "getMaxValue: " + maxValue);
        return maxValue;
    }

    private double getMinValue() {
        // Mirror of getMaxValue: starts far above expected data, and that start value is returned
        // if there are no variables.
        double minValue = 9.999999999999998E13;
        for (Element element : elements) {
            for (Variable variable : element.getVariables()) {
                if (variable.getValue() < minValue) {
                    minValue = variable.getValue();
                }
            }
        }
        Log.d(TAG, "getMinValue: " + minValue);
        return minValue;
    }

    //overriding touch event for detecting touch inside the canvas
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass result is returned as is; only ACTION_DOWN triggers the call below, and
        // the activity must implement CallMethods or the cast throws ClassCastException.
        boolean value = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((CallMethods) activity).callFullScreen();
        }
        return value;
    }
}
