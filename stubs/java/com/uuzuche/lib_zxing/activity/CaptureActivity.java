// Stand-in for lib_zxing (not served by any registry): the camera code scanner is a device that is not
// here, so the activity finishes at once with the result its caller reads as "decoding failed"
// (result_type 2).
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("result_type", 2);
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
