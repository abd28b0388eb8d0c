package com.ixvator.zx.widget;

import android.content.Context;
import android.graphics.Color;

import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

/**
 * Home banner indicator: a row of short rounded bars, the current page's longer and white.
 */
public class HomeBannerIndicator extends RectangleIndicator {

    public HomeBannerIndicator(Context context) {
        super(context);
        // Sizes are in dp, converted by the banner library: normal bars are 6 wide, the selected
        // one 14, all 3 high. The normal colour is white at alpha 0x88, about 53%.
        config.setNormalWidth(BannerUtils.dp2px(6))
                .setSelectedWidth(BannerUtils.dp2px(14))
                .setHeight(BannerUtils.dp2px(3))
                .setRadius(BannerUtils.dp2px(1.5f))
                .setIndicatorSpace(BannerUtils.dp2px(4))
                .setNormalColor(0x88FFFFFF)
                .setSelectedColor(Color.WHITE);
    }
}
