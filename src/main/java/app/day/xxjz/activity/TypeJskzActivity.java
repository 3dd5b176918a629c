/*
 * Shows the full job list from the shared list screen, binding each row with SyJxAdpater and the
 * item_sy_jx layout.
 */
package app.day.xxjz.activity;

import app.day.xxjz.R;
import app.day.xxjz.adpater.SyJxAdpater;
import app.day.xxjz.bean.workListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TypeJskzActivity extends TypeActivity {

    @Override
    protected BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> createAdapter() {
        return new SyJxAdpater(R.layout.item_sy_jx, workListBeans, this);
    }
}
