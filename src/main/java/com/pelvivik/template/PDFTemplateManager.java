package com.pelvivik.template;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

/**
 * Picks the per-theme value out of a PDFTemplateEntity based on the current template type.
 */
public class PDFTemplateManager {

    private static PDFTemplateManager instance;
    private int templateType;

    private PDFTemplateManager(int templateType) {
        this.templateType = templateType;
    }

    /**
     * Lazily creates one shared instance of type DEFAULT. PDFThemeManager changes its type on this
     * same object.
     */
    public static PDFTemplateManager get() {
        if (instance == null) {
            synchronized (PDFTemplateManager.class) {
                if (instance == null) {
                    instance = new PDFTemplateManager(PDFTemplateType.DEFAULT);
                }
            }
        }
        return instance;
    }

    private int getColor(Context context, @NonNull PDFTemplateEntity templateEntity) {
        return ContextCompat.getColor(context, getColor(templateEntity));
    }

    public int getColor(PDFTemplateEntity templateEntity) {
        return getResource(templateEntity);
    }

    public int getDrawable(@NonNull PDFTemplateEntity templateEntity) {
        return getResource(templateEntity);
    }

    public int getLayout(@NonNull PDFTemplateEntity templateEntity) {
        return getResource(templateEntity);
    }

    /**
     * A theme slot set to 0 falls back to Default, and unknown types use Default. For example,
     * with type TRI and Tri unset, Default is returned. As a result, a value of 0, such as a
     * transparent color, can never be chosen for one theme only.
     */
    public int getResource(@NonNull PDFTemplateEntity templateEntity) {
        int layoutId = templateEntity.getDefault();
        switch (templateType) {
            case PDFTemplateType.MONO:
                if (templateEntity.getMono() == 0)
                    layoutId = templateEntity.getDefault();
                else
                    layoutId = templateEntity.getMono();
                break;
            case PDFTemplateType.DI:
                if (templateEntity.getDi() == 0)
                    layoutId = templateEntity.getDefault();
                else
                    layoutId = templateEntity.getDi();
                break;
            case PDFTemplateType.TRI:
                if (templateEntity.getTri() == 0)
                    layoutId = templateEntity.getDefault();
                else
                    layoutId = templateEntity.getTri();
                break;
            case PDFTemplateType.QUARTZ:
                if (templateEntity.getQuartz() == 0)
                    layoutId = templateEntity.getDefault();
                else
                    layoutId = templateEntity.getQuartz();
                break;
            case PDFTemplateType.DEFAULT:
            default:
                layoutId = templateEntity.getDefault();
                break;
        }
        return layoutId;
    }

    /**
     * Each setter below skips the view when the result is 0, leaving the view's current look
     * unchanged.
     */
    public void setBackgroundColor(@NonNull View view, PDFTemplateEntity templateEntity) {
        int resourceId = getColor(view.getContext(), templateEntity);
        if (resourceId != 0) {
            view.setBackgroundColor(resourceId);
        }
    }

    public void setBackgroundResource(@NonNull View view, PDFTemplateEntity templateEntity) {
        int resourceId = getResource(templateEntity);
        if (resourceId != 0) {
            view.setBackgroundResource(resourceId);
        }
    }

    public void setColorFilter(@NonNull ImageView imageView, PDFTemplateEntity templateEntity) {
        int colorId = getColor(imageView.getContext(), templateEntity);
        if (colorId != 0)
            if (Build.VERSION.SDK_INT >= 29) {
                BlendModeColorFilter modeColorFilter = new BlendModeColorFilter(colorId, BlendMode.SRC_ATOP);
                imageView.setColorFilter(modeColorFilter);
            } else {
                imageView.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
            }
    }

    public void setColorFilterBackground(@NonNull View view, PDFTemplateEntity templateEntity) {
        int colorId = getColor(view.getContext(), templateEntity);
        if (colorId != 0) {
            if (Build.VERSION.SDK_INT >= 29) {
                BlendModeColorFilter modeColorFilter = new BlendModeColorFilter(colorId, BlendMode.SRC_ATOP);
                // The view must already have a background drawable.
                view.getBackground().setColorFilter(modeColorFilter);
            } else {
                view.getBackground().setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public void setImageResource(@NonNull ImageView view, PDFTemplateEntity templateEntity) {
        int resourceId = getResource(templateEntity);
        if (resourceId != 0) {
            view.setImageResource(resourceId);
        }
    }

    /**
     * Changes the type for every holder of the shared instance.
     */
    public PDFTemplateManager setTemplateType(int templateType) {
        this.templateType = templateType;
        return this;
    }

    public void setTextColor(@NonNull TextView textView, PDFTemplateEntity templateEntity) {
        int resourceId = getColor(textView.getContext(), templateEntity);
        if (resourceId != 0) {
            textView.setTextColor(resourceId);
        }
    }
}
