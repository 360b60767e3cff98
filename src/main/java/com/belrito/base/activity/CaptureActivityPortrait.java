package com.belrito.base.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The code scanner's camera screen, held in portrait (see the manifest); back closes it without a
 * code.
 */
public class CaptureActivityPortrait extends CaptureActivity {
}
