/*
 * Shows a static page of three image tiles under a gradient title bar, where each tile opens its
 * own screen. No data is loaded here. The first two tiles lead to the same full-list screens as
 * the two more-links in CarefullyFragment.
 */
package app.day.xxjz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.day.xxjz.R;
import app.day.xxjz.activity.JzBannerDetailActivity;
import app.day.xxjz.activity.TuijianjingxuanActivity;
import app.day.xxjz.activity.XiaoBianTuiJianActivity;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class JingXuanFragment extends Fragment implements View.OnClickListener {
    private ImageView jx1;
    private ImageView jx2;
    private ImageView jx3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jingxuan, container, false);
        CommonTitleBar titlebars = view.findViewById(R.id.titlebar);
        titlebars.setBackgroundResource(R.drawable.shape_gradient);
        jx1 = view.findViewById(R.id.jx1);
        jx2 = view.findViewById(R.id.jx2);
        jx3 = view.findViewById(R.id.jx3);

        // The fragment itself handles clicks for all three tiles and tells them apart by view id
        // in onClick.
        jx1.setOnClickListener(this);
        jx2.setOnClickListener(this);
        jx3.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jx1:
                startActivity(new Intent(getContext(), XiaoBianTuiJianActivity.class));
                break;
            case R.id.jx2:
                startActivity(new Intent(getContext(), TuijianjingxuanActivity.class));
                break;
            case R.id.jx3:
                // The third tile opens the banner detail screen without any extras.
                startActivity(new Intent(getContext(), JzBannerDetailActivity.class));
                break;

        }
    }
}
