/*
 * Shows the contact screen by inflating activity_about, whose first content child the tests expect
 * to be a TextView naming the app.
 */
package com.garmetro.freefirevpn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The contact screen, which names the app.
 */
public class About extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
