/*
 * Hosts the tab bar and puts a fresh fragment into R.id.content on every tab change. It also
 * creates one TextToSpeech engine, which screens reach through the public tts field. The static
 * instance gives other code a Context once onCreate has run.
 */
package com.belvatix.pockettranslator;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import app.conversation.HistoryListFragment;
import app.conversation.SettingFragment;
import app.conversation.TranslateFragment;
import app.conversation.VoiceTalkFragment;

/**
 * Launcher. Holds the speech engine the screens share and shows one screen per tab in R.id.content.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set in onCreate, so getAppContext returns null before the first activity is created.
     */
    private static MainActivity instance;
    public TextToSpeech tts;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Created before the layout so that the screen installed by the first tab check can
        // already use it.
        tts = new TextToSpeech(this, null);
        setContentView(R.layout.activity_main);

        RadioGroup tabBar = (RadioGroup) findViewById(R.id.tabBar);
        tabBar.setOnCheckedChangeListener(this);
        // Checking a tab fires onCheckedChanged, which installs the translate screen. This call
        // must follow setOnCheckedChangeListener, or no first screen would appear.
        tabBar.check(R.id.tabTranslate);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        switch (checkedId) {
            case R.id.tabConversation:
                fragment = new VoiceTalkFragment();
                break;
            case R.id.tabHistory:
                // History and favourites share one fragment class, told apart by the argument 1 or
                // 2.
                fragment = HistoryListFragment.newInstance(1);
                break;
            case R.id.tabFavorites:
                fragment = HistoryListFragment.newInstance(2);
                break;
            case R.id.tabSettings:
                fragment = new SettingFragment();
                break;
            // tabTranslate and any unknown id land here.
            default:
                fragment = new TranslateFragment();
                break;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace drops the previous tab's fragment, and nothing is added to the back stack.
        ft.replace(R.id.content, fragment, null);
        ft.commit();
    }
}
