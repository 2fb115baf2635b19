/*
 * Shows the terms text string in the shared act_text layout, the single-TextView screen that
 * HowToUse and PrivacyPolicy fill with their own strings.
 */
package com.ixmerix.bettingtips.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixmerix.bettingtips.R;

public class TermsAndConditions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_text);
        TextView textContent = findViewById(R.id.textContent);
        textContent.setText(R.string.terms_text);
    }
}
