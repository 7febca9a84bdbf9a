// Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
