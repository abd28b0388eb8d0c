/*
 * Supplies HomeBannerBean items to the banner library. onCreateHolder inflates an image item and
 * wraps it in an ImageHolder, and onBindView loads each banner's picture into that holder's image
 * view.
 */
package com.ixvator.zx.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvator.zx.R;
import com.ixvator.zx.bean.HomeBannerBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.widget.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 首页Banner适配器
 */
public class HomeBannerAdapter extends BannerAdapter<HomeBannerBean, ImageHolder> {

    public HomeBannerAdapter(List<HomeBannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(ImageHolder holder, HomeBannerBean data, int position, int size) {
        // A null item or an empty path shows the fallback drawable. Otherwise the path is appended
        // to a fixed image host, with the same drawable used as placeholder and error image.
        if (data == null || TextUtils.isEmpty(data.getBannerPath())) {
            holder.imageView.setImageResource(R.drawable.live_living);
            return;
        }

        ImageRequest imageRequest = ImageLoaderManager.getInstance().load("http://image.edu-platform.example" + data.getBannerPath());
        imageRequest.error(R.drawable.live_living);
        imageRequest.placeholder(R.drawable.live_living);
        imageRequest.into(holder.imageView);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast requires the root view of the banner item layout to be an ImageView.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.item_layout_home_banner);
        return new ImageHolder(imageView);
    }
}
