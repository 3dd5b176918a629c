/*
 * Feeds banner pages from a list of DateBean items, setting each page's image from the item's
 * drawable resource id. Position and size are not used.
 */
package app.day.xxjz.adpater;

import app.day.xxjz.bean.DateBean;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class ImageAdapter extends BannerImageAdapter<DateBean> {

    public ImageAdapter(List<DateBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, DateBean data, int position, int size) {
        holder.imageView.setImageResource(data.getImageRes());
    }
}
