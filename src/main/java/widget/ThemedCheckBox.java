/*
 * Checkbox that can be tinted from Material theme colors. The constructor wraps the context in the
 * Material theme overlay, applies an explicit buttonTint when the layout sets one, and records the
 * useMaterialThemeColors flag. When the view is attached, the flag is set and no tint exists yet,
 * a four-state color list is built from the theme and applied. That list is computed once and
 * cached.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class ThemedCheckBox extends AppCompatCheckBox {

    private static final int defaultStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
    /**
     * Each row is a state set, where a negated attribute means that state must be absent. The row
     * order must match colors[0..3] in getMaterialThemeColorsTintList, because ColorStateList uses
     * the first matching row.
     */
    private static final int[][] stateColorArray;

    static {
        stateColorArray = new int[][]{
                {android.R.attr.state_enabled, android.R.attr.state_checked},
                {android.R.attr.state_enabled, -android.R.attr.state_checked},
                {-android.R.attr.state_enabled, android.R.attr.state_checked},
                {-android.R.attr.state_enabled, -android.R.attr.state_checked},
        };
    }

    private ColorStateList materialTintList;
    private boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        // Falls back to the theme's checkboxStyle attribute as the default style.
        this(context, attrs, R.attr.checkboxStyle);
    }

    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr,
                defaultStyleRes), attrs, defStyleAttr);
        // The super call receives the context from MaterialThemeOverlay.wrap, so attributes are read from
        // getContext() to match the view's own context.
        context = getContext();

        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs,
                R.styleable.MaterialCheckBox, defStyleAttr, defaultStyleRes);
        // The tint is applied only if the layout or style supplies buttonTint; otherwise the tint
        // set by the parent class is left alone.
        if (a.hasValue(R.styleable.MaterialCheckBox_buttonTint))
            CompoundButtonCompat.setButtonTintList(this,
                    MaterialResources.getColorStateList(context, a, R.styleable.MaterialCheckBox_buttonTint));

        useMaterialThemeColors = a.getBoolean(
                R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // The TypedArray is recycled only after every attribute it is needed for has been read.
        a.recycle();
    }

    /**
     * Built on first use from the theme of the view's own context and then reused, so later theme
     * changes are not picked up. Enabled and checked uses the activated color at full strength.
     * Enabled and unchecked lays the on-surface color at 54% over the surface. Both disabled
     * states use 38%.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int[][] states = ThemedCheckBox.stateColorArray;

            int[] colors = new int[states.length];

            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);

            materialTintList = new ColorStateList(states, colors);
        }

        return materialTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the theme colors only when CompoundButtonCompat.getButtonTintList(this)
        // returns null; any other result is left as is.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false hands null to CompoundButtonCompat.setButtonTintList instead of the cached
     * list.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        CompoundButtonCompat.setButtonTintList(this,
                useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
