package com.cyvebex.all;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Forwards each lifecycle event to CyveBex after the superclass has handled it.
 */
public class RedActivity extends Cocos2dxActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // CyveBex gets the activity before super creates the Cocos2d-x GL view.
        CyveBex.onCreateView(this);
        return super.onCreateView();
    }

    @Override
    public void onStart() {
        super.onStart();
        CyveBex.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        CyveBex.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        CyveBex.onPause();
    }

    @Override
    public void onBackPressed() {
        // True means CyveBex consumed the back press, so the default handling is skipped.
        if (!CyveBex.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CyveBex.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        CyveBex.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that CyveBex handles never reach the superclass.
        if (!CyveBex.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CyveBex.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        CyveBex.onStop();
    }
}
