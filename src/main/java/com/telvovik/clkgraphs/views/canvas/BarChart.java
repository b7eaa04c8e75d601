/*
 * Draws a horizontal bar chart on a white canvas. Each entry in the variables list gets one band,
 * and inside that band every element draws one bar whose length scales with its value for that
 * variable. onDraw recomputes margins, edges and text sizes from the view size on every frame.
 * setParams then derives band height and pixels per unit and draws bars, value labels and variable
 * names through the shared canvas field, followed by the optional title and element legend. A
 * Timer can keep requesting redraws until the view is detached, and a touch-down asks the hosting
 * activity to go full screen.
 */
package com.telvovik.clkgraphs.views.canvas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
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
import com.telvovik.clkgraphs.views.methods.ElementsInfo;
import com.telvovik.clkgraphs.views.methods.Hologram;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BarChart extends View {
    private final static String TAG = "clk_PieChart";

    private Activity activity;
    private Typeface tommyFontBold, tommyFontRegular;

    /**
     * Holds the canvas passed to the current onDraw so setParams and setTitle can draw on it; it
     * only has meaning during a draw pass.
     */
    private Canvas canvas;

    private Paint paintWhite, paintRed, paintKey, paintValue, paintVariables, paintYellow, paintTopTitle, paintSquare;
    private Paint paintColumnColor;

    /**
     * These sizes and edges are recomputed on every onDraw from the view size, and setParams and
     * setTitle read them afterwards, so those methods must not run before the first draw.
     */
    private float canvasWidth, canvasHeight;

    private float centerX, centerY;
    private float rightEdge, leftEdge, topEdge, bottomEdge;
    private float graphWidth;

    private int stroke_width = 1;

    private float marginEdge = 0;

    private boolean check_ondraw = false;

    private int column_color = 0;

    private float top_info_area = 60;

    private List<Element> elements;
    private List<Variable> variables;

    private ChartFeatures features;

    /**
     * Set by getGraphicsPadFeatures on each frame: the pixels of bar length per unit of value, and
     * the height of one variable's band.
     */
    float pixel_per_value = 0;
    float vertical_step = 0;

    /**
     * A horizontal gap of width/130 that offsets value labels from bar ends and variable names
     * from the left edge.
     */
    float hor_gap = 0;

    private Timer timer;

    /**
     * Only this constructor fills elements, variables and features and loads the fonts; the fonts
     * are created before init so init can assign them to the paints.
     */
    public BarChart(Activity activity,
                    List<Element> elements,
                    List<Variable> variables,
                    ChartFeatures features) {
        super(activity);
        this.activity = activity;
        this.variables = variables;
        this.features = features;
        this.elements = elements;
        this.tommyFontBold = Typeface.createFromAsset(activity.getAssets(), "fonts/tommy_soft_bold.otf");
        this.tommyFontRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/tommy_soft_regular.otf");
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }



    public BarChart(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Sets colours, typefaces and alignments only; every size that depends on the view width is
     * set in onDraw.
     */
    private void init() {
        column_color = ParseColor.color("#F9AA33");

        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = getContext().getResources().getColor(R.color.white);
        paintWhite.setColor(color);
        paintWhite.setTextSize(20);

        paintKey = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintKey.setColor(Color.BLACK);
        paintKey.setDither(true);

        paintKey.setTypeface(tommyFontBold);
        paintKey.setTextAlign(Paint.Align.RIGHT);

        paintValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintValue.setColor(getContext().getResources().getColor(R.color.grey_text));
        paintValue.setTypeface(tommyFontBold);

        paintVariables = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintVariables.setColor(getContext().getResources().getColor(R.color.grey_text));

        paintVariables.setTypeface(tommyFontBold);
        paintVariables.setTextAlign(Paint.Align.LEFT);

        paintTopTitle =  new Paint(Paint.ANTI_ALIAS_FLAG);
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

    /**
     * Configures the given paint in place as an anti-aliased, dithered outline in the given
     * colour.
     */
    public void definePaint(Paint paint, int color) {
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        canvas.drawColor(Color.WHITE);

        canvasWidth = getWidth();
        canvasHeight = getHeight();

        // This is integer division, so a view narrower than 500 gives 0 (a hairline) and a
        // 1080-pixel view gives 2.
        stroke_width = getWidth() / 500;

        paintKey.setStrokeWidth(stroke_width);

        paintRed.setTextSize(getHeight() / 2);

        centerX = canvasWidth / 2;
        centerY = canvasHeight / 2;

        // The margin is one twelfth of the width and each edge sits two margins in; with width
        // 1200 the margin is 100 and the plot spans x 200 to 1000.
        marginEdge = canvasWidth / 12;

        leftEdge = marginEdge * 2;
        rightEdge = canvasWidth - marginEdge * 2;
        topEdge = marginEdge * 2;
        bottomEdge = canvasHeight - marginEdge * 2;

        graphWidth = rightEdge - leftEdge;

        int variables_by_elements = variables.size() * elements.size();

        // Value labels shrink as the number of bars grows: with 3 variables and 4 elements on a
        // 1040-wide view the size is 1040/52 = 20.
        paintValue.setTextSize(canvasWidth / (40 + variables_by_elements));
        paintValue.setTextAlign(Paint.Align.LEFT);

        paintVariables.setTextSize(
                (canvasWidth / 40)
        );
        paintVariables.setTextAlign(Paint.Align.RIGHT);

        paintColumnColor.setTextSize(canvasWidth / 50);

        Hologram.checkHologram(activity, canvas);

        setParams();

        // The title and legend are drawn after the bars, so they paint over them where they
        // overlap.
        if (features.isShow_title()) {
            setTitle();
        }

        if (features.isShow_elements_info()) {
            // The legend starts half a margin below the plot area.
            ElementsInfo.draw(canvas, elements, bottomEdge + (marginEdge / 2), paintSquare, paintValue);
        }
    }

    /**
     * Relies on onDraw having set the edges and the canvas. Bands follow the order of the
     * variables list and bars within a band follow the order of elements. Each element's variable
     * is matched by id, so a variable an element lacks leaves an empty slot, and duplicate ids
     * draw at the same spot.
     */
    public void setParams() {
        getGraphicsPadFeatures();

        hor_gap = canvasWidth / 130;

        for (int element_count = 0; element_count < elements.size(); element_count++) {
            Element currElement = elements.get(element_count);
            for (int var_count = 0; var_count < variables.size(); var_count++) {
                for (Variable currVar : currElement.getVariables()) {
                    if (currVar.getId().equals(variables.get(var_count).getId())) {
                        float stroke_width_max = vertical_step;
                        // Ninety percent of the band is shared equally among the elements, leaving
                        // a tenth as a gap before the next band; with a band of 100 and 4 elements
                        // each slot is 22.5.
                        float stroke_width_line = (stroke_width_max - (stroke_width_max / 10)) / elements.size();

                        // Bars start a thirtieth of the width right of leftEdge, leaving room for
                        // the variable names that end before it.
                        float line_start = leftEdge + (canvasWidth / 30);
                        float line_end = (float) (line_start + (pixel_per_value * currVar.getValue()));
                        // The offset from the band top is half a slot, so each bar is centred in
                        // its slot. With slot 22.5, element 2 and band 1, the offset is 11.25 + 45
                        // + 100 past topEdge.
                        float line_position = topEdge + (stroke_width_line / 2) + (element_count * stroke_width_line) + (vertical_step * var_count);

                        paintColumnColor.setColor(ParseColor.color(currElement.getColor_code()));
                        // The drawn thickness is 90% of the slot, so neighbouring bars do not
                        // touch.
                        paintColumnColor.setStrokeWidth(stroke_width_line - (stroke_width_line / 10));

                        canvas.drawLine(
                                line_start,
                                line_position,
                                line_end,
                                line_position,
                                paintColumnColor
                        );

                        //VALUES
                        if (features.isShow_values_info() && currVar.getValue() > 0) {
                            // Zero and negative values get no label; the label sits one gap past
                            // the bar end and one gap below the bar's centre line.
                            canvas.drawText(
                                    AmountAccetable.getAbrvOver100K(activity, currVar.getValue()),
                                    line_end + hor_gap,
                                    line_position + hor_gap,
                                    paintValue
                            );
                        }

                        //VARIABLES
                        if (element_count == 0 && features.isShow_variables_info()) {
                            // Drawn only during element 0's pass so each name appears once; if
                            // element 0 lacks the variable, its name is not drawn at all.
                            float text_position =
                                    topEdge + (vertical_step / elements.size()) + (vertical_step * var_count);
                            // With right alignment the name ends at leftEdge plus two gaps, to the
                            // left of where the bars start.
                            canvas.drawText(
                                    redesignVariableText(currVar.getName()),
                                    leftEdge + (hor_gap * 2),
                                    text_position + 10,
                                    paintVariables
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Names of up to 11 characters are kept; longer ones are passed to ShortenText.getWithDots
     * with a limit of 12.
     */
    private String redesignVariableText(String name) {
        if (name.length() < 12) {
            return name;
        } else {
            return ShortenText.getWithDots(name, 12);
        }
    }

    /**
     * Centres the title horizontally with its baseline one margin from the top, above the plot
     * area that starts at two margins; a null title draws nothing.
     */
    private void setTitle() {
        float title_x = centerX;
        float title_y = marginEdge;

        paintTopTitle.setTextAlign(Paint.Align.CENTER);
        paintTopTitle.setTextSize(canvasWidth / 26);

        if (features.getTitle() != null) {
            canvas.drawText(
                    features.getTitle(),
                    title_x,
                    title_y,
                    paintTopTitle
            );
        }
    }

    /**
     * Splits the width into one equal cell per element, puts each colour square half a cell in,
     * and centres the element's name below it. It changes the text size and alignment of
     * paintValue, which onDraw resets on the next frame.
     */
    private void drawElementsInfo() {
        int elements_size = elements.size();

        float elements_start_x = canvasWidth / elements_size;
        float elements_start_y = bottomEdge + marginEdge;

        float elements_start_x_half = elements_start_x / 2;

        float square_size = canvasWidth / 35;

        float text_size = canvasWidth / 40;

        // The checks run in order, so the last one that matches wins: 8 elements give width/55 and
        // 10 give width/65.
        text_size = (elements.size() > 5) ? (canvasWidth / 45) : text_size;
        text_size = (elements.size() > 7) ? (canvasWidth / 55) : text_size;
        text_size = (elements.size() > 9) ? (canvasWidth / 65) : text_size;

        float square_x_start;
        float square_x_end;

        paintValue.setTextSize(text_size);

        for (int elements_count = 0; elements_count < elements_size; elements_count++) {
            paintSquare.setTextAlign(Paint.Align.CENTER);
            Element currElement = elements.get(elements_count);

            paintSquare.setColor(ParseColor.color(currElement.getColor_code()));

            // With width 1000 and 4 elements the cells are 250 wide, so the squares start at 125,
            // 375, 625 and 875.
            square_x_start = elements_start_x_half + (elements_count * elements_start_x);
            square_x_end = square_x_start + square_size;

            canvas.drawRect(
                    square_x_start,
                    elements_start_y,
                    square_x_end,
                    elements_start_y + square_size,
                    paintSquare
            );

            paintValue.setTextAlign(Paint.Align.CENTER);

            canvas.drawText(
                    elements.get(elements_count).getName(),
                    square_x_start + (square_size / 2),
                    elements_start_y + (square_size * 2),
                    paintValue
            );
        }
    }

    /**
     * Band height and scale are derived on each frame: a plot height of 600 with 3 variables gives
     * bands of 200, and a plot width of 800 with a largest value of 400 gives 2 pixels per unit,
     * so the largest bar is as long as the plot width.
     */
    private void getGraphicsPadFeatures() {
        vertical_step = (bottomEdge - topEdge) / variables.size();

        double max_value = getMaxValue();

        pixel_per_value = (float) ((rightEdge - leftEdge) / max_value);
    }

    private double getMaxValue() {
        // Starts far below any expected value so the first value, even a negative one, replaces
        // it; if no element has any variable, this start value is returned. The scan covers every
        // element's variables, including ones whose ids are not in the variables list.
        double maxValue = -9999999999999.99;

        for (Element e : elements) {
            for (Variable v : e.getVariables()) {
                if (v.getValue() > maxValue) {
                    maxValue = v.getValue();
                }
            }
        }

        return maxValue;
    }

    /**
     * Uses postInvalidate because the Timer runs on its own thread; the first redraw comes after
     * 500 ms, then one every 5 ms.
     */
    public void startRedrawTimer() {
        // A new call replaces the running timer instead of adding a thread.
        if (timer != null) timer.cancel();
        timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                postInvalidate();
            }
        }, 500, 5);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The redraws end with the view, so the timer thread does not hold it.
        if (timer != null) timer.cancel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret_status = super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            event.getX();
            event.getY();

            ((CallMethods) activity).callFullScreen();
        }

        return ret_status;
    }
}
