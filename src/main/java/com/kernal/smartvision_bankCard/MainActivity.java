package com.kernal.smartvision_bankCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kernal.bankcard.camera.ScanCamera;

/**
 * Entry of the bank-card scanner on its own: opens the scan screen and shows what it read in
 * ShowResult, whose OK button comes back here for the next card. Leaving the scan screen without
 * a result closes this one too.
 */
public class MainActivity extends Activity {

    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(this, ScanCamera.class), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent(this, ShowResult.class);
            result.putExtras(data);
            startActivity(result);
        }
        finish();
    }
}
