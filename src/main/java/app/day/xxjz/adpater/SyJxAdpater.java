/*
 * Binds one job entry to a list row: a randomly picked tag label, a title with a prefix chosen
 * from the stored address, and the salary with its pay unit. convert runs on every bind, so the
 * random label and prefix are drawn again each time a row is shown or recycled. All address
 * lookups go through the shared SplitUtil instance.
 */
package app.day.xxjz.adpater;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.day.xxjz.R;
import app.day.xxjz.bean.workListBean;
import app.day.xxjz.util.SplitUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SyJxAdpater extends BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> {
    private Context context;

    public SyJxAdpater(int layoutResId, @Nullable List<workListBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public SyJxAdpater(int layoutResId) {
        super(layoutResId);
    }

    private TextView tv1;
    ImageView imageView;

    @Override
    protected void convert(BaseViewHolder helper, workListBean.DataBean content) {
        String[] types = {"日结兼职", "高薪兼职", "简单上手", "轻松兼职", "极速兼职"};
        // Math.random() is below 1, so the cast yields 0 to 4 and always indexes inside the array.
        helper.setText(R.id.item_jsfs,types[(int) (Math.random() * types.length)]);

        // An empty address or the bare country value gets the fixed prefix; getAddress() must not
        // return null here, since equals is called on it.
        if (SplitUtil.getInstance().getAddress().equals("")||SplitUtil.getInstance().getAddress().equals("中国")){
            if (content.getTitle().length()>10){
                helper.setText(R.id.item_bt,"【精品】"+content.getTitle().substring(0,9)+"...");
            }else {
                helper.setText(R.id.item_bt,"【精品】"+content.getTitle());
            }
        }else {

            // Only an address holding both the province and the city marker gets a location-based
            // prefix; any other address falls back to the fixed prefix.
            if (SplitUtil.getInstance().getAddress().indexOf("省") != -1 && SplitUtil.getInstance().getAddress().indexOf("市") != -1) {
                //存在 截取市中的省到市
                String city = SplitUtil.getInstance().getAddress().substring(0, SplitUtil.getInstance().getAddress().indexOf("市")).substring(SplitUtil.getInstance().getAddress().indexOf("省")).replace("省","")+"市";
                //在进行分类
                String [] units={city,city,city,city,"全国","在家可做"
                        ,"无限制","广州市","电脑可做","指定地点"};
                // Titles of 11 or more characters keep their first 9 characters plus an ellipsis,
                // while a 10-character title is shown whole.
                if (content.getTitle().length()>10){
                    helper.setText(R.id.item_bt,"【"+units[(int) (Math.random() * units.length)]+"】"+content.getTitle().substring(0,9)+"...");
                }else {
                    helper.setText(R.id.item_bt,"【"+units[(int) (Math.random() * units.length)]+"】"+content.getTitle());
                }
            } else {
                //不存在 直接分类
                if (content.getTitle().length()>10){
                    helper.setText(R.id.item_bt,"【精品】"+content.getTitle().substring(0,9)+"...");
                }else {
                    helper.setText(R.id.item_bt,"【精品】"+content.getTitle());
                }

            }
        }
        // The empty-string concatenation makes sure setText receives a String whatever type
        // getSalary returns.
        helper.setText(R.id.item_price,""+content.getSalary());
        helper.setText(R.id.item_pricedw,content.getPayUnit());
    }
}
