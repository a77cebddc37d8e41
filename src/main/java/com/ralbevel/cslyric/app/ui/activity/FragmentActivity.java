/*
 * Shows one fragment chosen by the "fragment" intent extra: the class is loaded by name, built
 * through its no-argument constructor, given the "title" extra as an argument and placed in the
 * content view.
 */
package com.ralbevel.cslyric.app.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        var fm = getSupportFragmentManager();
        var clz = getIntent().getStringExtra("fragment");
        try {
            Fragment f = (Fragment) Class.forName(clz).getDeclaredConstructor().newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("title", getIntent().getStringExtra("title"));
            f.setArguments(bundle);
            fm.beginTransaction().replace(android.R.id.content, f).commit();
        } catch (Exception e) {
            // Any lookup, cast or construction failure crashes the activity.
            throw new RuntimeException(e);
        }
    }
}
