/*
 * Shows a shop's home tab: setData pushes the shop title, header image, chat count, vouchers and a
 * first page of goods into the bound views, creating each RecyclerView adapter on the first call
 * and only replacing its data on later calls. Tapping a voucher's gain area asks the presenter to
 * claim it, and the presenter reports back through gainCoupon. Later pages of goods arrive through
 * success and are appended to the same commodity adapter. Goods taps open a detail screen, and the
 * header buttons open a chat room or the full commodity list, both keyed by the stored shopId and
 * shopTitle. setData writes to views bound by @BindView, so it must run after the binding is in
 * place.
 */
package com.lorrovik.shopping.fragment.shop;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.ShopAllCommodityListActivity;
import com.lorrovik.shopping.adapter.recyclerview.CommodityListAdapter;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.bean.inter.activity.Shop;
import com.lorrovik.shopping.mvp.presenter.fragment.ShopHomePresenter;
import com.lorrovik.shopping.mvp.view.fragment.ShopHomeView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ShopHomeFragment extends BaseFragment<ShopHomePresenter> implements ShopHomeView {
	
	@BindView(R.id.iv_shop_home_img)
	ImageView mIvShopHomeImg;
	@BindView(R.id.tv_shop_home_title)
	TextView mTvShopHomeTitle;
	@BindView(R.id.tv_shop_home_content)
	TextView mTvShopHomeContent;
	@BindView(R.id.tv_shop_home_chat)
	TextView mTvShopHomeChat;
	@BindView(R.id.rv_shop_home_coupon)
	RecyclerView mRvShopHomeCoupon;
	@BindView(R.id.rv_shop_home_shop_list)
	RecyclerView mRvShopHomeShopList;
	@BindView(R.id.rl_shop_home_look_all)
	RelativeLayout mRlShopHomeLookAll;
	@BindView(R.id.view_shop_coupon)
	View mViewShopCoupon;
	/**
	 * Hold the lists last passed to setData, which the adapters are seeded with.
	 */
	List<Shop.GoodsListBean> goodsList;
	List<Shop.VoucherInfoBean> vouchers;
	private CouponAdapter couponAdapter;
	private CommodityListAdapter commodityAdapter;
	/**
	 * Set by setData and read later by the click handlers, so they stay null until setData has
	 * run.
	 */
	private String shopId;
	private String shopTitle;
	String commodityClassifyId;
	/**
	 * Starts at 2 and grows by one for each non-empty page delivered to success.
	 */
	private int page = 2;
	
	@Override
	protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_shop_home, null);
	}
	
	/**
	 * Visibility is decided from the arguments: null or empty vouchers hide both the coupon list
	 * and its separator view, and pageCount decides the look-all row, e.g. 1 hides it while 3
	 * shows it.
	 */
	public void setData(String shopTitle, String shopId, List<Shop.VoucherInfoBean> vouchers, List<Shop.GoodsListBean> goodsList, String imgUrl, int chatCount,String commodityClassifyId,int pageCount) {
		this.shopTitle = shopTitle;
		this.shopId = shopId;
		this.commodityClassifyId = commodityClassifyId;
		this.vouchers = vouchers;
		this.goodsList = goodsList;
		
		// When this branch is skipped, couponAdapter is not touched and keeps whatever data it
		// held before.
		if (vouchers != null&&vouchers.size()>0){
			mRvShopHomeCoupon.setVisibility(View.VISIBLE);
			mViewShopCoupon.setVisibility(View.VISIBLE);
			setupCouponList(this.vouchers);
		}else{
			mRvShopHomeCoupon.setVisibility(View.GONE);
			mViewShopCoupon.setVisibility(View.GONE);
		}
		
		// Runs even for a null or empty goods list, so the commodity adapter always exists after
		// setData.
		setupGoodsList(this.goodsList);
		if (pageCount<=1){
			mRlShopHomeLookAll.setVisibility(View.GONE);
		}else {
			mRlShopHomeLookAll.setVisibility(View.VISIBLE);
		}
		// The same title plus suffix is used as the chat room title in onViewClicked.
		mTvShopHomeTitle.setText(shopTitle+"用户群");
		
		// Glide shows the placeholder while loading and the shop logo fallback if loading fails,
		// centre-cropping the result.
		RequestOptions options = new RequestOptions()
				.centerCrop()//图片显示居中
				.error(R.mipmap.shop_default_logo)//错误时显示图片
				.placeholder(R.mipmap.load_default);//占位符
		Glide.with(this)
				.load(imgUrl)
				.apply(options)
				.into(mIvShopHomeImg);
		// The count is prefixed to a fixed suffix, so 12 is shown as "12" followed by that text.
		mTvShopHomeChat.setText(chatCount+"人热聊中");
	}
	
	@Override
	protected void initData() {
		// Both lists have nested scrolling turned off before any data arrives.
		mRvShopHomeCoupon.setNestedScrollingEnabled(false);
		mRvShopHomeShopList.setNestedScrollingEnabled(false);
	}
	
	@Override
	protected ShopHomePresenter createPresenter() {
		return new ShopHomePresenter(this);
	}
	
	
	/**
	 * The first call creates the adapter on a two-column grid, with 5dp and 13dp spacing converted
	 * to pixels. Later calls only swap the data, so the decoration is never added twice.
	 */
	private void setupCouponList(List<Shop.VoucherInfoBean> list) {
		if (couponAdapter == null) {
			couponAdapter = new CouponAdapter(list);
			GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
			RecyclerViewUtils.init(mRvShopHomeCoupon, couponAdapter, layoutManager, new SpaceItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(13)));
		} else {
			couponAdapter.replaceData(list);
		}
		
	}
	
	/**
	 * Called after a voucher claim started in CouponAdapter succeeds; it only shows a toast.
	 */
	@Override
	public void gainCoupon() {
		toast(R.string.toast_shop_gain_coupon_success);
	}
	
	/**
	 * A null or empty page hides the look-all row and tells the user there are no more goods.
	 * Otherwise the page is appended. commodityAdapter must already exist, which setData
	 * guarantees.
	 */
	@Override
	public void success(Shop data) {
		if (data.getGoods_list() == null || data.getGoods_list().size() == 0) {
			mRlShopHomeLookAll.setVisibility(View.GONE);
			toast(R.string.toast_shop_no_more_commodity);
		} else {
			page++;
			commodityAdapter.addData(data.getGoods_list());
		}
	}
	
	/**
	 * On first creation, the list is made non-focusable and given a vertical two-column grid, 5dp
	 * spacing each way and a vertical divider. Later calls just replace the data.
	 */
	private void setupGoodsList(List<Shop.GoodsListBean> goodsList) {
		if (commodityAdapter == null) {
			mRvShopHomeShopList.setFocusable(false);
			mRvShopHomeShopList.setFocusableInTouchMode(false);
			mRvShopHomeShopList.setNestedScrollingEnabled(false);
			commodityAdapter = new CommodityListAdapter(goodsList);
			GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
			SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(5));
			DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
			RecyclerViewUtils.init(mRvShopHomeShopList, commodityAdapter, layoutManager, spaceItemDecoration,divider);
			// This click lambda reads the adapter's current list.
			commodityAdapter.setOnItemClickListener((adapter, view, position) -> onGoodsItemClick(adapter.getData(), adapter, view, position));
		} else {
			// The existing click listener stays valid here because it looks up the adapter's data
			// at click time.
			commodityAdapter.replaceData(goodsList);
		}
	}
	
	/**
	 * position indexes the adapter's current data. The goods id and the shop title go to the
	 * detail screen as extras.
	 */
	private void onGoodsItemClick(List<Shop.GoodsListBean> goodsList, BaseQuickAdapter adapter, View view, int position) {
		String goodsId = goodsList.get(position).getGoods_id();
		Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
		intent.putExtra("commodity_id", goodsId);
		intent.putExtra("commodity_title", shopTitle);
		startActivity(intent);
	}
	
	/**
	 * One handler serves three views, chosen by id. The header image case does nothing.
	 */
	@OnClick({R.id.rl_shop_home_img, R.id.tv_shop_home_enter_group, R.id.tv_shop_home_look_all})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_shop_home_img:
				break;
			case R.id.tv_shop_home_enter_group:
				//进入用户群
				RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.CHATROOM,shopId,shopTitle+"用户群");
				break;
			case R.id.tv_shop_home_look_all:
				// Passes the shop id, classification id, title and a true flag to the full list
				// screen.
				Intent intent = new Intent(getActivity(), ShopAllCommodityListActivity.class);
				intent.putExtra("shop_id",shopId);
				intent.putExtra("commodity_classify_id",commodityClassifyId);
				intent.putExtra("shop_title",shopTitle);
				intent.putExtra("shop_flag",true);
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * A non-static inner class, so it can reach the fragment's mPresenter and mToken.
	 */
	private class CouponAdapter extends BaseQuickAdapter<Shop.VoucherInfoBean, BaseViewHolder> {
		
		
		public CouponAdapter(@Nullable List<Shop.VoucherInfoBean> data) {
			super(R.layout.shop_home_coupon_item_layout, data);
		}
		
		@Override
		protected void convert(BaseViewHolder helper, Shop.VoucherInfoBean item) {
			bindCoupon(helper, item);
		}
		
		protected void bindCoupon(BaseViewHolder holder, Shop.VoucherInfoBean item) {
			// The price is shown as given. The limit is wrapped in fixed text, and the dates are
			// joined as start-end.
			holder.setText(R.id.tv_shop_home_coupon_item_price, item.getVoucher_t_price());
			holder.setText(R.id.tv_shop_home_coupon_item_condition, "满" + item.getVoucher_t_limit() + "可用");
			holder.setText(R.id.tv_shop_home_coupon_item_duration, item.getVoucher_t_start_date() + "-" + item.getVoucher_t_end_date());
			// The listener is set on every bind, so a recycled holder claims the item it currently
			// shows.
			holder.setOnClickListener(R.id.rl_shop_home_coupon_gain, view -> onGainClick(item, view));
		}
		
		private void onGainClick(Shop.VoucherInfoBean item, View view) {
			// Claims the voucher by id with the user token. The result returns through gainCoupon.
			mPresenter.gainCoupon(mToken, item.getVoucher_t_id());
		}
	}
}
