/*
 * Shows the full job list from the shared list screen, but binds each row with JingxuanAdpater
 * (title, pay type, salary with unit).
 */
package app.day.xxjz.activity;

import app.day.xxjz.R;
import app.day.xxjz.adpater.JingxuanAdpater;
import app.day.xxjz.bean.workListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TuijianjingxuanActivity extends TypeActivity {

    @Override
    protected BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> createAdapter() {
        return new JingxuanAdpater(R.layout.item_jingxuan, workListBeans, this);
    }
}
