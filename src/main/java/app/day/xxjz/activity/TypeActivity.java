/*
 * Lists jobs fetched from the server and opens a job's detail screen when a row is tapped.
 * onCreate builds the list with the adapter chosen by createAdapter and then sends one request.
 * The response is parsed on the UI thread, each job is passed through shows, and the kept ones are
 * appended to workListBeans before the adapter is notified. The adapter was built on that same
 * list. Subclasses change only those two hooks: the row binding via createAdapter and the filter
 * via shows.
 */
package app.day.xxjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.day.xxjz.R;
import app.day.xxjz.adpater.TypeWork2Adpater;
import app.day.xxjz.adpater.TypeWorkAdpater;
import app.day.xxjz.bean.WorkListReturnBean;
import app.day.xxjz.bean.workListBean;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 兼职列表：tag 1..4 为分类列表，子类只换适配器
 */
public class TypeActivity extends AppCompatActivity {
    /**
     * The adapter is built on this same list, so adding here and calling notifyDataSetChanged is
     * how rows appear. The list is only changed on the UI thread.
     */
    List<workListBean.DataBean> workListBeans = new ArrayList<>();
    /**
     * Set in onCreate from createAdapter, before the click listener is attached. Subclasses may
     * adjust it after super.onCreate returns.
     */
    BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> adapter;
    /**
     * Built in onCreate with a 5 second read timeout and used for the single list request.
     */
    public OkHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        // getTitle gives the activity's label, so each subclass shows its own title without extra
        // code.
        titleBar.getCenterTextView().setText(getTitle());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must run before setAdapter. Subclass versions pass workListBeans, which the field
        // initializer has already created.
        adapter = createAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's rows are this list, so position maps straight to a job, whose id
                // goes to the detail screen as the "id" extra.
                startActivity(new Intent(TypeActivity.this, JzxqActivity.class).putExtra("id", workListBeans.get(position).getId()));
            }
        });
        recyclerView.setAdapter(adapter);
        client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        // Called last so that the client and the adapter exist before any response can arrive.
        initDate();
    }

    protected BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> createAdapter() {
        // A missing tag reads as 0, which selects TypeWork2Adpater. Any other tag, such as 3,
        // selects TypeWorkAdpater and passes that tag on. Both use the same row layout.
        int tag = getIntent().getIntExtra("tag", 0);
        if (tag == 0) {
            return new TypeWork2Adpater(R.layout.item_remen2, workListBeans, this, tag);
        }
        return new TypeWorkAdpater(R.layout.item_remen2, workListBeans, this, tag);
    }

    /**
     * 列表是否显示该兼职
     */
    protected boolean shows(workListBean.DataBean job) {
        // The default keeps every job.
        return true;
    }

    private void initDate() {
        // Asks for channel 1, page 1, with up to 1000 jobs in one request, so the screen does no
        // paging.
        WorkListReturnBean wlb = new WorkListReturnBean();
        wlb.setChannelId(1);
        wlb.setPage(1);
        wlb.setLimit(1000);
        // Gson writes the bean's fields as JSON, here channelId 1, page 1 and limit 1000.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(wlb));
        Request request = new Request.Builder()
                .url("http://api.example/app.ashx?action=GetCommonListByJson")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This callback runs on an OkHttp thread, so the toast is posted to the UI thread.
                Log.i("--->", e.toString() + "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TypeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean successful = response.isSuccessful();
                // The body is read here on the background thread so that no network reading
                // happens on the UI thread. string() also closes the response.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status shows the toast and leaves the list as it was.
                        if (!successful) {
                            Toast.makeText(TypeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // fastjson maps the "data" array to DataBean items. shows is applied per
                        // job, which is how JzxqActivity keeps only its one id.
                        for (workListBean.DataBean job : JSON.parseObject(result, workListBean.class).getData()) {
                            if (shows(job)) {
                                workListBeans.add(job);
                            }
                        }
                        // One full refresh after all the adds.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
