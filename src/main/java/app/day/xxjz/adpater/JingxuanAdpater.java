/*
 * Binds one job per row into the item layout: the title, the pay type, and the salary joined to
 * its pay unit. The context is stored but no binding here uses it.
 */
package app.day.xxjz.adpater;

import android.content.Context;

import androidx.annotation.Nullable;

import app.day.xxjz.R;
import app.day.xxjz.bean.workListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JingxuanAdpater extends BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> {
    private Context context;

    public JingxuanAdpater(int layoutResId, @Nullable List<workListBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, workListBean.DataBean content) {
        helper.setText(R.id.item_title, content.getTitle());
        helper.setText(R.id.item_ms, content.getPayType());
        // Adding an int to a String concatenates them, so salary 80 with unit "元/天" shows as
        // "80元/天".
        helper.setText(R.id.item_price, content.getSalary() + content.getPayUnit());
    }
}
