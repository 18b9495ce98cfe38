package gk.marathigk.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.adssdk.PageAdsAppCompactActivity;

import gk.marathigk.R;
import gk.marathigk.fragment.ArticleCalenderFragment;

/**
 * The articles of one date: hosts ArticleCalenderFragment with this screen's extras as its
 * arguments. The fragment adds the search and calendar menu and handles the up button.
 */
public class ArticleCalenderActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            Fragment fragment = new ArticleCalenderFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
