/*
 * Runs a simulated blood-pressure measurement from touch events and three chained countdown
 * timers, while it loads and shows banner, slider and interstitial ads. Clicking start makes the
 * dia readout visible and resets it, and only then does pressing the finger image start ScanTimer.
 * ScanTimer's finish starts MeasureTimer, MeasureTimer's finish shows the progress dialog and
 * starts ResultTimer, and ResultTimer's finish opens ResultActivity. Every displayed number comes
 * from Math.random within fixed bands. The dia view's alpha acts as the shared flag that gates
 * scanning, and the alpha, value and str_value fields are scratch state that all the timers reuse
 * on the UI thread.
 */
package com.lanmelix.blood.pressure.calculator.prank.free;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/**
 * The activity is its own click listener for the start and instruction buttons, and its own
 * listener for the Facebook interstitial, so the Ad callbacks below fire for the ad created in
 * loadInterstitialAdFB.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener, InterstitialAdListener {
    InterstitialAd mInterstitialAd;
    private InterstitialAd interstitial;
    private AdRequest adRequest;
    TextView sys, dia, pulse;
    ImageView heart, finger, info, instr, start;
    /**
     * value holds the latest random reading before it is cast to int and stored as text in
     * str_value. Every timer tick overwrites both fields.
     */
    double value;
    String str_value;
    /**
     * Scratch value written just before each setAlpha call. 1.0f makes a view visible and 0.0f
     * hides it while it stays in the layout.
     */
    float alpha;
    /**
     * Created once in onCreate and reused. start() runs the full duration again, so a new press
     * after a cancel begins a fresh six-second scan.
     */
    CountDownTimer scanTimer, measureTimer, resultTimer;
    ProgressDialog pd;
    Animation opacity_ch;
    Vibrator vibro;
    String Trr;
    private StartAppAd startAppAd;
    private com.facebook.ads.InterstitialAd interstitialAd_fb;
    public static final String bannerIDFB = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String interstitialIDFB = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    AdView adViewFB;

    /**
     * Each call replaces interstitialAd_fb with a new object and starts loading it. Because
     * onAdLoaded shows the ad immediately, calling this method leads to a display with no further
     * step.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(MainActivity.this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.content_main);
        startAppAd = new StartAppAd(MainActivity.this);
        StartAppAd.showSlider(this);
        loadInterstitialAdFB();
        // The banner is built in code and added to the bannermainad container, so the layout needs
        // a RelativeLayout with that id, otherwise findViewById returns null and addView throws.
        adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_90);
        RelativeLayout rel=findViewById(R.id.bannermainad);
        rel.addView(adViewFB);
        adViewFB.loadAd();

        // Kept in a field so that onBackPressed can reuse it.
        adRequest = new AdRequest.Builder().build();
        Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        sys=findViewById(R.id.SYS);
        dia=findViewById(R.id.DIA);
        pulse=findViewById(R.id.PULSE);
        heart=findViewById(R.id.HEART);
        // The readouts and the heart start fully transparent. dia becomes visible only when start
        // is clicked, and that visibility is what FingerTouchListener checks before it scans.
        alpha=0.0f;
        heart.setAlpha(alpha);
        sys.setAlpha(alpha);
        dia.setAlpha(alpha);
        pulse.setAlpha(alpha);
        pd = new ProgressDialog(this);
        pd.setMessage("Calculating...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so neither back nor an outside touch dismisses it. It stays up until
        // ResultTimer.onFinish cancels it.
        pd.setCancelable(false);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        requestNewInterstitial();
        // After each close a fresh ad is requested, so one can be ready for the next show.
        mInterstitialAd.setAdListener(new AdCloseListener());
        vibro=(Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Both six-second timers tick once per second, and integer division of millisUntilFinished
        // by 1000 maps each tick to a whole-second bucket; for example, 4980 ms gives 4. The
        // two-second result timer does nothing per tick and matters only for its onFinish.
        scanTimer=new ScanTimer(6000,1000);
        measureTimer=new MeasureTimer(6000,1000);
        resultTimer=new ResultTimer(2000,1000);
        finger=findViewById(R.id.FINGER);
        // A touch listener is used here rather than a click listener because the scan must run
        // only while the finger stays down and must stop on release.
        finger.setOnTouchListener(new FingerTouchListener());
        start=findViewById(R.id.start);
        start.setOnClickListener(this);
        // Both listeners fire: the touch listener swaps to the pressed image and returns false, so
        // the click still reaches onClick.
        start.setOnTouchListener(new StartTouchListener());
        info=findViewById(R.id.info);
        info.setAnimation(zoomin);
        instr=findViewById(R.id.instruct);
        instr.setOnClickListener(this);
        // Loaded once and restarted on the heart at every MeasureTimer tick.
        opacity_ch = AnimationUtils.loadAnimation(MainActivity.this, R.anim.opasity);
    }

    /**
     * Swaps the instruction image between its pressed and normal drawables. Returning false leaves
     * the event for the view's other handlers.
     */
    class InstructionTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()== MotionEvent.ACTION_DOWN)
            {
                instr.setImageResource(R.drawable.instruction1);
            }
            else if(event.getAction()== MotionEvent.ACTION_UP)
            {
                instr.setImageResource(R.drawable.instruction);
            }
            return false;
        }
    }

    class InfoTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()== MotionEvent.ACTION_DOWN)
            {
                info.setImageResource(R.drawable.info1);
            }
            else if(event.getAction()== MotionEvent.ACTION_UP)
            {
                info.setImageResource(R.drawable.info);
            }
            return false;
        }
    }

    class StartTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()== MotionEvent.ACTION_DOWN)
            {
                start.setImageResource(R.drawable.start1);
            }
            else if(event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL)
            {
                start.setImageResource(R.drawable.start);
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            // The alpha field is set to 1.0f for dia and then reset to 0.0f for the heart, so it
            // ends at 0.
            alpha = 1.0f;
            dia.setAlpha(alpha);
            alpha = 0.0f;
            heart.setAlpha(alpha);
            dia.setText(String.valueOf(0));
            // The AdMob interstitial is shown only if it has already loaded. A new request follows
            // each show, so the next click or result can use a fresh ad.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                requestNewInterstitial();
            }
        } else if (v.getId() == R.id.instruct) {
            // Opens InstructionActivity, and this activity stays on the back stack beneath it.
            Intent gotoinstruct = new Intent(MainActivity.this, InstructionActivity.class);
            startActivity(gotoinstruct);
        }
    }

    class FingerTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()== MotionEvent.ACTION_DOWN)
            {
                    // Scanning only starts once the start button has made the display visible
                    if(dia.getAlpha()==1.0f) {
                        finger.setImageResource(R.drawable.wh2);
                        scanTimer.start();
                    }
            }
            else if(event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL){
                finger.setImageResource(R.drawable.wh1);
               // Lifting the finger, or a touch the system cancels, stops both the scan and the
               // measure phase. ResultTimer is not
               // cancelled, so once the "Calculating..." dialog is up the run always completes.
               scanTimer.cancel();
                measureTimer.cancel();
                // While the dialog is up, the run is already past MeasureTimer, so the display is
                // left alone. Otherwise a visible display goes back to 0 with the heart hidden.
                if(!pd.isShowing()) {
                    if(dia.getAlpha()==1.0f) {
                        alpha = 0.0f;
                        heart.setAlpha(alpha);
                        dia.setText(String.valueOf(0));
                    }
                }
            }
            return false;
        }
    }
    /**
     * Builds a new AdRequest on each call. It is called after every show and every close of the
     * AdMob interstitial.
     */
    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
    class AdCloseListener extends AdListener {
        @Override
        public void onAdClosed() {
            requestNewInterstitial();
        }
    }

    // Counts the displayed value up once per second while the finger is held
    class ScanTimer extends CountDownTimer {
        public ScanTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            measureTimer.start();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The bucket picks the band. For example, 4987 ms gives 4, so value lies in [75,85)
            // and shows as 75 to 84 after the int cast. The bands rise through 35, 75, 115, 155
            // and 175 as time runs out, and a tick that lands in a bucket with no branch leaves
            // the text unchanged.
            if(millisUntilFinished/1000==5){
                value = 35 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
            }
            else if(millisUntilFinished/1000==4){
                value = 75 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
            }
            else if(millisUntilFinished/1000==3){
                value = 115 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
            }
            else if(millisUntilFinished/1000==2){
                value = 155 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
            }
            else if(millisUntilFinished/1000==1){
                value = 175 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
            }
        }

    }

    // Counts the displayed value down with a pulsing heart and vibration
    class MeasureTimer extends CountDownTimer {
        public MeasureTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Ends the measurement with a longer vibration, replaces the number with "wait", hides
            // the heart, and then shows the blocking dialog and starts resultTimer. The showing
            // dialog is what stops FingerTouchListener from resetting the display.
            vibro.vibrate(550);
            dia.setText("wait");
            alpha = 0.0f;
          heart.setAlpha(alpha);


            pd.show();
            resultTimer.start();

        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The bands fall through 155, 135, 115, 85 and 65; for example, a tick with 2 s left
            // yields 85 to 94. Each branch also shows the heart, restarts its opacity animation
            // and vibrates for 150 ms.
            if(millisUntilFinished/1000==5){

                value = 155 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
                alpha = 1.0f;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            }
            else if(millisUntilFinished/1000==4){
                // Clearing the previous tick's animation first lets startAnimation replay it from
                // the beginning.
                heart.clearAnimation();
                value = 135 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
                alpha = 1.0f;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            }
            else if(millisUntilFinished/1000==3){
                heart.clearAnimation();
                value = 115 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
                alpha = 1.0f;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            }
            else if(millisUntilFinished/1000==2){
                heart.clearAnimation();
                value = 85 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
                alpha = 1.0f;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            }
            else if(millisUntilFinished/1000==1){
                heart.clearAnimation();
                value = 65 + (Math.random() * 10);
                str_value=Integer.toString((int)value);
                dia.setText(str_value);
                alpha = 1.0f;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            }


        }

    }

    /**
     * Holds the dialog on screen for two seconds, and its tick callback is empty.
     */
    class ResultTimer extends CountDownTimer {
        public ResultTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            pd.cancel();
            // The AdMob interstitial, if loaded, is shown before ResultActivity starts, and
            // another is then requested.
            if(mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                requestNewInterstitial();
            }
            Intent show_result=new Intent(MainActivity.this,ResultActivity.class);
            startActivity(show_result);
            alpha = 0.0f;
            // Hiding dia again disarms FingerTouchListener, so the finger does nothing on return
            // until start is clicked.
            dia.setAlpha(alpha);

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }
    @Override
    public void onBackPressed(){
        // The default back handling runs first. After it, a separate AdMob interstitial using the
        // unit id from R.string.fullscreen is requested with the stored adRequest and shown from
        // its own onAdLoaded.
        super.onBackPressed();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.fullscreen));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        });
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // When the Facebook interstitial fails, a new AdMob interstitial with the fullscreen unit
        // id replaces whatever is held in interstitial and is shown as soon as it loads.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.fullscreen));
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the Facebook interstitial as soon as it finishes loading.
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    protected void onDestroy() {
        // Both Facebook ad objects are released and the timers cancelled before the superclass
        // call. The null checks cover the case where the activity is destroyed before onCreate
        // created the ad objects.
        if (interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if (adViewFB != null) {
            adViewFB.destroy();
        }
        // Cancelling all three timers stops their callbacks from updating views, showing the
        // dialog or starting ResultActivity once this activity is being destroyed.
        scanTimer.cancel();
        measureTimer.cancel();
        resultTimer.cancel();
        super.onDestroy();
    }
}
