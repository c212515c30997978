package com.quavilia.guest.game;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.quavilia.guest.R;

/**
 * The screen shown instead of the main screen in audit mode or when the config's is_majia is "1":
 * a plain page with the app's name.
 */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setId(R.id.game_title);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.app_name);
        setContentView(textView);
    }
}
