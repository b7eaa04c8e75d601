/*
 * Hosts the chart editor: it holds a chart model (a Graphic record, a list of Element series, a
 * shared Variable category list and a ChartFeatures settings object), draws it in a preview, and
 * saves it. onCreate calls init, which wires views and creates defaults, and then
 * getCallingIntent, which fills the model from the database, from sample JSON assets or with empty
 * starters, depending on the calling_type extra. Dialogs send edits back through the EditVariable,
 * EditElement, EditFeature and CallMethods callbacks. Every change ends in refreshList, which
 * rebuilds the chart view and the list adapter.
 */
package com.telvovik.clkgraphs.ChartScreen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.adapters.AdapterElements;
import com.telvovik.clkgraphs.ChartScreen.chart_dialogs.DialogFeatures;
import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.CallMethods;
import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.EditElement;
import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.EditFeature;
import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.EditVariable;
import com.telvovik.clkgraphs.ChartScreen.dialogs.DialogAddSlide;
import com.telvovik.clkgraphs.ChartScreen.dialogs.DialogEditElements;
import com.telvovik.clkgraphs.ChartScreen.dialogs.DialogEditVariables;
import com.telvovik.clkgraphs.ChartScreen.dialogs.DialogImage;
import com.telvovik.clkgraphs.ChartScreen.methods.ChartColors;
import com.telvovik.clkgraphs.ChartScreen.methods.MonthsAsVarible;
import com.telvovik.clkgraphs.ChartScreen.models.ChartFeatures;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.firestore.GraphicsMethods;
import com.telvovik.clkgraphs.utils.AdsListener;
import com.telvovik.clkgraphs.utils.BitmapHelper;
import com.telvovik.clkgraphs.utils.CanvasToBitmap;
import com.telvovik.clkgraphs.utils.EditDialog;
import com.telvovik.clkgraphs.utils.ExportForQR;
import com.telvovik.clkgraphs.utils.JsonMethods;
import com.telvovik.clkgraphs.utils.LayoutMeasurements;
import com.telvovik.clkgraphs.utils.OptionsDialog;
import com.telvovik.clkgraphs.utils.RandomNumber;
import com.telvovik.clkgraphs.utils.SaveImage;
import com.telvovik.clkgraphs.utils.Share;
import com.telvovik.clkgraphs.utils.SharedPref;
import com.telvovik.clkgraphs.utils.StorageFrameWork;
import com.telvovik.clkgraphs.utils.StoragePermissions;
import com.telvovik.clkgraphs.utils.TimeFormats;
import com.telvovik.clkgraphs.views.canvas.AxisCharts;
import com.telvovik.clkgraphs.views.canvas.BarChart;
import com.telvovik.clkgraphs.views.canvas.LineWithBoundariesCharts;
import com.telvovik.clkgraphs.views.canvas.PieChart;
import com.telvovik.clkgraphs.views.canvas.RadarChart;
import com.telvovik.clkgraphs.views.models.ManualText;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChartActivity extends AppCompatActivity implements EditVariable, EditElement, EditFeature, CallMethods, PopupMenu.OnMenuItemClickListener {

    private static final String TAG = "clk_AxisActivity";
    private Context context = this;
    private ChartActivity activity = this;
    /**
     * Static, so getChart_title can return the current title to other classes without a reference
     * to the activity; init resets it to the localized "new chart" string.
     */
    private static String chart_title="";
    /**
     * Colour passed to MonthsAsVarible.take when monthly or combo starters are built; setColor
     * overwrites it with the most recently chosen element colour.
     */
    private String last_color = ChartColors.getNext(-1);

    /**
     * Set from the launch intent to choose how the screen is filled; save and "save as" switch it
     * to "edit" so later saves update the stored row instead of inserting a new one.
     */
    private String calling_type = "column";
    /**
     * Selects the renderer in refreshList ("column", "line_with_boundaries", "bar", "pie",
     * "doughnut", "radar", "combo") and is passed to the element adapter and dialogs; it can
     * differ from graphic's type, e.g. line and area charts both use "column".
     */
    private String page = "column";

    private FirebaseAuth auth;
    private FirebaseUser fireUser;

    private LinearLayoutManager linearLayoutManager;
    private AdapterElements adapterElements;
    private GraphicsDatabase graphicsDatabase;
    private CoordinatorLayout layoutMain;
    private RelativeLayout layoutPreview;
    private RelativeLayout layoutGraphics;

    private EditText edit_title;
    private TextView tv_title;

    private RecyclerView recycler_view;
    private CollapsingToolbarLayout collapseToolbar;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private AdView adView;

    private ImageButton bttn_add;
    private ImageButton bttn_var;
    private ImageButton bttn_back;
    private ImageButton bttn_save;
    private ImageButton bttn_fullscreen;
    private ImageButton bttn_settings;
    private ImageButton bttn_export;
    private ImageButton bttn_share;
    private ImageButton bttn_features;
    private TextView tv_elements_info;

    private AxisCharts axisCharts;

    private PopupMenu popup;
    private Object List;

    //data
    public static List<Variable> initial_variables;
    /**
     * Each element carries its own Variable objects, whose ids match the entries in
     * initial_variables; the variable callbacks below keep the two in step by id.
     */
    private List<Element> elements;
    private Graphic graphic;
    private ChartFeatures features;
    /**
     * Relative chart height, always set to features' screen_height plus 9 before the height in
     * pixels is derived.
     */
    private int graph_height = 9;

    //manual text
    public static ManualText manualText;



    //permission request codes
    final int RQS_PER_FOR_EXPORT=101;
    /**
     * Request codes that onRequestPermissionsResult uses to tell which action to retry after the
     * storage permission prompt.
     */
    final int RQS_PER_FOR_SHARE=102;
    int RQS_PER_FOR_SLIDE=103;


    /**
     * init must run before getCallingIntent, because the intent handling reads and replaces the
     * graphic, features, elements and views that init creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_activity);

        toolbar = findViewById(R.id.toolbar);

        init();
        getCallingIntent();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Binds views, attaches click handlers and builds a fresh model: an empty element list, a new
     * static variable list, a Graphic with a random id, and default features. It ends with one
     * refreshList so the preview exists before any intent data arrives.
     */
    public void init() {

        layoutMain = findViewById(R.id.layoutMain);
        layoutPreview = findViewById(R.id.layoutPreview);
        layoutGraphics = findViewById(R.id.layoutGraphics);
        edit_title = findViewById(R.id.edit_title);
        tv_title = findViewById(R.id.tv_title);

        bttn_add = findViewById(R.id.bttn_add);
        bttn_var = findViewById(R.id.bttn_var);
        adView = findViewById(R.id.adView);

        // Hands the banner view to AdsListener straight after lookup, before the rest of the
        // screen is wired.
        AdsListener.run(activity, adView);
        bttn_back = findViewById(R.id.bttn_back);
        bttn_save = findViewById(R.id.bttn_save);
        bttn_fullscreen = findViewById(R.id.bttn_fullscreen);
        bttn_settings = findViewById(R.id.bttn_settings);
        bttn_export = findViewById(R.id.bttn_export);
        bttn_share = findViewById(R.id.bttn_share);
        bttn_features = findViewById(R.id.bttn_features);
        tv_elements_info = findViewById(R.id.tv_elements_info);

        //collapse, appBar
        collapseToolbar = findViewById(R.id.collapseToolbar);
        appBar = findViewById(R.id.appBar);


        recycler_view = findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(activity);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Fixed size lets the RecyclerView skip measuring itself again when adapter contents
        // change; the adapter is replaced on every refreshList anyway.
        recycler_view.setHasFixedSize(true);

        elements = new ArrayList<>();
        graphicsDatabase = new GraphicsDatabase(activity);
        // Replaces whatever list a previous instance left in this public static field, so each
        // editor session starts with no variables.
        initial_variables = new ArrayList<>();
        chart_title = getString(R.string.new_chart);

        // Creating the PopupMenu
        popup = new PopupMenu(activity, bttn_settings);
        // The popup is anchored to the settings button; showPopupMenu decides whether its "remove
        // from group" item is visible before each display.
        popup.getMenuInflater().inflate(R.menu.chart_activity_popup, popup.getMenu());
        // Registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(this);


        bttn_save.setOnClickListener(v -> {
            save();
        });
        bttn_fullscreen.setOnClickListener(v -> {
            sendFullscreen();
        });
        bttn_share.setOnClickListener(v -> {
            share();
        });
        bttn_export.setOnClickListener(v -> {
            exportImage();
        });
        bttn_fullscreen.setOnClickListener(v -> {
            sendFullscreen();
        });
        bttn_features.setOnClickListener(v -> {
            editFeatures();
        });
        bttn_var.setOnClickListener(v -> {
            editVariables();
        });
        bttn_back.setOnClickListener(v -> {
            backPressed();
        });
        bttn_settings.setOnClickListener(v -> {
            showPopupMenu();
        });
        bttn_add.setOnClickListener(v -> {
            newElement();
        });

        auth = FirebaseAuth.getInstance();
        fireUser = auth.getCurrentUser();

        // Starts a new chart record with a random id, the default title, the current page as type
        // and the current time; the edit branch of getCallingIntent replaces this whole object
        // with the stored one.
        graphic = new Graphic();
        graphic.setId(RandomNumber.getId());
        graphic.setName(chart_title);
        graphic.setType(page);
        graphic.setDate(Calendar.getInstance().getTime());

        // "charts", "groups" and "slides" are treated as list filters on the main screen, so the
        // chart gets no group; any other selected value is stored as the group id the new chart
        // belongs to.
        if (MainActivity.selected_type.equals("charts") || MainActivity.selected_type.equals("groups") || MainActivity.selected_type.equals("slides")){
            graphic.setGroup_id("");
        }else {
            graphic.setGroup_id(MainActivity.selected_type);
        }


        // Defaults for a new chart. Each branch of getCallingIntent either changes some of these
        // flags or replaces the whole object with features parsed from JSON.
        features = new ChartFeatures();
        features.setShow_title(false);
        features.setTitle(chart_title);
        features.setTs_constant_primary(1);
        features.setTs_constant_secondary(1);
        features.setStep_number(1);
        features.setShow_variables_info(true);
        features.setShow_elements_info(false);
        features.setScreen_height(2);
        features.setSlice_distance(0);
        features.setDoughnut(false);
        features.setDoughnut_middle_text("");

        // Fires whenever edit_title changes, including the setText calls in getCallingIntent and
        // "save as", so those calls also update chart_title and the features title and redraw the
        // preview.
        edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //name changed
                chart_title = edit_title.getText().toString();
                // A blank title falls back to the "new chart" string, so chart_title, export file
                // names and the features title never become empty.
                if (TextUtils.isEmpty(chart_title)){
                    chart_title=getString(R.string.new_chart);
                }

                //assign it to features
                features.setTitle(chart_title);

                refreshList();
            }

        });

        //collapse the app bar when tv_elements_info clicked
        tv_elements_info.setOnClickListener(v -> {
            appBar.setExpanded(false);
        });

        refreshList();
    }
    /**
     * Ensures the chart has at least one series: with an empty list it creates one through
     * newElement, which also opens the element dialog.
     */
    @Override
    public void checkElements() {
        if (elements.size() == 0) {
            newElement();
        }
    }
    /**
     * Fills the model according to the calling_type extra. Every launch must supply that extra,
     * because it is compared with equals straight away. Each non-edit branch sets graphic's type
     * from the "chart_type" extra, picks a page, adjusts features, and either loads sample data
     * from assets or prompts the user to create the first variables or element.
     */
    private void getCallingIntent() {
        if (getIntent() != null) {
            calling_type =getIntent().getStringExtra("calling_type");
            if (calling_type.equals("edit")) {
                // get calling intent from previous activity
                tv_title.setText(getString(R.string.edit));
                String localId = getIntent().getStringExtra("id");
                //get element and var from saved graphic
                graphic = graphicsDatabase.GetGraphicById(localId);
                elements = Element.getElementsFromJson(graphic.getVariableJson());
                // This setText runs the title watcher against the default features object; the
                // next line then replaces features with the stored settings, so the stored title
                // in features is the one kept.
                edit_title.setText(graphic.getName());
                features = ChartFeatures.getFromJson(graphic.getFeatureJson());
                page = graphic.getType();


                    // The first element's variables serve as the category template for the whole
                    // chart. Each is copied into a new object so that editing the template does
                    // not change that element. A chart saved with no elements throws
                    // IndexOutOfBoundsException here, which leaves the template empty.
                    try {
                        for (Variable v : elements.get(0).getVariables()) {
                            initial_variables.add(new Variable(v.getNo(), v.getId(), v.getName(), v.getValue()));
                        }
                    } catch (IndexOutOfBoundsException ignored) {
                    }

                // Pie and doughnut charts have no separate variable editing, so the variables
                // button is hidden; the create branches do the same.
                if (graphic.getType().equals("pie") || graphic.getType().equals("doughnut")) {
                    bttn_var.setVisibility(View.GONE);
                }

                refreshList();

            } else {
                // Column, line and area all render through the axis page. The user must define
                // variables before any element exists, and cancelling that prompt closes the
                // screen.
                if (calling_type.equals("column_chart") || calling_type.equals("line_chart") || calling_type.equals("area_chart")) {

                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    page = "column";
                    refreshList();
                    addVariableFirst(getString(R.string.first_adding_var));


                } else if (calling_type.equals("line_with_boundaries")) {
                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    page = "line_with_boundaries";

                    features.setShow_elements_info(true);
                    features.setShow_variables_info(true);
                    features.setShow_values_info(true);
                    features.setScreen_height(5);
                    refreshList();
                    addVariableFirst(getString(R.string.first_adding_var));

                } else if (calling_type.equals("column_chart_monthly")) {
                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    page = "column";

                    // Starts from month variables. A single element gets its own copies with the
                    // same ids and values, and is opened for editing with the "axis" dialog mode.
                    initial_variables = MonthsAsVarible.take(activity, graphic.getType(), last_color);
                    List<Variable> variables = new ArrayList<>();
                    for (Variable v : initial_variables) {
                        variables.add(new Variable(v.getNo(), v.getId(), v.getName(), v.getValue()));
                    }
                    Element element = new Element(0, RandomNumber.getId(), getString(R.string.new_element), "column", variables, last_color);
                    elements.add(element);
                    DialogEditElements.edit(activity, element, "axis");
                    refreshList();
                } else if (calling_type.equals("combo_chart_sample")) {
                    //combo
                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    page = "combo";
                    initial_variables = MonthsAsVarible.take(activity, graphic.getType(), last_color);
                    chart_title=getString(R.string.combo_chart);
                    edit_title.setText(chart_title);

                    //features. show title set true
                    features.setShow_title(true);
                    features.setScreen_height(4);
                    features.setStep_number(3);
                    features.setShow_elements_info(true);
                    features.setShow_variables_info(true);

                    //set variables
                    String months_json = JsonMethods.loadFromAssets(activity, "chart_samples/combo_sample_variables.json");
                    initial_variables = Variable.getVariablesFromJson(months_json);

                    //set elements
                    String elements_json = JsonMethods.loadFromAssets(activity, "chart_samples/combo_sample_elements.json");
                    elements = Element.getElementsFromJson(elements_json);

                    refreshList();

                } else if (calling_type.equals("bar_chart")) {

                    page = "bar";
                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    chart_title=getString(R.string.bar_chart);
                    edit_title.setText(chart_title);
                    features.setShow_title(true);


                    features.setShow_elements_info(true);
                    features.setShow_variables_info(true);
                    features.setShow_values_info(true);
                    features.setDoughnut(false);
                    refreshList();
                    addVariableFirst(getString(R.string.add_vars_for_bar));


                } else if (calling_type.equals("bar_chart_sample")) {

                    page = "bar";
                    graphic.setType(getIntent().getStringExtra("chart_type"));

                    //set variables
                    String bar_variables_json = JsonMethods.loadFromAssets(activity, "chart_samples/bar_sample_variables.json");
                    initial_variables = Variable.getVariablesFromJson(bar_variables_json);

                    //set features
                    String features_json = JsonMethods.loadFromAssets(activity, "chart_samples/bar_sample_features.json");
                    // The bar sample takes its whole feature set, title included, from the asset
                    // file; the title box is then set from it, which also runs the title watcher.
                    features = ChartFeatures.getFromJson(features_json);
                    chart_title=features.getTitle();
                    edit_title.setText(chart_title);

                    //set elements
                    String elements_json = JsonMethods.loadFromAssets(activity, "chart_samples/bar_sample_elements.json");
                    elements = Element.getElementsFromJson(elements_json);

                    refreshList();

                } else if (calling_type.equals("pie_chart")) {

                    page = "pie";
                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    bttn_var.setVisibility(View.GONE);

                    chart_title=getString(R.string.pie_chart);
                    edit_title.setText(chart_title);
                    features.setShow_title(true);
                    features.setShow_elements_info(true);
                    features.setShow_variables_info(false);
                    features.setShow_values_info(true);
                    features.setDoughnut(false);
                    features.setSlice_distance(10);


                    // A pie has one variable, the slice value. Each element is one slice, and
                    // newElement adds the first slice and opens its editor.
                    initial_variables.add(new Variable(0, RandomNumber.getId(), getString(R.string.value), 0));
                    newElement();
                    // Shows the pie hint only once per install: the SharedPref flag is set right
                    // after the first display.
                    if (!SharedPref.getBoolean(activity, "pie_help", false)) {
                        OptionsDialog.info(activity, getString(R.string.add_var_for_pie), Gravity.CENTER);
                        SharedPref.saveBoolean(activity, "pie_help", true);
                    }
                    refreshList();


                } else if (calling_type.equals("pie_chart_sample")) {

                    page = "pie";
                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    bttn_var.setVisibility(View.GONE);

                    chart_title=getString(R.string.pie_chart_sample);
                    edit_title.setText(chart_title);
                    features.setShow_title(true);
                    features.setShow_elements_info(true);
                    features.setShow_variables_info(false);
                    features.setShow_values_info(true);
                    features.setDoughnut(false);
                    features.setSlice_distance(10);

                    //set variables
                    String pie_variables_json = JsonMethods.loadFromAssets(activity, "chart_samples/pie_sample_variables.json");
                    initial_variables = Variable.getVariablesFromJson(pie_variables_json);

                    //set elements
                    String elements_json = JsonMethods.loadFromAssets(activity, "chart_samples/pie_sample_elements.json");
                    elements = Element.getElementsFromJson(elements_json);


                    refreshList();

                } else if (calling_type.equals("doughnut_chart")) {

                    page = "doughnut";
                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    bttn_var.setVisibility(View.GONE);

                    chart_title=getString(R.string.doughnut_chart);
                    edit_title.setText(chart_title);
                    features.setShow_title(true);
                    features.setShow_elements_info(true);
                    features.setShow_values_info(true);
                    features.setShow_variables_info(false);
                    features.setDoughnut(true);
                    features.setSlice_distance(5);


                    // Same single-variable setup as the pie, with the doughnut flag on and a
                    // smaller slice gap; the hint uses its own "doughnut_help" flag but the same
                    // text.
                    initial_variables.add(new Variable(0, RandomNumber.getId(), getString(R.string.value), 0));
                    newElement();
                    if (!SharedPref.getBoolean(activity, "doughnut_help", false)) {
                        OptionsDialog.info(activity, getString(R.string.add_var_for_pie), Gravity.CENTER);
                        SharedPref.saveBoolean(activity, "doughnut_help", true);
                    }
                    refreshList();


                } else if (calling_type.equals("doughnut_chart_sample")) {

                    page = "doughnut";
                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    bttn_var.setVisibility(View.GONE);

                    chart_title=getString(R.string.doughnut_chart);
                    edit_title.setText(chart_title);

                    features.setShow_title(true);
                    features.setShow_elements_info(true);
                    features.setShow_values_info(true);
                    features.setShow_variables_info(false);
                    features.setDoughnut(true);
                    features.setSlice_distance(5);
                    //set variables
                    String doughnut_variables_json = JsonMethods.loadFromAssets(activity, "chart_samples/doughnut_sample_variables.json");
                    initial_variables = Variable.getVariablesFromJson(doughnut_variables_json);

                    //set elements
                    String elements_json = JsonMethods.loadFromAssets(activity, "chart_samples/doughnut_sample_elements.json");
                    elements = Element.getElementsFromJson(elements_json);

                    refreshList();

                } else if (calling_type.equals("radar_chart")) {
                    page = "radar";
                    graphic.setType(getIntent().getStringExtra("chart_type"));
                    features.setShow_title(false);
                    features.setShow_variables_info(true);
                    features.setShow_values_info(true);
                    features.setShow_elements_info(false);
                    features.setStep_number(3);
                    refreshList();
                    addVariableFirst(getString(R.string.add_vars_for_radar));
                }
            }
        }


    }

    /**
     * Blocks the screen with a two-button prompt. Cancel closes the activity, and OK opens the
     * variable dialog on the shared initial_variables list, whose results come back through
     * addVariable. OptionsDialog.show must run before the button getters so that they return this
     * dialog's buttons.
     */
    private void addVariableFirst(String message) {

        OptionsDialog.show(activity, message, getString(R.string.define), getString(R.string.cancel), Gravity.CENTER);
        OptionsDialog.getButton_cancel().setOnClickListener(v -> {
            finish();
        });
        OptionsDialog.getButton_ok().setOnClickListener(v -> {
            OptionsDialog.dismiss();
            DialogEditVariables.add(activity, initial_variables);
        });

    }

    /**
     * Saves the chart. An edited chart updates its row by id; a new chart is inserted and
     * calling_type becomes "edit", so saving again updates that same row. Both paths store a JPEG
     * of the preview under the chart id, mirror the record through GraphicsMethods when
     * MainActivity.check_signin is set, and show a snackbar whose action closes the screen.
     */
    public void save() {

        if (calling_type.equals("edit")) {
            String type=graphic.getType();
            // Derives the stored type from the elements. It is the first element's type if all
            // elements match, otherwise "combo". Example: column, column, line gives "combo". With
            // no elements, the graphic's current type is kept.
            if (elements.size()>0) {
                type = elements.get(0).getType();

                for (Element element : elements) {
                    if (!type.equals(element.getType())){
                        type="combo";
                    }
                }
            }

            String id = graphic.getId();
            // The edit path saves the trimmed text of the title box; the new-chart path uses
            // chart_title, which the watcher has already replaced with the default when the box is
            // empty.
            String title = edit_title.getText().toString().trim();
            String variable_json = Element.toArrayString(elements);
            String feature_json = ChartFeatures.toJson(features.toString());

            //update sql
            GraphicsDatabase database = new GraphicsDatabase(activity);
            // The local row is written before the in-memory graphic is updated, and the remote
            // update then reads the updated graphic.
            database.update(id, title, type, feature_json, variable_json);

            graphic.setName(title);
            graphic.setType(type);
            graphic.setFeatureJson(feature_json);
            graphic.setVariableJson(variable_json);


            if (MainActivity.check_signin) {
                GraphicsMethods.update(graphic);
                Log.d(TAG, "save: "+graphic.getId());
            }

        } else {

            String type=graphic.getType();
            if (elements.size()>0) {
               type = elements.get(0).getType();

                for (Element element : elements) {
                    if (!type.equals(element.getType())){
                        type="combo";
                    }
                }
            }

            // Switched before the insert, so a second tap on save updates this row instead of
            // adding a duplicate.
            calling_type = "edit";
            String title = chart_title;
            Date date = Calendar.getInstance().getTime();
            String variable_json = Element.toArrayString(elements);
            String feature_json = ChartFeatures.toJson(features.toString());


            graphic.setName(title);
            graphic.setType(type);
            graphic.setDate(Calendar.getInstance().getTime());
            graphic.setFeatureJson(feature_json);
            graphic.setVariableJson(variable_json);

            GraphicsDatabase database = new GraphicsDatabase(activity);
            database.save(graphic.getId(), title, type, graphic.getGroup_id(), date, feature_json, variable_json);

            if (MainActivity.check_signin) {
                GraphicsMethods.save(graphic);
            }

        }

        // The preview image is keyed by graphic id, so an edit overwrites the earlier thumbnail
        // for the same chart.
        StorageFrameWork.saveJPEG(activity, layoutPreview, graphic.getId());
        int sb_color = getResources().getColor(R.color.colorPrimaryOpen);
        int text_color = getResources().getColor(R.color.white);
        Snackbar
                .make(layoutMain, getString(R.string.save_successfull), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.close), view -> finish())
                .setBackgroundTint(sb_color)
                .setTextColor(text_color)
                .setActionTextColor(text_color)
                .show();

    }

    /**
     * Takes a bitmap snapshot of the preview and puts it in the BitmapHelper singleton before
     * DialogImage.show. That order matters, because the dialog displays whatever bitmap the helper
     * holds.
     */
    public void sendFullscreen(){
        BitmapHelper.getInstance().setBitmap(CanvasToBitmap.sourceView(layoutPreview));
        DialogImage.show(activity);

    }

    /**
     * Saves the preview as an image named after the title plus a time code. On Android 10 (Q) and
     * later it goes through ExportForQR with no permission check. On Android 6 (M) through 9 it
     * first checks the storage permission, and if a prompt is needed onRequestPermissionsResult
     * repeats the save. Below Android 6 it saves directly.
     */
    public void exportImage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ExportForQR.save(activity, layoutPreview, "clkGraphics", chart_title+"_"+ TimeFormats.currentTimeCode());
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (StoragePermissions.check(activity, RQS_PER_FOR_EXPORT)) {
                SaveImage.savePNG(activity, layoutPreview, "clkGraphics", chart_title+"_"+ TimeFormats.currentTimeCode());
            }
        } else {
            SaveImage.savePNG(activity, layoutPreview, "clkGraphics", chart_title+"_"+ TimeFormats.currentTimeCode());
        }
    }

    /**
     * Same version split as exportImage, but the saved image is also shared. On Q and later, a
     * null Uri from the save means it failed and nothing is shared. On older versions, an empty
     * path means the save failed.
     */
    public void share() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri imageUri=ExportForQR.saveAndGetUri(activity, layoutPreview, "clkGraphics", chart_title+"_"+ TimeFormats.currentTimeCode());
            if (imageUri!=null) {
                Share.sendWithMediaStore(activity, imageUri, chart_title);
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (StoragePermissions.check(activity, RQS_PER_FOR_SHARE)) {
                String imagePath = SaveImage.saveAndGetPath(activity, layoutPreview, "clkGraphics", chart_title + "_" + TimeFormats.currentTimeCode());
                if (!imagePath.equals("")) {
                    Share.send(activity, imagePath, chart_title);
                }
            }
        }else {
            String imagePath = SaveImage.saveAndGetPath(activity, layoutPreview, "clkGraphics", chart_title + "_" + TimeFormats.currentTimeCode());
            if (!imagePath.equals("")) {
                Share.send(activity, imagePath, chart_title);
            }
        }
    }

    /**
     * Repeats the export or share that StoragePermissions.check deferred. An empty grantResults
     * array, which can occur when the prompt is interrupted, is treated as a denial and shows the
     * matching explanation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RQS_PER_FOR_EXPORT) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SaveImage.savePNG(activity, layoutPreview, "clkGraphics", chart_title+"_"+ TimeFormats.currentTimeCode());
            } else {
                OptionsDialog.info(this, getString(R.string.storage_per_require_export), Gravity.BOTTOM);
            }
        }else if (requestCode == RQS_PER_FOR_SHARE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String imagePath = SaveImage.saveAndGetPath(activity, layoutPreview, "clkGraphics", chart_title+"_"+ TimeFormats.currentTimeCode());
                if (!imagePath.equals("")) {
                    Share.send(activity, imagePath, chart_title+"_"+ TimeFormats.currentTimeCode());
                }
            } else {
                OptionsDialog.info(this, getString(R.string.storage_per_require_share), Gravity.BOTTOM);
            }
        }
    }

    /**
     * The dialog gets the live features object and the page so it can show the options for this
     * chart kind; the edited settings come back through setFeatures.
     */
    public void editFeatures() {
        DialogFeatures.show(activity, features, page);
    }

    /**
     * Builds four zero-valued variables and three "area" elements, each with random values from
     * RandomNumber.getInt(1000) multiplied by 4.5. It then round-trips the elements through
     * Element's JSON conversion and logs the parsed names before redrawing.
     */
    public void testVariables() {
        List<String> colors_for_test = new ArrayList<>();
        colors_for_test.add("#2F7A8E");
        colors_for_test.add("#990012");
        colors_for_test.add("#f76201");
        colors_for_test.add("#F012BE");
        colors_for_test.add("#01FF70");
        colors_for_test.add("#F9AA33");
        colors_for_test.add("#7D0552");
        colors_for_test.add("#4c139c");
        colors_for_test.add("#f916ee");
        colors_for_test.add("#f76201");
        colors_for_test.add("#2F7A8E");
        colors_for_test.add("#0e6655");
        colors_for_test.add("#FB9D53");
        colors_for_test.add("#F012BE");
        colors_for_test.add("#01FF70");
        colors_for_test.add("#F9AA33");
        colors_for_test.add("#7D0552");
        colors_for_test.add("#4c139c");
        colors_for_test.add("#f916ee");
        colors_for_test.add("#f76201");
        colors_for_test.add("#2F7A8E");
        colors_for_test.add("#0e6655");
        colors_for_test.add("#FB9D53");
        colors_for_test.add("#F012BE");
        colors_for_test.add("#01FF70");
        colors_for_test.add("#F9AA33");
        colors_for_test.add("#7D0552");
        colors_for_test.add("#4c139c");
        colors_for_test.add("#f916ee");
        colors_for_test.add("#f76201");


        for (int i = 0; i < 4; i++) {
            initial_variables.add(new Variable(i, RandomNumber.getId(), i + "_item", 0));
        }

        for (int i = 0; i < 3; i++) {
            String id = RandomNumber.getId();
            String name = "elements_" + i;
            List<Variable> temp_variables = new ArrayList<>();
            for (Variable v : initial_variables) {
                temp_variables.add(new Variable(v.getNo(), v.getId(), v.getName(), RandomNumber.getInt(1000) * 4.5));
            }
            elements.add(new Element(i, id, name, "area", temp_variables, colors_for_test.get(i)));
        }

        List<Element> pulled_elements=Element.getElementsFromJson(Element.toArrayString(elements));
        for (Element element:pulled_elements){
            Log.d(TAG, "testVariables: element name :"+element.getName());
            for (Variable variable: element.getVariables()){
                Log.d(TAG, "testVariables: variable name :"+variable.getName());
            }
        }
        refreshList();

    }


    public void editVariables() {

        DialogEditVariables.add(activity, initial_variables);

    }

    /**
     * Adds an empty series. The name counts from the current size, so with two elements the new
     * one is "<new element>_3". The colour comes from ChartColors by current count. Each variable
     * is copied from the template with value 0 and the same id, so later changeValue calls can
     * find it by id.
     */
    public void newElement() {
        String id = RandomNumber.getId();
        String name = getString(R.string.new_element) + "_" + (elements.size() + 1);

        String type = "column";
        // A combo chart starts new elements as columns; any other chart uses its own type for new
        // elements.
        if (graphic.getType().equals("combo")) {
            type = "column";
        }else{
            type =graphic.getType();
        }

        String color_code = ChartColors.getCurrent(elements.size());
        List<Variable> variables = new ArrayList<>();
        for (Variable v : initial_variables) {
            variables.add(new Variable(v.getNo(), v.getId(), v.getName(), 0));
        }
        Element element = new Element(0, id, name, type, variables, color_code);
        elements.add(element);

        refreshList();
        // Collapses the app bar and opens the editor for the element just added, after the list
        // already shows it.
        appBar.setExpanded(false);
        DialogEditElements.edit(activity, element, page);
    }

    /**
     * Copies name, variables, type and colour onto every element whose id matches. The list keeps
     * its own object, so other references to that element stay valid.
     */
    public void setElement(Element element) {
        for (Element e : elements) {
            if (e.getId().equals(element.getId())) {
                e.setName(element.getName());
                e.setVariables(element.getVariables());
                e.setType(element.getType());
                e.setColor_code(element.getColor_code());
            }
        }
        refreshList();
    }


    /**
     * Rebuilds the preview from scratch: it sets the container height, creates a new chart view
     * for the page, replaces the adapter, and updates the element count. For axis, boundary and
     * bar pages the height is 90% of the saved screen width times graph_height/16. Example: width
     * 1080 and screen_height 2 give graph_height 11 and 972 × 11 / 16 = 668.25, so 668 px. A
     * stored width of 0 gives a height of 0.
     */
    @Override
    public void refreshList() {

        if (page.equals("column") || page.equals("line") || page.equals("area") || page.equals("combo")) {
            graph_height = features.getScreen_height() + 9;
            float out_view_height = (float) (SharedPref.getInteger(activity, "screen_width", 0) * 0.9) * graph_height / 16.0F;
            LayoutMeasurements.setRelativeLayoutHeight(layoutGraphics, (int) out_view_height);
            axisCharts=new AxisCharts(activity, elements, initial_variables, features);
            layoutPreview.removeAllViews();
            layoutPreview.addView(axisCharts);
            adapterElements = new AdapterElements(activity, elements, initial_variables, page);
            recycler_view.setAdapter(adapterElements);
            tv_elements_info.setText(getString(R.string.elements_number, String.valueOf(elements.size())));
        } else {
            if (page.equals("line_with_boundaries")) {
                graph_height = features.getScreen_height() + 9;
                float out_view_height = (float) (SharedPref.getInteger(activity, "screen_width", 0) * 0.9) * graph_height / 16.0F;
                LayoutMeasurements.setRelativeLayoutHeight(layoutGraphics, (int) out_view_height);
                LineWithBoundariesCharts boundariesCharts = new LineWithBoundariesCharts(activity, elements, initial_variables, features);
                layoutPreview.removeAllViews();
                layoutPreview.addView(boundariesCharts);
                adapterElements = new AdapterElements(activity, elements, initial_variables, page);
                recycler_view.setAdapter(adapterElements);
                tv_elements_info.setText(getString(R.string.elements_number, String.valueOf(elements.size())));

            } else if (page.equals("bar")) {

                graph_height = features.getScreen_height() + 9;
                float out_view_height = (float) (SharedPref.getInteger(activity, "screen_width", 0) * 0.9) * graph_height / 16.0F;
                LayoutMeasurements.setRelativeLayoutHeight(layoutGraphics, (int) out_view_height);
                BarChart barChart = new BarChart(activity, elements, initial_variables, features);
                layoutPreview.removeAllViews();
                layoutPreview.addView(barChart);
                adapterElements = new AdapterElements(activity, elements, initial_variables, page);
                recycler_view.setAdapter(adapterElements);
                tv_elements_info.setText(getString(R.string.elements_number, String.valueOf(elements.size())));

            } else if (page.equals("pie") || page.equals("doughnut")) {

                graph_height = features.getScreen_height() + 9;
                // Pie, doughnut and radar charts use a square area: the height equals 90% of the
                // stored screen width, so screen_height has no effect here (width 1080 gives 972
                // px).
                float out_view_height = (float) ((SharedPref.getInteger(activity, "screen_width", 0) * 0.9));
                LayoutMeasurements.setRelativeLayoutHeight(layoutGraphics, (int) out_view_height);
                // Unlike the other renderers, the pie view gets no variable list, only the
                // elements and features.
                PieChart pieChart = new PieChart(activity, elements, features);

                layoutPreview.removeAllViews();
                layoutPreview.addView(pieChart);
                adapterElements = new AdapterElements(activity, elements, initial_variables, page);
                recycler_view.setAdapter(adapterElements);
                tv_elements_info.setText(getString(R.string.elements_number, String.valueOf(elements.size())));

            } else if (page.equals("radar")) {

                graph_height = features.getScreen_height() + 9;
                float out_view_height = (float) ((SharedPref.getInteger(activity, "screen_width", 0) * 0.9));
                LayoutMeasurements.setRelativeLayoutHeight(layoutGraphics, (int) out_view_height);
                RadarChart radarChart = new RadarChart(activity, elements, initial_variables, features);
                layoutPreview.removeAllViews();
                layoutPreview.addView(radarChart);
                adapterElements = new AdapterElements(activity, elements, initial_variables, page);
                recycler_view.setAdapter(adapterElements);
                tv_elements_info.setText(getString(R.string.elements_number, String.valueOf(elements.size())));

            }

        }


    }
    @Override
    public void expandGraph(boolean expand){
        appBar.setExpanded(expand);
    }






    @Override
    public void deleteElement(Element element) {
        elements.remove(element);
        refreshList();
    }

    /**
     * Routes the toolbar back button through the normal back handling, so it behaves the same as
     * the system back key.
     */
    public void backPressed() {
        onBackPressed();
    }

    //Element's variables
    @Override
    public void addVariable(String name) {

        String id = RandomNumber.getId();

        initial_variables.add(new Variable(0, id, name, 0));

        for (int i = 0; i < elements.size(); i++) {
            elements.get(i).getVariables().add(new Variable(0, id, name, 0));
            Log.d(TAG, "addVariable: e :"+i+" id :"+elements.get(i).getId());
        }
        refreshList();
        Log.d(TAG, "addVariable: call");
    }

    /**
     * Removes the category from the template and from each element. Each loop stops after its
     * first match, so removing from a list while a for-each loop is still running over it cannot
     * throw ConcurrentModificationException. The variable dialog is then reopened on the updated
     * template.
     */
    @Override
    public void deleteVariable(String id) {

        for (Variable v : initial_variables) {
            if (v.getId().equals(id)) {
                initial_variables.remove(v);
                break;
            }

        }

        for (Element e : elements) {
            for (Variable v : e.getVariables()) {
                if (v.getId().equals(id)) {
                    e.getVariables().remove(v);
                    break;
                }
            }
        }

        refreshList();

        DialogEditVariables.add(activity, initial_variables);
    }
    /**
     * Renames every element variable with the given id and then redraws.
     */
    @Override
    public void changeVariable(String id, String name) {
        for (Element e : elements) {
            for (Variable v : e.getVariables()) {
                if (v.getId().equals(id)) {
                    v.setName(name);
                }
            }
        }
        refreshList();
        Log.d(TAG, "addVariable: call");
    }

    /**
     * Only the variable inside the element with element_id gets the new value; the same category
     * in other elements keeps its own value.
     */
    @Override
    public void changeValue(String element_id, String variable_id, double value) {
        for (Element element : elements) {
            if (element.getId().equals(element_id)) {
                for (Variable variable : element.getVariables()) {
                    if (variable.getId().equals(variable_id)) {
                        variable.setValue(value);
                    }
                }
            }
        }

        refreshList();
    }

    @Override
    public void setColor(String element_id, String color_code) {
        //elements color changed
        for (Element element : elements) {
            if (element.getId().equals(element_id)) {

                element.setColor_code(color_code);
            }
        }
        // Remembers the most recent colour chosen for any element.
        last_color = color_code;

        refreshList();
    }

    @Override
    public void setType(String element_id, String type) {
        //element type changed
        for (Element element : elements) {
            if (element.getId().equals(element_id)) {
                element.setType(type);
            }
        }
        refreshList();
    }

    @Override
    public void setName(String element_id, String name) {
        //element name changed
        for (Element element : elements) {
            if (element.getId().equals(element_id)) {
                element.setName(name);
            }
        }
        refreshList();
    }

    @Override
    public void addNewElement(Element element) {
        elements.add(element);
        refreshList();
    }

    /**
     * Replaces the features object with the one the features dialog returns; later saves serialize
     * this new object.
     */
    @Override
    public void setFeatures(ChartFeatures features) {
        this.features=features;
        Log.d(TAG, "setFeatures: features max : "+features.getAxis_max());
        refreshList();
    }

    /**
     * The "remove from group" item is shown only when the chart belongs to a group, that is when
     * its group id is non-empty.
     */
    public void showPopupMenu() {

        if (graphic.getGroup_id().equals("")){
            popup.getMenu().findItem(R.id.remove_group).setVisible(false);
        }else {
            popup.getMenu().findItem(R.id.remove_group).setVisible(true);
        }

        popup.show();
    }


    //method for menu items
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.move_to_group:
                DialogAddSlide.addGroup(activity, graphic.getId());
                break;
            // Clears the group in the local database and, for a signed-in user, remotely, then
            // hides the menu item. The in-memory graphic keeps its old group id, so saves issued
            // after this call still carry the old value.
            case R.id.remove_group:
                GraphicsDatabase database = new GraphicsDatabase(activity);
                database.updateGroup(graphic.getId(), "");

                Toast.makeText(context, getString(R.string.removed_from_group), Toast.LENGTH_SHORT).show();

                //update firebase if user signed in
                if (MainActivity.check_signin) {
                    GraphicsMethods.updateGroupId(graphic.getId(), "");
                }

                popup.getMenu().findItem(R.id.remove_group).setVisible(false);

                break;
            // "Save as" asks for a title (blank becomes the default), gives the graphic a fresh
            // random id and no group, and inserts it as a new row. From then on this screen edits
            // the copy, because calling_type is "edit" and graphic holds the new id.
            case R.id.save_as:
                EditDialog.showWithCancel(activity, getString(R.string.new_chart),
                        "", getString(R.string.save));

                EditDialog.getButton_ok().setOnClickListener(vv -> {

                    EditDialog.dismiss();
                    String new_title = EditDialog.getEdit_text().getText().toString().trim();
                    if (TextUtils.isEmpty(new_title)){
                        new_title=getString(R.string.new_chart);
                    }

                    calling_type = "edit";
                    String new_id = RandomNumber.getId();
                    String type=graphic.getType();
                    if (elements.size()>0) {
                         type = elements.get(0).getType();

                        for (Element element : elements) {
                            Log.d(TAG, "save: element type : "+element.getType());
                            if (!type.equals(element.getType())){
                                type="combo";
                            }
                        }
                    }

                    features.setTitle(new_title);
                    Date date = Calendar.getInstance().getTime();
                    String variable_json = Element.toArrayString(elements);
                    String feature_json = ChartFeatures.toJson(features.toString());

                    //change title box
                    edit_title.setText(new_title);

                    //assign new values to graphic object
                    graphic.setId(new_id);
                    graphic.setName(new_title);
                    graphic.setGroup_id("");
                    graphic.setType(type);
                    graphic.setDate(Calendar.getInstance().getTime());
                    graphic.setFeatureJson(feature_json);
                    graphic.setVariableJson(variable_json);

                    //save as new
                    GraphicsDatabase copyDatabase = new GraphicsDatabase(activity);
                    copyDatabase.save(new_id, new_title, type, "", date, feature_json, variable_json);
                    Toast.makeText(context, getString(R.string.save_as_new), Toast.LENGTH_LONG).show();

                    //save firebase if user signed in
                    if (MainActivity.check_signin) {
                        GraphicsMethods.save(graphic);
                    }

                });

                break;
        }
        return false;
    }

    public static String getChart_title(){
        return chart_title;
    }

    /**
     * Replaces the shared static manualText with a fixed blue text labelled "Testing", placed at
     * 100, 100.
     */
    public static void drawManualTexts(){
        manualText=new ManualText("test", "Testing", Color.BLUE, 100.0F, 100.0F, 40);
    }

    /**
     * Lets dialogs and views that hold only the CallMethods interface open the same full-screen
     * image view as the toolbar button.
     */
    @Override
    public void callFullScreen() {
        sendFullscreen();
    }

}
