package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.g_2;

import c4.b_2;
import c4.k_2;
import c4.l_2;

import com.google.android.material.internal.ThemeEnforcement;

import q4.c_2;

/**
 * Check box that can apply a tint list built from theme colors while useMaterialThemeColors is
 * set.
 */
public class ThemedCheckBox extends g_2 {

    private static final int defaultStyleRes = c4.k_2.r;
    private static final int[][] stateColorArray;

    static {
        // Row order must match the colors indices in getMaterialThemeColorsTintList. A
        // ColorStateList uses the first matching row, and these four rows cover every
        // enabled/checked combination.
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
        this(context, attrs, c4.b_2.f);
    }

    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(v4.a_2.c(context, attrs, defStyleAttr,
                defaultStyleRes), attrs, defStyleAttr);
        // The super call receives the context from v4.a_2.c, so attributes are read from
        // getContext() to match the view's own context.
        context = getContext();

        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs,
                l_2.i2, defStyleAttr, defaultStyleRes);
        if (a.hasValue(l_2.j2))
            androidx.core.widget.c_2.c(this,
                    c_2.a(context, a, l_2.j2));

        useMaterialThemeColors = a.getBoolean(
                l_2.k2, false);
        // Recycle only after the last read from a.
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so later theme changes are not picked up.
        if (materialTintList == null) {
            int[][] states = ThemedCheckBox.stateColorArray;

            int[] colors = new int[states.length];

            int colorControlActivated = j4.a_2.c(this, b_2.i);
            int colorControlNormal = j4.a_2.c(this, b_2.k);
            int colorSurface = j4.a_2.c(this, b_2.n);

            // Each index holds the color for the same-index row of stateColorArray.
            colors[0] = j4.a_2.f(colorSurface, colorControlActivated, 1.0F);
            colors[1] = j4.a_2.f(colorSurface, colorControlNormal, 0.54F);
            colors[2] = j4.a_2.f(colorSurface, colorControlNormal, 0.38F);
            colors[3] = j4.a_2.f(colorSurface, colorControlNormal, 0.38F);

            materialTintList = new ColorStateList(states, colors);
        }

        return materialTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the theme colors only when c_2.b(this) returns null; any other result is left
        // as is.
        if (useMaterialThemeColors && androidx.core.widget.c_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false hands null to c_2.c instead of the cached list.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        androidx.core.widget.c_2.c(this,
                useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
