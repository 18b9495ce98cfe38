/*
 * Checks that CategoryFragment.toString joins ids with commas and no spaces inside brackets, and
 * prints a null array as "null".
 */
package gk.marathigk.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    /** The id_array value of get-content-by-product-ids-array. */
    @Test
    public void toStringJoinsWithoutSpaces() {
        CategoryFragment fragment = new CategoryFragment();
        // This is the same as Arrays.toString but without the space after each comma.
        assertEquals("[5,9]", fragment.toString(new String[]{"5", "9"}));
        assertEquals("[5]", fragment.toString(new String[]{"5"}));
        assertEquals("[]", fragment.toString(new String[0]));
        assertEquals("null", fragment.toString((Object[]) null));
    }
}
