// Stand-in for the support library's fragment base, on android.app.Fragment.
package a.b.g.a;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class e_2 extends Fragment {
    /** The arguments. */
    public Bundle h;
    /** The lifecycle "called" flag. */
    public boolean H;

    // Platform callbacks hand on to the hooks below.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (h == null) {
            // Recreated by the platform: the arguments come back through getArguments().
            h = getArguments();
        }
        b(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        b0();
    }

    @Override
    public void onDestroy() {
        O();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    // Hooks.

    /** Makes the view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Create. */
    public void b(Bundle savedInstanceState) {
    }

    /** Resume. */
    public void b0() {
        H = true;
    }

    /** Destroy; subclasses call super.O(), which does the platform's destroy once. */
    public void O() {
        super.onDestroy();
    }

    /** Activity result of a(Intent, int, Bundle). */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    // Calls.

    public f_2 e() {
        return (f_2) getActivity();
    }

    public Resources v() {
        return getResources();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void a(Intent intent, Bundle options) {
        startActivity(intent, options);
    }

    public void a(Intent intent, int requestCode, Bundle options) {
        startActivityForResult(intent, requestCode, options);
    }

    public void k(Bundle args) {
        setArguments(args);
        h = args;
    }
}
