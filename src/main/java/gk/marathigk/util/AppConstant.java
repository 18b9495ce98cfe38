package gk.marathigk.util;

import gk.marathigk.R;

public class AppConstant {

    /**
     * Home category images, parallel to R.array.main_cat_name: Current Affairs, General
     * Knowledge, Government Jobs, Question Papers.
     */
    public static final int[] IMAGE_RES = {R.drawable.ic_cat_current, R.drawable.ic_cat_gk, R.drawable.ic_cat_jobs,
            R.drawable.ic_cat_papers};
}
