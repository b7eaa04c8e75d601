/*
 * Runs a chart-type picker screen. The activity places a preference-based root page,
 * PickChartsFragment, in the settings container. Each nested Fragment inflates a layout of preview
 * tiles, and a tap on a tile launches ChartActivity through callChartActivity with a calling_type
 * and chart_type pair. Every fragment writes its heading into the static tv_title in onResume, so
 * the title follows whichever page is showing. The root page can also save a new group record
 * through EditDialog and GraphicsDatabase and then close the picker, or it can open the tutorial.
 */
package com.telvovik.clkgraphs.PickGraph;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvovik.clkgraphs.ChartScreen.ChartActivity;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.Tutorial.TutorialActivity;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.utils.EditDialog;
import com.telvovik.clkgraphs.utils.RandomNumber;

import java.util.Calendar;

/**
 * Chart type selection screen
 */
public class PickGraphActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Static, so every fragment class can reach the heading without holding the activity. It
     * refers to the view of the most recently created PickGraphActivity. It must be assigned in
     * onCreate before any fragment's onResume reads it.
     */
    private static TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickgraph_activity);
        // a recreated screen keeps the page and back stack that it restores
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new PickChartsFragment()).commit();
        // The action bar is optional in the theme, so the up arrow is only enabled when one
        // exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // This runs after the fragment transaction is committed. That is still early enough,
        // because commit is asynchronous and the fragment resumes only after the activity's
        // onCreate returns.
        tv_title = findViewById(R.id.tv_title);
    }

    /**
     * open the chart page with {@code chart_type} via the {@code calling_type} and call the {@code activity}
     *
     * @param activity     calling activity
     * @param calling_type subcategory of the {@code chart_type}
     * @param chart_type   chart_type intended to show
     */
    public static void callChartActivity(Activity activity, String calling_type, String chart_type) {
        // The calling_type extra picks the variant and chart_type picks the chart family that
        // ChartActivity receives. For example, the pie sample tile sends "pie_chart_sample" with
        // "pie", while the plain pie tile sends "pie_chart" with "pie".
        Intent intent = new Intent(activity, ChartActivity.class);
        intent.putExtra("calling_type", calling_type);
        intent.putExtra("chart_type", chart_type);
        activity.startActivity(intent);
    }

    /**
     * Takes a View so it can act as a click handler. It routes through onBackPressed so the same
     * custom transition applies as with the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super so it replaces the default animation of whatever super did.
        // That is either popping a fragment off the back stack or finishing the activity.
        overridePendingTransition(R.anim.hold, R.anim.up_to_down);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Returning false reports that the activity did not handle the fragment-start request
        // itself.
        return false;
    }

    public static class RadarChartsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            final View layout = inflater.inflate(R.layout.preference_radar, container, false);
            ImageView imageView = layout.findViewById(R.id.img);
            // With disk caching off and the memory cache skipped, the drawable is decoded again
            // every time the view is created, and nothing is kept in Glide's caches between
            // visits.
            Glide.with(this).load(R.drawable.img_radar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            RelativeLayout relativeLayout = layout.findViewById(R.id.layoutRadar);
            // getActivity() is read at click time, so the tap uses whichever activity currently
            // hosts the fragment.
            relativeLayout.setOnClickListener(v -> callChartActivity(getActivity(), "radar_chart", "radar"));
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();
            // onResume also runs when the user comes back from ChartActivity or pops a deeper
            // page, so the shared heading is rewritten on each return.
            tv_title.setText(getContext().getString(R.string.combo_chart_types));
        }
    }

    public static class DoughnutChartFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            final View layout = inflater.inflate(R.layout.preference_doughnut, container, false);
            // The second argument forces AppTheme's attributes to overwrite existing values. The
            // theme belongs to the hosting context and is shared with the activity.
            getContext().getTheme().applyStyle(R.style.AppTheme, true);
            ImageView doughnutImage = layout.findViewById(R.id.img);
            ImageView sampleImage = layout.findViewById(R.id.img2);
            Glide.with(this).load(R.drawable.img_doughnut).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(doughnutImage);
            Glide.with(this).load(R.drawable.img_doughnut_sample).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(sampleImage);
            RelativeLayout doughnutLayout = layout.findViewById(R.id.layoutDoughnut);
            RelativeLayout sampleLayout = layout.findViewById(R.id.layoutDoughnutSample);
            doughnutLayout.setOnClickListener(v -> callChartActivity(getActivity(), "doughnut_chart", "doughnut"));
            // Both tiles open the doughnut family; only the calling_type extra tells the plain
            // chart from the sample.
            sampleLayout.setOnClickListener(v -> callChartActivity(getActivity(), "doughnut_chart_sample", "doughnut"));
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();
            tv_title.setText(getContext().getString(R.string.pie_chart_types));
        }
    }

    public static class PieChartFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            final View layout = inflater.inflate(R.layout.preference_pie, container, false);
            ImageView pieImage = layout.findViewById(R.id.img);
            ImageView sampleImage = layout.findViewById(R.id.img2);
            Glide.with(this).load(R.drawable.img_pie).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(pieImage);
            Glide.with(this).load(R.drawable.img_pie_sample).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(sampleImage);
            RelativeLayout pieLayout = layout.findViewById(R.id.layoutPie);
            pieLayout.setOnClickListener(v -> callChartActivity(getActivity(), "pie_chart", "pie"));
            RelativeLayout sampleLayout = layout.findViewById(R.id.layoutPieSample);
            sampleLayout.setOnClickListener(v -> callChartActivity(getActivity(), "pie_chart_sample", "pie"));
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();
            tv_title.setText(getContext().getString(R.string.pie_chart_types));
        }
    }

    public static class ComboChartFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            final View layout = inflater.inflate(R.layout.preference_combo, container, false);
            ImageView imageView = layout.findViewById(R.id.img);
            Glide.with(this).load(R.drawable.img_combo_sample).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            RelativeLayout relativeLayout = layout.findViewById(R.id.layoutComboSample);
            relativeLayout.setOnClickListener(v -> callChartActivity(getActivity(), "combo_chart_sample", "combo"));
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();
            tv_title.setText(getContext().getString(R.string.area_chart_types));
        }
    }

    public static class AreaChartFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            final View layout = inflater.inflate(R.layout.preference_area, container, false);
            ImageView imageView = layout.findViewById(R.id.img);
            Glide.with(this).load(R.drawable.img_area).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            RelativeLayout relativeLayout = layout.findViewById(R.id.layoutArea);
            relativeLayout.setOnClickListener(v -> callChartActivity(getActivity(), "area_chart", "area"));
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();
            tv_title.setText(getContext().getString(R.string.area_chart_types));
        }
    }

    public static class LineChartFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            final View layout = inflater.inflate(R.layout.preference_line, container, false);
            ImageView lineImage = layout.findViewById(R.id.img);
            Glide.with(this).load(R.drawable.img_line).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(lineImage);
            RelativeLayout lineLayout = layout.findViewById(R.id.layoutLine);
            lineLayout.setOnClickListener(v -> callChartActivity(getActivity(), "line_chart", "line"));
            ImageView boundariesImage = layout.findViewById(R.id.img2);
            Glide.with(this).load(R.drawable.img_line_custom).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(boundariesImage);
            RelativeLayout boundariesLayout = layout.findViewById(R.id.layoutLineWithBoundaries);
            // Unlike the other tiles, this one passes the same string as both calling_type and
            // chart_type.
            boundariesLayout.setOnClickListener(v -> callChartActivity(getActivity(), "line_with_boundaries", "line_with_boundaries"));
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();
            tv_title.setText(getContext().getString(R.string.line_chart_types));
        }
    }

    public static class BarChartFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            final View layout = inflater.inflate(R.layout.preference_bar, container, false);
            ImageView barImage = layout.findViewById(R.id.img);
            ImageView sampleImage = layout.findViewById(R.id.img2);
            Glide.with(this).load(R.drawable.img_bar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(barImage);
            Glide.with(this).load(R.drawable.img_bar_sample).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(sampleImage);
            RelativeLayout barLayout = layout.findViewById(R.id.layoutBar);
            barLayout.setOnClickListener(v -> callChartActivity(getActivity(), "bar_chart", "bar"));
            RelativeLayout sampleLayout = layout.findViewById(R.id.layoutBarSample);
            sampleLayout.setOnClickListener(v -> callChartActivity(getActivity(), "bar_chart_sample", "bar"));
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();
            tv_title.setText(getContext().getString(R.string.column_chart_types));
        }
    }

    public static class ColumnChartsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            final View layout = inflater.inflate(R.layout.preference_column, container, false);
            ImageView columnImage = layout.findViewById(R.id.img);
            ImageView monthlyImage = layout.findViewById(R.id.img2);
            Glide.with(this).load(R.drawable.img_column_standart).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(columnImage);
            Glide.with(this).load(R.drawable.img_column_monthly).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(monthlyImage);
            RelativeLayout columnLayout = layout.findViewById(R.id.layoutColumn);
            columnLayout.setOnClickListener(v -> callChartActivity(getActivity(), "column_chart", "column"));
            RelativeLayout monthlyLayout = layout.findViewById(R.id.layoutColumnMonthly);
            // Shares the "column" family with the standard tile and differs only in calling_type.
            monthlyLayout.setOnClickListener(v -> callChartActivity(getActivity(), "column_chart_monthly", "column"));
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();
            tv_title.setText(getContext().getString(R.string.column_chart_types));
        }
    }

    public static class PickChartsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Load the root preferences from the XML resource
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            // The result is used without a null check, so the "create_group" key must exist in
            // root_preferences.
            Preference createGroup = getPreferenceScreen().findPreference("create_group");
            createGroup.setOnPreferenceClickListener(preference -> {
                // The dialog is shown first, and then the save listener is attached to the button
                // that EditDialog exposes. setOnClickListener replaces any listener that button
                // already had.
                EditDialog.showWithCancel(getActivity(), getString(R.string.enter_new_group_name),
                        getString(R.string.new_group), getString(R.string.save));
                EditDialog.getButton_ok().setOnClickListener(view -> {
                    // Each save gets a new id from RandomNumber, so pressing save for several
                    // groups adds separate records rather than updating one.
                    String id = RandomNumber.getId();
                    String name = EditDialog.getEdit_text().getText().toString().trim();
                    // Blank or whitespace-only input falls back to the default name. For example,
                    // "   " trims to "" and is saved as the new_group string.
                    if (TextUtils.isEmpty(name)) name = getString(R.string.new_group);
                    // The record is stored with type "group", the current time, and empty strings
                    // for the remaining text fields.
                    new GraphicsDatabase(getActivity()).save(id, name, "group", "",
                            Calendar.getInstance().getTime(), "", "");
                    EditDialog.dismiss();
                    // The static selection on MainActivity is set before this activity finishes,
                    // so it is already "groups" when control leaves the picker.
                    MainActivity.selected_type = "groups";
                    getActivity().finish();
                });
                // Returning false lets the preference continue its default click handling after
                // the dialog has opened.
                return false;
            });

            Preference tutorial = getPreferenceScreen().findPreference("tutorial");
            tutorial.setOnPreferenceClickListener(preference -> {
                // Starts the tutorial on top of the picker without finishing it, so going back
                // returns here.
                Intent intent = new Intent(getActivity(), TutorialActivity.class);
                getActivity().startActivity(intent);
                return false;
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            // Restores the root heading whenever this page is visible again, for example after a
            // chart-type page is popped from the back stack.
            tv_title.setText(getContext().getString(R.string.pick_chart_type));
        }
    }


}
