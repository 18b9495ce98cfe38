/*
 * Turns the extra data of an opened notification into one navigation. An in-app web link comes
 * first, then an outside-browser link, then the important-updates screen, then a category screen;
 * if none applies, nothing opens. The notification id is passed to
 * AppNotificationReceivedHandler.takeValid before the data is parsed with the shared Gson
 * instance. Each screen is started from the application context, which is why every intent carries
 * FLAG_ACTIVITY_NEW_TASK.
 */
package gk.marathigk.notification;

import android.content.Context;
import android.content.Intent;

import com.config.config.ConfigManager;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.activity.CategoryActivity;
import gk.marathigk.activity.ImpCategoryActivity;
import gk.marathigk.util.SupportUtil;

import onesignal.util.OneSignalModel;

/**
 * Handles a push notification that the user opened: opens the link, the important update or the
 * category article its data names, from the application context.
 */
public class AppNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    /**
     * The important updates category, shown by ImpCategoryActivity.
     */
    private static final int IMP_CAT_ID = 1626;

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationPayload payload = result.notification.payload;
        // Returns before parsing when there is no extra data or when takeValid returns false for
        // this notification's id.
        if (payload.additionalData == null || !AppNotificationReceivedHandler.takeValid(String.valueOf(result.notification.androidNotificationId))) {
            return;
        }
        OneSignalModel model = ConfigManager.getGson().fromJson(payload.additionalData.toString(), OneSignalModel.class);
        Context context = AppApplication.getInstance();
        if (!SupportUtil.isEmptyOrNull(model.getWebUrl())) {
            SupportUtil.openLinkInWebView(context, model.getWebUrl(), model.getTitle());
        } else if (!SupportUtil.isEmptyOrNull(model.getWebOuterUrl())) {
            SupportUtil.openLinkInOutsideBrowser(context, model.getWebOuterUrl());
        } else if (model.getCategory() == IMP_CAT_ID) {
            // The title is the first entry of home_entries, and the data value is passed on as the
            // article to open.
            context.startActivity(new Intent(context, ImpCategoryActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("cat_id", IMP_CAT_ID)
                    .putExtra("Title", context.getResources().getStringArray(R.array.home_entries)[0])
                    .putExtra("Category", true)
                    .putExtra("_Click_Article", model.getData()));
        } else if (model.getCategory() != 0) {
            Intent intent = new Intent(context, CategoryActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("cat_id", model.getCategory())
                    .putExtra("web_view", true)
                    .putExtra("Category", true)
                    .putExtra("article_id", model.getData());
            // A main category also gets its title and image (position); others keep the default.
            int[] catIds = context.getResources().getIntArray(R.array.main_cat_id);
            // There is no break, so if an id appears twice the last index wins. For example, a
            // category equal to main_cat_id[2] sets position 2.
            for (int i = 0; i < catIds.length; i++) {
                if (catIds[i] == model.getCategory()) {
                    intent.putExtra("position", i);
                }
            }
            context.startActivity(intent);
        }
    }
}
