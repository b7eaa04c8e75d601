/*
 * Shows a static tutorial screen. After the layout is inflated, it finds five image views and a
 * back button, loads one drawable into each image through Glide with both disk and memory caching
 * turned off, and sends back-button clicks to the normal back behaviour.
 */
package com.telvovik.clkgraphs.Tutorial;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvovik.clkgraphs.R;

public class TutorialActivity extends AppCompatActivity {

    private static final String TAG = "TutorialActivity";

    private TutorialActivity activity = this;

    private ImageButton bttn_back;

    private ImageView img_add_var;
    private ImageView img_add_ele;
    private ImageView img_edit_ele;
    private ImageView img_slide;
    private ImageView img_features;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);

        init();
    }


    /**
     * Has to run after setContentView, because findViewById only searches the layout that has
     * already been inflated.
     */
    private void init(){

        //------------ Connecting Layout views
        bttn_back = findViewById(R.id.bttn_back);

        img_add_var = findViewById(R.id.img_add_var);
        img_add_ele = findViewById(R.id.img_add_ele);
        img_edit_ele = findViewById(R.id.img_edit_ele);
        img_slide = findViewById(R.id.img_slide);
        img_features = findViewById(R.id.img_features);


        setImage(img_add_var, R.drawable.tutorial_add_variable);
        setImage(img_add_ele, R.drawable.tutorial_add_element);
        setImage(img_edit_ele, R.drawable.tutorial_edit_element);
        setImage(img_slide, R.drawable.tutorial_group_and_slideshow);
        setImage(img_features, R.drawable.tutorial_chart_features);


        bttn_back.setOnClickListener((v)-> backPressed());
    }


    /**
     * Glide loads the drawable off the main thread and ties the request to this activity's
     * lifecycle. Skipping both caches means each call decodes the resource again and keeps nothing
     * once the view is gone.
     */
    public void setImage(ImageView img, int drawable_id){
        Glide
                .with(this)
                .load(drawable_id)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(img);
    }



    /**
     * Forwards to onBackPressed, so the on-screen button acts like the system back key, which for
     * AppCompatActivity finishes this screen by default.
     */
    public void backPressed()  { onBackPressed(); }

}
