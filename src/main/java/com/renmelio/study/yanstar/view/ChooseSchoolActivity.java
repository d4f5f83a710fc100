/*
 * Drives a school-picker screen whose listeners only close the screen or change views: the back
 * arrow and save button both finish it, the close icon empties the search box, tapping the no-data
 * area reveals the add-new panel, and the cancel button hides that panel again. No school data is
 * read or handed back to the caller.
 */
package com.renmelio.study.yanstar.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmelio.study.yanstar.R;

public class ChooseSchoolActivity extends AppCompatActivity {
    ImageView school_back;
    EditText school_search;
    ImageView school_close;
    RelativeLayout school_no_data;
    RelativeLayout school_add_new;
    Button school_canel;
    Button school_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        initView();
    }

    /**
     * 初始化当前视图实例
     */
    public void initView(){
        // Called once from onCreate after setContentView. Each view has to be bound before a
        // listener uses it, because findViewById returns null before a content view is set.
        school_back=findViewById(R.id.school_back);
        school_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseSchoolActivity.this.finish();
            }
        });

        school_search=findViewById(R.id.school_search);

        school_close=findViewById(R.id.school_close);
        school_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared. The close icon stays where it is and no search is
                // started.
                school_search.setText("");
            }
        });

        school_no_data=findViewById(R.id.school_no_data);
        // Both views are bound before either listener is attached, because the no-data listener
        // and the cancel listener both change school_add_new's visibility.
        school_add_new=findViewById(R.id.school_add_new);
        school_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school_add_new.setVisibility(View.VISIBLE);
            }
        });
        school_canel=findViewById(R.id.school_canel);
        school_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school_add_new.setVisibility(View.GONE);
            }
        });
        school_save=findViewById(R.id.school_save);
        school_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save closes the screen just like the back arrow. It sets no result, so a caller
                // that started this screen for a result receives RESULT_CANCELED.
                ChooseSchoolActivity.this.finish();
            }
        });


    }
}
