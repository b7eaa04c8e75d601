/*
 * Draws a pie or doughnut chart on a white background from the variables of each element, with
 * optional percentage labels, title, middle text and legend. Each onDraw recomputes all geometry
 * from the current view size and stores the canvas, then setParams sums every variable value into
 * total_value and draws one wedge per variable. That sum drives each sweep angle and percentage.
 * The doughnut path paints a circle over the wedges and then lays out the middle text, while the
 * legend is handed to ElementsInfo. Any touch-down asks the host activity, cast to CallMethods, to
 * open full screen.
 */
package com.telvovik.clkgraphs.views.canvas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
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
import com.telvovik.clkgraphs.utils.ParseString;
import com.telvovik.clkgraphs.views.methods.ElementsInfo;
import com.telvovik.clkgraphs.views.methods.Hologram;

import java.util.List;

public class PieChart extends View {
    private static final String TAG = "clk_PieChart";
    private float canvasWidth, canvasHeight;
    private float leftEdge, rightEdge, bottomEdge, topEdge, centerX, centerY;
    private float pieLeft, pieRight, pieTop, pieBottom;
    private int stroke_width = 1;
    private float marginEdge = 0;
    private Activity activity;
    private Paint paintWhite, paintRed, paintSquare, paintKey, paintValue, paintTopTitle, paintVariable;
    private List<Element> elements;
    private ChartFeatures features;
    private double total_value = 0;
    /**
     * Set at the start of each onDraw so the helper drawing methods can reach it; it only refers
     * to a live canvas during a draw pass.
     */
    private Canvas canvas;
    private RectF pieRect;
    private Typeface tommyFontBold;
    private String chart_title;

