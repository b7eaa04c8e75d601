/*
 * Shows the help screen. The back button runs the normal back-press handling, and the tutorial
 * button starts TutorialActivity. Two text views each open a fixed video address through an
 * ACTION_VIEW intent, so the system picks the app that handles it.
 */
package com.telvovik.clkgraphs.MainPage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.Tutorial.TutorialActivity;

public class HelpActivity extends AppCompatActivity {
    private static final String TAG = "clk_AboutActivity";
    /**
     * Holds this activity for use as the Intent context in getTutorial().
     */
    private HelpActivity activity = this;

    private ImageButton bttn_back;
    private Button bttn_tutorial;
    private TextView tv_openPieChart, tv_openComboChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help_activity);

        bttn_back = findViewById(R.id.bttn_back);
        bttn_tutorial = findViewById(R.id.bttn_tutorial);
        tv_openPieChart = findViewById(R.id.tv_openPieChart);
        tv_openComboChart = findViewById(R.id.tv_openComboChart);

        bttn_back.setOnClickListener(view -> {
            backPressed();
        });

        bttn_tutorial.setOnClickListener(view -> {
            getTutorial();
        });

        tv_openPieChart.setOnClickListener(view -> {
            openPieChartVideo();
        });

        tv_openComboChart.setOnClickListener(view -> {
            openComboChartVideo();
        });
    }

    public void getTutorial(){
        Intent intent = new Intent(activity, TutorialActivity.class);
        startActivity(intent);
    }

    public void backPressed(){
        onBackPressed();
    }

    public void openPieChartVideo() {
        Uri web = Uri.parse("https://youtu.be/pV-3l3W2srU");
        Intent websiteIntent = new Intent(Intent.ACTION_VIEW,web);
        // If no installed app handles the address, startActivity throws ActivityNotFoundException.
        // Nothing here catches it.
        startActivity(websiteIntent);
    }

    public void openComboChartVideo(){
        Uri web = Uri.parse("https://youtu.be/CFVd9jNKBpk");
        Intent websiteIntent = new Intent(Intent.ACTION_VIEW,web);
        startActivity(websiteIntent);
    }
}
