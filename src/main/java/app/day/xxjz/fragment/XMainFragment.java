/*
 * Builds the home screen: a title bar whose right button shares a download link, a two-image
 * banner, a tabbed pager of child fragments, six category tiles, three GIF shortcuts and a job
 * list loaded from the server. onCreateView wires the views and builds the shared OkHttp client,
 * then initDate posts the list request. Its response is parsed on the UI thread into
 * workListBeans, which the banner clicks, the mm2 shortcut and the list adapter all read by index.
 * Tapping a list item can also post a click record through spaceClick, and on first run a notice
 * dialog must be accepted or the process ends.
 */
package app.day.xxjz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.day.xxjz.R;
import app.day.xxjz.activity.JzxqActivity;
import app.day.xxjz.activity.TuijianjingxuanActivity;
import app.day.xxjz.activity.TypeActivity;
import app.day.xxjz.activity.TypeJskzActivity;
import app.day.xxjz.activity.UserHttpsActivity;
import app.day.xxjz.activity.XiaoBianTuiJianActivity;
import app.day.xxjz.adpater.ImageAdapter;
import app.day.xxjz.adpater.MainFragmentAdapter;
import app.day.xxjz.adpater.SyJxAdpater;
import app.day.xxjz.bean.DateBean;
import app.day.xxjz.bean.SpeacClickBean;
import app.day.xxjz.bean.WorkListReturnBean;
import app.day.xxjz.bean.workListBean;
import app.day.xxjz.util.MyDialog;
import app.day.xxjz.util.ShapeLoadingDialog;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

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

import pl.droidsonroids.gif.GifImageView;

import static android.content.Context.MODE_PRIVATE;

