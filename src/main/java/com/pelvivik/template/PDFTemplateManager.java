/*
 * Process-wide singleton that stores the current template type and resolves a PDFTemplateEntity to
 * that type's value, falling back to Default when the slot is 0. The view helpers apply the
 * resolved value as a background, image, text colour or tint, and each does nothing when the value
 * is 0. It starts as DEFAULT, and setTemplateType changes the type for every caller that shares
 * the instance.
 */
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

public class PDFTemplateManager {

    private static PDFTemplateManager instance;
    /**
     * One of the PDFTemplateType codes; any other value resolves like DEFAULT.
     */
    private int templateType;

    private PDFTemplateManager(int templateType) {
        this.templateType = templateType;
    }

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

    /**
     * Treats the resolved value as a colour resource id and turns it into an actual colour through
     * ContextCompat.
     */
    private int getColor(Context context, @NonNull PDFTemplateEntity templateEntity) {
        return ContextCompat.getColor(context, getColor(templateEntity));
    }

    /**
     * Despite its name, this returns the resolved resource id, not a colour. getDrawable and
     * getLayout give the same result, and their names only mark the intended use.
     */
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
     * Example: with type TRI, an entity with Default=A and Tri=0 gives A, and with Tri=B it gives
     * B. An unknown type such as 7 always gives A.
     */
    public int getResource(@NonNull PDFTemplateEntity templateEntity) {
        int resourceId = templateEntity.getDefault();
        switch (templateType) {
            case PDFTemplateType.MONO:
                if (templateEntity.getMono() == 0)
                    resourceId = templateEntity.getDefault();
                else
                    resourceId = templateEntity.getMono();
                break;
            case PDFTemplateType.DI:
                if (templateEntity.getDi() == 0)
                    resourceId = templateEntity.getDefault();
                else
                    resourceId = templateEntity.getDi();
                break;
            case PDFTemplateType.TRI:
                if (templateEntity.getTri() == 0)
                    resourceId = templateEntity.getDefault();
                else
                    resourceId = templateEntity.getTri();
                break;
            case PDFTemplateType.QUARTZ:
                if (templateEntity.getQuartz() == 0)
                    resourceId = templateEntity.getDefault();
                else
                    resourceId = templateEntity.getQuartz();
                break;
            case PDFTemplateType.DEFAULT:
            default:
                resourceId = templateEntity.getDefault();
                break;
        }
        return resourceId;
    }

    public void setBackgroundColor(@NonNull View view, PDFTemplateEntity templateEntity) {
        int color = getColor(view.getContext(), templateEntity);
        // A colour that resolves to 0 (fully transparent) is never applied, so the view keeps its
        // current background.
        if (color != 0) {
            view.setBackgroundColor(color);
        }
    }

    public void setBackgroundResource(@NonNull View view, PDFTemplateEntity templateEntity) {
        int resourceId = getResource(templateEntity);
        if (resourceId != 0) {
            view.setBackgroundResource(resourceId);
        }
    }

    public void setColorFilter(@NonNull ImageView imageView, PDFTemplateEntity templateEntity) {
        int color = getColor(imageView.getContext(), templateEntity);
        // BlendModeColorFilter exists from Android Q; older versions use the PorterDuff overload.
        // In both cases SRC_ATOP tints only the image's opaque pixels.
        if (color != 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter modeColorFilter = new BlendModeColorFilter(color, BlendMode.SRC_ATOP);
                imageView.setColorFilter(modeColorFilter);
            } else {
                imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
    }

    public void setColorFilterBackground(@NonNull View view, PDFTemplateEntity templateEntity) {
        int color = getColor(view.getContext(), templateEntity);
        if (color != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter modeColorFilter = new BlendModeColorFilter(color, BlendMode.SRC_ATOP);
                // The view must already have a background, because getBackground() is used without
                // a null check.
                view.getBackground().setColorFilter(modeColorFilter);
            } else {
                view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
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
     * Returns this so a type change can be chained, as PDFThemeManager's constructor does.
     */
    public PDFTemplateManager setTemplateType(int templateType) {
        this.templateType = templateType;
        return this;
    }

    public void setTextColor(@NonNull TextView textView, PDFTemplateEntity templateEntity) {
        int color = getColor(textView.getContext(), templateEntity);
        if (color != 0) {
            textView.setTextColor(color);
        }
    }
}
