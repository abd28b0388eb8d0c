/*
 * Shows a paged, pull-to-refresh course list with a search bar and three drop-down panels for
 * category, filter and sort. The choices from these panels are stored in fields, and loadCourses
 * reads them back each time it builds a request. initData2 creates the request object and list
 * adapter, loads page one, and asks the presenter for categories, education stages and course
 * types. The presenter answers through the CourseView callbacks, which fill the lists the panels
 * are built from. Each panel is inflated once on its first opening and reused after that; if its
 * data is still missing, the tap starts that load instead of opening. Filter taps are staged in
 * pending lists and applied only on confirm, while a foreground mask and EventBus messages mark
 * when a panel is open.
 */
package com.ixvator.zx.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.base.OnItemClickListener;
import com.ixvator.baselibrary.mvp.BaseMvpFragment;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.adapter.CourseAdapter;
import com.ixvator.zx.adapter.CourseCategoryFirstAdapter;
import com.ixvator.zx.adapter.CourseCategorySecondAdapter;
import com.ixvator.zx.adapter.CourseCategoryThirdAdapter;
import com.ixvator.zx.adapter.CourseFilterAdapter;
import com.ixvator.zx.adapter.CourseSortAdapter;
import com.ixvator.zx.bean.CourseBean;
import com.ixvator.zx.bean.CourseCategoryBean;
import com.ixvator.zx.bean.CourseFilterBean;
import com.ixvator.zx.bean.CourseFilterEduBean;
import com.ixvator.zx.bean.CourseFilterTypeBean;
import com.ixvator.zx.bean.CourseRequestBean;
import com.ixvator.zx.bean.CourseSortBean;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.presenter.CoursePresenter;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.views.CourseView;
import com.ixvator.zx.webview.WebviewActivity;
import com.ixvator.zx.widget.FilterPopupWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CourseView so the presenter can deliver course pages, the category tree, education
 * stages and course types. The three error callbacks for panel data leave the stored lists
 * untouched.
 */
