package onliner.ir.talebian.woocommerce.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Replaces one of the system's default font families with a font from the assets, so views
 * that use that family draw with it.
 */
public class TypeFaceUtil {
    @SuppressWarnings("unchecked")
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            Map<String, Typeface> fonts = new HashMap<>((Map<String, Typeface>) field.get(null));
            fonts.put(defaultFontNameToOverride.toLowerCase(), customFont);
            field.set(null, fonts);
        } catch (Exception ignored) {
        }
    }
}
