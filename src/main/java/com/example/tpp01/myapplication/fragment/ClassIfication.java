/*
 * Hosts two list tabs, a portfolio list and a photographer list, in one container and lets the
 * user narrow them with category, style and ranking drop-down menus plus a screening popup. Tab
 * buttons swap the child fragments through replace and set tabIndex. Each menu choice maps its row
 * position to a code in a parallel array, stores it in the static filter set for the shown tab,
 * rebuilds the request string with String.format and hands it to that tab's fragment through
 * setUrl. The return button hands control back to MainActivity and resets every filter to its
 * default.
 */
package com.example.tpp01.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.example.tpp01.myapplication.MainActivity;
import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.BeanSpinner;
import com.example.tpp01.myapplication.view.ListViewMenu;
import com.example.tpp01.myapplication.view.PopupUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 分类
 */
public class ClassIfication extends BaseFragment implements View.OnClickListener{

    Context context;

    //排序
    public static int tabIndex = 0;
    /**
     * port* hold the portfolio tab's filters and pho* the photographer tab's. Being static, they
     * outlive this fragment and go back to these defaults only when the return button is pressed.
     * tabIndex records the shown tab, 0 for portfolio and 1 for photographer, and decides which set a
     * menu choice updates.
     */
    public static String portSort = "0";
    public static String portStyle = "null";
    public static String portRank = "null";
    public static String portScreen = "null";
    public static String phoSort="0";
    public static String phoStyle="null";
    public static String phoRank="null";
    public static String phoScreen="null";

    @ViewInject(R.id.cla_return)
    ImageView areturn;
    @ViewInject(R.id.tv_sort)
    RadioButton sort;
    @ViewInject(R.id.tv_style)
    RadioButton style;
    @ViewInject(R.id.tv_rank)
    RadioButton rank;
    @ViewInject(R.id.tv_screen)
    RadioButton screen;

    //摄影类型
    ListViewMenu menuSort;

    ListViewMenu fenggeMenu;
    ListViewMenu paixuMenu;
    Intent intent;
    PopupUtils popupUtils;
    PopupWindow screenPop;

    /**
     * Display labels for the menus. The first three each have a code array below of the same
     * length (10, 11 and 6 entries), so a row position indexes straight into it. screens has no
     * code array here and is passed whole to the popup.
     */
    String[] sorts = {"全部类别", "婚纱摄影", "儿童摄影", "婚礼跟拍", "写真", "商业", "肖像摄影", "全家福","旅拍", "其他"};
    String[] styles = {"全部风格", "韩式", "浪漫", "时尚", "经典", "复古", "清新","唯美","古典","欧式","性感"};
    String[] ranks = {"好评优先", "最新更新", "人气优先", "价格最低", "价格最高", "其他"};
    String[] screens = {"签约摄影师", "注册摄影师", "认证摄影师", "摄影名师"};

    /**
     * Codes sent to the server for each menu row. For example, picking the fourth category row
     * (position 3) stores "38" as the sort filter, style position 0 gives "null", and rank
     * position 5 gives "0".
     */
    String[] sortUrls = {"0", "36", "37", "38", "51", "60", "72", "73", "74", "75"};
    String[] styleUrls = {"null", "hanshi", "langman", "shishang", "jingdian", "fugu", "qingxin", "weimei", "gudian", "oushi", "xinggan"};
    String[] rankUrls = {"1", "2", "3", "4", "5", "0"};

    private PortFragment portFragment;
    private PhotoFragment photoFragment;
    private Fragment currentFragment;
    /**
     * Hold the id of the last chosen row for each menu, which is the row position written as a
     * string, such as "3".
     */
    private String sheyingType = "0";
    private String fengge = "0";
    private String paixu = "0";
    /**
     * Last request string built. It is given to PortFragment's constructor on first creation and
     * rebuilt on each menu choice for whichever tab is shown.
     */
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected before init and initClick run, because both use them and the
        // portfolio tab is shown before the view is returned.
        View view = inflater.inflate(R.layout.classification, container, false);
        ViewUtils.inject(this, view);
        context = activity;
        init();
        initClick();