public class XMainFragment extends Fragment implements View.OnClickListener {
    /**
     * Created in initDate and dismissed by whichever network callback finishes first, so it must
     * exist before the request is enqueued.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Category tiles; onClick tells them apart only by view id.
     */
    private LinearLayout hlrw, ksss, xrbz, main_bwbz, main_pdcf,main_jskz;
    private GifImageView mm1, mm2, mm3;
    Banner tabBan;
    /**
     * Job list read by index from several places; it is empty until the list response arrives, so
     * every index lookup is guarded against its size or wrapped in a catch.
     */
    List<workListBean.DataBean> workListBeans;
    /**
     * Shared by initDate and spaceClick and built in onCreateView with a 5 second read timeout, so
     * neither request may be sent before that point.
     */
    public OkHttpClient client;
    RecyclerView recyclerView;
    private SyJxAdpater syJxAdpater;
    private ViewPager mViewPager;
    private MainFragmentAdapter myFragmentPagerAdapter;
    private TabLayout mTabLayout;
    private TabLayout.Tab one, two, three;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * is used only to delay dismissing the loading dialog.
     */
    private Handler handler = new Handler();
    private Button button;
    /**
     * The "login" preferences, read on every list item click for isLogin and userId.
     */
    SharedPreferences sp;
    private TextView textView;
    /**
     * Editor for the "share" preferences, assigned in onCreateView before the notice dialog can
     * appear; the dialog's buttons write isFirstRun through it.
     */
    SharedPreferences.Editor editor;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View fragmentView = LayoutInflater.from(getContext()).inflate(R.layout.frag_x_main, container, false);
        CommonTitleBar titleBar = fragmentView.findViewById(R.id.titlebar);
        titleBar.setBackgroundResource(R.drawable.shape_gradient);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the right button reacts; it sends the download link as plain text through a
                // system chooser.
                if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "http://download.example/app.apk");
                    Intent shareIntent = Intent.createChooser(intent, "小熊兼职app下载");
                    startActivity(shareIntent);
                }
            }
        });

        tabBan = fragmentView.findViewById(R.id.tab_ban);
        recyclerView = fragmentView.findViewById(R.id.recycler_view1);
        mViewPager = fragmentView.findViewById(R.id.viewPager1);
        // The child fragment manager keeps the pager's pages nested in this fragment's lifecycle.
        myFragmentPagerAdapter = new MainFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mTabLayout = fragmentView.findViewById(R.id.tabLayout1);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls below only
        // return tabs that exist after this line; an index past the last page gives null.
        mTabLayout.setupWithViewPager(mViewPager);
        // Must be created before initBanner, whose click listener reads the list's size.
        workListBeans = new ArrayList<>();
        one = mTabLayout.getTabAt(0);
        two = mTabLayout.getTabAt(1);
        client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        sp = getActivity().getSharedPreferences("login", MODE_PRIVATE);
        initBanner();
        main_bwbz = fragmentView.findViewById(R.id.main_bwbz);
        main_jskz = fragmentView.findViewById(R.id.main_jskz);
        hlrw = fragmentView.findViewById(R.id.main_hlrw);
        ksss = fragmentView.findViewById(R.id.main_kss);
        xrbz = fragmentView.findViewById(R.id.main_xrbz);
        main_pdcf = fragmentView.findViewById(R.id.main_pdcf);
        hlrw.setOnClickListener(this);
        ksss.setOnClickListener(this);
        xrbz.setOnClickListener(this);
        main_jskz.setOnClickListener(this);
        main_bwbz.setOnClickListener(this);
        main_pdcf.setOnClickListener(this);
        mm1 = fragmentView.findViewById(R.id.mm1);
        mm2 = fragmentView.findViewById(R.id.mm2);
        mm3 = fragmentView.findViewById(R.id.mm3);
        mm1.setOnClickListener(this);
        mm2.setOnClickListener(this);
        mm3.setOnClickListener(this);
        // At this point syJxAdpater is still null, so the list has no adapter until the response
        // handler in initDate sets one.
        initRecyclerView();
        initDate();
        SharedPreferences pres = getActivity().getSharedPreferences("share", MODE_PRIVATE);
        // isFirstRun defaults to true, so the notice keeps showing on each creation until the user
        // accepts it.
        boolean isFirst = pres.getBoolean("isFirstRun", true);
        editor = pres.edit();
        if (isFirst) {
         showNoticeDialog();
       }
        return fragmentView;
    }



    /**
     * Banner images are local resources, but a click at position n opens the job at index n of
     * workListBeans; before data arrives, or when n is past the list's end, the click does
     * nothing.
     */
    private void initBanner() {
        List<DateBean> bnList = new ArrayList<>();
        DateBean dateBean = new DateBean();
        dateBean.setImageRes(R.mipmap.day_bn1);
        DateBean dateBean1 = new DateBean();
        dateBean1.setImageRes(R.mipmap.day_bn2);
        bnList.add(dateBean);
        bnList.add(dateBean1);
        ImageAdapter imageAdapter = new ImageAdapter(bnList);
        tabBan.addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                .setAdapter(imageAdapter).setBannerRound(15).setIndicator(new CircleIndicator(getContext()))
                .start();
        imageAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                if (position >= workListBeans.size()) return;
                startActivity(new Intent(getContext(), JzxqActivity.class).putExtra("id", workListBeans.get(position).getId()));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Tiles that open TypeActivity pass tag values 1 to 4 to pick a category, while main_bwbz
        // opens it without a tag.
        switch (v.getId()) {
            case R.id.main_bwbz:
                startActivity(new Intent(getContext(), TypeActivity.class));
                break;
            case R.id.main_jskz:
                startActivity(new Intent(getContext(), TypeJskzActivity.class));
                break;
            case R.id.main_hlrw:
                startActivity(new Intent(getContext(), TypeActivity.class).putExtra("tag", 1));
                break;
            case R.id.main_kss:
                startActivity(new Intent(getContext(), TypeActivity.class).putExtra("tag", 2));
                break;
            case R.id.main_xrbz:
                startActivity(new Intent(getContext(), TypeActivity.class).putExtra("tag", 3));
                break;
            case R.id.main_pdcf:
                startActivity(new Intent(getContext(), TypeActivity.class).putExtra("tag", 4));
                break;
            case R.id.mm1:
                startActivity(new Intent(getContext(), XiaoBianTuiJianActivity.class));
                break;
            case R.id.mm2:
                // mm2 opens the sixth job (index 5), so it needs at least six items; with five or
                // fewer loaded the tap is ignored.
                if (workListBeans.size() <= 5) break;
                startActivity(new Intent(getContext(), JzxqActivity.class).putExtra("id",  workListBeans.get(5).getId()));
                break;
            case R.id.mm3:
                startActivity(new Intent(getContext(), TuijianjingxuanActivity.class));
                break;
        }
    }




    //初始化适配器
    private void initAdapter() {
        // Builds a fresh adapter over the same workListBeans list object each time it is called,
        // which happens once per successful list response.
        Log.w("workListBeans", JSON.toJSONString(workListBeans));
        syJxAdpater = new SyJxAdpater(R.layout.item_sy_jx, workListBeans, getContext());
        syJxAdpater.openLoadAnimation();
        syJxAdpater.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        syJxAdpater.setNewData(workListBeans);
        //适配设置点击事件
        syJxAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // isLogin defaults to true, so a missing key counts as logged in; spaceClick then
                // gets userId 0 if no user id was saved.
                if (sp.getBoolean("isLogin", true)) {
                    try {
                        // spaceClick runs before the detail screen opens, so any exception from it
                        // or from the index lookup is logged and the detail screen is not opened.
                        spaceClick(sp.getInt("userId", 0), workListBeans.get(position).getId());
                        startActivity(new Intent(getContext(), JzxqActivity.class).putExtra("id", workListBeans.get(position).getId()).putExtra("IsOpen", 1));
                    } catch (Exception e) {
                        Log.w("e", e.getMessage());
                    }
                } else {
                    try {
                        startActivity(new Intent(getContext(), JzxqActivity.class).putExtra("id", workListBeans.get(position).getId()).putExtra("IsOpen", 1));
                    } catch (Exception e) {
                        Log.w("e", e.getMessage());
                    }
                }
            }
        });

        syJxAdpater.setPreLoadNumber(1);
        syJxAdpater.setPreLoadNumber(1);

    }

    /**
     * 初始化布局管理器
     */
    private void initRecyclerView() {
        // A vertical linear layout with a divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not take part in nested scrolls with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // On first creation this sets a null adapter; the real one is attached in the response
        // handler.
        recyclerView.setAdapter(syJxAdpater);
    }

    /**
     * Shows the loading dialog, then posts a channel 1 request for page 1 with a limit of 1000, so
     * the whole list comes back in one page.
     */
    private void initDate() {
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(getContext())
                .loadText("加载中...").build();
        shapeLoadingDialog.show();


        WorkListReturnBean wlb = new WorkListReturnBean();
        wlb.setChannelId(1);
        wlb.setPage(1);
        wlb.setLimit(1000);
        String json = new Gson().toJson(wlb);
        Log.w("json", json);
        // The Gson JSON string becomes the raw request body with a JSON media type; no form fields
        // are encoded.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        final Request request = new Request.Builder()
                .url("http://api.example/app.ashx?action=GetCommonListByJson")
                .post(body)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a worker thread, so every view or toast update is posted
        // to the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("--->", e.toString() + "");
                // getActivity() is null once the fragment is detached; the callback then stops
                // without touching the views.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shapeLoadingDialog.dismiss();
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Dismissal is delayed by one second and runs apart from parsing; the check
                    // inside the runnable skips it if the fragment has been detached by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            shapeLoadingDialog.dismiss();
                        }
                    }, 1000);
                    //回调的方法执行在子线程。
                    final String result = response.body().string();
                    Log.w("成功！", result);
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            workListBean workListBean1 = JSON.parseObject(result, workListBean.class);

                            Log.w("请求数据", JSON.toJSONString(workListBean1));
                            //记录位置并加入列表
                            for (int i = 0; i < workListBean1.getData().size(); i++) {
                                workListBean1.getData().get(i).setPostion(i);
                                workListBeans.add(workListBean1.getData().get(i));
                            }
                            //初始化适配器
                            initAdapter();
                            recyclerView.setAdapter(syJxAdpater);
                            syJxAdpater.notifyDataSetChanged();
                        }
                    });
                } else {
                    // A non-success response is closed without reading its body, and the user sees
                    // a toast.
                    response.close();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shapeLoadingDialog.dismiss();
                            Toast.makeText(getContext(), "登陆失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts a channel 4 record pairing the user id with the job id and does not wait for it. A
     * successful reply is only logged, an HTTP error shows a toast, and an I/O failure is only
     * logged.
     */
    private void spaceClick(int userId, int jobId) {
        SpeacClickBean scb = new SpeacClickBean();
        scb.setChannelId(4);
        scb.setId(userId);
        scb.setJobId(jobId);
        String json = new Gson().toJson(scb);
        Log.w("json", json);
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //得到请求对象
        final Request request = new Request.Builder()
                .url("http://api.example/app.ashx?action=UpdateOrderByJson")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("--->", e.toString() + "");

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The result string is not used beyond the log line.
                if (response.isSuccessful()) {
                    //回调的方法执行在子线程。
                    final String result = response.body().string();
                    Log.w("扣费成功！", result);
                } else {
                    response.close();
                    // Like the list request, the toast is skipped when the fragment is no longer
                    // attached.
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


    /**
     * Shows a notice dialog that cannot be dismissed with back or an outside tap, so one of its
     * two buttons decides what happens next.
     */
    private void showNoticeDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.user_mast_know1, null);
        final MyDialog dialog = new MyDialog(getContext(), 0, 0, dialogView, R.style.MyDialog);
        dialog.setCancelable(false);

        Button noButton = dialogView.findViewById(R.id.btn_no_xian_ss);
        Button yesButton = dialogView.findViewById(R.id.btn_yes_xiaxian_ss);
        TextView user_http = dialogView.findViewById(R.id.user_http);
        TextView user_hide = dialogView.findViewById(R.id.user_hide);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the flag is stored before the dialog closes
                // and the notice will not show again.
                editor.putBoolean("isFirstRun", false);
                editor.commit();
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Keeps the flag true and then ends the process, so the notice comes back on the
                // next launch.
                editor.putBoolean("isFirstRun", true);
                editor.commit();
                Toast.makeText(getContext(), "请同意权限使用app", Toast.LENGTH_LONG).show();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        // The two links open UserHttpsActivity with tag 1 or tag 2 and leave the dialog open
        // underneath.
        user_http.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UserHttpsActivity.class).putExtra("tag", 1));
            }
        });
        user_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UserHttpsActivity.class).putExtra("tag", 2));
            }
        });

        dialog.show();

    }

    /**
     * Enqueued network calls are not cancelled here; their getActivity() null checks are what stop
     * them from touching a detached fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
