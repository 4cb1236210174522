/*
 * Requests the write-storage permission on start and closes as soon as the user answers.
 */
package com.belvatix.pockettranslator;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

/**
 * Asks for the storage permission the export needs, then closes.
 */
public class PermissionActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // It closes the same way whether the permission was granted or denied.
        finish();
    }
}
