/*
 * Shows shop statistics as a vertical, snap-paged list of three cards (day, week, month), each
 * holding a swipeable pager of line charts with one page per ShopStatistics record. A card's data
 * is requested through the presenter with statisticsType set to the card's position plus one.
 * success writes the result into items at statisticsType minus one and caches it under that
 * position. Scrolling or the up/down arrows back to a filled card then reuse the cache instead of
 * requesting again. xAxis, currentPage and the cache are shared by all cards.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.ShopStatisticsItem;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopStatistics;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.ShopStatisticsPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.ShopStatisticsView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.MyViewPagerPageTransformer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ShopStatisticsView so the presenter can hand results back through success.
 */
public class ShopStatisticsActivity extends BaseActivity<ShopStatisticsPresenter> implements ShopStatisticsView {

    /**
     * leftAxis, rightAxis, xAxis and legend hold the objects of whichever chart initChart
     * configured last; each new chart page overwrites them.
     */
    private YAxis leftAxis;
    private StatisticsAdapter adapter;
    private YAxis rightAxis;
    private XAxis xAxis;
    private Legend legend;
    private LinearLayoutManager layoutManager;
    /**
     * One scroller instance is reused for every programmatic scroll, so its target position must
     * be set before each startSmoothScroll.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Last page selected in any card's chart pager; it is one value for all cards, so bindPager
     * opens every card bound afterwards on this page whenever it is not 0.
     */
    private int currentPage;