    public PieChart(Activity context, List<Element> elements_,
                    ChartFeatures features_) {
        super(context);
        this.activity = context;
        this.elements = elements_;
        this.features = features_;
        // The font is loaded before init so that init can give it to every paint; the
        // attribute-based constructors call init with this field still null.
        tommyFontBold = Typeface.createFromAsset(
                context.getAssets(), "fonts/tommy_soft_bold.otf");
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /* SETTING PAINT TOOL */
    private void init() {
        Log.d(TAG, "init: ");
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(getContext().getResources().getColor(R.color.white));
        paintWhite.setTextSize(40);
        paintWhite.setTypeface(tommyFontBold);

        paintKey = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintKey.setColor(getContext().getResources().getColor(R.color.grey_text));
        paintKey.setDither(true);
        paintKey.setTypeface(tommyFontBold);
        paintKey.setTextAlign(Paint.Align.RIGHT);

        paintValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintValue.setColor(getContext().getResources().getColor(R.color.grey_text));
        paintValue.setTypeface(tommyFontBold);

        paintTopTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTopTitle.setColor(getContext().getResources().getColor(R.color.blue_holo));
        paintTopTitle.setTypeface(tommyFontBold);
        paintTopTitle.setTextAlign(Paint.Align.CENTER);

        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setColor(Color.RED);
        paintRed.setStyle(Paint.Style.STROKE);

        paintVariable = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintVariable.setColor(getContext().getResources().getColor(R.color.blue_steel));
        paintVariable.setStyle(Paint.Style.FILL_AND_STROKE);

        paintSquare = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSquare.setColor(getContext().getResources().getColor(R.color.red_bold));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        canvas.drawColor(Color.WHITE);
        canvasWidth = this.getWidth();
        canvasHeight = this.getHeight();


        // Integer division: a width of 1000 gives 2, and any width under 500 gives 0.
        stroke_width = this.getWidth() / 500;
        paintKey.setStrokeWidth(stroke_width);
        paintRed.setTextSize(this.getHeight() / 2);


        centerX = canvasWidth / 2;
        centerY = canvasHeight / 2;
        // Every layout bound derives from this width-based margin. For a 1000x800 view the margin
        // is 100, so the pie box spans x 200..800 and y 200..600, which is an oval unless the view
        // is square.
        marginEdge = canvasWidth / 10;

        Log.d(TAG, "onDraw: w:" + canvasWidth + " h:" + canvasHeight);
        /*left/right edge points*/
        leftEdge = marginEdge;
        rightEdge = canvasWidth - marginEdge;

        /*top/bottom edge points*/
        topEdge = marginEdge;
        // Leaves one and a half margins below the legend baseline; for an 800-high view that is
        // 800 - 150 = 650.
        bottomEdge = canvasHeight - (marginEdge / 2 + marginEdge);


        /*PIE DIMENSION PARAMS*/
        pieLeft = marginEdge * 2;
        pieRight = canvasWidth - (marginEdge * 2);
        pieTop = marginEdge * 2;
        pieBottom = canvasHeight - (marginEdge * 2);

        paintTopTitle.setTextSize(canvasWidth / 26);
        paintWhite.setTextSize(canvasWidth / 40);
        paintValue.setTextSize(canvasWidth / 40);
        paintKey.setTextSize(canvasWidth / 40);
        // Switches the key paint from the right alignment set in init to center, because
        // drawMiddleText uses it for lines centered on centerX.
        paintKey.setTextAlign(Paint.Align.CENTER);
        // setParams reuses and resets this rectangle for each slice, so it has to exist before
        // setParams runs.
        pieRect = new RectF(pieLeft, pieTop, pieRight, pieBottom);

        // Called before any slice is drawn, so anything it paints sits beneath the chart.
        Hologram.checkHologram(activity, canvas);

        /*CALL DRAWERS*/
        setParams();

        // Drawn last, centered on centerX, with topEdge as the text baseline.
        if (features.isShow_title()) {
            if (features.getTitle() != null) {
                canvas.drawText(features.getTitle(), centerX, topEdge, paintTopTitle);
            }
        }
        Log.d(TAG, "onDraw: ");
    }

    private void setParams() {
        // Must come first, because the sweep and percentage helpers both divide by the total it
        // sets.
        getTotalValue();
        // Canvas angles start at 3 o'clock and grow clockwise, so slices follow list order
        // clockwise from there.
        float angle = 0f;
        for (Element element : elements) {
            for (Variable variable : element.getVariables()) {
                float sweep = getSweepAngle(variable.getValue());
                // Mid-angle of the slice. With a total of 200, a first variable of 50 gives a
                // sweep of 90 and a mid-angle of 45.
                float real_angle = angle + sweep / 2;
                paintVariable.setColor(ParseColor.color(element.getColor_code()));

                // Moves the whole bounding box outward along the mid-angle by the slice distance,
                // which separates the slice from the others; a distance of 0 leaves the box
                // unchanged.
                pieRect.set(
                        rectOffsetX(real_angle, pieLeft),
                        rectOffsetY(real_angle, pieTop),
                        rectOffsetX(real_angle, pieRight),
                        rectOffsetY(real_angle, pieBottom));
                // Passing true for useCenter closes the arc through the center, giving a filled
                // wedge rather than a ring segment.
                canvas.drawArc(pieRect, angle, sweep, true, paintVariable);

                angle += sweep;

                paintWhite.setTextAlign(Paint.Align.CENTER);
                double percent = getPercentage(variable.getValue());
                // Only slices over 4 percent get a label, so thin slices are not crowded with
                // text.
                if (percent > 4) {
                    if (features.isShow_values_info()) {
                        canvas.drawText("%" + percent,
                                getValueTextPointsX(real_angle),
                                getValueTextPointsY(real_angle), paintWhite);
                    }
                }
            }
        }

        // Comes after all slices so the circle covers their inner part. The middle text follows it
        // so the circle does not hide the text.
        if (features.isDoughnut()) {
            makeDoughnut();
            drawMiddleText();
        }

        /*DRAW ELEMENTS INFO IF SHOW THE OPTION IS ACTIVE*/
        if (features.isShow_elements_info()) {
            if (features.isDoughnut()) {
                // With an empty middle text the legend goes inside the doughnut, bounded by the
                // pie's left and right edges; otherwise it uses the normal layout below the chart.
                if (features.getDoughnut_middle_text().equals("")) {
                    ElementsInfo.drawInDoughnut(canvas, elements, bottomEdge, pieLeft, pieRight,
                            paintSquare, paintValue);
                } else {
                    ElementsInfo.draw(canvas, elements, bottomEdge, paintSquare, paintValue);
                }
            } else {
                ElementsInfo.draw(canvas, elements, bottomEdge, paintSquare, paintValue);
            }

        }
    }


    /**
     * The hole radius is one third of the pie width; a 600-wide pie gives a 200 radius. The circle
     * is centered on the view and ignores slice offsets.
     */
    public void makeDoughnut() {

        /*MAKE DOUGHNUT APPEAR*/
        float donoutsize = (pieRight - pieLeft) / 3;
        RectF innerOval = new RectF(rectOffsetX(0, centerX - donoutsize),
                rectOffsetY(0, centerY - donoutsize),
                rectOffsetX(0, centerX + donoutsize),
                rectOffsetY(0, centerY + donoutsize));
        canvas.drawCircle(centerX, centerY, donoutsize, paintWhite);
    }

    private void drawMiddleText() {
        // Each space-separated word becomes one line.
        List<String> middle_text =
                ParseString.get(features.getDoughnut_middle_text(), " ");

        // Size steps by line count: width/12 for 1 line, /15 for 2 to 3, /18 for 4, /20 for 5 or
        // more. It only sets the vertical start; the drawn size comes from result_size.
        float text_size = canvasWidth / 12;
        if (middle_text.size() > 1) {
            text_size = canvasWidth / 15;
        }
        if (middle_text.size() > 3) {
            text_size = canvasWidth / 18;
        }
        if (middle_text.size() > 4) {
            text_size = canvasWidth / 20;
        }

        // Raises the first line by half the block height so the lines straddle centerY. Three
        // lines at size 50 start 50 above center.
        float start_text_y = centerY -
                ((text_size * (middle_text.size() - 1)) / 2);
        float start_text_x = centerX;
        /* FINDING LONG NAME */
        String longString = "";
        for (int i = 0; i < middle_text.size(); i++) {
            // A strict comparison means the first of several equally long words is kept.
            if (middle_text.get(i).length() > longString.length()) {
                longString = middle_text.get(i);
            }
        }
        /*MAKING MARGIN FOR DOUGHNUT*/
        float text_section_x = pieRight - pieLeft;
        text_section_x = text_section_x - (text_section_x / 8);
        // Fits the longest word into seven eighths of the pie width, with room for two extra
        // characters. A 600 pie gives 525, so a 5-letter word gets 525 / 7 = 75.
        float result_size = text_section_x / (longString.length() + 2);

        paintKey.setTextSize(result_size);
        for (int i = 0; i < middle_text.size(); i++) {
            // Lines step by result_size, plus a small extra offset of result_size divided by (line
            // count + 1).
            canvas.drawText(middle_text.get(i), start_text_x,
                    start_text_y + (i * result_size) + (result_size / (middle_text.size() + 1)), paintKey);
        }
    }

    /*GET TOTAL VALUE OF ALL VARIABLES VALUES*/
    private void getTotalValue() {
        // Reset first so repeated draws do not add onto the previous total.
        total_value = 0;
        for (Element element : elements) {
            for (Variable variable : element.getVariables()) {
                total_value += variable.getValue();
            }
        }
    }

    /*RETURN SWEEP ANGLE FOR ONE VARIABLE ONLY*/
    private float getSweepAngle(double variable_value) {
        // The value's share of 360 degrees; 50 of 200 gives 90.
        return (float) ((variable_value * 360) / total_value);
    }

    /*RETURN PERCENT VALUE TOTAL OF ALL VARIABLES VALUES*/
    private double getPercentage(double variable_value) {
        // 50 of 200 gives 25 before the value goes through AmountAccetable.floorDouble.
        return AmountAccetable.floorDouble((variable_value * 100) / total_value);
    }

    private Float getValueTextPointsX(float real_angle) {
        // Labels sit inside the rim, by width/22. For a width of 1000 and a pie 600 wide, the
        // radius is 300 - 45 = 255.
        int range = (int) (canvasWidth / 22);
        float pieWidth = pieRight - pieLeft;
        pieWidth = (pieWidth / 2) - range;
        // The pie width sets the radius on both axes, so labels lie on a circle even when the pie
        // box is an oval.
        return (float) (centerX + pieWidth * Math.cos(Math.toRadians(real_angle)));
    }

    private Float getValueTextPointsY(float real_angle) {
        int range = (int) (canvasWidth / 22);
        float pieWidth = pieRight - pieLeft;
        pieWidth = (pieWidth / 2) - range;
        return (float) (centerY + pieWidth * Math.sin(Math.toRadians(real_angle)));
    }

    /*ADJUST SEPERATE LOCATION PLACE FOR NEW VARIABLES ARECS*/
    private Float rectOffsetX(float real_angle, float pos) {
        // Shifts a coordinate by the slice distance projected on the x axis. At 0 degrees the full
        // distance goes to x.
        return (float)
                (pos + (float) features.getSlice_distance() * Math.cos(Math.toRadians(real_angle)));
    }

    private Float rectOffsetY(float real_angle, float pos) {
        // Same shift projected on the y axis; at 90 degrees the full distance goes to y.
        return (float)
                (pos + (float) features.getSlice_distance() * Math.sin(Math.toRadians(real_angle)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns the base view's result. A non-clickable view returns false, so later events of
        // the gesture do not arrive here; only the down event is used.
        boolean wasHandled = super.onTouchEvent(motionEvent);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((CallMethods) activity).callFullScreen();
                break;
        }
        return wasHandled;
    }

    /**
     * Holds a name, a value and a color code through plain getters and setters. As a non-static
     * inner class, each instance needs an enclosing PieChart.
     */
    public class SortedElements {
        String name;
        double value;
        String color_code;

        public SortedElements() {

        }

        public SortedElements(String name, double value, String color_code) {
            this.name = name;
            this.value = value;
            this.color_code = color_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public String getColor_code() {
            return color_code;
        }

        public void setColor_code(String color_code) {
            this.color_code = color_code;
        }
    }


}
