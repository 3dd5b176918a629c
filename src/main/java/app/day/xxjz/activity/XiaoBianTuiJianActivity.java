/*
 * Shows the full job list with TypeWork2Adpater, passing a fixed tag of 2 instead of reading the
 * "tag" extra.
 */
package app.day.xxjz.activity;

import app.day.xxjz.R;
import app.day.xxjz.adpater.TypeWork2Adpater;
import app.day.xxjz.bean.workListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class XiaoBianTuiJianActivity extends TypeActivity {

    @Override
    protected BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> createAdapter() {
        return new TypeWork2Adpater(R.layout.item_remen2, workListBeans, this, 2);
    }
}
