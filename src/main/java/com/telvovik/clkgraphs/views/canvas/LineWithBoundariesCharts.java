/*
 * Draws a line chart on an Android view: each element is a coloured series of dots joined by lines
 * across a shared row of variables, over horizontal value gridlines, with optional value labels,
 * variable names, a legend and a title. onDraw works out the plot edges from the view size, then
 * setParams calls getGraphicsPadFeatures, which sets the step size, the gridline count, the lowest
 * axis value and the pixels-per-value scale in shared fields that the point placement then reads.
 * The step is computed when the axis step is 0; otherwise the configured step is used, unless it
 * would need more than 30 lines, in which case the static check_step flag is raised and the
 * computed step is used instead. controlVerStep later reports that flag, and touching the view
 * asks the hosting activity to go full screen.
 */
package com.telvovik.clkgraphs.views.canvas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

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
import java.util.List;

public class LineWithBoundariesCharts extends View {

    private Activity activity;
    private List<Element> elements;
    private List<Variable> variables;
    /**
     * Elements whose type is exactly "column", collected by the main constructor.
     */
    private List<Element> bar_elements;

    private Paint paintWhite;
    private Paint paintKey;
    private Paint paintValue;
    private Paint paintVariables;
    private Paint paintRed;
    private Paint paintAxis;
    private Paint paintColumnColor;
    private Paint paintTopTitle;
    private Paint paintYellow;
    private Paint paintSquare;

    private ChartFeatures features;

    private float canvasWidth;
    private float canvasHeight;
    private float centerX;
    private float centerY;
    private Canvas canvas;
    /**
     * One twelfth of the canvas width, reset on each draw; the other edges and the title position
     * are derived from it.
     */
    private float marginEdge = 0;
    //for y axis
    private float leftEdge;
    private float rightEdge;
    private float topEdge;
    private float bottomEdge;

    private float graphWidth;
    /**
     * Number of "column" elements counted by the main constructor.
     */
    private int column_element_size = 0;
    private int column_color = 0;

    private double title_constant;
    private double key_constant;
    private double value_constant;

    private Typeface tommyFontBold;
    private Typeface tommyFontRegular;

    /**
     * Number of horizontal gridlines drawn; the configured count plus 3, raised further by the
     * step calculation and reset on every draw.
     */
    private int step_number = 3;
    private int stroke_width = 1;
    private boolean check_ondraw = false;
    private int x_start;


    private static final String TAG = "clk_AreaChart";

    /**
     * Only this constructor fills the activity, data lists and features, and it loads the fonts
     * before init() so that the key, value and axis paints get them.
     */
    public LineWithBoundariesCharts(Activity activity, List<Element> elements, List<Variable> variables, ChartFeatures features) {
        super(activity);
        this.activity = activity;
        this.elements = elements;
        this.variables = variables;
        this.title_constant = 30;
        this.key_constant += 20 ;
        this.value_constant = 40 ;

        this.features = features;
        tommyFontBold = Typeface.createFromAsset(activity.getAssets(), "fonts/tommy_soft_bold.otf");
        tommyFontRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/tommy_soft_regular.otf");

        bar_elements = new ArrayList<>();
        column_element_size = 0;
        // Three more lines than configured; getGraphicsPadFeatures sets this again before each
        // draw.
        step_number = features.getStep_number() + 3;
        for (Element element :elements){
            if (element.getType().equals("column")){
                bar_elements.add(element);
                column_element_size += 1;
                Log.d(TAG, "AxisCharts: element_name :" + element.getName());
            }
        }
        init();
    }

