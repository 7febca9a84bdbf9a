package com.lanmelix.blood.pressure.calculator.prank.free;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows how a reading is taken. MainActivity starts it from the instructions button.
 */
public class InstructionActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainActivityTest expects this layout's root to be a TextView showing
        // R.string.instructions.
        setContentView(R.layout.activity_instruction);
    }
}
