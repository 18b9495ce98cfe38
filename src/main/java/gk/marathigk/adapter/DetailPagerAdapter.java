package gk.marathigk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import gk.marathigk.R;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.util.AppPreferences;
import gk.marathigk.util.SupportUtil;

import java.util.List;

/**
 * The pages of the article detail screen, one per row: title, date and description, the
 * description as text or in a WebView. A placeholder row (modelId 1) is an empty ad page.
 * notifyDataSetChanged re-renders every page, so a new text size or zoom shows at once.
 */
public class DetailPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<ArticleModel> list;
    private int textSize;
    private boolean isDayMode = true;
    private boolean isWebView;

    /**
     * textSize is the description's size in sp; the title is 4 sp larger, the date 2 sp smaller.
     */
    public DetailPagerAdapter(Context context, List<ArticleModel> list, int textSize) {
        this.context = context;
        this.list = list;
        this.textSize = textSize;
    }

    public void setDayMode(boolean dayMode) {
        isDayMode = dayMode;
    }

    /**
     * True shows the description in a WebView zoomed to AppPreferences.getZoomSize.
     */
    public void setWebView(boolean webView) {
        isWebView = webView;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged builds them anew.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ArticleModel model = list.get(position);
        View view;
        if (model.getModelId() == 1) {
            view = new RelativeLayout(context);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_desc, container, false);
            bind(view, model);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void bind(View view, ArticleModel model) {
        int textColor = isDayMode ? Color.BLACK : Color.WHITE;
        TextView tvTitle = view.findViewById(R.id.tv_desc_title);
        TextView tvDate = view.findViewById(R.id.tv_desc_date);
        TextView tvText = view.findViewById(R.id.tv_desc_text);
        tvTitle.setText(model.getTitle());
        tvTitle.setTextColor(textColor);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 4);
        tvDate.setText(model.getDate());
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2);
        String description = SupportUtil.isEmptyOrNull(model.getDescription()) ? "" : model.getDescription();
        if (isWebView) {
            tvText.setVisibility(View.GONE);
            WebView webView = new WebView(context);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setTextZoom(AppPreferences.getZoomSize(context));
            String html = "<html><body style=\"color:" + (isDayMode ? "#000000" : "#FFFFFF") + "\">" + description + "</body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            ((LinearLayout) view.findViewById(R.id.ll_desc_page)).addView(webView);
        } else {
            tvText.setText(SupportUtil.fromHtml(description));
            tvText.setTextColor(textColor);
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }
}
