/*
 * Shows RemoteBanner images in a ViewPager, one Glide-loaded ImageView per banner, over a
 * bottom-centred row of dots with the current page's dot in white. addBanner appends to the shared
 * banners list, which the adapter reads for its count and pages. Each page change, size change or
 * new banner rebuilds the dots. setInterval schedules the advance runnable on a Handler, and the
 * runnable reposts itself while interval stays above 0.
 */
package onliner.ir.talebian.woocommerce.widget.bannerslider.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.widget.bannerslider.banners.RemoteBanner;
import onliner.ir.talebian.woocommerce.widget.bannerslider.events.OnBannerClickListener;

/**
 * Swipeable banners with a row of indicator dots. A tap reports the banner's position. With an
 * interval above 0 the slides advance by themselves, wrapping to the first when looping.
 */
public class BannerSlider extends FrameLayout {
    private final List<RemoteBanner> banners = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler();
    private OnBannerClickListener listener;
    /**
     * interval is in milliseconds, as passed to postDelayed, and the default 0 means no automatic
     * advance. indicatorSize is in dp and is scaled by density when drawn.
     */
    private int interval, indicatorSize = 10;
    /**
     * mustAnimateIndicators is passed as setCurrentItem's smoothScroll flag, so it controls
     * whether automatic advances slide or jump.
     */
    private boolean loopSlides = true, mustAnimateIndicators = true;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // With 3 banners on page 2, next is 3. That is not below the size, so the page moves
            // only when looping, to 3 % 3 = 0. Without looping, the last page stays put but the
            // runnable keeps rescheduling.
            int next = pager.getCurrentItem() + 1;
            if (next < banners.size() || loopSlides) {
                pager.setCurrentItem(next % banners.size(), mustAnimateIndicators);
            }
            // The runnable stops reposting itself once interval is 0 or less, and that ends the
            // chain.
            if (interval > 0) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, as instantiateItem returns it, so
                // identity is enough to match them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(banners.get(position).getUrl()).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is captured when the page is built, so the listener gets
                            // the banner's index in the list.
                            listener.onClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page's view lets the pager drop pages that are off screen. They are
                // rebuilt through instantiateItem when needed.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                drawIndicators();
            }
        });
    }

    public void addBanner(RemoteBanner banner) {
        banners.add(banner);
        // The adapter must be told after the list grows, or the pager keeps its old count.
        pager.getAdapter().notifyDataSetChanged();
        drawIndicators();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        // Any pending run is cancelled first, so repeated calls keep a single chain instead of
        // advancing twice per interval.
        handler.removeCallbacks(advance);
        if (interval > 0) {
            handler.postDelayed(advance, interval);
        }
    }

    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        drawIndicators();
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    public void setMustAnimateIndicators(boolean mustAnimateIndicators) {
        this.mustAnimateIndicators = mustAnimateIndicators;
    }

    private void drawIndicators() {
        indicators.removeAllViews();
        // Converts dp to pixels: 10 at density 3 gives 30 px dots with 10 px margins on every
        // side.
        int size = (int) (indicatorSize * getResources().getDisplayMetrics().density);
        for (int i = 0; i < banners.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 3, size / 3, size / 3, size / 3);
            indicators.addView(view, params);
        }
    }
}
