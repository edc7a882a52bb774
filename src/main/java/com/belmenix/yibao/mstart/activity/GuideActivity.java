/*
 * Shows a swipeable intro of three coloured pages with a row of indicator dots. It leaves for
 * MainActivity through goMain by any of three routes: tapping the last page, tapping the countdown
 * label, or the countdown running out. The handler drives the countdown by posting message 0 once
 * a second. goMain sets isJump and removes pending messages, so only the first route acts.
 * onDestroy also removes pending messages, so none arrives after the screen is gone.
 */
package com.belmenix.yibao.mstart.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 * 第一次启动时显示, 倒计时结束或点击跳过/最后一页进入首页
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.guideVp)
    ViewPager guideVp;
    @BindView(R.id.guideRg)
    RadioGroup guideRg;
    @BindView(R.id.guideTvTime)
    TextView guideTvTime;

    private List<View> pages;
    private boolean isJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so that handleMessage cannot run and call goMain after the
        // activity is destroyed.
        hanlder.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        int[] colors = {R.color.colorPrimary, R.color.colorAccent, R.color.main_orage2};
        pages = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            View page = new View(this);
            page.setBackgroundColor(ContextCompat.getColor(this, colors[i]));
            pages.add(page);
            //指示点
            RadioButton rb = new RadioButton(this);
            // Ids start at 1, not 0, so page position p maps to dot id p + 1; check(1) below marks
            // the first page.
            rb.setId(i + 1);
            // Not clickable, so the dots only follow the pager and cannot be tapped to change
            // pages.
            rb.setClickable(false);
            guideRg.addView(rb);
        }
        //最后一页点击进入首页
        pages.get(pages.size() - 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
        guideVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is itself the key returned by instantiateItem, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same three views are reused, so destroyItem must remove each one before it
                // is added again; a view can have only one parent.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        guideVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                guideRg.check(position + 1);
            }
        });
        guideRg.check(1);
        //跳过
        guideTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
        // The first text shows 5s, and the first tick comes one second later.
        guideTvTime.setText("跳过 " + countSeconds + "s");
        hanlder.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Set when the object is constructed, before onCreate runs, so initView reads 5 even though
     * the field is declared below it.
     */
    private int countSeconds = 5;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * activity, which is where setText and goMain then run.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Trace from 5: ticks take it to 4, 3, 2 and 1, each shown for one second; the
                // tick that finds 1 calls goMain, about five seconds after the start.
                if (countSeconds > 1) {
                    countSeconds--;
                    guideTvTime.setText("跳过 " + countSeconds + "s");
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    goMain();
                }
            }
        }
    };

    private void goMain() {
        // Guards against a second jump, for example a tap on the label and a pending tick arriving
        // together, which would call jumpToPage twice.
        if (isJump) return;
        isJump = true;
        hanlder.removeMessages(0);
        jumpToPage(MainActivity.class);
        finish();
    }
}
