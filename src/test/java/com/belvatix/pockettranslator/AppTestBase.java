/*
 * Common setup for the Robolectric tests. Each test starts with cleared preferences, a network
 * that reports Wi-Fi, and a MainActivity built through setup() with its first tab shown. The
 * helpers drive the UI and drain the main looper, so posted work has run before assertions read
 * state.
 */
package com.belvatix.pockettranslator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belvatix.pockettranslator.model.HistoryWord;

import d.a.m;
import d.a.w;
import d.a.x;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the translate stand-in, empties the store and the settings, and opens MainActivity as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public MainActivity main;

    @Before
    public void startApp() {
        translate.TranslateServer.start();
        // background tasks finish before execute() returns, so a test reads their results at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new w<>(m.i(), HistoryWord.class).a().a();
        Context context = RuntimeEnvironment.getApplication();
        // commit() clears synchronously, before the activity reads any setting.
        context.getSharedPreferences("offdict_pref", Context.MODE_PRIVATE).edit().clear().commit();
        // Set before the activity is built so that it starts online. A test calls setOnline(false)
        // to run without network.
        setOnline(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the fragment transaction posted by the initial tab check.
        idle();
    }

    public static void idle() {
        // Runs every task queued on the main looper, such as fragment commits and posted clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // An offline state is a capabilities object with no transport at all.
        if (online) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        // Applied to the current active network, which is the one connectivity checks query.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    public void openTab(int tabId) {
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(tabId);
        // The tab change commits a fragment transaction, which only takes effect once the looper
        // is idled.
        idle();
    }

    public <T extends View> T view(int id) {
        T found = main.findViewById(id);
        return found;
    }

    /** Row i of a list as it is shown, or null past the last one. */
    public static View shownRow(ListView list, int i) {
        // A ListView creates child views only during layout, so without this measure and layout
        // getChildAt would return null. The fixed 480x1600 size bounds how many rows become
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // The index counts from the first visible row, which is row 0 as long as the list is not
        // scrolled.
        return list.getChildAt(i);
    }

    public static x<HistoryWord> rows() {
        return new w<>(m.i(), HistoryWord.class).a("_id", d.a.a0.DESCENDING).a();
    }
}
