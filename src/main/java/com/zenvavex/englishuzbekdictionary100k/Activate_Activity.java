/*
 * Shows a fixed activation screen. On creation it only inflates its layout and has no other
 * behavior.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Activate_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_);
    }
}