public class CourseFragment extends BaseMvpFragment<CoursePresenter> implements CourseView {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rl_layout)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.status_view)
    View mStatusView;
    @BindView(R.id.action_category)
    LinearLayout mActionCategory;
    @BindView(R.id.iv_action_category)
    ImageView mIvActionCategory;
    @BindView(R.id.tv_action_category)
    TextView mTvActionCategory;
    @BindView(R.id.action_filter)
    LinearLayout mActionFilter;
    @BindView(R.id.iv_action_filter)
    ImageView mIvActionFilter;
    @BindView(R.id.tv_action_filter)
    TextView mTvActionFilter;
    @BindView(R.id.action_sort)
    LinearLayout mActionSort;
    @BindView(R.id.iv_action_sort)
    ImageView mIvActionSort;
    @BindView(R.id.tv_action_sort)
    TextView mTvActionSort;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;

    /**
     * One request object is reused for every page. loadCourses overwrites page number, category,
     * sort, stage, type, fee flag and name before each call, so no value carries over from an
     * earlier query. It is created in initData2, and loadCourses dereferences it.
     */
    private CourseRequestBean courseRequest;
    private CourseAdapter courseAdapter;
    private PopupWindow categoryPopup;
    private FilterPopupWindow filterPopup;
    private PopupWindow sortPopup;
    /**
     * Stays null until showCategories receives a non-empty list, and showCategoryPopup uses that
     * null check to decide whether to load or open. Once the popup is built, index 0 holds a
     * synthetic "全部" entry with a null id.
     */
    private List<CourseCategoryBean> categories;
    /**
     * Column lists for the second and third levels of the category popup. The adapters are created
     * on these same list objects, so the click handlers clear and refill them in place rather than
     * assigning new lists.
     */
    private List<CourseCategoryBean.SecondBean> secondCategories;
    private List<CourseCategoryBean.SecondBean.ThirdBean> thirdCategories;
    private CourseFilterAdapter filterAdapter;
    private CourseSortAdapter sortAdapter;
    /**
     * Both stay null until a non-empty result arrives; showFilterPopup will not open until both
     * are set.
     */
    private ArrayList<CourseFilterEduBean> educationStages;
    private ArrayList<CourseFilterTypeBean> courseTypes;
    private List<CourseSortBean> sortOptions;
    /**
     * Null until the user picks a sort; until then loadCourses sends sort "0".
     */
    private CourseSortBean selectedSort;
    /**
     * Id of the chosen category at whatever level the user stopped. Null or empty means no
     * category restriction, which is what the top-level "全部" row produces.
     */
    private String majorId;
    /**
     * Trimmed text submitted with the keyboard search action. It is reset to null when the search
     * bar is closed.
     */
    private String searchKeyword;
    /**
     * Applied filter ids read by loadCourses. Only the filter popup's confirm button changes them.
     */
    private ArrayList<String> selectedStageIds = new ArrayList<>();
    private ArrayList<String> selectedTypeIds = new ArrayList<>();
    private ArrayList<String> selectedFeeIds = new ArrayList<>();

    /**
     * Filter ids toggled while the popup is open. On every opening after the first, they are reset
     * from the selected lists, so taps made before a dismiss without confirm are dropped.
     */
    private ArrayList<String> pendingStageIds = new ArrayList<>();
    private ArrayList<String> pendingTypeIds = new ArrayList<>();
    private ArrayList<String> pendingFeeIds = new ArrayList<>();

    /**
     * One-based page of the latest request. It is incremented before a load-more request and
     * stepped back in showCourseError when that request fails. showCourses and showCourseError
     * read it to tell the first page from later ones.
     */
    private int pageNum = 1;
    /**
     * Sent once in initData2, and compared with each page's length in showCourses: with 10 per
     * page, a page of 7 items means there are no more pages.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    /**
     * Both refresh and load-more go through loadCourses: pull-to-refresh restarts at page 1, and
     * load-more asks for the next page. The item click handler is attached to courseAdapter, which
     * initData2 creates.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourses(true);
            }
        });
        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCourses(false);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query, but returning true consumes every
                // editor action.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    // Trimmed, so " java " searches "java". An all-space entry becomes empty, and
                    // loadCourses then sends no course name.
                    searchKeyword = mEtSearch.getText().toString().trim();
                    // 隐藏输入法
                    hideKeyboard();
                    // 搜索
                    loadCourses(true);
                }
                return true;
            }
        });
        courseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position indexes the adapter's current list; a null list or null row
                // ends the click with no navigation.
                List<CourseBean.ContentBean> data = courseAdapter.getData();
                if (data == null) {
                    return;
                }
                CourseBean.ContentBean item = data.get(position);
                if (item == null) {
                    return;
                }
                //跳转详情webview
                String url = "http://courses.example/onlinelearn/app/#/courseInfo?courseId=" + item.getCourseId();
                // Opens the detail page for the clicked course id in WebviewActivity, passing both
                // flags as true.
                WebviewActivity.startWithParams(activity, url, true, true);
            }
        });
    }

    //隐藏软键盘
    private void hideKeyboard() {
        // Uses the search box's window token, so the keyboard is hidden for that window; a null
        // manager skips the call.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    @Override
    protected void initData2() {
        // Sizes the status-bar spacer view and switches to dark status-bar icons.
        ImmersionBar.with(this).statusBarView(mStatusView).statusBarDarkFont(true).init();
        //隐藏遮罩
        hideMask();

        // A fresh request with the fixed page size, created before the first loadCourses call
        // needs it.
        courseRequest = new CourseRequestBean();
        courseRequest.setPageSize(pageSize);
        // Load-more fires automatically at the list end with the default footer; swipe and drag on
        // rows are turned off.
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setItemViewSwipeEnabled(false);
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.useDefaultLoadMore();
        courseAdapter = new CourseAdapter();
        mRecyclerView.setAdapter(courseAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // 加载课程
        loadCourses(true);
        // 加载筛选数据
        loadFilterData();
    }

    /**
     * 显示分类弹窗
     */
    private void showCategoryPopup() {
        // Without categories, the tap only requests them and returns; the popup opens on a later
        // tap after showCategories stores a non-empty list. An empty or failed result leaves the
        // field null, so each tap asks again.
        if (categories == null) {
            loadCategories();
            return;
        }
        // A tap while the popup is already open is ignored.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            return;
        }
        // Highlights the category tab and clears the other two. The filter arrow is reset to its
        // normal icon because that tab has no rotating arrow.
        mTvActionCategory.setSelected(true);
        mTvActionSort.setSelected(false);
        mTvActionFilter.setSelected(false);
        mIvActionFilter.setImageResource(R.drawable.icon_course_arrow_nor);
        // The three-column view and its click handlers are built only on the first opening; later
        // openings reuse them with whatever column state was left.
        if (categoryPopup == null) {
            View inflate = View.inflate(activity, R.layout.pw_course_category, null);
            RecyclerView rlFirst = inflate.findViewById(R.id.rl_first);
            RecyclerView rlSecond = inflate.findViewById(R.id.rl_second);
            RecyclerView rlThird = inflate.findViewById(R.id.rl_third);
            rlFirst.setLayoutManager(new LinearLayoutManager(activity));
            rlSecond.setLayoutManager(new LinearLayoutManager(activity));
            rlThird.setLayoutManager(new LinearLayoutManager(activity));
            // 设置二级三级数据源
            secondCategories = new ArrayList<>();
            thirdCategories = new ArrayList<>();
            // 构建一个"全部"分类，作为一级分类的第一个选项
            CourseCategoryBean allCategory = new CourseCategoryBean();
            allCategory.setId(null); // 全部的id为空，表示查询所有
            allCategory.setName("全部");
            // Because this block runs once, the entry is inserted once, and position 0 of the
            // first column means "全部" from then on.
            categories.add(0, allCategory); // 添加到一级分类的第一个位置

            CourseCategoryFirstAdapter adapterFirst = new CourseCategoryFirstAdapter(categories);
            rlFirst.setAdapter(adapterFirst);
            CourseCategorySecondAdapter adapterSecond = new CourseCategorySecondAdapter(secondCategories);
            rlSecond.setAdapter(adapterSecond);
            CourseCategoryThirdAdapter adapterThird = new CourseCategoryThirdAdapter(thirdCategories);
            rlThird.setAdapter(adapterThird);
            // Marks only the clicked row as selected. A real category fills column two with its
            // children, headed by a "全部" row carrying that category's id and name, clears column
            // three, and keeps the popup open. Row 0 applies the null id, sets the tab text to
            // "全部", clears both columns, reloads page one and closes.
            adapterFirst.setBaseOnItemClickListener(position -> {
                CourseCategoryBean item = categories.get(position);
                // 更新选中状态
                for (int i = 0; i < categories.size(); i++) {
                    if (i == position) {
                        categories.get(i).setSelect(true);
                    } else {
                        categories.get(i).setSelect(false);
                    }
                }
                adapterFirst.setData(categories);
                if (position != 0) {// 不是全部
                    secondCategories.clear();
                    if (item.getChildren() != null) {
                        secondCategories.addAll(item.getChildren());
                    }
                    // 手动添加一个"全部"子分类
                    CourseCategoryBean.SecondBean allSecondCategory = new CourseCategoryBean.SecondBean();
                    allSecondCategory.setId(item.getId()); // 设置父分类ID
                    allSecondCategory.setParentName(item.getName()); // 设置父分类名称
                    allSecondCategory.setName("全部"); // 设置名称
                    secondCategories.add(0, allSecondCategory); // 添加到列表最前面
                    
                    // 重置所有二级分类的选中状态
                    for (int i = 0; i < secondCategories.size(); i++) {
                        secondCategories.get(i).setSelect(false);
                    }
                    
                    adapterSecond.setData(secondCategories);
                    thirdCategories.clear();
                    adapterThird.setData(thirdCategories);
                } else { // 选中的是全部
                    CourseCategoryBean firstCategory = categories.get(0);
                    mTvActionCategory.setText(firstCategory.getName());
                    majorId = firstCategory.getId();
                    secondCategories.clear();
                    thirdCategories.clear();
                    adapterSecond.setData(secondCategories);
                    adapterThird.setData(thirdCategories);
                    loadCourses(true);
                    categoryPopup.dismiss();
                }
            });
            // A real second-level row fills column three with its children, headed by a "全部" row
            // that carries this row's id and name. Row 0 applies the first-level id stored on the
            // synthetic row and shows the first-level name on the tab. For example, picking
            // first-level X and then "全部" here filters by X's id and labels the tab X.
            adapterSecond.setBaseOnItemClickListener(position -> {
                CourseCategoryBean.SecondBean item = secondCategories.get(position);
                // 更新选中状态
                for (int i = 0; i < secondCategories.size(); i++) {
                    if (i == position) {
                        secondCategories.get(i).setSelect(true);
                    } else {
                        secondCategories.get(i).setSelect(false);
                    }
                }
                adapterSecond.setData(secondCategories);

                if (position != 0) { // 不是全部
                    thirdCategories.clear();
                    if (item.getChildren() != null) {
                        thirdCategories.addAll(item.getChildren());
                    }
                    // 手动添加一个"全部"子分类
                    CourseCategoryBean.SecondBean.ThirdBean allThirdCategory = new CourseCategoryBean.SecondBean.ThirdBean();
                    allThirdCategory.setId(item.getId()); // 设置父分类ID
                    allThirdCategory.setParentName(item.getName()); // 设置父分类名称
                    allThirdCategory.setName("全部"); // 设置名称
                    thirdCategories.add(0, allThirdCategory); // 添加到列表最前面
                    
                    // 重置所有三级分类的选中状态
                    for (int i = 0; i < thirdCategories.size(); i++) {
                        thirdCategories.get(i).setSelect(false);
                    }
                    
                    adapterThird.setData(thirdCategories);
                }else { // 选中的是全部
                    CourseCategoryBean.SecondBean firstCategory = secondCategories.get(0);
                    mTvActionCategory.setText(firstCategory.getParentName());
                    majorId = firstCategory.getId();
                    thirdCategories.clear();
                    adapterThird.setData(thirdCategories);
                    loadCourses(true);
                    categoryPopup.dismiss();
                }

            });
            // Any third-column tap ends the selection. Row 0 applies the second-level id and shows
            // the second-level name; every other row applies its own id and name. After that, the
            // list reloads from page one and the popup closes.
            adapterThird.setBaseOnItemClickListener(position -> {
                // 更新选中状态
                for (int i = 0; i < thirdCategories.size(); i++) {
                    if (i == position) {
                        thirdCategories.get(i).setSelect(true);
                    } else {
                        thirdCategories.get(i).setSelect(false);
                    }
                }
                adapterThird.setData(thirdCategories);
                // 选择完毕  更新选中课程
                CourseCategoryBean.SecondBean.ThirdBean item = thirdCategories.get(position);
                if (position == 0) { // 选择的第一个"全部"
                    mTvActionCategory.setText(item.getParentName());
                }else {
                    mTvActionCategory.setText(item.getName());
                }
                majorId = item.getId();
                loadCourses(true);
                categoryPopup.dismiss();
            });
            // Full width and 60% of the screen height, cast down to int: a 2000 px screen gives a
            // 1200 px tall popup.
            categoryPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, (int) (ViewUtils.getScreenHeight(activity) * 0.6));
            // A background is set so that the outside-touch dismissal set below takes effect.
            categoryPopup.setBackgroundDrawable(new BitmapDrawable());
            categoryPopup.setFocusable(true);
            categoryPopup.setOutsideTouchable(true);//点击外面可进行关闭
        }
        if (categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }

        // The popup takes focus and may need the keyboard; pan mode keeps the window from resizing
        // when it appears.
        categoryPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        categoryPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);


        // Anchored below the tab, with the arrow turned up and the mask shown. The dismiss
        // listener, replaced on every opening, undoes all three and clears the tab highlight.
        categoryPopup.showAsDropDown(mActionCategory);
        rotateArrowUp(mIvActionCategory);
        showMask();
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideMask();
                mTvActionCategory.setSelected(false);
                rotateArrowDown(mIvActionCategory);
            }
        });
    }

    /**
     * 显示筛选弹窗
     */
    private void showFilterPopup() {
        // Waits for stages first, then course types; each tap starts at most one missing load and
        // does not open. Both need a non-empty result before the popup can appear.
        if (educationStages == null) {
            loadEducationStages();
            return;
        }
        if (courseTypes == null) {
            loadCourseTypes();
            return;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            return;
        }
        mTvActionSort.setSelected(false);
        mTvActionCategory.setSelected(false);
        mTvActionFilter.setSelected(true);
        // The filter tab swaps to a selected arrow icon instead of rotating it.
        mIvActionFilter.setImageResource(R.drawable.icon_course_arrow_sel);
        // The first opening builds the groups from the loaded stages and types plus two fixed fee
        // tags. The pending lists are not reset here, so they start as whatever the earlier state
        // left.
        if (filterPopup == null) {
            View inflate = View.inflate(activity, R.layout.pw_course_filter, null);
            RecyclerView rlLayout = inflate.findViewById(R.id.rl_filter);
            TextView clearButton = inflate.findViewById(R.id.btn_filter_clear);
            clearButton.setSelected(false);
            TextView confirmButton = inflate.findViewById(R.id.btn_filter_confirm);
            rlLayout.setLayoutManager(new LinearLayoutManager(activity));
            // 设置过滤器数据
            List<CourseFilterBean> datas = new ArrayList<>();
            // 教育阶段
            if (educationStages != null && educationStages.size() > 0) {
                CourseFilterBean eduFilter = new CourseFilterBean();
                eduFilter.setName("教育阶段");
                // Group types 0, 1 and 2 are the switch cases in the tag listener below, and each
                // case edits its own pending list.
                eduFilter.setType(0);
                List<CourseFilterBean.Tag> eduTags = new ArrayList<>();
                for (int i = 0; i < educationStages.size(); i++) {
                    CourseFilterEduBean bean = educationStages.get(i);
                    CourseFilterBean.Tag tag = new CourseFilterBean.Tag();
                    tag.setId(bean.getId());
                    tag.setName(bean.getName());
                    eduTags.add(tag);
                }
                eduFilter.setList(eduTags);
                datas.add(eduFilter);
            }
            // 课程类型
            if (courseTypes != null && courseTypes.size() > 0) {
                CourseFilterBean typeFilter = new CourseFilterBean();
                typeFilter.setName("课程类型");
                typeFilter.setType(1);
                List<CourseFilterBean.Tag> typeTags = new ArrayList<>();
                for (int i = 0; i < courseTypes.size(); i++) {
                    CourseFilterTypeBean bean = courseTypes.get(i);
                    CourseFilterBean.Tag tag = new CourseFilterBean.Tag();
                    tag.setId(bean.getId());
                    tag.setName(bean.getName());
                    typeTags.add(tag);
                }
                typeFilter.setList(typeTags);
                datas.add(typeFilter);
            }
            // 费用类型
            CourseFilterBean feeFilter = new CourseFilterBean();
            feeFilter.setName("付费类型");
            feeFilter.setType(2);
            List<CourseFilterBean.Tag> feeTags = new ArrayList<>();
            CourseFilterBean.Tag tag1 = new CourseFilterBean.Tag();
            // Fixed fee tags: "0" for paid and "1" for free. loadCourses sends these ids as the
            // fee flag.
            tag1.setId("0");
            tag1.setName("付费");
            feeTags.add(tag1);
            CourseFilterBean.Tag tag2 = new CourseFilterBean.Tag();
            tag2.setId("1");
            tag2.setName("免费");
            feeTags.add(tag2);
            feeFilter.setList(feeTags);
            datas.add(feeFilter);
            // The reset handlers capture this datas list, so a reset redraws these groups with no
            // tags selected.
            filterAdapter = new CourseFilterAdapter(datas);
            rlLayout.setAdapter(filterAdapter);
            filterAdapter.setOnTagClickListener(new CourseFilterAdapter.OnTagClickListener() {
                @Override
                public void onTagSelected(int position, int type, String id) {
                    switch (type) {
                        case 0:
                            if (!pendingStageIds.contains(id)) {
                                pendingStageIds.add(id);
                            }
                            break;
                        case 1:
                            if (!pendingTypeIds.contains(id)) {
                                pendingTypeIds.add(id);
                            }
                            break;
                        case 2:
                            if (!pendingFeeIds.contains(id)) {
                                pendingFeeIds.add(id);
                            }
                            break;
                    }
                    //检测是否可以点击重置按钮
                    if((pendingStageIds != null && pendingStageIds.size() != 0)|| (pendingTypeIds != null && pendingTypeIds.size() != 0)|| (pendingFeeIds != null && pendingFeeIds.size() != 0)){
                        // While any pending list has an id, the reset button is highlighted and
                        // given a fresh handler that empties all three lists and redraws the
                        // groups. When all are empty, it is dimmed and has no handler.
                        clearButton.setSelected(true);
                        clearButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The handler removes itself first, so a second tap on the dimmed
                                // button does nothing.
                                clearButton.setOnClickListener(null);
                                clearButton.setSelected(false);
                                pendingStageIds.clear();
                                pendingTypeIds.clear();
                                pendingFeeIds.clear();
                                filterAdapter.setData(datas);
                            }
                        });
                    }else {
                        clearButton.setOnClickListener(null);
                        clearButton.setSelected(false);
                    }

                }

                @Override
                public void onTagUnselected(int position, int type, String id) {
                    switch (type) {
                        case 0:
                            // id is a String, so remove(Object) drops that value rather than an
                            // index; an absent id leaves the list unchanged.
                            pendingStageIds.remove(id);
                            break;
                        case 1:
                            pendingTypeIds.remove(id);
                            break;
                        case 2:
                            pendingFeeIds.remove(id);
                            break;
                    }
                    //检测是否可以点击重置按钮
                    if((pendingStageIds != null && pendingStageIds.size() != 0)|| (pendingTypeIds != null && pendingTypeIds.size() != 0)|| (pendingFeeIds != null && pendingFeeIds.size() != 0)){
                        clearButton.setSelected(true);
                        clearButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearButton.setOnClickListener(null);
                                clearButton.setSelected(false);
                                pendingStageIds.clear();
                                pendingTypeIds.clear();
                                pendingFeeIds.clear();
                                filterAdapter.setData(datas);
                            }
                        });
                    }else {
                        clearButton.setOnClickListener(null);
                        clearButton.setSelected(false);
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm is the only path that copies pending ids into the applied lists. It
                    // then reloads from page one and closes the popup.
                    selectedStageIds.clear();
                    selectedStageIds.addAll(pendingStageIds);
                    selectedTypeIds.clear();
                    selectedTypeIds.addAll(pendingTypeIds);
                    selectedFeeIds.clear();
                    selectedFeeIds.addAll(pendingFeeIds);
                    loadCourses(true);
                    filterPopup.dismiss();
                }
            });
            // 80% of the screen width, cast down to int: 1080 px gives 864 px, with full height.
            filterPopup = new FilterPopupWindow(inflate, (int) (ViewUtils.getScreenWidth(AppContext.getContext() ) * 0.8), ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);//点击外面可进行关闭
            // 设置动画
            filterPopup.setAnimationStyle(R.style.FilterPopupAnimation);
        } else {
            // On later openings, the groups are rebuilt so the applied ids show as selected. The
            // pending lists restart from the applied lists, dropping unconfirmed taps from the
            // last opening.
            List<CourseFilterBean> datas = new ArrayList<>();
            // 教育阶段
            if (educationStages != null && educationStages.size() > 0) {
                CourseFilterBean eduFilter = new CourseFilterBean();
                eduFilter.setName("教育阶段");
                eduFilter.setType(0);
                List<CourseFilterBean.Tag> eduTags = new ArrayList<>();
                for (int i = 0; i < educationStages.size(); i++) {
                    CourseFilterEduBean bean = educationStages.get(i);
                    CourseFilterBean.Tag tag = new CourseFilterBean.Tag();
                    tag.setId(bean.getId());
                    tag.setName(bean.getName());
                    eduTags.add(tag);
                }
                eduFilter.setList(eduTags);
                // An empty selection is not passed on, so the group draws with nothing selected.
                if (selectedStageIds.size() > 0) {
                    eduFilter.setSelected(selectedStageIds);
                }
                pendingStageIds.clear();
                pendingStageIds.addAll(selectedStageIds);
                datas.add(eduFilter);
            }
            // 课程类型
            if (courseTypes != null && courseTypes.size() > 0) {
                CourseFilterBean typeFilter = new CourseFilterBean();
                typeFilter.setName("课程类型");
                typeFilter.setType(1);
                List<CourseFilterBean.Tag> typeTags = new ArrayList<>();
                for (int i = 0; i < courseTypes.size(); i++) {
                    CourseFilterTypeBean bean = courseTypes.get(i);
                    CourseFilterBean.Tag tag = new CourseFilterBean.Tag();
                    tag.setId(bean.getId());
                    tag.setName(bean.getName());
                    typeTags.add(tag);
                }
                typeFilter.setList(typeTags);
                if (selectedTypeIds.size() > 0) {
                    typeFilter.setSelected(selectedTypeIds);
                }
                pendingTypeIds.clear();
                pendingTypeIds.addAll(selectedTypeIds);
                datas.add(typeFilter);
            }
            // 费用类型
            CourseFilterBean feeFilter = new CourseFilterBean();
            feeFilter.setName("付费类型");
            feeFilter.setType(2);
            List<CourseFilterBean.Tag> feeTags = new ArrayList<>();
            CourseFilterBean.Tag tag1 = new CourseFilterBean.Tag();
            tag1.setId("0");
            tag1.setName("付费");
            feeTags.add(tag1);
            CourseFilterBean.Tag tag2 = new CourseFilterBean.Tag();
            tag2.setId("1");
            tag2.setName("免费");
            feeTags.add(tag2);
            // The fee tags mirror the fixed ids "0" and "1" used when the popup was first built;
            // loadCourses relies on these ids.
            if (selectedFeeIds.size() > 0) {
                feeFilter.setSelected(selectedFeeIds);
            }
            pendingFeeIds.clear();
            pendingFeeIds.addAll(selectedFeeIds);
            feeFilter.setList(feeTags);
            datas.add(feeFilter);
            // Replaces the adapter's groups with the rebuilt ones before the popup is shown.
            filterAdapter.setData(datas);
        }
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }

        filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // Anchored below the filter tab with the mask shown. The dismiss listener, replaced on
        // each opening, restores the normal icon and clears the highlight.
        filterPopup.showAsDropDown(mActionFilter);
        showMask();
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideMask();
                mTvActionFilter.setSelected(false);
                mIvActionFilter.setImageResource(R.drawable.icon_course_arrow_nor);
            }
        });
    }

    /**
     * 显示排序弹窗
     */
    private void showSortPopup() {
        // initData2 already builds the options, so this branch runs only if that has not happened.
        // It builds them and returns, so the popup opens on the next tap.
        if (sortOptions == null) {
            initSortOptions();
            return;
        }
        if (sortPopup != null && sortPopup.isShowing()) {
            return;
        }
        mTvActionSort.setSelected(true);
        mTvActionCategory.setSelected(false);
        mTvActionFilter.setSelected(false);
        mIvActionFilter.setImageResource(R.drawable.icon_course_arrow_nor);
        if (sortPopup == null) {
            View inflate = View.inflate(activity, R.layout.pw_course_sort, null);

            RecyclerView rlLayout = inflate.findViewById(R.id.rl_sort);

            rlLayout.setLayoutManager(new LinearLayoutManager(activity));

            sortAdapter = new CourseSortAdapter(sortOptions);

            rlLayout.setAdapter(sortAdapter);

            // Sorts are compared by name: tapping the sort already applied does nothing and leaves
            // the popup open. With no sort chosen yet, any row applies, including the first one,
            // whose type "0" equals the default.
            sortAdapter.setOnSortClickListener(new CourseSortAdapter.OnSortClickListener() {
                @Override
                public void onSortClick(int position) {
                    if (selectedSort == null || !selectedSort.getSortName().equals(sortOptions.get(position).getSortName())) {
                        selectedSort = sortOptions.get(position);
                        mTvActionSort.setText(selectedSort.getSortName());
                        loadCourses(true);
                        if (sortPopup.isShowing()) {
                            sortPopup.dismiss();
                        }
                    }
                }
            });


            // Full width, and only as tall as its rows.
            sortPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
            sortPopup.setFocusable(true);
            sortPopup.setOutsideTouchable(true);//点击外面可进行关闭
        } else {
            // 更新选中状态
            if (selectedSort != null) {
                // Marks the applied sort on reopen. The first build needs no mark, because only
                // this popup can set a sort.
                sortAdapter.setSelectedSortName(selectedSort.getSortName());
            }
        }
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        }

        sortPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sortPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        sortPopup.showAsDropDown(mActionSort);

        rotateArrowUp(mIvActionSort);
        showMask();
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideMask();
                mTvActionSort.setSelected(false);
                rotateArrowDown(mIvActionSort);
            }
        });
    }

    /**
     * 加载分类数据
     */
    private void loadCategories() {
        // The presenter answers through showCategories or showCategoryError.
        getPresenter().loadCategories();
    }

    private void loadEducationStages() {
        getPresenter().loadEduFilters();
    }

    private void loadCourseTypes() {
        getPresenter().loadTypeFilters();
    }

    /**
     * 加载筛选数据
     */
    private void loadFilterData() {
        // 加载分类数据
        loadCategories();
        // 从客户端初始化排序选项
        initSortOptions();
        loadCourseTypes();
        loadEducationStages();
    }

    /**
     * 初始化排序选项
     */
    private void initSortOptions() {
        // Each option pairs the type string that loadCourses sends with its label, listed in
        // display order. The type strings are not in numeric order and are sent as written.
        sortOptions = new ArrayList<>();
        sortOptions.add(new CourseSortBean("0", "综合排序"));
        sortOptions.add(new CourseSortBean("2", "人气排序"));
        sortOptions.add(new CourseSortBean("3", "评分排序"));
        sortOptions.add(new CourseSortBean("6", "价格最低"));
        sortOptions.add(new CourseSortBean("5", "价格最高"));
    }

    /**
     * 加载课程数据
     */
    public void loadCourses(boolean refresh) {
        // A refresh resets the footer to its normal state, with more data possible, and restarts
        // at page 1.
        if (refresh) {
            mRecyclerView.loadMoreFinish(false, true);
            pageNum = 1;
        } else {
            // Load-more asks for the next page: from page 3, this requests 4, and a failure brings
            // pageNum back to 3.
            pageNum++;
        }
        courseRequest.setPageNum(pageNum);
        // 设置筛选条件
        if (!TextUtils.isEmpty(majorId)) {
            // An empty or null category id is sent as null, so the "全部" choices remove the
            // category filter.
            courseRequest.setMajorId(majorId);
        } else {
            courseRequest.setMajorId(null);
        }
        if (selectedSort != null) {
            // Falls back to "0", the type of the first sort option.
            courseRequest.setSort(selectedSort.getSortType());
        } else {
            courseRequest.setSort("0");
        }
        if (selectedStageIds != null && selectedStageIds.size() > 0) {
            // Only the first applied id is sent: stages [a, b] send a.
            courseRequest.setEducationStageId(selectedStageIds.get(0));
        } else {
            courseRequest.setEducationStageId(null);
        }
        if (selectedTypeIds != null && selectedTypeIds.size() > 0) {
            courseRequest.setCourseTypeId(selectedTypeIds.get(0));
        } else {
            courseRequest.setCourseTypeId(null);
        }
        if (selectedFeeIds != null && selectedFeeIds.size() > 0) {
            // Both fee tags ["0","1"] send "2", the same value as no selection; a single tag such
            // as ["1"] is sent as "1".
            if (selectedFeeIds.size() == 2) {
                courseRequest.setFreeFlag("2");
            }else {
                String freeFlag = selectedFeeIds.get(0);
                courseRequest.setFreeFlag(freeFlag);
            }
        } else {
            courseRequest.setFreeFlag("2");
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            // An empty keyword is sent as null rather than as an empty string.
            courseRequest.setCourseName(searchKeyword);
        }else {
            courseRequest.setCourseName(null);
        }
        // The answer arrives in showCourses or showCourseError, and both decide first page or
        // later page from the current pageNum.
        getPresenter().loadCourses(courseRequest);
    }

    private void rotateArrowDown(ImageView arrow) {
        // Animates to the absolute angle 0 over 300 ms, then swaps in the down-arrow image.
        // Because the target angle is absolute, repeated calls do not add up.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 0f);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                arrow.setImageResource(R.drawable.icon_course_arrow_down);
            }
        });
    }

    private void rotateArrowUp(ImageView arrow) {
        // Animates to the absolute angle 180 over 300 ms, then swaps in the up-arrow image.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 180f);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                arrow.setImageResource(R.drawable.icon_course_arrow_up);
            }
        });
    }

    @OnClick({R.id.action_sort, R.id.action_category, R.id.action_filter, R.id.iv_search, R.id.iv_back})
    public void onViewClicked(View view) {
        // Each tab opens its own panel; the search icon opens the search bar and the back icon
        // closes it.
        switch (view.getId()) {
            case R.id.action_category:
                showCategoryPopup();
                break;
            case R.id.action_filter:
                showFilterPopup();
                break;
            case R.id.action_sort:
                showSortPopup();
                break;
            case R.id.iv_search:
                toggleSearch(true);
                break;
            case R.id.iv_back:
                toggleSearch(false);
                break;
        }
    }


    /**
     * A view that is not bound returns at once.
     */
    private void toggleSearch(boolean show) {
        if (mSearchLayout == null) {
            return;
        }
        if (show) {
            // Showing only acts when the bar is hidden, so a repeated tap does not reopen the
            // keyboard.
            if (mSearchLayout.getVisibility() != View.VISIBLE) {
                mSearchLayout.setVisibility(View.VISIBLE);
                showKeyboard();
            }
        } else {
            // 如果隐藏时有搜索内容，则重置
            if (mSearchLayout.getVisibility() == View.VISIBLE) {
                mEtSearch.setText("");
                mSearchLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(searchKeyword)) {
                    searchKeyword = null;
                    loadCourses(true);
                }
            }
            hideKeyboard();
        }
    }
    public void showKeyboard() {
        // Focus comes first so that the keyboard request targets the search box.
        mEtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEtSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏遮罩
     */
    private void hideMask() {
        // Alpha 0 makes the content layout's foreground transparent. This runs only if the layout
        // has a foreground drawable.
        if (mFlContent.getForeground() != null) {
            mFlContent.getForeground().setAlpha(0);
        }
        // Posts a MainInfoMessage on the default EventBus; showMask posts a different code.
        EventBus.getDefault().post(new MainInfoMessage(1003));
    }

    /**
     * 显示遮罩
     */
    private void showMask() {
        if (mFlContent.getForeground() != null) {
            // Alpha 0x99 is 153 of 255, so the foreground darkens the list while a panel is open.
            mFlContent.getForeground().setAlpha(0x99);
        }
        EventBus.getDefault().post(new MainInfoMessage(1004));
    }

    @Override
    protected CoursePresenter createPresenter() {
        return new CoursePresenter();
    }

    @Override
    public void showCourses(List<CourseBean.ContentBean> data) {
        // For a later page, a null result ends load-more and appends an empty list. Otherwise the
        // footer shows more only if the page is full: 10 of 10 keeps paging, while 4 of 10 stops.
        if (pageNum != 1) {
            if (data == null) {
                mRecyclerView.loadMoreFinish(true, false);
                data = new ArrayList<>();
            }else {
                mRecyclerView.loadMoreFinish(false, data.size() < pageSize ? false : true);
            }
            courseAdapter.addData(data);
        } else {
            // For the first page, a null or empty result marks the list empty with no more pages.
            // The adapter data is replaced rather than appended.
            if (data == null) {
                mRecyclerView.loadMoreFinish(true, false);
                data = new ArrayList<>();
            }else {
                mRecyclerView.loadMoreFinish(data.isEmpty(), data.size() < pageSize ? false : true);
            }
            courseAdapter.setData(data);
            // Stops the refresh spinner and returns to the top, so that a new query starts at its
            // first row.
            mSwipeRefreshLayout.setRefreshing(false);
            // 设置列表滚动到顶部
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showCourseError(ApiError apiError) {
        // Past the first page, only the load-more footer shows the error and pageNum steps back to
        // the last page loaded. Otherwise the spinner stops and the list is emptied before the
        // error is shown.
        if (pageNum != 1) {
            pageNum--;
            mRecyclerView.loadMoreError(-1, apiError.message);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            courseAdapter.setData(new ArrayList<>());
            mRecyclerView.loadMoreError(-1, apiError.message);
        }
    }

    @Override
    public void showCategories(List<CourseCategoryBean> result) {
        // An empty or null result leaves categories unchanged, so the popup keeps retrying. Data
        // is copied into a new list, so the later "全部" insert never touches the presenter's list.
        if (result == null || result.isEmpty()) {
            return;
        }
        categories = new ArrayList<>();
        categories.addAll(result);
    }

    /**
     * Failures are ignored, and the category list keeps its previous value.
     */
    @Override
    public void showCategoryError(ApiError apiError) {

    }

    @Override
    public void showEduFilters(List<CourseFilterEduBean> result) {
        // An empty or null result keeps the previous stages, and while they are null the filter
        // popup will not open.
        if (result == null || result.isEmpty()) {
            return;
        }
        educationStages = new ArrayList<>();
        educationStages.addAll(result);
    }

    /**
     * Failures are ignored, so a null list makes the next filter tap request stages again.
     */
    @Override
    public void showEduError(ApiError apiError) {

    }

    @Override
    public void showFilterTypes(List<CourseFilterTypeBean> result) {
        // An empty or null result keeps the previous types; a new result is copied into a fresh
        // list.
        if (result == null || result.isEmpty()) {
            return;
        }
        courseTypes = new ArrayList<>();
        courseTypes.addAll(result);
    }

    /**
     * Failures are ignored, so a null list makes the next filter tap request types again.
     */
    @Override
    public void showTypeError(ApiError apiError) {

    }
}
