/*
 * Shows one screen with a home image and a store button. onCreate wires both to the single
 * onClick, which tells them apart by identity, and onKeyDown takes over the back key. Both ways
 * home start MainActivity and finish this screen with the same fade pair.
 */
package com.elnedor.learnaboutbirds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the app store's list of this maker's apps. Home was closed when this screen opened, so
 * both the home image and the back key start it again.
 */
public class MoreApps extends AppCompatActivity implements View.OnClickListener {
    ImageView img_home;
    Button btn_more_apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps);
        getSupportActionBar().hide();
        img_home = findViewById(R.id.img_home);
        btn_more_apps = findViewById(R.id.btn_more_apps);
        // Both views share this activity as listener, so onClick must compare the tapped view to
        // know which one it was.
        img_home.setOnClickListener(this);
        btn_more_apps.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(img_home)) {
            Intent intent = new Intent(MoreApps.this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK starts home as the only activity of a fresh task, so
            // nothing left behind it comes back on back.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
        if (v.equals(btn_more_apps)) {
            // A market: URI is opened by a store app, and this query lists one publisher's apps.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:elnedor")));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike the home image, this start carries no task flags.
            startActivity(new Intent(MoreApps.this, MainActivity.class));
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // Back is always reported as handled, so the default back step never runs as well; every
        // other key, such as volume, goes to the framework.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