    //For use in XML layouts
    public LineWithBoundariesCharts(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineWithBoundariesCharts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LineWithBoundariesCharts(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Vertical offset for value and variable labels, rewritten for each point in setParams.
     */
    float ver_gap = 0;
    private void init() {
        // Resources come through getContext(), so the layout constructors work too.
        column_color = ParseColor.color("#F9AA33");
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
        paintVariables.setColor(getContext().getResources().getColor(R.color.grey_text));
        paintVariables.setTypeface(tommyFontRegular);
        paintVariables.setTextAlign(Paint.Align.CENTER);

        paintAxis = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintAxis.setColor(getContext().getResources().getColor(R.color.colorPrimary));
        paintAxis.setTypeface(tommyFontBold);
        paintAxis.setTextAlign(Paint.Align.RIGHT);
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
     * Sets a paint to anti-aliased, dithered stroke in the given colour.
     */
    public void definePaint(Paint paint, int color){
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept in a field so the helper methods can draw on it; it is only valid during this call.
        this.canvas = canvas;
        canvas.drawColor(Color.WHITE);
        this.canvasWidth = getWidth();
        this.canvasHeight = getHeight();

        // Integer division: a view 400 px wide gives 0, which Android draws as a hairline, and
        // 1200 px gives 2.
        this.stroke_width = getWidth() / 500;
        paintKey.setStrokeWidth(stroke_width);
        paintRed.setTextSize(getHeight()/2);

        this.centerX = canvasWidth / 2;
        this.centerY = canvasHeight / 2;
        // With a 1200 x 900 view: margin 100, left 200, right 1150, plot width 950, top 60 + 100 =
        // 160, bottom 900 - 300 = 600.
        marginEdge = canvasWidth / 12;
        leftEdge = 2 * marginEdge;
        rightEdge = canvasWidth - marginEdge / 2;
        graphWidth = (rightEdge - leftEdge);
        top_info_area = canvasHeight / 15;
        topEdge = top_info_area + marginEdge;
        bottomEdge = canvasHeight - 3 * marginEdge;
        ver_gap = canvasWidth /80;

        int variables_by_elements = variables.size() * elements.size();
        // Value text shrinks as the number of plotted points grows: 3 variables and 2 elements on
        // a 1200 px view give 1200 / 46 ≈ 26.
        paintValue.setTextSize(canvasWidth / (variables_by_elements + 40));
        paintVariables.setTextSize(variableTextSize());
        paintAxis.setTextSize(canvasWidth / (features.getStep_number() + 40));

        Hologram.checkHologram(activity, canvas);

        // With no elements, only the background and Hologram.checkHologram are drawn; the
        // gridlines, points, legend and title are all skipped.
        if (elements.size() > 0) {
            setParams();
            if (features.isShow_title()) {
                setTitle();
            }
        }

    }
    public void setParams(){

        // Must run first: it sets min_value, ver_step_value, pixel_per_value and step_number,
        // which every position below depends on.
        getGraphicsPadFeatures();

        paintValue.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < step_number; i++) {
            //to draw horizontal lines for axis
            float y_axis =  (float) (bottomEdge - i * pixel_per_value * ver_step_value);
            double symbol_value = (ver_step_value * i) + min_value;

            String abrv_value = AmountAccetable.getAbrvForNumber(activity, symbol_value);
            canvas.drawLine(leftEdge, y_axis, rightEdge, y_axis, paintAxis);
            canvas.drawText(abrv_value, leftEdge - 20, y_axis, paintAxis);
        }

        int variable_size = variables.size();
        float icon_size_compact = canvasWidth/400;
        // Width of each variable's slot; each point is centred in its slot, so with 950 px and 5
        // variables slot 2 is at 200 + 380 + 95 = 675.
        float space_in_grey = graphWidth / variable_size;
        double actual_value;
        double y_axis;
        double difference;
        float pixel_x_axis = 0;
        float pixel_y_axis = 0;
        paintColumnColor.setStrokeWidth(canvasWidth/250);
        float px = 0;
        float py = 0;

        for (int i = 0; i < elements.size(); i++){
            Element element = elements.get(i);
            //for pen color
            paintColumnColor.setColor(ParseColor.color(element.getColor_code()));
            for (int k = 0; k < variables.size(); k++) {
                // Looks up the element's own variable with the same id as the k-th shared
                // variable; the element's list order does not matter.
                for (Variable var : element.getVariables()) {
                    if (var.getId().equals(variables.get(k).getId())) {
                        actual_value = var.getValue();
                        difference = actual_value - min_value;
                        pixel_x_axis = k * space_in_grey + (leftEdge + space_in_grey / 2);
                        // Height above bottomEdge is the value's distance from the lowest axis
                        // value times the scale, so a value equal to min_value lies on the bottom
                        // gridline.
                        y_axis = (bottomEdge - pixel_per_value * difference );

                        pixel_y_axis = (float) (y_axis);
                        canvas.drawCircle(pixel_x_axis, pixel_y_axis, icon_size_compact, paintColumnColor);

                        if (features.isShow_values_info()){
                            paintValue.setTextAlign(Paint.Align.CENTER);

                            ver_gap = canvasWidth /80;
                            // Positive values are labelled width/80 above the dot; zero and
                            // negative values width/30 below it.
                            if (actual_value > 0)
                                ver_gap = -1 * ver_gap;
                            else
                                ver_gap = canvasWidth /30;

                            // Zero gets no label; this also keeps getExpRemain from being called
                            // with 0.
                            if (actual_value == 0 || actual_value == 0) {
                            } else {
                                String text = AmountAccetable.getAbrvOver100K(activity, actual_value);
                                // Values between -1 and 1 use whichever is shorter, the
                                // abbreviated text or the mantissa with "x10" and exponent, e.g.
                                // 0.0045 gives "4.5" and "-3".
                                if (actual_value < 1 && actual_value > -1) {
                                    List<String> listSting = getExpRemain(actual_value);
                                    String expValue = listSting.get(0);
                                    String expKey = listSting.get(1);
                                    if ((expValue+expKey).length() > text.length()){
                                        canvas.drawText(text, pixel_x_axis, pixel_y_axis + ver_gap, paintValue);
                                    }else {
                                        writeExponentialForm(expValue, expKey, pixel_x_axis, pixel_y_axis + ver_gap, paintValue);
                                    }
                                } else {
                                    canvas.drawText(text, pixel_x_axis, pixel_y_axis + ver_gap, paintValue);
                                }
                            }
                        }
                        ver_gap = canvasWidth / 30;
                        if (features.isShow_variables_info()){
                            // With more than 12 variables, names are turned to run bottom-to-top
                            // around their anchor point and ending at it; the second rotate undoes
                            // the first so later drawing is upright.
                            if (variables.size() > 12){
                                paintVariables.setTextAlign(Paint.Align.RIGHT);
                                canvas.rotate(-90, pixel_x_axis, bottomEdge + ver_gap);
                                String txt = ShortenText.get(var.getName(), 6);
                                canvas.drawText(txt, pixel_x_axis, bottomEdge + ver_gap, paintVariables);
                                canvas.rotate(90, pixel_x_axis, bottomEdge + ver_gap);
                            }else {
                                ver_gap = canvasWidth / 15;
                                paintVariables.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText(ShortenText.get(var.getName(), 6), pixel_x_axis, bottomEdge + ver_gap, paintVariables);
                            }
                        }
                    }
                }
                // connect to the previous point of the same element
                Path path = new Path();
                path.moveTo(px, py);
                path.lineTo(pixel_x_axis, pixel_y_axis);

                // px and py keep the previous point across elements, so the first point of each
                // element is not joined to the last point of the one before.
                if (k > 0) {
                    canvas.drawLine(px, py, pixel_x_axis, pixel_y_axis, paintColumnColor);
                }
                px = pixel_x_axis;
                py = pixel_y_axis;
            }
        }
        if (features.isShow_elements_info()) {
            // The legend sits one and a half margins below the plot, e.g. 600 + 150 = 750.
            float keySeperator = (float) (bottomEdge + (marginEdge * 1.5));
            ElementsInfo.draw(canvas, elements, keySeperator, paintSquare, paintValue);
        }
    }
    /**
     * Picks the variable name size: slot width divided by the longest name's length (capped at 12
     * characters), kept between width/50 and width/30.
     */
    private float variableTextSize() {
        float max_text_size = canvasWidth/30;
        float min_text_size = canvasWidth/50;
        String longest_name = "";
        int name_length;
        for (Variable variable : variables){
            if (variable.getName().length() > longest_name.length()) {
                longest_name = variable.getName();
            }
        }
        if (longest_name.length() <= 12){
            name_length = longest_name.length();
        }else {
            name_length = 12;
        }

        // Example: 950 px over 5 variables with a 10-character longest name gives 19, below the 24
        // minimum of a 1200 px view, so 24 is used.
        float size = (graphWidth / variables.size()) / name_length;
        float calculated_size = size > max_text_size ? max_text_size : (size);
        calculated_size = calculated_size < min_text_size ? min_text_size : calculated_size;

        return calculated_size;
    }

    /**
     * Draws the configured title centred at the top, with its baseline one margin down; nothing is
     * drawn when the title is null.
     */
    private void setTitle() {
        float x = centerX;
        float y = marginEdge;
        // This TextPaint is set up but not used by the drawing below.
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tp.setColor(Color.YELLOW);
        tp.setTextSize(65);


        paintTopTitle.setTextAlign(Paint.Align.CENTER);
        paintTopTitle.setTextSize(canvasWidth / 26);
        if (features.getTitle() != null) {
            canvas.drawText(features.getTitle(), x, y , paintTopTitle);
        }
    }
    /**
     * Scale and axis values written by getGraphicsPadFeatures and read by setParams within the
     * same draw.
     */
    float pixel_per_value = 0;
    double value_per_pixel = 0, ver_step_value = 0;
    double max_value = 0, min_value = 0;
    private void getGraphicsPadFeatures() {
        // Cleared on every draw, so check_step only reports the most recent draw of any instance,
        // since the field is static.
        check_step = false;
        // Each draw starts again from the configured count, so repeated draws give one picture.
        step_number = features.getStep_number() + 3;
        if (features.getAxis_step() == 0) {
            drawAutoHorLines();
        } else {
            drawManuelHorLines();
        }
    }

    /**
     * Sets the step through ColumnSteps, then scales so that the plot height holds step_number + 2
     * steps and moves the lowest axis value one step down.
     */
    private void drawAutoHorLines() {
        max_value = getMaxValue();
        min_value = getMinValue();
        double difference = max_value - min_value;
        // Equal values leave no range, so their size, at least one, stands in for it.
        if (difference == 0) difference = Math.max(Math.abs(max_value), 1);
        ver_step_value = ColumnSteps.get(difference, step_number);
        Log.d(TAG, "getGraphicsPadFeatures: ver step value : " + ver_step_value);
        //values spaced pixels for devide exact value to pixel
        step_number = step_number + 2;
        // Example: configured count 2 gives 5 then 7 lines; with step 10 over 440 px, 90 / 440 ≈
        // 0.2045 units per pixel, about 4.89 px per unit.
        value_per_pixel = (ver_step_value * (step_number + 2)) / (bottomEdge - topEdge);
        pixel_per_value = (float) (1 / value_per_pixel);
        //for underline value between real value
        max_value = max_value + ver_step_value;
        // The bottom gridline is one step below the smallest value, so the lowest point sits above
        // it.
        min_value = min_value - ver_step_value;
    }

    public static boolean check_step = false;
    /**
     * Uses the configured step with the lowest value floored, and draws the number of whole steps
     * in the range plus 4 lines.
     */
    private void drawManuelHorLines() {
        max_value = getMaxValue();
        min_value = getMinValue();
        min_value = Math.floor(min_value);
        double difference = max_value - min_value;
        ver_step_value = features.getAxis_step();
        // Example: values 3.5 to 47 with step 10 give floor 3, range 44, 4 + 4 = 8 lines, and
        // labels running from -7 upward in steps of 10.
        int fixed_number = (int) (difference / ver_step_value) + 4;
        // More than 30 lines falls back to the computed step, which recomputes min_value without
        // flooring.
        if (fixed_number > 30){
            check_step = true;
            drawAutoHorLines();
        }else {
            step_number = fixed_number;
            value_per_pixel = (ver_step_value * fixed_number) / (bottomEdge - topEdge);
            pixel_per_value = (float) (1 / value_per_pixel);
            min_value = min_value - ver_step_value;
        }
    }

    /**
     * Checks the shared check_step flag 500 ms after the call and shows a toast if it is set; the
     * no-argument Handler needs a thread with a Looper.
     */
    public static void controlVerStep(Activity activity) {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (check_step){
                Toast.makeText(activity, "Your vertical step value is too high, please enter new value", Toast.LENGTH_LONG).show();
            }

        }, 500);
    }

