/*
 * Lists the main category names followed by the home entries in one ArrayAdapter. onItemClick
 * splits on catIds.length: lower positions open a category screen, higher ones index into
 * home_entries. onCreate also registers a fresh CategoryProperty and a false network-queue flag in
 * AppData for every main category id. PDFListActivity later reads that CategoryProperty back by
 * id. main_cat_name and main_cat_id must stay in the same order, because a list position is used
 * as an index into both.
 */
package gk.marathigk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.RoughEditorActivity;
import gk.marathigk.bean.CategoryProperty;
import gk.marathigk.util.AppData;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: one entry per main category, then one for each other screen.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Its length is the offset at which the home entries start in the list.
     */
    private int[] catIds;
    private String[] homeEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so it is in effect when the window and views
        // are created.
        AppApplication.getInstance().initTheme(this);
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().initOnMain();
        setContentView(R.layout.activity_main);
        catIds = getResources().getIntArray(R.array.main_cat_id);
        // Each main category id gets a new CategoryProperty and a false queue flag, replacing any
        // entry from an earlier onCreate.
        for (int catId : catIds) {
            AppData.getInstance().getCategoryPropertyHashMap().put(catId, new CategoryProperty());
            AppData.getInstance().getNetworkQue().put(catId, false);
        }
        // This is copied into an ArrayList because the list returned by Arrays.asList is
        // fixed-size. It would reject addAll here and the remove/insert done in onResume.
        List<String> entries = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_cat_name)));
        homeEntries = getResources().getStringArray(R.array.home_entries);
        entries.addAll(Arrays.asList(homeEntries));
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
        listView.setOnItemClickListener(this);
    }

    /**
     * Puts the count of unread important updates on their entry whenever the launcher comes to
     * the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The entry at catIds.length is replaced with a label built from homeEntries[0], not from
        // the current text. So with count 3 it reads "<entry> (3)" after every resume instead of
        // piling up counts.
        SupportUtil.getImpCount(count -> {
            @SuppressWarnings("unchecked")
            ArrayAdapter<String> adapter = (ArrayAdapter<String>) ((ListView) findViewById(R.id.list)).getAdapter();
            adapter.remove(adapter.getItem(catIds.length));
            adapter.insert(homeEntries[0] + " (" + count + ")", catIds.length);
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example with three main categories: positions 0 to 2 open categories, and position 3 is
        // home entry 0.
        if (position < catIds.length) {
            // 101 (Current Affairs) has sub-categories (the Category tab); 103 (Question Papers)
            // holds PDFs.
            int catId = catIds[position];
            // position goes along so PDFListActivity can index main_cat_name and
            // AppConstant.IMAGE_RES with it.
            startActivity(new Intent(this, catId == 103 ? PDFListActivity.class : CategoryActivity.class)
                    .putExtra("position", position).putExtra("cat_id", catId).putExtra("data", catId == 101)
                    .putExtra("web_view", true).putExtra("_Click_Article", catId == 103));
            return;
        }
        // The entries of R.array.home_entries, in order.
        switch (position - catIds.length) {
            case 0:
                // Opens the important-updates category 1626, titled with the same entry whose
                // count onResume shows.
                startActivity(new Intent(this, ImpCategoryActivity.class).putExtra("cat_id", 1626)
                        .putExtra("Title", homeEntries[0]));
                break;
            case 1:
                startActivity(new Intent(this, SubjectListActivity.class).putExtra("classid", 201)
                        .putExtra("Title", homeEntries[1]));
                break;
            case 2:
                // Level selection for quiz category 256, titled with the third home entry.
                startActivity(new Intent(this, LevelActivity.class).putExtra("cat_property", SupportUtil.getMcqCategoryProperty(256,
                        homeEntries[2], 0, null, false)));
                break;
            case 3:
            case 4:
                // Training (3) and Challenge (4) use the quiz category 257; training lists its
                // sub-categories.
                startActivity(new Intent(this, MCQIntermediateActivity.class).putExtra("cat_property", SupportUtil.getMcqCategoryProperty(257,
                        homeEntries[position - catIds.length], 0, null, false))
                        .putExtra("data", position - catIds.length == 3).putExtra("cat_id", 257).putExtra("position", position)
                        .putExtra("Title", homeEntries[position - catIds.length]));
                break;
            case 5:
                AppApplication.getInstance().openMCQBookmark(this);
                break;
            case 6:
                SupportUtil.openMockLeaderBoard(this);
                break;
            // There is no default case, so home entries past index 7 do nothing when tapped.
            case 7:
                startActivity(new Intent(this, RoughEditorActivity.class));
                break;
        }
    }
}
