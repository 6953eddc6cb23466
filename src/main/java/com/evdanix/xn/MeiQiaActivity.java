package com.evdanix.xn;

import android.app.Activity;

/** The consult chat screen of the Meiqia service. */
public class MeiQiaActivity extends Activity {
}
