/*
 * Main list screen that shows stored graphics under three tabs (charts, groups, slides) or, when a
 * group is opened, the charts of that group. The static selected_type holds either one of those
 * three words or a group id, and refreshList turns it into a database query, a highlighted tab and
 * a set of visible floating buttons. onResume reloads the list, records the installation, checks
 * the Firebase sign-in and, when signed in, fetches graphics and swaps the drawer's sign-in and
 * sign-out items. editList switches to a draggable copy of the list, and saveOrganizedGraphicsList
 * writes the new order back, locally and to Firestore when check_signin is true. Back leaves edit
 * mode, returns from a group to the groups tab, or exits on a second press within two seconds.
 */
package com.telvovik.clkgraphs.MainPage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.methods.ControlForHologram;
import com.telvovik.clkgraphs.ChartScreen.models.Chart;
import com.telvovik.clkgraphs.Login.SigninActivity;
import com.telvovik.clkgraphs.PickGraph.PickGraphActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.Setting.SettingsActivity;
import com.telvovik.clkgraphs.Slide.SlideActivity;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.firestore.BillingMethods;
import com.telvovik.clkgraphs.firestore.GraphicsMethods;
import com.telvovik.clkgraphs.firestore.SetUserAccount;
import com.telvovik.clkgraphs.firestore.SetUserInfo;
import com.telvovik.clkgraphs.utils.Animations;
import com.telvovik.clkgraphs.utils.EditDialog;
import com.telvovik.clkgraphs.utils.GetUserName;
import com.telvovik.clkgraphs.utils.IsEmulator;
import com.telvovik.clkgraphs.utils.OptionsDialog;
import com.telvovik.clkgraphs.utils.RandomNumber;
import com.telvovik.clkgraphs.utils.SharedPref;
import com.telvovik.clkgraphs.utils.TimeFormats;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, EditGraphicList, PopupMenu.OnMenuItemClickListener {
    private static final String TAG = "clk_MainActivity";
    /**
     * Static handoff to SlideActivity: createSlideFromGroup fills it just before starting that
     * activity with the "from_the_group" extra, instead of putting the slide in the intent.
     */
    public static Graphic graphic_for_slide;
    private Context context = this;
    private MainActivity activity = this;
    private AppBarConfiguration mAppBarConfiguration;
    private DrawerLayout drawer;
    /**
     * fab is shown in normal list mode, fab_save only in edit mode, and fab_slide only while a
     * group's charts are listed and there is at least one of them.
     */
    private FloatingActionButton fab_save, fab_slide, fab;
    private CoordinatorLayout layoutMain;
    private LinearLayout layoutRecordFound;
    private GraphicsDatabase graphicsDB;
    /**
     * Rows currently listed, replaced on every refreshList; editList copies them,
     * saveOrganizedGraphicsList deletes them by number, and createSlideFromGroup reads their ids.
     */
    private List<Graphic> graphics;
    private NavigationView navigationView;
    private RecyclerView recycler_view;
    private AdapterGraphicsList adapter;
    private ImageButton bttn_settings, bttn_menu;
    private TextView tv_info;
    private TabLayout tabLayout;
    private View header;
    private TextView tv_header_profile_img, tv_header_name, tv_header_version, tv_header_email;
    private PopupMenu popup;
    /**
     * Created once in init; editList hands the callback the editing list and attaches the helper
     * to the recycler view.
     */
    GraphicItemTouchHelperCallback callback;
    ItemTouchHelper itemTouchHelper;
    //it will save tab selection of this screen for the next opening
    public static String selected_type = "charts";
    private TextView tv_title;
    //firebase
    private FirebaseAuth auth;
    private FirebaseUser fireUser;
    /**
     * check_signin is set by checkSignin and signOut and decides whether local saves and deletes
     * are also sent through GraphicsMethods; check_editing is true from editList until a save or a
     * back press.
     */
    public static boolean check_signin, check_editing;
    /**
     * Filled by checkSignin from the Firebase email, or from the last Google account when one
     * exists.
     */
    private static String user_name, user_email;
    //2 times back for exit the program
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        layoutMain = findViewById(R.id.layoutAdd);
        //ad mob
        MobileAds.initialize(this, initializationStatus -> {
        });

        fab = findViewById(R.id.fab);
        fab_save = findViewById(R.id.fab_save);
        fab_slide = findViewById(R.id.fab_slide);
        //new item create
        fab.setOnClickListener(view -> {
            if (selected_type.equals("charts")) {
                //one item
                startActivity(new Intent(this, PickGraphActivity.class));
                overridePendingTransition(R.anim.down_to_up, R.anim.hold);
            } else if (selected_type.equals("groups")) {
                //create new group
                EditDialog.showWithCancel(activity, getString(R.string.enter_new_group_name), getString(R.string.new_group), getString(R.string.save));
                // The OK listener is set after showWithCancel, because the button it reaches
                // through EditDialog belongs to the dialog that call shows.
                EditDialog.getButton_ok().setOnClickListener(v -> {
                    String new_id = RandomNumber.getId();
                    String group_name = EditDialog.getEdit_text().getText().toString().trim();
                    // A blank or whitespace-only name falls back to the default new-group label,
                    // so a group is never saved without a name.
                    if (TextUtils.isEmpty(group_name))
                        group_name = getString(R.string.new_group);
                    // The group is stored locally with type "group" and empty group id and JSON
                    // fields, the list is refreshed, and only then is a copy with number 0 sent to
                    // Firestore if signed in.
                    new GraphicsDatabase(activity).save(new_id, group_name, "group", "", Calendar.getInstance().getTime(), "", "");
                    EditDialog.dismiss();
                    refreshList();
                    if (check_signin) {
                        GraphicsMethods.save(new Graphic(0, new_id, group_name, "group", "", Calendar.getInstance().getTime(), "", ""));
                    }
                });
            } else {
                //charts for the group
                startActivity(new Intent(this, PickGraphActivity.class));
                overridePendingTransition(R.anim.down_to_up, R.anim.hold);
            }
        });
        //slide show
        fab_slide.setOnClickListener(v -> createSlideFromGroup());
        //save when rearranging
        fab_save.setOnClickListener(v -> saveOrganizedGraphicsList());
        //AppBar
        mAppBarConfiguration = new AppBarConfiguration.Builder().setDrawerLayout(drawer).build();
        // init runs after the fab lookups, and the list itself is first built in onResume, which
        // needs both the fabs and the views init finds.
        init();
    }


    /**
     * Initial, ID verificatin and clicks
     */
    public void init() {
        //findView
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The drawer header is the first header view; its name, email, letter and version views
        // are filled here and by checkSignin, onResume and signOut.
        header = navigationView.getHeaderView(0);
        //listener
        navigationView.setNavigationItemSelectedListener(this);
        //header
        tv_header_name = header.findViewById(R.id.tv_header_name);
        tv_header_email = header.findViewById(R.id.tv_header_email);
        tv_header_version = header.findViewById(R.id.tv_header_version);
        tv_header_profile_img = header.findViewById(R.id.tv_header_profile_img);
        tv_header_version.setText("v" + getString(R.string.app_version));
        tv_header_version.setOnClickListener(view -> Toast.makeText(context, getString(R.string.app_name) + "\n" + getString(R.string.version_mode) + "\n" + getString(R.string.app_version), Toast.LENGTH_SHORT).show());
        //findView
        bttn_settings = findViewById(R.id.bttn_settings);
        bttn_menu = findViewById(R.id.bttn_menu);
        layoutRecordFound = findViewById(R.id.layoutRecordFound);
        recycler_view = findViewById(R.id.recycler_view);
        tv_title = findViewById(R.id.tv_title);
        tv_info = findViewById(R.id.tv_info);
        tv_title.setText(getString(R.string.app_name));
        // The popup is anchored to the settings button and must exist before onResume, because
        // checkSignin shows or hides its login item.
        popup = new PopupMenu(activity, bttn_settings);
        popup.getMenuInflater().inflate(R.menu.main_activity_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(activity);
        tabLayout = findViewById(R.id.tabLayout);
        //int
        callback = new GraphicItemTouchHelperCallback(activity);
        itemTouchHelper = new ItemTouchHelper(callback);
        //firebase
        auth = FirebaseAuth.getInstance();
        fireUser = auth.getCurrentUser();
        //listener
        bttn_menu.setOnClickListener(v -> settingPopupMenu());
        bttn_settings.setOnClickListener(v -> showPopupMenu());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The charts tab is matched by its label and a third tab by its place, as
                // refreshList selects them; every other tab sets "groups".
                if (tab.getText().equals(getString(R.string.charts))) {
                    selected_type = "charts";
                } else if (tab.getPosition() == 2) {
                    selected_type = "slides";
                } else {
                    //group name switch
                    selected_type = "groups";
                }
                // Selecting a tab rebuilds the list for the new selected_type right away.
                refreshList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkSignin runs before the branch below, so check_signin reflects the current Firebase
        // user when the drawer items are toggled.
        refreshList();
        createInstallment();
        checkSignin();
        if (check_signin) {
            // When signed in, graphics are also fetched from Firestore on each resume.
            GraphicsMethods.getAllGraphics(activity);
            navigationView.getMenu().findItem(R.id.sign_in).setVisible(false);
            navigationView.getMenu().findItem(R.id.sign_out).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.sign_in).setVisible(true);
            navigationView.getMenu().findItem(R.id.sign_out).setVisible(false);
            tv_header_name.setText(getString(R.string.offline));
            tv_header_email.setText("mail@example.com");
            tv_header_profile_img.setText("C");
        }
        //Hologram control
        new ControlForHologram(activity).execute();

    }

    /**
     * Loads the list for the selected tab or group
     */
    public void refreshList() {
        //hide shortcut text
        tv_info.setVisibility(View.GONE);
        //recycler view row count
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        // the dividers of edit mode go with it
        for (int i = recycler_view.getItemDecorationCount() - 1; i >= 0; i--)
            if (recycler_view.getItemDecorationAt(i) instanceof DividerItemDecoration) recycler_view.removeItemDecorationAt(i);
        recycler_view.setHasFixedSize(true);
        //db
        graphicsDB = new GraphicsDatabase(activity);
        //animation
        if (fab_save.getVisibility() == View.VISIBLE)
            Animations.fadeDown(activity, fab_save);
        if (fab_slide.getVisibility() == View.VISIBLE)
            Animations.fadeDown(activity, fab_slide);
        if (fab.getVisibility() == View.GONE)
            Animations.fadeUp(activity, fab);
        //select the screen to be displayed according to the selection made on the tab
        if (selected_type.equals("charts")) {
            // chart selection tab
            graphics = graphicsDB.GetChartGraphics();
            tabLayout.selectTab(tabLayout.getTabAt(0));
            setTitle(getString(R.string.app_name));
            // Only the charts tab shows the empty-list hint; the other branches leave it hidden
            // from the start of this method.
            if (graphics.size() == 0)
                tv_info.setVisibility(View.VISIBLE);
        } else if (selected_type.equals("groups")) {
            // groups
            graphics = graphicsDB.GetGroupGraphics();
            tabLayout.selectTab(tabLayout.getTabAt(1));
            setTitle(getString(R.string.app_name));

        } else if (selected_type.equals("slides")) {
            // slides
            graphics = graphicsDB.GetSlideGraphics();
            tabLayout.selectTab(tabLayout.getTabAt(2));
            Log.d(TAG, "refreshList: selected type " + selected_type);
            setTitle(getString(R.string.app_name));
        } else {
            //selected group charts
            graphics = graphicsDB.GetGraphicsByGroupId(selected_type);
            tabLayout.selectTab(tabLayout.getTabAt(1));
            if (graphics.size() > 0) {
                //slide activity button
                Animations.fadeUp(activity, fab_slide);
            }
        }
        //list adapter
        adapter = new AdapterGraphicsList(activity, graphics);
        recycler_view.setAdapter(adapter);
    }

    //refresh the list from the adapter if your slide configuration file is deleted. for live update
    @Override
    public void refresh() {
        // Called back through EditGraphicList, for example when a listed item's data changes, so
        // the list is reloaded at once.
        refreshList();
    }

    @Override
    public void editList() {
        // The flag makes a back press leave edit mode instead of exiting.
        check_editing = true;
        //copy to new adapter for editing
        List<Graphic> editingGraphics = new ArrayList<>();
        for (Graphic graphic : graphics) {
            editingGraphics.add(new Graphic(graphic.getNo(), graphic.getId(), graphic.getName(), graphic.getType(), graphic.getGroup_id(), graphic.getDate(),
                    graphic.getFeatureJson(), graphic.getVariableJson()));
        }
        // setting adapter
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        RecyclerView recyclerView =findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(dividerItemDecoration);
        AdapterGraphicsEditing adpt = new AdapterGraphicsEditing(activity, editingGraphics);
        recyclerView.setAdapter(adpt);
        //dragging settings
        callback.setData(editingGraphics);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        //visibility change
        Animations.fadeDown(activity, fab);
        if (fab_slide.getVisibility() == View.VISIBLE)
            Animations.fadeDown(activity, fab_slide);
        Animations.fadeUp(activity, fab_save);
    }

    /**
     * Saving list data when ordering
     */
    public void saveOrganizedGraphicsList() {
        // The new order is written by deleting every listed row and saving the editing list again
        // in order; for example, A, B, C dragged to C, A, B gives three deletes and then saves of
        // C, A and B.
        GraphicsDatabase grDB = new GraphicsDatabase(activity);
        //delete all graphics in the list
        for (Graphic graphic : graphics) {
            // Rows are deleted by their local number, turned into a string for the database
            // helper.
            grDB.delete(String.valueOf(graphic.getNo()));
            if (check_signin) {
                //db method for firestore
                GraphicsMethods.delete(graphic);
            }
        }
        //add again by changing sequence
        for (Graphic graphic : AdapterGraphicsEditing.getEditingList()) {
            grDB.save(graphic.getId(), graphic.getName(), graphic.getType(), graphic.getGroup_id(), graphic.getDate(),
                    graphic.getFeatureJson(), graphic.getVariableJson());
            if (check_signin) {
                //db method for firestore
                GraphicsMethods.save(graphic);
            }
        }
        // the charts of a deleted group go with it
        for (Graphic graphic : AdapterGraphicsEditing.deleted_graphics) {
            if (graphic.getType().equals("group")) {
                if (check_signin) {
                    // The charts of a deleted group are read from the local database, so this
                    // Firestore loop must run before deleteInGroup removes them locally.
                    for (Graphic chart : grDB.GetGraphicsByGroupId(graphic.getId()))
                        GraphicsMethods.delete(chart);
                }
                grDB.deleteInGroup(graphic.getId());
            }
        }
        // the editing phase ends, as on back
        check_editing = false;
        // recycler view refresh
        refreshList();
    }


    /**
     * adding user info in FireStore
     */
    private void createInstallment() {
        // An empty user_code means no installation has been recorded on this device yet.
        String user_code = SharedPref.getString(activity, "user_code", "");
        String apv = String.valueOf(Build.VERSION.SDK_INT);
        Date tagCreate = Calendar.getInstance().getTime();
        String lang = Locale.getDefault().getDisplayLanguage();
        if (user_code.equals("")) {
            //slight delay to get the screen width and height
            new Handler().postDelayed(() -> {
                int w = layoutMain.getMeasuredWidth();
                int h = layoutMain.getMeasuredHeight();
                if (w < h) {
                    SharedPref.saveInteger(activity, "screen_width", w);
                    SharedPref.saveInteger(activity, "screen_height", h);
                } else {
                    SharedPref.saveInteger(activity, "screen_width", h);
                    SharedPref.saveInteger(activity, "screen_height", w);
                }
            }, 500);
            // creating new user id and format
            user_code = RandomNumber.getId() + TimeFormats.currentTimeCode() + apv;
            SharedPref.saveString(activity, "user_code", user_code);
            // The install time is written with time_format and read back with getTimestamp in the
            // else branch.
            SharedPref.saveString(activity, "ins_time", TimeFormats.time_format().format(tagCreate));
        } else {
            //use the saved installation time if there is one
            Date save_time = TimeFormats.getTimestamp(SharedPref.getString(activity, "ins_time", ""));
            if (null != save_time) {
                Log.d(TAG, "createInstallment: here444");
                tagCreate = save_time;
            }
            // The record-found layout is hidden only when an installation was already recorded.
            layoutRecordFound.setVisibility(View.GONE);
        }
        //firestore
        SetUserInfo.add(user_code, "", lang, getString(R.string.app_version), tagCreate, Calendar.getInstance().getTime(), apv
                , android.os.Build.MODEL, Build.HARDWARE, Build.MANUFACTURER, Build.FINGERPRINT, Build.PRODUCT,
                Build.BRAND, Build.DEVICE, IsEmulator.get());
    }


    /**
     * Control Singing
     */
    public void checkSignin() {
        // The current user is read again on each call, so a sign-in made in another screen is seen
        // on return.
        auth = FirebaseAuth.getInstance();
        fireUser = auth.getCurrentUser();
        if (null != fireUser) {
            // User is signed in
            if (fireUser.isEmailVerified()) {
                // User ensured the email
                //noinspection ConstantConditions
                user_name = GetUserName.get(fireUser.getEmail());
                user_email = fireUser.getEmail();
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                if (null != account) {
                    // get google  account info
                    user_name = account.getDisplayName();
                    user_email = account.getEmail();
                }
                //setup textViews
                tv_header_name.setText(user_name);
                tv_header_email.setText(user_email);
                // The first character of the name becomes the header's profile letter.
                tv_header_profile_img.setText(user_name.charAt(0) + "");
                String misc = SharedPref.getString(activity, "user_code", "");
                String uid = fireUser.getUid();
                //add user info
                String apv = String.valueOf(Build.VERSION.SDK_INT);
                Date tagCreate = Calendar.getInstance().getTime();
                String lang = Locale.getDefault().getDisplayLanguage();
                String appVersion = getString(R.string.app_version);
                Date cd = Calendar.getInstance().getTime();
                String payNo = "";
                // The installation code is sent as misc together with the Firebase uid; the
                // payment number is sent empty.
                SetUserAccount.add(this, misc, uid, user_email, user_name, "", lang, appVersion
                        , tagCreate, cd, apv, payNo);

                popup.getMenu().findItem(R.id.login).setVisible(false);
                check_signin = true;
                // charts made before signing in reach the account once
                if (!SharedPref.getBoolean(activity, "sync_to_account", false)) {
                    GraphicsMethods.saveAllGraphics(activity);
                    SharedPref.saveBoolean(activity, "sync_to_account", true);
                }
                //active check shop membership
                BillingMethods.getPurchases(activity);
            } else {
                // the email is not verified
                check_signin = false;
            }
        } else {
            //there is no user available
            check_signin = false;
            popup.getMenu().findItem(R.id.login).setVisible(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void callGraphicsList(String group_id) {
        // Storing the group id in selected_type makes refreshList take its group branch, and
        // onBackPressed later returns to the groups tab.
        selected_type = group_id;
        refreshList();
    }

    @Override
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void showPopupMenu() {
        popup.show();
    }

    /**
     * Creating slideshow settings file from group graphics
     */
    public void createSlideFromGroup() {
        // Builds an unsaved slide with empty id, name and group, whose variable JSON holds one
        // Chart per listed graphic id in list order.
        Graphic graphic_slide = new Graphic();
        graphic_slide.setId("");
        graphic_slide.setType("slide");
        graphic_slide.setName("");
        graphic_slide.setGroup_id("");
        graphic_slide.setFeatureJson("");
        List<Chart> chart_variables = new ArrayList<>();
        for (Graphic graphic : graphics) {
            chart_variables.add(new Chart(graphic.getId()));
        }
        graphic_slide.setVariableJson(Chart.toArrayString(chart_variables));
        graphic_for_slide = graphic_slide;
        Intent intent = new Intent(activity, SlideActivity.class);
        intent.putExtra("graphic_id", "from_the_group");
        startActivity(intent);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The help item is the last case, so its missing break has no effect; false is returned
        // for every item.
        switch (item.getItemId()) {
            case R.id.login:
                startActivity(new Intent(activity, SigninActivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.help_and_about:
                startActivity(new Intent(activity, HelpActivity.class));
        }
        return false;

    }

    /**
     * Signs out of both Firebase and the Google client, then resets the sync flag and the header
     * to the same offline state onResume shows.
     */
    private void signOut() {
        auth.signOut();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mGoogleSignInClient.signOut();
        //tell the user
        Toast.makeText(activity, getString(R.string.sign_out_info), Toast.LENGTH_LONG).show();
        SharedPref.saveBoolean(activity, "sync_to_account", false);
        check_signin = false;
        navigationView.getMenu().findItem(R.id.sign_in).setVisible(true);
        navigationView.getMenu().findItem(R.id.sign_out).setVisible(false);
        popup.getMenu().findItem(R.id.login).setVisible(true);
        tv_header_name.setText(getString(R.string.offline));
        tv_header_email.setText("mail@example.com");
        tv_header_profile_img.setText("C");
    }

    /**
     * back button for removing app
     */
    @Override
    public void onBackPressed() {
        //editing phase check
        if (check_editing) {
            // Leaving edit mode this way discards the drag order, since refreshList reloads the
            // rows from the database.
            check_editing = false;
            refreshList();
        } else if (selected_type.equals("charts") || selected_type.equals("slides")|| selected_type.equals("groups")) {
            exit();
        }else {
            //back btn is for the group tab
            selected_type="groups";
            //go back group list
            setTitle(getString(R.string.app_name));
            refreshList();
        }
    }

    private void exit() {
        // user wants to exit (2 times to confirm)
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        Toast.makeText(context, getString(R.string.exit_message), Toast.LENGTH_SHORT).show();
        doubleBackToExitPressedOnce = true;
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    /**
     * Opening navigation drawer
     */
    public void settingPopupMenu() {
        // openDrawer throws IllegalArgumentException when no drawer view with that gravity is
        // found; that case is ignored.
        try {
            drawer.openDrawer(GravityCompat.START);
        } catch (IllegalArgumentException ignored) {
            //that may occur in an instant
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //tüm menu leri seçim olarak görünmez hale getiriyor ki sonradan belli olsun
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }

        switch (item.getItemId()) {
            case R.id.settings:
                startActivity(new Intent(context, SettingsActivity.class));
                drawerLateClose();
                break;
            case R.id.help_and_about:
                drawerLateClose();
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.sign_in:
                drawerLateClose();
                startActivity(new Intent(this, SigninActivity.class));
                break;
            case R.id.sign_out:
                // Sign-out runs only when the dialog's OK button is pressed; cancelling leaves the
                // user signed in and the drawer open.
                OptionsDialog.showWithCancel(activity, getString(R.string.sure_logout), getString(R.string.sign_out), Gravity.BOTTOM);
                OptionsDialog.getButton_ok().setOnClickListener(v -> {
                    //perform sign out operations
                    drawerLateClose();
                    OptionsDialog.dismiss();
                    signOut();
                });
        }
        // Returning true marks the chosen item as selected in the drawer.
        return true;
    }

    public void drawerClose() {
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * The drawer is closed 250 ms later rather than at once, so it closes after the new screen has
     * started.
     */
    public void drawerLateClose() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer.closeDrawer(GravityCompat.START);
            }
        }, 250);
    }
}
