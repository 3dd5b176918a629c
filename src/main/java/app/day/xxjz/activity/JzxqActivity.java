/*
 * Reuses the shared job-list screen to show a single job. It keeps only the job whose id matches
 * the "id" extra, binds rows with JingxuanAdpater, and removes the row click handler that the
 * parent installs.
 */
package app.day.xxjz.activity;

import android.os.Bundle;

import app.day.xxjz.R;
import app.day.xxjz.adpater.JingxuanAdpater;
import app.day.xxjz.bean.workListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 兼职详情：只显示给定 id 的兼职（标题、薪资及单位、结算方式）
 */
public class JzxqActivity extends TypeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the parent has set its click listener, so clearing it here means tapping
        // the row opens nothing.
        adapter.setOnItemClickListener(null);
    }

    @Override
    protected BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> createAdapter() {
        return new JingxuanAdpater(R.layout.item_jingxuan, workListBeans, this);
    }

    @Override
    protected boolean shows(workListBean.DataBean job) {
        // A missing extra reads as 0, so only jobs with id 0 would be kept then. With "id" 103,
        // the list holds just job 103.
        return job.getId() == getIntent().getIntExtra("id", 0);
    }
}
