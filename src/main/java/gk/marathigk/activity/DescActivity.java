/*
 * Shows a swipeable pager of articles read from the local database, starting at the one whose id
 * came in the intent. A background task fills beanArrayList and sets position, and the callback
 * then builds the pager. From then on, position is the shared index that the menu, the floating
 * buttons and the link row all read. If nothing is found and the screen was opened from a
 * notification, the article is downloaded once and the database is read again. Font or zoom
 * changes made in a dialog are saved to preferences and pushed to the pager.
 */
package gk.marathigk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import gk.marathigk.R;
import gk.marathigk.adapter.DetailPagerAdapter;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.AppPreferences;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class DescActivity extends PageAdsAppCompactActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ArrayList<ArticleModel> beanArrayList = new ArrayList<>();
    /**
     * Article id from the "data" extra. It is passed to the database fetch and used as the
     * download id when the article is missing locally.
     */
    private int clickedId;
    /**
     * Index of the shown page. The database fetch sets it first, then onPageSelected does. Every
     * per-article action checks the list size against it.
     */
    private int position;
    private DetailPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private int catId;
    private String query = "";
    private boolean isWebView;
    private FloatingActionButton fbMain, fbShare,fbFont;
    private RelativeLayout rlAds;
    private LinearLayout llMore;
    private MenuItem menuFav;
    private View mainView;
    private boolean isDayMode;
    private TextView tvApplyOnline,tvReadDetails;
    private boolean isNotification = false;
    /**
     * Makes the notification download run at most once. A second empty database read shows the
     * error toast instead of downloading again.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        setupToolbar();
        initView();
        initDataSet();
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        }
        RelativeLayout adParent = findViewById(R.id.ll_ad);
        SupportUtil.initAds(adParent, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_desc, menu);
        menuFav = menu.findItem(R.id.action_fav);
        if (beanArrayList.size() > position) {
            boolean isFav = beanArrayList.get(position).isFav();
            if (menuFav != null) {
                menuFav.setIcon(isFav ? R.drawable.like_fill : R.drawable.like_non_fill);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_fav:
               if (beanArrayList.size() > position) updateFavStatus();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The icon flips to the opposite of the old state, and the database gets the new flag.
     * Example: isFav true gives the like_non_fill icon, setFav(false) and a stored value of 0.
     */
    private void updateFavStatus() {
        boolean isFav = beanArrayList.get(position).isFav();
        menuFav.setIcon(isFav ? R.drawable.like_non_fill : R.drawable.like_fill);
        beanArrayList.get(position).setFav(!isFav);
        DBManager.updateArticleFavStatus(beanArrayList.get(position).getId(), isFav ? 0 : 1);
    }

    private void initView() {
        viewPager = findViewById(R.id.vp_detail);
        fbMain = findViewById(R.id.fb_main);
        fbShare = findViewById(R.id.fb_share);
        fbFont = findViewById(R.id.fb_font);
        fbMain.setOnClickListener(this);
        fbShare.setOnClickListener(this);
        fbFont.setOnClickListener(this);
        mainView = findViewById(R.id.content_main);
        viewPager.addOnPageChangeListener(this);
        rlAds = findViewById(R.id.ll_ad);

        tvApplyOnline = findViewById(R.id.tv_apply_online);
        tvReadDetails = findViewById(R.id.tv_read_details);
        llMore = findViewById(R.id.ll_more);
        tvApplyOnline.setOnClickListener(this);
        tvReadDetails.setOnClickListener(this);
    }

    private void initDataSet() {
        isDayMode = AppPreferences.isDayMode(this);
        // Replaces the empty default and is null when the caller sent no "query" extra. It is
        // forwarded unchanged to DBManager.fetchDescData.
        query = getIntent().getStringExtra("query");
        clickedId = getIntent().getIntExtra("data", 0);
        catId = getIntent().getIntExtra("cat_id", 0);
        isWebView = getIntent().getBooleanExtra("web_view",false);
        isNotification = getIntent().getBooleanExtra("Category",false);

        mainView.setBackgroundColor(isDayMode?Color.WHITE:Color.BLACK);
        requestDataFromDB();
    }

    /**
     * Runs only after a non-empty load. The adapter takes the saved font size, day mode and
     * web-view flag before it is attached.
     */
    private void setData() {
        pagerAdapter = new DetailPagerAdapter(this, beanArrayList, AppPreferences.getFontSize(this));
        pagerAdapter.setDayMode(isDayMode);
        pagerAdapter.setWebView(isWebView);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // These page-dependent updates otherwise run only from onPageSelected, so the first shown
        // article gets its icon, read mark and link row here.
        checkFav();
        checkRead();
        handleMoreData();
        setModeColorTextView(AppPreferences.isDayMode(this)?Color.DKGRAY : Color.WHITE);
    }

    private void checkFav() {
        boolean isFav = beanArrayList.get(position).isFav();
        if (menuFav != null) {
            menuFav.setIcon(isFav ? R.drawable.like_fill : R.drawable.like_non_fill);
        }
    }

    private void sendGA(ArticleModel bean) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * A page whose article id is 0 is treated as a non-article page. Ads, the main button, the
     * share and font buttons and the favourite item are hidden. Any other page restores them,
     * marks the article read and refreshes the icon.
     */
    @Override
    public void onPageSelected(int position) {
        DescActivity.this.position = position;
        if(beanArrayList.get(position).getId()==0){
            rlAds.setVisibility(View.GONE);
            fbMain.setVisibility(View.GONE);
            fbMain.setImageResource(R.drawable.plus_white);
            setFloatingVisibility(View.GONE);
            if (menuFav != null){
                menuFav.setVisible(false);
            }
        }else {
            if (menuFav != null){
                menuFav.setVisible(true);
            }
            checkRead();
            checkFav();
            fbMain.setVisibility(View.VISIBLE);
            rlAds.setVisibility(View.VISIBLE);
        }
        handleMoreData();
        sendGA(beanArrayList.get(position));
    }

    /**
     * Toggles on the share button's current state. If it is visible, share and font are hidden and
     * the main button shows the plus icon. If not, both appear and the icon becomes the cross.
     */
    private void handleFloatingVisibility() {
        int visibility = View.GONE;
        if(fbShare.getVisibility()==View.VISIBLE){
            fbMain.setImageResource(R.drawable.plus_white);
        }else {
            visibility = View.VISIBLE;
            fbMain.setImageResource(R.drawable.cross);
        }
        setFloatingVisibility(visibility);
    }

    private void setFloatingVisibility(int visibility) {
        fbShare.setVisibility(visibility);
        fbFont.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fb_main:
                handleFloatingVisibility();
                break;
            case R.id.fb_share:
                share();
                break;
            case R.id.fb_font:
                openFontCustomizeDialog();
                break;
                // The minus and plus buttons inside the font dialog use this same listener. Each
                // tap moves the font size by 1 and the zoom by 10, for example font 16 and zoom
                // 100 become 15 and 90.
                case R.id.dlg_minus_font:
                handleFontSize(AppPreferences.getFontSize(this)-1,AppPreferences.getZoomSize(this)-10);
                break;
            case R.id.dlg_plus_font:
                handleFontSize(AppPreferences.getFontSize(this)+1,AppPreferences.getZoomSize(this)+10);
                break;
            case R.id.tv_apply_online:
               if(beanArrayList!=null && beanArrayList.size()>position)openBrowser(beanArrayList.get(position).getApplyOnline(), tvApplyOnline!=null && tvApplyOnline.getText()!=null ? tvApplyOnline.getText().toString():"Apply Online");
                break;
            case R.id.tv_read_details:
                // The list checks guard against a tap arriving before the data has loaded.
                if(beanArrayList!=null && beanArrayList.size()>position)openBrowser(beanArrayList.get(position).getReadDetails(), tvReadDetails.getText().toString());
                break;
        }
    }

    /**
     * Only one preference is written: zoom size in web-view mode, font size otherwise. updatePager
     * then re-reads the font size.
     */
    private void handleFontSize(int fontSize,int zoomSize) {
        if(isWebView)AppPreferences.setZoomSize(this,zoomSize);
        else AppPreferences.setFontSize(this,fontSize);
        updatePager();
    }

    private void openFontCustomizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with no parent because AlertDialog takes it as a custom view.
        View rootView = inflater.inflate(R.layout.dialog_font, null);
        rootView.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        rootView.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        builder.setView(rootView);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
               dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void share() {
        SupportUtil.share(beanArrayList.get(position).getTitle()+"\n", this);
    }

    private void requestDataFromDB() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The fetch fills the shared list in place and returns the index of the clicked
                // article, which becomes the starting page.
                position = DBManager.fetchDescData(beanArrayList, query, clickedId);
                return null;
            }
        }, result->{
            if (beanArrayList.size() > 0) {
                setData();
            } else {
                // Only a notification launch may try the download, and only once, because isFirst
                // is flipped before the call.
                if(isNotification && isFirst){
                    isFirst = !isFirst;
                    downloadArticle();
                }else showErrorMessage();
            }
        });
    }

    private void showErrorMessage() {
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }

    /**
     * A url containing "http" that does not end in ".pdf" opens BrowserActivity. Anything else is
     * treated as a PDF: its last segment after "/" is appended to the stored PDF path. For
     * example, "files/notes.pdf" becomes pdfPath + "/notes.pdf" with file name "notes.pdf".
     */
    private void openBrowser(String url, String title) {
        Intent intent = null;
        if (beanArrayList != null && beanArrayList.size() > position) {
            if (url.contains("http") && !url.endsWith(".pdf")) {
                intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("data", url);
                intent.putExtra("Category", false);
                intent.putExtra("_Click_Article", beanArrayList.get(position).getTitle());
            } else {
                String[] urlData = url.split("/");
                openPDF(AppPreferences.getPdfPathUrl(this)+"/"+urlData[urlData.length - 1], beanArrayList.get(position), urlData[urlData.length - 1], title);
            }
        }
        if (intent != null) startActivity(intent);
    }

    /**
     * Returns without action when the article is null or the built url is empty. Exceptions are
     * printed and not rethrown.
     */
    private void openPDF(String fileUrl, ArticleModel article, String fileName, String title) {
        try {
            if (article == null || TextUtils.isEmpty(fileUrl)) {
                return;
            }
            SupportUtil.openPdfDownloadActivity(this,article.getId(),article.getTitle(),fileName,fileUrl,title,true,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole link row hides only when both links are empty. Each link's own visibility follows
     * its own value.
     */
    private void handleMoreData() {
        ArticleModel bean = beanArrayList.get(position);
        boolean noApplyOnline = SupportUtil.isEmptyOrNull(bean.getApplyOnline());
        if(noApplyOnline && SupportUtil.isEmptyOrNull(bean.getReadDetails()))llMore.setVisibility(View.GONE);
        else llMore.setVisibility(View.VISIBLE);
        tvApplyOnline.setVisibility(noApplyOnline?View.GONE:View.VISIBLE);
        tvReadDetails.setVisibility(SupportUtil.isEmptyOrNull(bean.getReadDetails())?View.GONE:View.VISIBLE);
    }

    private void setModeColorTextView(int color) {
        tvReadDetails.setTextColor(color);
        tvApplyOnline.setTextColor(color);
    }


    private void updatePager() {
        try {
            pagerAdapter.setTextSize(AppPreferences.getFontSize(this));
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so a layout can bind it as a click handler. It hides the tapped overlay and stores
     * false for the overlay preference.
     */
    public void overlayOnClick(View view) {
        view.setVisibility(View.GONE);
        AppPreferences.setDescOverlay(this, false);
    }

    private void checkRead() {
        // The database is written only when the in-memory flag says unread, so revisiting a read
        // article causes no write.
        if(!beanArrayList.get(position).isRead() )DBManager.updateArticleReadStatus(beanArrayList.get(position).getId(),1);
    }

    /**
     * Failures while showing or hiding the progress dialog are printed so the download still
     * proceeds. On success the database is read again through the same path. On failure the
     * activity closes.
     */
    private void downloadArticle(){
        try {
            BaseUtil.showDialog(this, "Downloading ...", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SupportUtil.downloadArticle(""+clickedId,new SupportUtil.OnArticleResponse() {
            @Override
            public void onCustomResponse(boolean isSuccess, ArticleModel articleModel) {
                try {
                    BaseUtil.hideDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(isSuccess)requestDataFromDB();
                else finish();
            }
        },catId,false);
    }


}
