/*
 * Binds one job entry to a row whose title prefix and thumbnail depend on the tag given at
 * construction. Tag values 1 to 4 each map to one label and one image. Pay type and salary with
 * unit are filled the same way for every tag.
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

public class TypeWorkAdpater extends BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> {
    private Context context;
    /**
     * Selects the title prefix and the image. The one-argument constructor leaves it at 0, and for
     * that value convert sets neither the title nor the image.
     */
    private int tag;
    private ImageView tv_img;
    public TypeWorkAdpater(int layoutResId, @Nullable List<workListBean.DataBean> data, Context context,int tag) {
        super(layoutResId, data);
        this.context = context;
        this.tag=tag;
    }

    public TypeWorkAdpater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, workListBean.DataBean content) {
        // Titles under 15 characters are shown whole after the prefix; longer ones are cut to
        // their first 14 characters plus an ellipsis.
        if (content.getTitle().length()<15){

            if (tag==1){
                helper.setText(R.id.item_title,"【附近】"+content.getTitle());
            }else if (tag==2){
                helper.setText(R.id.item_title,"【企业】"+content.getTitle());
            }else if (tag==3){
                helper.setText(R.id.item_title,"【急招】"+content.getTitle());
            }else if (tag==4){
                helper.setText(R.id.item_title,"【上手】"+content.getTitle());
            }
        }else {

            if (tag==1){
                helper.setText(R.id.item_title,"【附近】"+content.getTitle().substring(0,14)+"...");
            }else if (tag==2){
                helper.setText(R.id.item_title,"【企业】"+content.getTitle().substring(0,14)+"...");
            }else if (tag==3){
                helper.setText(R.id.item_title,"【急招】"+content.getTitle().substring(0,14)+"...");
            }else if (tag==4){
                helper.setText(R.id.item_title,"【上手】"+content.getTitle().substring(0,14)+"...");
            }
        }
        helper.setText(R.id.item_ms,content.getPayType());
        // Salary and unit are joined without a separator into one label.
        helper.setText(R.id.item_price,content.getSalary()+content.getPayUnit());
        tv_img=helper.getView(R.id.tv_image);
        // Uses the same 1 to 4 mapping as the title, so the label and the picture always belong to
        // the same tag.
        if (tag==1){
            tv_img.setImageResource(R.mipmap.zx01);
        }else if (tag==2){
            tv_img.setImageResource(R.mipmap.zx02);
        }else if (tag==3){
            tv_img.setImageResource(R.mipmap.zx03);
        }else if (tag==4){
            tv_img.setImageResource(R.mipmap.zx04);
        }
    }
}