    @BindView(R.id.rv_shop_statistics)
    RecyclerView mRvShopStatistics;
    private List<Integer> titleResIds = new ArrayList<>();
    private List<ShopStatisticsItem> items = new ArrayList<>();
    /**
     * 1-based type sent to the server, equal to card position + 1. success also reads it to pick
     * which card to fill, so it must name the wanted card before each request.
     */
    private int statisticsType = Constants.NUM_1;
    /**
     * Results keyed by 0-based card position. A key is only added when a non-empty list arrives,
     * so a card that got an empty response is requested again on its next visit.
     */
    private Map<Integer, List<ShopStatistics>> statisticsCache = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_statistics;
    }

    @Override
    protected ShopStatisticsPresenter createPresenter() {
        return new ShopStatisticsPresenter(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 1, getResColor(R.color.shop_statistics_title_bg_color));
        initStatisticsList();
        titleResIds.add(R.string.shop_statistics_week);
        titleResIds.add(R.string.shop_statistics_month);
        titleResIds.add(R.string.shop_statistics_year);

        titleResIds.add(R.string.shop_statistics_near_week);
        titleResIds.add(R.string.shop_statistics_near_month);
        titleResIds.add(R.string.shop_statistics_near_year);

    }

    /**
     * Fills the three cards with titles only, sets up snapping, scrolling and the adapter, chooses
     * the starting card from the intent extra, and installs the listener that loads or restores a
     * card when scrolling stops.
     */
    private void initStatisticsList() {
        items.add(new ShopStatisticsItem(getString(R.string.shop_statistics_day)));
        items.add(new ShopStatisticsItem(getString(R.string.shop_statistics_week)));
        items.add(new ShopStatisticsItem(getString(R.string.shop_statistics_month)));
        // SNAP_TO_START ends each programmatic scroll with the target card's top aligned to the
        // top of the list.
        smoothScroller = new LinearSmoothScroller(ShopStatisticsActivity.this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

        };
        adapter = new StatisticsAdapter(items);
        // Snaps flings to one card at a time, so when scrolling stops a single card sits at the
        // top and findFirstVisibleItemPosition below names it.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRvShopStatistics);

        layoutManager = new LinearLayoutManager(this);

        RecyclerViewUtils.init(mRvShopStatistics, adapter, layoutManager);
        String statistics = getIntent().getStringExtra("statistics");
        // Only the first and last branches request here. Otherwise loading waits for the scroll
        // listener below to see the list settle. With no extra or any other extra, the index stays
        // 0 and the first page is shown.
        if (TextUtils.equals(statistics, "shop_statistics_today_visitor")) {
            // The adapter index picks the chart page each card opens on (see bindPager),
            // independently of the card scrolled to; the month-order branch, for example, uses
            // page 1 on card 2.
            adapter.setIndex(0);
            smoothScroller.setTargetPosition(0);
            loadStatistics();
        } else if (TextUtils.equals(statistics, "shop_statistics_month_order")) {
            adapter.setIndex(1);
            smoothScroller.setTargetPosition(2);
        } else if (TextUtils.equals(statistics, "shop_statistics_month_transaction")) {
            adapter.setIndex(2);
            smoothScroller.setTargetPosition(2);
        } else {
            smoothScroller.setTargetPosition(0);
            loadStatistics();
        }
        // Runs after the branch so the scroller uses the target just chosen.
        layoutManager.startSmoothScroll(smoothScroller);

        mRvShopStatistics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step, so when the state turns idle it holds the card at the
            // top; it starts at 0 before any scroll.
            int position;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Cache miss: request this card with type = position + 1, e.g. position 2
                    // requests type 3.
                    if (statisticsCache.get(position) == null) {
                        statisticsType = position + 1;
                        loadStatistics();
                    } else {
                        // Cache hit: put the stored list back into the card, reset its title by
                        // position, then rebind.
                        ShopStatisticsItem shopStatisticsItem = items.get(position);
                        shopStatisticsItem.setShopStatistics(statisticsCache.get(position));

                        if (position == 0) {
                            shopStatisticsItem.setTitle(getString(R.string.shop_statistics_day));
                        } else if (position == 1) {
                            shopStatisticsItem.setTitle(getString(R.string.shop_statistics_week));
                        } else {
                            shopStatisticsItem.setTitle(getString(R.string.shop_statistics_month));
                        }
                        adapter.setData(position, shopStatisticsItem);
                        // notifyDataSetChanged rebinds all visible cards, running bindItem and
                        // bindPager again for each of them.
                        adapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    position = manager.findFirstVisibleItemPosition();
                }

            }
        });
    }

    /**
     * Passes requestStatistics as the callback to the base class's isNetWorkConnected;
     * statisticsType must already be set for the wanted card.
     */
    private void loadStatistics() {
        isNetWorkConnected(this::requestStatistics);
    }

    private void requestStatistics() {
        mPresenter.shopStatistics(token, statisticsType);
    }

    @Override
    public void success(List<ShopStatistics> statistics) {
        // A null or empty list only shows a toast; nothing is cached, so the card stays blank and
        // is requested again later.
        if ((statistics != null) && (statistics.size() > 0)) {
            // The slot is picked from statisticsType as it stands when the response arrives, not
            // when the request was sent; e.g. type 2 fills items[1] and cache key 1.
            ShopStatisticsItem shopStatisticsItem = items.get(statisticsType - 1);
            shopStatisticsItem.setShopStatistics(statistics);
            adapter.setData(statisticsType - 1, shopStatisticsItem);
            adapter.notifyDataSetChanged();
            statisticsCache.put(statisticsType - 1, statistics);
        } else {
            toast("暂无统计数据");
        }
    }

    /**
     * Binds each card: the title, the up/down arrows, and either a chart pager or an emptied pager
     * when the card has no data yet. index is the chart page every card opens on while currentPage
     * is 0.
     */
    private class StatisticsAdapter extends BaseQuickAdapter<ShopStatisticsItem, BaseViewHolder> {

        private int index;

        public StatisticsAdapter(@Nullable List<ShopStatisticsItem> data) {
            super(R.layout.shop_statictics_item_layout, data);
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopStatisticsItem item) {
            bindItem(helper, item);
        }


        /**
         * Called from convert for each card being shown; the arrow listeners read the holder's
         * adapter position when clicked, not when bound.
         */
        protected void bindItem(BaseViewHolder helper, ShopStatisticsItem item) {
            helper.setText(R.id.tv_shop_statistics_item_date, item.getTitle());
            helper.setOnClickListener(R.id.rl_shop_statistics_item_up, v -> onUpClick(helper, v));
            helper.setOnClickListener(R.id.rl_shop_statistics_item_down, v -> onDownClick(helper, v));
            List<ShopStatistics> shopStatistics = item.getShopStatistics();
            // Cards without data are cleared rather than left alone, because a recycled card view
            // could still show another card's charts.
            if ((shopStatistics != null) && (shopStatistics.size() > 0)) {
                ViewPager viewPager = helper.getView(R.id.vp_shop_statistics);
                LinearLayout pointContainer = helper.getView(R.id.ll_shop_statistics_item_bottom);
                RelativeLayout iconContainer = helper.getView(R.id.rl_shop_statistics_ite_bottom);
                bindPager(viewPager, pointContainer, iconContainer, shopStatistics, getIndex());
            } else {
                ((ViewPager) helper.getView(R.id.vp_shop_statistics)).setAdapter(null);
                ((LinearLayout) helper.getView(R.id.ll_shop_statistics_item_bottom)).removeAllViews();
                // The moving dot is child 1 of iconContainer; removing it here lets bindPager add
                // it back once data arrives.
                RelativeLayout iconContainer = helper.getView(R.id.rl_shop_statistics_ite_bottom);
                if (iconContainer.getChildCount() > 1) {
                    iconContainer.removeViewAt(1);
                }
            }
        }

        /**
         * Scrolls to the card above; the top card does nothing. statisticsType = adapterPosition
         * equals the target position + 1, e.g. from card 2 it requests type 2 for card 1 unless
         * card 1 is cached.
         */
        private void onUpClick(BaseViewHolder helper, View v) {
            if (smoothScroller != null) {
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition != 0) {
                    smoothScroller.setTargetPosition(adapterPosition - 1);
                    layoutManager.startSmoothScroll(smoothScroller);
                    if (statisticsCache.get(adapterPosition - 1) == null) {
                        statisticsType = adapterPosition;
                        loadStatistics();
                    } else {
                        ShopStatisticsItem shopStatisticsItem = adapter.getData().get(adapterPosition - 1);
                        shopStatisticsItem.setShopStatistics(statisticsCache.get(adapterPosition - 1));
                        adapter.setData(adapterPosition - 1, shopStatisticsItem);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * Mirror of onUpClick for the card below; the last card does nothing. adapterPosition + 2
         * equals the target position + 1, e.g. from card 0 it requests type 2 for card 1.
         */
        private void onDownClick(BaseViewHolder helper, View v) {
            if (smoothScroller != null) {
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition != adapter.getItemCount() - 1) {
                    smoothScroller.setTargetPosition(adapterPosition + 1);
                    layoutManager.startSmoothScroll(smoothScroller);
                    if (statisticsCache.get(adapterPosition + 1) == null) {
                        statisticsType = adapterPosition + 2;
                        loadStatistics();
                    } else {
                        ShopStatisticsItem shopStatisticsItem = adapter.getData().get(adapterPosition + 1);
                        shopStatisticsItem.setShopStatistics(statisticsCache.get(adapterPosition + 1));
                        adapter.setData(adapterPosition + 1, shopStatisticsItem);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * Builds one faint dot per page, adds an opaque moving dot when missing, attaches a fresh
     * ChartPagerAdapter and slides the dot as pages scroll. One dot step is 7dp width + 8dp gap =
     * 15dp.
     */
    private void bindPager(ViewPager viewPager, LinearLayout pointContainer, RelativeLayout iconContainer, List<ShopStatistics> dataList, int statisticsIndex) {
        pointContainer.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.shop_statistics_bottom_oval_select_shape);
            point.setAlpha(0.2f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(7), DensityUtils.dip2px(7));
            // The first dot gets no left margin, so dot k starts at k × 15dp, which is the
            // position the moving dot's margin is computed against.
            if (i != 0) {
                layoutParams.leftMargin = DensityUtils.dip2px(8);
            }
            point.setLayoutParams(layoutParams);
            pointContainer.addView(point);
        }
        // The moving dot is added only while iconContainer has a single child, so binding the same
        // view again does not stack extra dots.
        if (iconContainer.getChildCount() == 1) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.shop_statistics_bottom_oval_select_shape);
            point.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dip2px(7), DensityUtils.dip2px(7)));
            iconContainer.addView(point);
        }

        viewPager.setAdapter(new ChartPagerAdapter(dataList, this));
        viewPager.setPageTransformer(true, new MyViewPagerPageTransformer());
        // setOnPageChangeListener replaces any listener left from an earlier bind of this recycled
        // pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offset 0 is skipped; otherwise margin = (position + offset) × 15dp in pixels,
                // truncated to int, e.g. halfway from page 1 to page 2 gives 1.5 × 15dp.
                if (positionOffset != 0f) {
                    View childAt = iconContainer.getChildAt(1);
                    int i = (int) ((position + positionOffset) * (DensityUtils.dip2px(8) + DensityUtils.dip2px(7)));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childAt.getLayoutParams());
                    layoutParams.leftMargin = i;
                    childAt.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A nonzero currentPage wins over statisticsIndex, so the adapter index only decides the
        // start page while no pager has selected a page other than 0. In both branches the dot is
        // placed at page × 15dp before the jump.
        if (currentPage != 0) {
            View childAt = iconContainer.getChildAt(1);
            int i = (currentPage) * (DensityUtils.dip2px(8) + DensityUtils.dip2px(7));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childAt.getLayoutParams());
            layoutParams.leftMargin = i;
            childAt.setLayoutParams(layoutParams);
            viewPager.setCurrentItem(currentPage);
        } else {
            View childAt = iconContainer.getChildAt(1);
            int i = (statisticsIndex) * (DensityUtils.dip2px(8) + DensityUtils.dip2px(7));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childAt.getLayoutParams());
            layoutParams.leftMargin = i;
            childAt.setLayoutParams(layoutParams);
            viewPager.setCurrentItem(statisticsIndex);
        }


    }

    /**
     * One page per ShopStatistics record. Each page view is inflated in instantiateItem and
     * removed in destroyItem, and the view itself is the page key, which is why isViewFromObject
     * compares identity.
     */
    private class ChartPagerAdapter extends PagerAdapter {
        private List<ShopStatistics> data;
        private Context context;

        public ChartPagerAdapter(List<ShopStatistics> dataList, Context mContext) {
            this.data = dataList;
            this.context = mContext;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.shop_statistics_page_item_layout, null);
            container.addView(view);
            TextView title = view.findViewById(R.id.tv_shop_statistics_item_title);
            LineChart lineChart = view.findViewById(R.id.lc_shop_statistics_item_chart);

            // 设置图表
            initChart(lineChart, data.get(position).getDay());

            String type = data.get(position).getType();
            // The line color is fixed, and type serves as the data set label, the marker text and
            // the page title.
            showLineChart(lineChart, data.get(position).getData(), type, getResColor(R.color.commodity_manage_top_tab_text_color));

            // 设置MartView
            LineChartMarkView chartMarkView = new LineChartMarkView(ShopStatisticsActivity.this, xAxis.getValueFormatter(), type);
            // The marker took xAxis's formatter from the shared field, which holds this chart's
            // axis only because initChart ran just before it.
            chartMarkView.setChartView(lineChart);
            lineChart.setMarker(chartMarkView);
            lineChart.invalidate();

            // 设置填充背景
            Drawable drawable = getResources().getDrawable(R.drawable.shop_statistics_chart_line_shape);
            // Must follow showLineChart, because setChartFillDrawable does nothing until the chart
            // has a data set.
            setChartFillDrawable(lineChart, drawable);
            // The title is type followed by the record's count in parentheses, e.g. type "A" with
            // count 5 gives "A(共5)".
            title.setText(type + "(共" + data.get(position).getCount() + ")");
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Configures one chart and rebinds the shared axis and legend fields to it. The later
     * setDrawBorders(false) overrides the earlier true.
     */
    private void initChart(LineChart lineChart, List<String> xData) {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.animateY(2500);
        lineChart.animateX(1500);

        lineChart.setDrawBorders(false);
        xAxis = lineChart.getXAxis();
        // Each label is xData at the truncated x value, so xData needs an entry for every index
        // the data uses; a value past its end throws IndexOutOfBoundsException.
        xAxis.setValueFormatter((value, axis) -> formatAxisLabel(xData, value, axis));

        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Minimum 0 and granularity 1 keep labels on whole indices, matching the entry x values 0,
        // 1, 2 and so on from showLineChart.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1);
        leftAxis.setAxisMinimum(0);
        rightAxis.setAxisMinimum(0);
        xAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawGridLines(true);

        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        // These legend settings are applied, yet showLineChart disables the legend afterwards, so
        // it is not drawn.
        legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);


    }

    /**
     * 刻度
     */
    private static String formatAxisLabel(List xData, float value, AxisBase axis) {
        // The cast truncates, e.g. 2.9 reads xData[2].
        return (String) xData.get((int) value);
    }


    /**
     * 折线图
     */
    public void showLineChart(LineChart lineChart, List<String> dataList, String name, int color) {
        // Entry i holds the point (i, parsed value); a string that is not a whole integer makes
        // Integer.parseInt throw NumberFormatException.
        List<Entry> entries = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            String data = dataList.get(i);
            Entry entry = new Entry(i, Integer.parseInt(data));
            entries.add(entry);
        }

        LineDataSet dataSet = new LineDataSet(entries, name);
        lineChart.getLegend().setEnabled(false);
        styleDataSet(dataSet, color, LineDataSet.Mode.LINEAR);
        LineData data = new LineData(dataSet);
        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * A null mode falls back to cubic Bezier; the shown caller always passes LINEAR.
     */
    private void styleDataSet(LineDataSet dataSet, int color, LineDataSet.Mode lineMode) {
        dataSet.setColor(color);
        dataSet.setCircleColor(color);

        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);
        dataSet.setDrawCircleHole(false);
        dataSet.setValueTextSize(10f);
        dataSet.setDrawFilled(true);

        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15f);

        if (lineMode == null) {
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSet.setMode(lineMode);
        }

        dataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) ->
                formatValue(value, entry, dataSetIndex, viewPortHandler));
    }

    /**
     * Pattern "0" prints whole numbers using DecimalFormat's default half-even rounding, e.g. 12.6
     * becomes "13".
     */
    private static String formatValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        return decimalFormat.format(value);
    }

    /**
     * 填充折线图的背景
     */
    public void setChartFillDrawable(LineChart lineChart, Drawable drawable) {
        // Does nothing when the chart has no data or no data set; otherwise only the first set
        // gets the fill.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    /**
     * Pop-up shown for a tapped point: its day label through the x-axis formatter, the type, and
     * the y value truncated to int.
     */
    public class LineChartMarkView extends MarkerView {
        private IAxisValueFormatter valueFormatter;
        private TextView dayView;
        private TextView descView;
        private TextView countView;
        private String type;

        public LineChartMarkView(Context context, IAxisValueFormatter valueFormatter, String type) {
            super(context, R.layout.shop_statistic_mart_view_layout);
            this.valueFormatter = valueFormatter;
            this.type = type;
            dayView = (TextView) findViewById(R.id.tv_shop_statistics_mark_day);
            descView = (TextView) findViewById(R.id.tv_shop_statistics_mark_desc);
            countView = (TextView) findViewById(R.id.tv_shop_statistics_mark_count);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The formatter is called with a null axis; formatAxisLabel ignores that argument, so
            // this works with the formatter set in initChart.
            dayView.setText(valueFormatter.getFormattedValue(e.getX(), null));
            descView.setText(type);
            countView.setText(String.valueOf((int) e.getY()));
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centers the marker horizontally over the point with its bottom at the point, e.g.
            // width 120 and height 60 give (-60, -60).
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }


    @OnClick(R.id.iv_shop_statistics_back)
    public void onViewClicked(View view) {
        finish();
    }
}
