/*
 * Shows the string from the "text" extra full screen, hiding the status bar, and lets it scroll
 * inside the TextView when it is longer than the view. A missing extra leaves the view without
 * text.
 */
package com.belvatix.pockettranslator.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvatix.pockettranslator.R;

public class FullScreenActivity2 extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen2);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        String text = intent.getStringExtra("text");

        TextView tvContent = (TextView)findViewById(R.id.content);
        tvContent.setText(text);
        tvContent.setMovementMethod(new ScrollingMovementMethod());
    }
}
