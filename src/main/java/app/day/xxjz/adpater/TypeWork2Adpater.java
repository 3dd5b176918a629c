/*
 * Binds one job entry to a row with a fixed featured prefix on the title, the pay type, the salary
 * joined with its unit, and a thumbnail drawn at random from four images on every bind.
 */
package app.day.xxjz.adpater;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.day.xxjz.R;
import app.day.xxjz.bean.workListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TypeWork2Adpater extends BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> {
    private Context context;
    private int tag;
    private ImageView tv_img;
    public TypeWork2Adpater(int layoutResId, @Nullable List<workListBean.DataBean> data, Context context,int tag) {
        super(layoutResId, data);
        this.context = context;
        this.tag=tag;
    }

    public TypeWork2Adpater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, workListBean.DataBean content) {
        // Titles under 15 characters show whole; longer ones keep their first 14 characters plus
        // an ellipsis, so a 20-character title shows 14 characters and then three dots.
        if (content.getTitle().length()<15){
            helper.setText(R.id.item_title,"【精选兼职】"+content.getTitle());
        }else {
            helper.setText(R.id.item_title,"【精选兼职】"+content.getTitle().substring(0,14)+"...");
        }
        helper.setText(R.id.item_ms,content.getPayType());
        helper.setText(R.id.item_price,content.getSalary()+content.getPayUnit());

            tv_img=helper.getView(R.id.tv_image);
            int[] img={R.mipmap.c1,R.mipmap.c2,R.mipmap.c3,R.mipmap.c4};
            // A new random image is chosen on each bind, so a recycled row may show a different
            // picture when it is scrolled back into view.
            tv_img.setImageResource(img[(int) (Math.random() * img.length)]);
        }
}