        return view;
    }

    private void init() {
        // Requires arguments holding a "url" entry. Its value replaces the static default as the
        // starting portfolio category, and the first request asks for page 1 with the code of the
        // cached city.
        portSort = getArguments().getString("url");
        url = String.format(MyConfig.PORTFOLIO, portSort, portStyle, portScreen, portRank, 1, CacheData.getCity(getActivity()).getCode());
        // Shows the portfolio tab at once, so portFragment exists before any menu can be opened.
        tab01(null);

    }

    @OnClick(R.id.bt01)
    public void tab01(View view) {
        // Child fragments are created once and reused, so switching tabs keeps their state. The
        // request string here is used only at creation.
        if (portFragment == null) {
            portFragment = new PortFragment(url);
        }
        replace(portFragment);

        tabIndex = 0;
    }

    @OnClick(R.id.bt02)
    public void tab02(View view) {
        if (photoFragment == null) {
            // Created without a request string. One is passed only when a menu choice is made
            // while this tab is shown.
            photoFragment = new PhotoFragment();
        }
        replace(photoFragment);

        tabIndex = 1;
    }

    /**
     * Keeps one child visible in R.id.class_frament. It hides the fragment shown before, then
     * shows the target if it is already added or adds it otherwise, so each fragment is added only
     * once. commitAllowingStateLoss lets this run even after the activity state was saved, but the
     * change may then be lost on restore.
     */
    private void replace(Fragment f) {
        FragmentTransaction mft = getActivity().getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            mft.hide(currentFragment);
        }
        if (f.isAdded()) {
            mft.show(f);
        } else {
            mft.add(R.id.class_frament, f);
        }
        mft.commitAllowingStateLoss();
        // Recorded so the next switch knows which fragment to hide.
        currentFragment = f;
    }

    @OnClick(R.id.tv_sort)
    public void sheyintype(final View view) {
        final View menuView = view;
        ArrayList<BeanSpinner> spinners = new ArrayList<>();
        for (int i = 0; i < sorts.length; i++) {
            BeanSpinner s = new BeanSpinner();
            s.setId(i + "");
            s.setTitle(sorts[i]);
            spinners.add(s);
        }
        // The menu and its rows are set up only on the first call. Later calls reuse them, and the
        // row list built above is then discarded.
        if (menuSort == null) {
            menuSort = new ListViewMenu(getActivity(), 1);
            menuSort.setData(spinners);
        }
        // The listener is replaced on every open so that it captures the button just clicked as
        // menuView. That button's text then shows the chosen label.
        menuSort.setChildItemClickListener(new ListViewMenu.ChildItemClickListener() {
            @Override
            public void childItemClick(View view, int position, long id, BeanSpinner beanSpinner) {
                ((RadioButton) menuView).setText(beanSpinner.getTitle());
                sheyingType = beanSpinner.getId();

                // tabIndex decides which filter set and which fragment the choice applies to. The
                // other tab's filters stay as they were.
                if (tabIndex == 0) {
                    portSort = sortUrls[position];
                    url = String.format(MyConfig.PORTFOLIO, portSort, portStyle, portScreen, portRank, 1, CacheData.getCity(getActivity()).getCode());
                    portFragment.setUrl(url);
                } else {
                    // tabIndex becomes 1 only in tab02, after photoFragment exists, so it is not null
                    // here. portFragment is created by init before any menu can open.
                    phoSort = sortUrls[position];
                    url = String.format(MyConfig.PHOTOGRAPHER, phoSort, phoStyle, phoScreen, phoRank, 1, CacheData.getCity(getActivity()).getCode());
                    photoFragment.setUrl(url);
                }



            }
        });
        menuSort.show(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
    }

    /**
     * Same flow as sheyintype for the style menu. The row position picks from styleUrls, and only
     * the style filter of the shown tab changes. Reached through onClick.
     */
    public void fengge(final View view) {
        final View menuView = view;
        ArrayList<BeanSpinner> spinners = new ArrayList<>();
        for (int i = 0; i < styles.length; i++) {
            BeanSpinner s = new BeanSpinner();
            s.setId(i + "");
            s.setTitle(styles[i]);
            spinners.add(s);
        }
        if (fenggeMenu == null) {
            fenggeMenu = new ListViewMenu(getActivity(), 1);
            fenggeMenu.setData(spinners);
        }
        fenggeMenu.setChildItemClickListener(new ListViewMenu.ChildItemClickListener() {
            @Override
            public void childItemClick(View view, int position, long id, BeanSpinner beanSpinner) {
                ((RadioButton) menuView).setText(beanSpinner.getTitle());
                fengge = beanSpinner.getId();
                if (tabIndex == 0) {
                    portStyle = styleUrls[position];
                    url = String.format(MyConfig.PORTFOLIO, portSort, portStyle, portScreen, portRank, 1, CacheData.getCity(getActivity()).getCode());
                    portFragment.setUrl(url);
                } else {
                    phoStyle = styleUrls[position];
                    url = String.format(MyConfig.PHOTOGRAPHER, phoSort, phoStyle, phoScreen, phoRank, 1, CacheData.getCity(getActivity()).getCode());
                    photoFragment.setUrl(url);
                }
            }
        });
        fenggeMenu.show(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);

    }

    /**
     * Same flow for the ranking menu. It writes rankUrls[position] into the shown tab's rank
     * filter. Reached through onClick.
     */
    public void paixu(final View view) {
        final View menuView = view;
        ArrayList<BeanSpinner> spinners = new ArrayList<>();
        for (int i = 0; i < ranks.length; i++) {
            BeanSpinner s = new BeanSpinner();
            s.setId(i + "");
            s.setTitle(ranks[i]);
            spinners.add(s);
        }
        if (paixuMenu == null) {
            paixuMenu = new ListViewMenu(getActivity(), 1);
            paixuMenu.setData(spinners);
        }
        paixuMenu.setChildItemClickListener(new ListViewMenu.ChildItemClickListener() {
            @Override
            public void childItemClick(View view, int position, long id, BeanSpinner beanSpinner) {
                ((RadioButton) menuView).setText(beanSpinner.getTitle());
                paixu = beanSpinner.getId();
                if (tabIndex == 0) {
                    portRank = rankUrls[position];
                    url = String.format(MyConfig.PORTFOLIO, portSort, portStyle, portScreen, portRank, 1, CacheData.getCity(getActivity()).getCode());
                    portFragment.setUrl(url);
                } else {
                    phoRank = rankUrls[position];
                    url = String.format(MyConfig.PHOTOGRAPHER, phoSort, phoStyle, phoScreen, phoRank, 1, CacheData.getCity(getActivity()).getCode());
                    photoFragment.setUrl(url);
                }
            }
        });
        paixuMenu.show(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
    }

    /**
     * Builds a new PopupUtils and screening popup on every tap of the screen button, passing the
     * screen labels and both child fragments. photoFragment is still null if the photographer tab
     * has never been opened.
     */
    private void initPopup() {
        popupUtils = new PopupUtils();
        screenPop = popupUtils.getPopupWindow(screens, context, portFragment, photoFragment);
        popupUtils.setpop(screenPop);

    }

    /**
     * Routes the four filter buttons and the return button through onClick.
     */
    private void initClick(){
        sort.setOnClickListener(this);
        style.setOnClickListener(this);
        rank.setOnClickListener(this);
        screen.setOnClickListener(this);
        areturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cla_return:
                ((MainActivity)getActivity()).backType(null);
                // Resets both tabs' filters to the defaults declared above, since being static
                // they would otherwise carry over to the next time this screen opens.
                // selectedScreenRow is reset along with them.
                portSort = "0";
                portStyle = "null";
                portRank = "null";
                portScreen = "null";
                phoSort = "0";
                phoStyle = "null";
                phoRank = "null";
                phoScreen = "null";
                MyConfig.selectedScreenRow=7;
                break;
            case R.id.tv_sort:
                sheyintype(v);
                break;
            case R.id.tv_style:
                fengge(v);
                break;
            case R.id.tv_rank:
                paixu(v);
                break;
            case R.id.tv_screen:
                initPopup();
                // The popup drops down under the screen button.
                screenPop.showAsDropDown(v);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page span covers the time this
        // fragment is in the foreground.
        MobclickAgent.onPageStart("ClassIfication");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassIfication");
    }
}
