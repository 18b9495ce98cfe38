/*
 * Rough work screen that hosts a freehand drawing view below an ad slot. Its menu offers up
 * navigation, share and clear, and clear works by swapping in a fresh drawing view.
 */
package gk.marathigk;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import gk.marathigk.util.SimpleDrawingView;
import gk.marathigk.util.SupportUtil;

public class RoughEditorActivity extends AppCompatActivity
{
    RelativeLayout parentView;

    private void initView()
    {
        // Requires the theme to supply an action bar; if it does not, getSupportActionBar returns
        // null and this line throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Rough Work");

        //Load Ads
        RelativeLayout adslayout = findViewById(R.id.ll_ad);
        SupportUtil.initAds(adslayout, this);

        parentView = findViewById(R.id.sdv_rough);
        invalidateView();
    }

    /**
     * Clearing means removing the old drawing view with all its strokes and adding a new blank
     * SimpleDrawingView; no strokes are kept.
     */
    private void invalidateView()
    {
        parentView.removeAllViews();
        parentView.addView(new SimpleDrawingView(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rough_edit);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_rough, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        else if (id == R.id.action_clear) {
            invalidateView();
            return true;
        }

        // Any other menu item falls back to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
