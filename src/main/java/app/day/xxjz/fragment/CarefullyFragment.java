/*
 * Shows two job lists from the same list endpoint: a two-column grid of up to ten entries and a
 * single-column list of up to three, each fetched once when the view is created. Each request body
 * is serialized with Gson and sent asynchronously on the shared OkHttpClient. The response is
 * parsed with fastjson, appended to the list backing that section, and bound by building the
 * adapter on the main thread. Tapping an entry reports the tap through spaceClick when the stored
 * login flag allows it, then opens the job detail screen with the entry's id.
 */
package app.day.xxjz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.day.xxjz.R;
import app.day.xxjz.activity.JzxqActivity;
import app.day.xxjz.activity.TuijianjingxuanActivity;
import app.day.xxjz.activity.XiaoBianTuiJianActivity;
import app.day.xxjz.adpater.JingxuanAdpater;
import app.day.xxjz.adpater.TypeWork2Adpater;
import app.day.xxjz.bean.SpeacClickBean;
import app.day.xxjz.bean.WorkListReturnBean;
import app.day.xxjz.bean.workListBean;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class CarefullyFragment extends Fragment implements View.OnClickListener {
    RecyclerView recyclerView;
    RecyclerView recyclerView1;
    /**
     * Backs the grid; it is filled only by the response in initDate and read by position in the
     * grid's click handler.
     */
    List<workListBean.DataBean> workListBeans;
    /**
     * Backs the three-entry list; it is filled in initDate1 and read by position in that list's
     * click handler.
     */
    List<workListBean.DataBean> workListBeans2;

    private TypeWork2Adpater xiaoBianAdpater;
    private JingxuanAdpater jingxuanAdpater;
    CommonTitleBar titlebars;
    public OkHttpClient client;
    TextView xbtj_more;
    TextView tjjx_more;
    /**
     * The login preferences file, read for the isLogin flag and the userId on each tap.
     */
    SharedPreferences sp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frag_carefull, container, false);
        titlebars = view.findViewById(R.id.titlebar);
        titlebars.setBackgroundResource(R.drawable.shape_gradient);
        recyclerView=view.findViewById(R.id.recycler_view);
        recyclerView1=view.findViewById(R.id.recycler_view2);
        xbtj_more = view.findViewById(R.id.xbtj_more);
        xbtj_more.setOnClickListener(this);
        tjjx_more = view.findViewById(R.id.tjjx_more);
        tjjx_more.setOnClickListener(this);
        // Uses a five-second read timeout and is shared by all three requests, so it must be built
        // before initDate, initDate1 or spaceClick runs.
        client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        workListBeans = new ArrayList<>();
        workListBeans2 = new ArrayList<>();
        sp= getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
        // Each recycler is configured before its request is sent; the adapters are still null at
        // this point and are attached again once data arrives.
        initRecyclerView();
        initDate();
        initRecyclerView1();
        initDate1();
        return view;
    }
    /**
     * Called from the response callback on the main thread after workListBeans has been filled,
     * and builds a new grid adapter over that list each time it runs.
     */
    private void initAdapter() {
        Log.w("workListBeans",JSON.toJSONString(workListBeans));
        xiaoBianAdpater = new TypeWork2Adpater(R.layout.item_remen2,workListBeans,getContext(),2);
        xiaoBianAdpater.openLoadAnimation();
        xiaoBianAdpater.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        xiaoBianAdpater.setNewData(workListBeans);
        xiaoBianAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A missing isLogin key counts as logged in because the default is true, and a
                // missing userId is sent as 0; either way the detail screen opens with the job id.
                if (sp.getBoolean("isLogin",true)) {
                    //登录空间点击
                    spaceClick(sp.getInt("userId",0), workListBeans.get(position).getId());
                    // spaceClick is asynchronous, so the detail screen opens without waiting for
                    // its result.
                    startActivity(new Intent(getContext(), JzxqActivity.class).putExtra("id", workListBeans.get(position).getId()));
                } else {
                    startActivity(new Intent(getContext(), JzxqActivity.class).putExtra("id", workListBeans.get(position).getId()));
                }
            }
        });
        xiaoBianAdpater.setPreLoadNumber(1);
        xiaoBianAdpater.setPreLoadNumber(1);
    }

    private void initRecyclerView() {
        // Two columns, so a full response of ten entries fills five rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // xiaoBianAdpater is still null here; the adapter that shows data is attached from the
        // response callback.
        recyclerView.setAdapter(xiaoBianAdpater);
    }

    private void initDate() {
        /**
         *封装参数
         */
        WorkListReturnBean wlb = new WorkListReturnBean();
        // Requests channel 1, page 1, with a limit of 10 entries; Gson turns the object into JSON,
        // which is sent as the POST body with a JSON media type.
        wlb.setChannelId(1);
        wlb.setPage(1);
        wlb.setLimit(10);
        String json = new Gson().toJson(wlb);
        Log.w("json", json);
        /**
         * 获取请求参数
         */
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        /**
         * 创建请求
         */
        final Request request = new Request.Builder()
                .url("http://api.parttime.example/app.ashx?action=GetCommonListByJson")
                .post(body).build();
        /**
         *  开始请求
         */
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's background thread; the toast is posted to the main thread and
                // is skipped if the fragment is no longer attached to an activity.
                Log.i("--->", e.toString() + "");
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read here on the background thread, because an OkHttp response
                    // body can be read only once.
                    final String result = response.body().string();
                    Log.w("成功！", result);
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing and list changes run on the main thread, the same thread the
                            // adapter reads the list from.
                            workListBean workListBeans1 = JSON.parseObject(result, workListBean.class);
                            Log.w("请求数据", JSON.toJSONString(workListBeans1));
                            // Each entry records its index within this response through setPostion
                            // before it is appended; an empty data array leaves the grid empty but
                            // still builds the adapter.
                            for (int i = 0; i < workListBeans1.getData().size(); i++) {
                                workListBeans1.getData().get(i).setPostion(i);
                                workListBeans.add(workListBeans1.getData().get(i));
                            }
                            initAdapter();
                            // Attaching the freshly built adapter replaces the null one set in
                            // initRecyclerView.
                            recyclerView.setAdapter(xiaoBianAdpater);
                            xiaoBianAdpater.notifyDataSetChanged();
                        }
                    });
                } else {
                    // A non-success status closes the response without reading it, which releases
                    // the connection.
                    response.close();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "登陆失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the adapter for the three-entry section. setNewData then points it at workListBeans2,
     * so that is the list it shows and the list the click handler indexes.
     */
    private void initAdapter1() {
        Log.w("workListBeans",JSON.toJSONString(workListBeans2));
        jingxuanAdpater = new JingxuanAdpater(R.layout.item_jingxuan,workListBeans,getContext());
        jingxuanAdpater.openLoadAnimation();
        jingxuanAdpater.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        jingxuanAdpater.setNewData(workListBeans2);
        jingxuanAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same login rule as the grid: a missing flag counts as logged in, and the detail
                // screen opens in both branches.
                if (sp.getBoolean("isLogin",true)) {
                    //登录空间点击
                    spaceClick(sp.getInt("userId",0), workListBeans2.get(position).getId());
                    startActivity(new Intent(getContext(), JzxqActivity.class).putExtra("id", workListBeans2.get(position).getId()));
                } else {
                    startActivity(new Intent(getContext(), JzxqActivity.class).putExtra("id", workListBeans2.get(position).getId()));
                }

            }
        });

        jingxuanAdpater.setPreLoadNumber(1);
        jingxuanAdpater.setPreLoadNumber(1);
    }

    private void initRecyclerView1() {
        // Vertical single-column layout for the short list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setFocusable(false);
        recyclerView1.setAdapter(jingxuanAdpater);
    }

    private void initDate1() {
        /**
         *封装参数
         */
        WorkListReturnBean wlb = new WorkListReturnBean();
        // Same request as initDate except for the limit of 3.
        wlb.setChannelId(1);
        wlb.setPage(1);
        wlb.setLimit(3);
        String json = new Gson().toJson(wlb);
        Log.w("json", json);
        /**
         * 获取请求参数
         */
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        /**
         * 创建请求
         */
        final Request request = new Request.Builder()
                .url("http://api.parttime.example/app.ashx?action=GetCommonListByJson")
                .post(body).build();
        /**
         *  开始请求
         */
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("--->", e.toString() + "");
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String result = response.body().string();
                    Log.w("成功！", result);
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            workListBean workListBeans1 = JSON.parseObject(result, workListBean.class);
                            Log.w("请求数据", JSON.toJSONString(workListBeans1));
                            for (int i = 0; i < workListBeans1.getData().size(); i++) {
                                // Positions start again at 0 for this response and do not depend
                                // on the grid's entries.
                                workListBeans1.getData().get(i).setPostion(i);
                                workListBeans2.add(workListBeans1.getData().get(i));
                            }
                            initAdapter1();
                            recyclerView1.setAdapter(jingxuanAdpater);
                            jingxuanAdpater.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Closing the unread response releases the connection before the failure
                    // toast.
                    response.close();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "请求失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the two more-links are registered with this listener; any other id falls through
        // the switch and does nothing.
        switch (v.getId()) {
            case R.id.xbtj_more:
                startActivity(new Intent(getContext(), XiaoBianTuiJianActivity.class));
                break;
            case R.id.tjjx_more:
                startActivity(new Intent(getContext(), TuijianjingxuanActivity.class));
                break;
        }
    }

    /**
     * Reports a tapped job to the order-update action with channel 4, the stored user id and the
     * job id. On success it only logs the body, and a network failure is only logged, so a failed
     * report never blocks or changes navigation. A non-success status shows a toast if the
     * fragment is still attached.
     */
    private void spaceClick(int userId, int jobId) {
        /**
         *封装参数
         */
        SpeacClickBean scb = new SpeacClickBean();

        scb.setChannelId(4);
        // The user id travels in the id field and the job in jobId.
        scb.setId(userId);
        scb.setJobId(jobId);
        String json = new Gson().toJson(scb);
        Log.w("json", json);
        /**
         * 获取请求参数
         */
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        /**
         * 创建请求
         */
        final Request request = new Request.Builder()
                .url("http://api.parttime.example/app.ashx?action=UpdateOrderByJson")
                .post(body).build();
        /**
         *  开始请求
         */
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("--->", e.toString() + "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read only for logging; nothing on screen changes on success.
                    final String result = response.body().string();
                    Log.w("扣费成功！", result);
                } else {
                    response.close();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "请求失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
}
