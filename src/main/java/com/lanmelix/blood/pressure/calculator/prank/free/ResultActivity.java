/*
 * Shows a random blood-pressure result and lets the user go back, open a store page or share the
 * result as text, and it loads slider, rectangle banner and Facebook interstitial ads when
 * created. onCreate draws systolic, diastolic and pulse from Math.random only once, so each new
 * instance shows new numbers, and the share text reuses the same strings that are on screen. The
 * Facebook interstitial is shown from onAdLoaded as soon as it loads, and the system back key
 * starts another load.
 */
package com.lanmelix.blood.pressure.calculator.prank.free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/**
 * The activity is its own click listener for the three buttons, and its own listener for the
 * Facebook interstitial loaded in loadInterstitialAdFB.
 */
public class ResultActivity extends ActionBarActivity implements View.OnClickListener, InterstitialAdListener {
    TextView sys,dia,pulse;
    private InterstitialAd interstitial;
    private AdRequest adRequest;
    ImageView share,rate,back;
    String shareText;
    /**
     * Raw random doubles. The str_ fields below hold their int-cast text and are reused by the
     * share action.
     */
    double sys_res, dia_res, pulse_res;
    String str_sys_res, str_dia_res, str_pulse_res;
    private NativeAdsManager manager;
    private com.facebook.ads.InterstitialAd interstitialAd_fb;
    public static final String bannerIDFB = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String interstitialIDFB = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    private NativeAdScrollView scrollView;
    private AdView adViewFB;
    private StartAppAd startAppAd;
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        StartAppSDK.init(ResultActivity.this, "YOUR_STARTAPP_APP_ID", false);
        startAppAd = new StartAppAd(ResultActivity.this);
        StartAppAd.showSlider(this);
        loadInterstitialAdFB();
        // A rectangle banner is added in code to the resultad container, which must exist in
        // activity_result or rel is null.
        adViewFB = new AdView(this, bannerIDFB, AdSize.RECTANGLE_HEIGHT_250);
        RelativeLayout rel=findViewById(R.id.resultad);
        rel.addView(adViewFB);
        adViewFB.loadAd();

        sys=findViewById(R.id.SYS_res);
        dia=findViewById(R.id.DIA_res);
        pulse=findViewById(R.id.PULSE_res);
        // After truncation, the ranges are systolic 110 to 129, diastolic 65 to 79 and pulse 65 to
        // 74. For example, Math.random() returning 0.5 in all three gives 120, 72 and 70.
        sys_res = 110 + (Math.random() * 20  );
        dia_res = 65 + (Math.random() * 15 );
        pulse_res = 65 + (Math.random() * 10 );
        // The cast truncates, so 129.99 shows as 129 and the upper bound itself is never shown.
        str_sys_res=Integer.toString((int)sys_res);
        str_dia_res=Integer.toString((int)dia_res);
        str_pulse_res=Integer.toString((int)pulse_res);
        sys.setText(str_sys_res);
        dia.setText(str_dia_res);
        pulse.setText(str_pulse_res);

        back=findViewById(R.id.back_res);
        back.setOnClickListener(this);
        // Each button gets both listeners. The touch listener swaps to the pressed drawable and
        // returns false, so the click still reaches onClick.
        back.setOnTouchListener(new BackTouchListener());
        rate=findViewById(R.id.rate_res);
        rate.setOnClickListener(this);
        rate.setOnTouchListener(new RateTouchListener());
        share=findViewById(R.id.share_res);
        share.setOnClickListener(this);
        share.setOnTouchListener(new ShareTouchListener());
    }
    /**
     * Pressed-state image swap for the share button. ACTION_CANCEL also restores the normal image.
     */
    class ShareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()== MotionEvent.ACTION_DOWN)
            {
                share.setImageResource(R.drawable.share1);
            }
            else if(event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL)
            {
                share.setImageResource(R.drawable.share);
            }
            return false;
        }
    }
    class RateTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()== MotionEvent.ACTION_DOWN)
            {
                rate.setImageResource(R.drawable.rate1);
            }
            else if(event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL)
            {
                rate.setImageResource(R.drawable.rate);
            }
            return false;
        }
    }

    class BackTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()== MotionEvent.ACTION_DOWN)
            {
                back.setImageResource(R.drawable.back1);
            }
            else if(event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL)
            {
                back.setImageResource(R.drawable.back);
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back_res)
        {
            // Unlike the system back key, this path does not go through onBackPressed, so no new
            // interstitial load is started.
            finish();
        }
        else if(v.getId()==R.id.rate_res)
        {
           Intent gotorate=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
            // Uses ACTION_VIEW on a web URI. startActivity throws ActivityNotFoundException if no
            // installed app can handle it.
            startActivity(gotorate);
        }
        else if(v.getId()==R.id.share_res){
            // Produces text such as "My Blood Pressure: 120/72 Pulse: 70" followed by a store link
            // built from this app's package name.
            shareText="My Blood Pressure: "+str_sys_res+"/"+str_dia_res+" Pulse: "+str_pulse_res+"\n\n   \"https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            // Starts the send intent directly rather than through a chooser, so the system decides
            // whether to ask which app receives the text.
            startActivity(sendIntent);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it loads, so every load started by
        // loadInterstitialAdFB leads straight to a display.
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    protected void onDestroy() {
        // As in MainActivity, both Facebook ad objects are released before the superclass call.
        interstitialAd_fb.destroy();
        adViewFB.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the activity, and it replaces
        // interstitialAd_fb with a new object that starts loading.
        loadInterstitialAdFB();
    }
}
