/*
 * Shows one image full-screen in a zoomable PhotoView, loaded by Glide from the string in the
 * "image" intent extra, and closes when tapped.
 */
package com.renmelio.study.yanstar.view;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.renmelio.study.yanstar.R;

public class PhotoActivity extends AppCompatActivity {

    PhotoView answerImage2;
    /**
     * Sets a placeholder while loading, an error image on failure, a fallback when the source is
     * null, and loading at original size.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.ic_loading)   //占位图
            .error(R.drawable.ic_error) //错误
            .fallback(R.drawable.ic_launcher_background)   //url为空
            .override(Target.SIZE_ORIGINAL);    //加载原图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        answerImage2 = findViewById(R.id.answer_image2);
        // Posting defers the load and the listener setup until the view is attached and the
        // current main-thread work is done.
        answerImage2.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(PhotoActivity.this)
                        .asBitmap()
                        .load(getIntent().getStringExtra("image"))
                        .into(answerImage2);
                answerImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reverses any shared-element enter transition before finishing; where
                        // transitions are unsupported it simply finishes.
                        ActivityCompat.finishAfterTransition(PhotoActivity.this);
                    }
                });
            }
        });
    }

}
