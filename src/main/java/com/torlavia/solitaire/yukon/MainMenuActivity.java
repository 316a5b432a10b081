package com.torlavia.solitaire.yukon;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Hosts the SolitaireView game and routes buttons, dialogs and lifecycle calls to it, mostly
 * through Xbutton in mode 3. onStart decides what to play: a "NewGame" extra starts and stores
 * that type; otherwise a saved game is loaded once, and failing that the last type or GameSetup's
 * first game starts. onStop saves the game while mDoSave is set. At creation a Facebook
 * interstitial is loaded and shown once loaded, with an AdMob interstitial as the fallback on
 * error.
 */
public class MainMenuActivity extends Activity implements View.OnClickListener {

    private SolitaireView mSolitaireView;
    private SharedPreferences mSettings;
    private InterstitialAd interstitialAd;
    private boolean mDoSave;
    private Xbutton xBtn;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private View mMainView;

    public SharedPreferences GetSettings() { return mSettings; }

    public boolean onCreateOptionsMenu(Menu menu) {
        xBtn.createDialog(2);
        return false;
    }

    public void playSound(int i) { xBtn.playSound(i); }

    public boolean getWinCheck() { return mSolitaireView.GetWinCheck(); }

    /**
     * Undo is flagged as clicked before the view performs it.
     */
    public void Undo(View v) { mSolitaireView.clickedUndo(true);mSolitaireView.Undo(); }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().
                build();
        mInterstitialAd.loadAd(adRequest);

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDoSave = true;
        mSettings = getSharedPreferences("SolitairePreferences", MODE_PRIVATE);
        setContentView(R.layout.game);
        mMainView = findViewById(R.id.main_view);
        mSolitaireView = findViewById(R.id.solitaire);
        xBtn = new Xbutton(this,3);
        findViewById(R.id.button_select).setOnClickListener(this);

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_wall));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob interstitial
                mInterstitialAd = newInterstitialAd();
                loadInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
    private com.google.android.gms.ads.InterstitialAd newInterstitialAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_wall));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The AdMob interstitial is shown as soon as it loads.
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void loadGamesInfo(View v){
        xBtn.playSound(1);
        // Finds the stored "LastType" in the id array and shows it in gameId; with no match the
        // text is left as it was.
        int[] ids = getResources().getIntArray(R.array.solitaire_id_array);
        for(int i= 0; i<ids.length; i++){
            if(ids[i]==mSettings.getInt("LastType",0)){
                TextView txt = findViewById(R.id.gameId);
                txt.setText(ids[i] + "");
            }
        }
    }

    public int getCardBack() { return mSettings.getInt("backGallery", 0); }

    public void onStart()
    {
        super.onStart();
        int num = getIntent().getIntExtra("NewGame", 0);
        // An extra of 0 means no new game was requested.
        if (num != 0){
            GetSettings().edit().putInt("LastType", num).commit();
            initGame(num);
        }
        else {
	        if (mSettings.getBoolean("SolitaireSaveValid", false)) {
		        SharedPreferences.Editor edit = GetSettings().edit();
		        // The valid flag is committed as false before loading, so a save is tried only
		        // once even if loading fails.
		        edit.putBoolean("SolitaireSaveValid", false);
		        edit.commit();
		        if (mSolitaireView.LoadSave()) return;
	        }
	        // With no stored type, the first game from GameSetup is used.
	        mSolitaireView.InitGame(mSettings.getInt("LastType", getInitGame()));
        }
    }
    public int getInitGame(){
        return new GameSetup(getResources()).firstGame();
    }
    public boolean checkIsGolf() {
        return mSolitaireView.IsGolf();
    }

    protected void onPause()
    {
        super.onPause();
        mSolitaireView.onPause();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button_select:
                Intent gameSelect = new Intent(this, SelectGame.class);
                startActivity(gameSelect);
                break;
        }
    }

    public void mDeal(View v) {
        // Switches the view to mode 1 before dealing.
        mSolitaireView.ChangeViewMode(1);
        mSolitaireView.goDeal();
    }

    public void onBackPressed(){
        xBtn.setSoftKeyTouched(true);
        xBtn.createDialog(0);
    }

    protected void onResume()
    {
        super.onResume();
        xBtn.setView(3);
        if(mSolitaireView == null) mSolitaireView = findViewById(R.id.solitaire);
        // The hidden deal button is shown only when the current game has a deal.
        if(mSolitaireView.IsHaveDeal()){ xBtn.showHiddenButtons(1,true); }
        else { xBtn.showHiddenButtons(1,false); }
        mSolitaireView.onResume();
    }

    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }
    public void onButtonClick(View v)
    {
        xBtn.onButtonClick(v,3);
    }

    public void onMenuClick(View v) {
        Intent intent = new Intent(this, MainMenuActivity.class);
        startActivity(intent);
    }

    public void RefreshOptions()
    {
        // Puts back the main view kept from onCreate before the game view refreshes its options.
        setContentView(mMainView);
        mSolitaireView.RefreshOptions();
    }

    /**
     * Restarts the stored type, falling back to GameSetup's first game like onStart.
     */
    public void replay() { mSolitaireView.InitGame(mSettings.getInt("LastType", getInitGame())); }

    public void initGame(int i) { mSolitaireView.InitGame(i); }

    public void restartGame() { mSolitaireView.RestartGame(); }

    public void reInitGame() { mSolitaireView.reInitGame(); }

    public void showWin() { xBtn.createDialog(4); }

    public void onShowWin(View v) { xBtn.createDialog(4); }
    /**
     * Releases Xbutton, drops the reference and finishes the activity.
     */
    public void cleanUp(){ xBtn.cleanUp();  xBtn = null;  finish(); }
    @Override
    public void onStop() { super.onStop();  if(mDoSave) mSolitaireView.SaveGame();  }

    public void showHiddenButton(int button,boolean visible){ xBtn.showHiddenButtons(button,visible); }
    public void setPlayingDeal(Boolean state){ xBtn.setPlayingDeal(state); }
    public boolean getPlayingDeal() { return xBtn.getPlayingDeal(); }

    @Override
    protected void onDestroy() {
        if (interstitialAd!= null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
