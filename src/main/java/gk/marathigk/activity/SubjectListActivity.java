/*
 * Puts a SubjectListFragment into the container, passing it every extra of the launching intent,
 * and shows the intent's title in the action bar with an up arrow.
 */
package gk.marathigk.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import gk.marathigk.R;
import gk.marathigk.fragment.SubjectListFragment;

/**
 * The subjects of a class, opened with "classid" and "Title": hosts SubjectListFragment with
 * these extras.
 */
public class SubjectListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on a fresh start: after recreation the fragment manager restores the fragment it
        // already holds, and replacing it again would discard that state.
        if (savedInstanceState == null) {
            Fragment fragment = new SubjectListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
