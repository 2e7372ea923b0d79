/*
 * Helper activity that lets a non-Activity object use startActivityForResult. In onCreate it
 * passes itself to the static pending handler so that handler can launch its request. In
 * onActivityResult it posts the matching result back through ActivityResultRunnable, which clears
 * the handler and finishes. With no pending handler it finishes at once.
 */
package com.zalvelio.sportwatch.ext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class AsistActivity extends Activity {
    static ActivityResultHandler pendingHandler = null;
    
    static public void setPendingHandler(ActivityResultHandler handler) {
        pendingHandler = handler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pendingHandler == null) {
            finish();
            return;
        }

        // A result whose request code differs leaves the activity open and the handler in place.
        if (requestCode != pendingHandler.getRequestCode()) {
            return;
        }

        int delay;
        if (resultCode != Activity.RESULT_OK) {
            delay = 1000;
        }
        else {
            delay = 100;
        }
        
        // new Handler() binds to the calling thread's looper; onActivityResult runs on the main
        // thread, so the runnable runs there after the delay.
        new Handler().postDelayed(new ActivityResultRunnable(this, requestCode, resultCode, data), delay);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (pendingHandler != null) {
            pendingHandler.launch(this);
        }
        else {
            finish();
        }
	}
}