    /**
     * Scans every variable of every element, including ones not in the shared variable list; with
     * no values at all the starting sentinel is returned.
     */
    private double getMaxValue() {
        double max_value = -9.99999999999999E12;
        for (Element element : elements) {
            List<Variable> variableList = element.getVariables();
            for (Variable variable : variableList) {
                if (variable.getValue() > max_value)  {
                    max_value = variable.getValue();
                }
            }
        }
        Log.d(TAG, "getMaxValue: " + max_value);
        return max_value;
    }

    /**
     * Same scan for the smallest value, with the opposite sentinel.
     */
    private double getMinValue() {
        double min_value = 9.999999999999998E13;
        for (Element element : elements) {
            List<Variable> variableList = element.getVariables();
            for (Variable variable : variableList) {
                if (variable.getValue() < min_value)  {
                    min_value = variable.getValue();
                }
            }
        }
        Log.d(TAG, "getMinValue: " + min_value);
        return min_value;
    }

    /**
     * Placeholder value; onDraw replaces it with a fifteenth of the height before it is used.
     */
    private float top_info_area = 60;
    public void writeValue(double actual_value, float pix_x, float pix_y) {

    }

    /**
     * Draws the mantissa ending at pix_x, "x10" starting at pix_x, and the exponent at three
     * quarters of the size, one text size to the right and width/60 higher.
     */
    public void writeExponentialForm(String normal_text, String upper_text, float pix_x, float pix_y, Paint paint) {
        float text_size = paint.getTextSize();
        float digit_size_gap =  canvasWidth/60;
        // The caller's paint is shared, so its size and alignment are saved here and restored at
        // the end.
        Paint.Align align = paint.getTextAlign();
        // make text write by right
        paint.setTextAlign(Paint.Align.RIGHT);
        //first write value
        canvas.drawText(normal_text, pix_x , pix_y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        //base of the power
        canvas.drawText("x10", pix_x, pix_y , paint );

        //for exponential side
        paint.setTextSize(text_size - text_size/4);
        canvas.drawText(upper_text , (pix_x + text_size) , pix_y  - digit_size_gap, paint);
        //reset text size and align
        paint.setTextSize(text_size);
        paint.setTextAlign(align);

    }

    // splits a value between -1 and 1 into its leading digit and negative exponent
    private List<String> getExpRemain(double actual_value) {
        // Needs a non-zero value: for 0 the loop below never ends.
        int order = 0;
        // For |v| < 1 this is |v|; it is multiplied by 10 until it reaches 1, e.g. 0.0045 takes
        // three steps to 4.5, giving order 3.
        double rem_double = Math.abs(actual_value) % 1;

        while (rem_double < 1){
            rem_double = rem_double*10;
            order += 1;
        }
        // The sign is put back on the mantissa only; the exponent string is always negative.
        if (actual_value < 0)
            rem_double = rem_double * -1;

        String order_string = "-" + order;

        List<String> list = new ArrayList<>();
        list.add(AmountAccetable.floorDouble(rem_double) + "");
        list.add(order_string);

        return list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a press, the hosting activity must implement CallMethods; the returned result is
        // still the default View handling.
        boolean result = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((CallMethods) activity).callFullScreen();
        }
        return result;
    }
    /**
     * Multiplies the pixel distance from floor_value by base_value; with value_per_pixel as the
     * base this turns a pixel gap into a value gap.
     */
    private double getPointValue(float y_axis, float floor_value, double base_value){
        return  base_value * (y_axis - floor_value);
    }
}
