/*
 * Draws a count badge: a red circle whose radius is a quarter of the bounds' width, tucked into
 * the top-right corner, with the count in bold white centred on it. The paints are set up once in
 * the constructor. setCount swaps the text and asks the host for a redraw.
 */
package onliner.ir.talebian.woocommerce.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * The cart count badge: a red circle with the count in white in the icon's top corner.
 */
public class CreateDrawble extends Drawable {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String count = "";

    public CreateDrawble(Context context) {
        circle.setColor(Color.parseColor("#E53935"));
        text.setColor(Color.WHITE);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextAlign(Paint.Align.CENTER);
        // Text size is 11 scaled by screen density, so density 2 gives 22 px.
        text.setTextSize(11 * context.getResources().getDisplayMetrics().density);
    }

    public void setCount(String count) {
        this.count = count;
        invalidateSelf();
    }

    public String getCount() {
        return count;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = b.width() / 4f;
        // With bounds 0..40 wide and top 0, the radius is 10 and the centre is (30, 10), so the
        // circle touches the top and right edges.
        float cx = b.right - radius, cy = b.top + radius;
        canvas.drawCircle(cx, cy, radius, circle);
        Rect t = new Rect();
        text.getTextBounds(count, 0, count.length(), t);
        // The baseline is lowered by half the text's measured height so the glyphs sit centred on
        // cy. Digits 16 px tall get a baseline at cy + 8.
        canvas.drawText(count, cx, cy + t.height() / 2f, text);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
