package com.teltavel.grannymod2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that MainActivity's go button leads to.
 */
public class Activity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainActivityTest expects this layout's first view to show R.string.activity1.
        setContentView(R.layout.activity_1);
    }
}
