/*
 * Shows one page-by-page list of the user's orders and turns each order's flags into footer
 * buttons. Those buttons open other screens, call the presenter, or start payment. Subclasses
 * supply the first load (getOrderList()) and the reload that runs after any order action
 * (cancelOrConfirm()). Paging state lives in nextPage, totalPage and orderStatus: refresh resets
 * nextPage to 1, and each non-empty page moves it on by one. initData must run first, because it
 * loads the first page, wires the refresh and load-more listeners, and registers the WeChat pay
 * broadcast that onDestroyView removes.
 */
package com.lorrovik.shopping.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.LogisticsActivity;
import com.lorrovik.shopping.activity.my.OrderAssessActivity;
import com.lorrovik.shopping.activity.my.OrderBackActivity;
import com.lorrovik.shopping.activity.my.OrderDetailActivity;
import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.fragment.dialog.payStatusSelectDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;
import com.lorrovik.shopping.mvp.model.fragment.my.Order;
import com.lorrovik.shopping.mvp.presenter.fragment.my.OrderPresenter;
import com.lorrovik.shopping.mvp.view.fragment.my.OrderView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideRoundTransform;
import com.lorrovik.shopping.utils.PayUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class OrderBaseFragment extends BaseFragment<OrderPresenter> implements OrderView
{

	/**
	 * ButterKnife binds these views, and they stay null until binding happens, which is why most
	 * uses below check them for null first.
	 */
	@BindView(R.id.rv_order_fragment)
	RecyclerView mRvOrderFragment;
	@BindView(R.id.srl_order)
	SmartRefreshLayout mSrlOrder;
	@BindView(R.id.ll_publish_empty)
	LinearLayout mLlPublishEmpty;

	protected PublishActivity activity;
	private MyOrderShopListItemAdapter listAdapter;
	private ShopDecorationDeleteDialogFragment cancelDialog;
	/**
	 * Page count from the latest successful response; onLoadMore compares nextPage against it.
	 */
	private int totalPage;
	private payStatusSelectDialogFragment payStatusDialog;
	/**
	 * Remembers the filter from the last getOrderList call, so refresh and load-more ask for the
	 * same order status again.
	 */
	private String orderStatus;	//订单状态

	@Override
	protected View getLayoutView(LayoutInflater inflater , ViewGroup container)
	{
		return inflater.inflate(R.layout.fragment_order , null);
	}

	public void setActivity(PublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void initData()
	{
		getOrderList();
		initRefreshListeners();
		// A WeChat pay success broadcast shows the paid toast and reloads through the subclass;
		// onDestroyView unregisters this action.
		BroadcastManager.getInstance(getActivity()).addAction("WE_CHAT_PAY_SUCCESS" , new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context , Intent intent)
			{
				toast(R.string.toast_order_pay);
				cancelOrConfirm();
			}
		});
	}

	@Override
	protected OrderPresenter createPresenter()
	{
		return new OrderPresenter(this);
	}

	/**
	 * 获取订单列表
	 *
	 * @param orderStatus 订单状态
	 * @param page        页码
	 */
	public void getOrderList(String orderStatus , Integer page)
	{
		// Only page 1 resets nextPage. A null page leaves nextPage as it was and is passed to the
		// presenter unchanged.
		this.orderStatus = orderStatus;
		if(page != null && page == 1)
		{
			nextPage = 1;
		}
		mPresenter.order(mToken , orderStatus , page);
	}

	protected abstract void getOrderList();

	private void initRefreshListeners()
	{
		mSrlOrder.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
		mSrlOrder.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
	}

	private void onRefresh(RefreshLayout refreshLayout)
	{
		getOrderList(orderStatus , 1);
	}

	/**
	 * Example: with totalPage 3 and pages 1 and 2 already loaded, nextPage is 3, so page 3 is
	 * requested. After it arrives nextPage becomes 4, and the next pull ends with "no more data".
	 */
	private void onLoadMore(RefreshLayout refreshLayout)
	{
		if(nextPage <= totalPage)
		{
			getOrderList(orderStatus , nextPage);
		}else
		{
			refreshLayout.finishLoadMoreWithNoMoreData();
			toast(R.string.toast_business_order_no_more);
		}
	}

	/**
	 * Next page to request. It goes up only after a non-empty page arrives and resets to 1 on a
	 * page-1 request.
	 */
	int nextPage = 1;
	@Override
	public void success(Order order)
	{
		if(order != null)
		{
			// With one page or fewer, load-more is switched off and the refresh is ended here,
			// because no later page will arrive to end it.
			totalPage = order.getTotal_page();
			if(totalPage <= 1)
			{
				if(mSrlOrder != null)
				{
					mSrlOrder.setEnableLoadMore(false);
					mSrlOrder.finishRefresh();
				}
			}else if(mSrlOrder != null)
			{
				mSrlOrder.setEnableLoadMore(true);
			}
			List<Order.ListDataBean> order_list = order.getList_data();
			// A null or empty list, on any page, hides the list and shows the empty placeholder in
			// its place.
			if(order_list != null && order_list.size() > 0)
			{
				showOrderList(order_list);
				if(mLlPublishEmpty != null)
				{
					mLlPublishEmpty.setVisibility(View.GONE);
				}
				if (mRvOrderFragment != null)
				{
					mRvOrderFragment.setVisibility(View.VISIBLE);
				}
				// Moves on only after rows were shown, so an empty page does not skip a page
				// number.
				nextPage++;
			}else
			{
				if(mLlPublishEmpty != null)
					mLlPublishEmpty.setVisibility(View.VISIBLE);
				mRvOrderFragment.setVisibility(View.GONE);
			}
		}else
		{
			if(mLlPublishEmpty != null)
				mLlPublishEmpty.setVisibility(View.VISIBLE);
			mRvOrderFragment.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示所有的数据
	 */
	private void showOrderList(List< Order.ListDataBean > order_list)
	{
		// The adapter is built once per view; onDestroyView clears it, so a recreated view gets a
		// fresh adapter bound to the new RecyclerView.
		if(listAdapter == null)
		{
			listAdapter = new MyOrderShopListItemAdapter(order_list);
			if(mRvOrderFragment != null)
			{
				// The 8dp spacing decoration is added only if none is already attached, so
				// building a new adapter does not stack gaps between rows.
				if(mRvOrderFragment.getItemDecorationCount() == 0)
				{
					RecyclerViewUtils.init(mRvOrderFragment , listAdapter , new LinearLayoutManager(getActivity()) , new SpaceItemDecoration(0 , DensityUtils.dip2px(8)));
				}else
				{
					RecyclerViewUtils.init(mRvOrderFragment , listAdapter , new LinearLayoutManager(getActivity()));
				}
			}
		}else
		{
			// A load-more in progress appends the new page; any other load, such as a refresh or a
			// reload after an action, replaces the whole list.
			if(mSrlOrder.getState() == RefreshState.Loading)
			{
				listAdapter.addData(order_list);
			}else
			{
				listAdapter.replaceData(order_list);
			}
		}
		finishRefresh(mSrlOrder);
	}

	//内容区域数据
	public class MyOrderShopListItemAdapter extends BaseQuickAdapter< Order.ListDataBean , BaseViewHolder >
	{
		public MyOrderShopListItemAdapter(@Nullable List< Order.ListDataBean > data)
		{
			super(R.layout.publish_item_layout , data);
		}

		@Override
		protected void convert(BaseViewHolder holder , final Order.ListDataBean item)
		{
			// Each order row shows its store and time, then fills a nested list of its goods with
			// an action footer.
			holder.setText(R.id.tv_publish_item_shop_name , item.getStore_name());
			holder.setText(R.id.tv_publish_item_time , item.getAdd_time());

			//副内容的内容
			RecyclerView rv_publish_item = holder.getView(R.id.rv_publish_item);
			setupSubItems(rv_publish_item , item);
		}
	}

	/**
	 * 设置子条目内容
	 */
	private void setupSubItems(RecyclerView rv_publish_item , Order.ListDataBean item)
	{
		// A new goods adapter and footer are built on every bind, so the footer always reflects
		// the current item and never a recycled row.
		MySubItemAdapter subAdapter = new MySubItemAdapter(item.getExtend_order_goods());
		subAdapter.setOnItemClickListener((adapter , view , position) ->
		{
			onSubItemClick(item , adapter , view , position);
		});
		RecyclerViewUtils.init(rv_publish_item , subAdapter , new LinearLayoutManager(getContext()));

		//底部操作栏
		View footerView = View.inflate(getContext() , R.layout.publish_footer_view_layout , null);
		TextView tv_publish_footer_view_wait = footerView.findViewById(R.id.tv_publish_footer_view_wait);
		TextView tv_publish_footer_view_price = footerView.findViewById(R.id.tv_publish_footer_view_price);
		TextView tv_publish_footer_view_count = footerView.findViewById(R.id.tv_publish_footer_view_count);
		TextView tv_publish_footer_view_logistics = footerView.findViewById(R.id.tv_publish_footer_view_logistics);
		TextView tv_publish_footer_view_cancel = footerView.findViewById(R.id.tv_publish_footer_view_cancel);
		TextView tv_publish_footer_view_pay = footerView.findViewById(R.id.tv_publish_footer_view_pay);
		RelativeLayout rl_publish_footer_view_bottom = footerView.findViewById(R.id.rl_publish_footer_view_bottom);

		tv_publish_footer_view_wait.setText(item.getState_desc());	//订单状态描述
		// Example: an order amount of 59.9 shows as "¥59.9".
		tv_publish_footer_view_price.setText("¥"+item.getOrder_amount());//订单金额
		tv_publish_footer_view_count.setText("共" +item.getOrder_total_count()+ "件");//订单商品数量

		//判断是什么订单
		if(item.getPay_amount() > 0)
		{
			//立即付款
			tv_publish_footer_view_pay.setVisibility(View.VISIBLE);//未支付
			tv_publish_footer_view_pay.setText(R.string.publish_total_pay_right_now);
			tv_publish_footer_view_pay.setBackgroundResource(R.drawable.light_orange_three_circle_publish_bg_shape);
			tv_publish_footer_view_pay.setTextColor(Color.WHITE);
		}else if(item.isIf_deliver())
		{
			//显示物流
			if(item.isIf_receive())
			{
				//查看物流
				tv_publish_footer_view_cancel.setVisibility(View.VISIBLE);
				tv_publish_footer_view_cancel.setText(R.string.publish_total_look_logistics);
				//确认收货
				tv_publish_footer_view_pay.setVisibility(View.VISIBLE);
				tv_publish_footer_view_pay.setText(R.string.publish_total_confirm_gain);
				tv_publish_footer_view_pay.setBackgroundResource(R.drawable.light_orange_three_circle_publish_bg_shape);
				tv_publish_footer_view_pay.setTextColor(Color.WHITE);
			}else
			{
				//查看物流
				tv_publish_footer_view_pay.setVisibility(View.VISIBLE);
				tv_publish_footer_view_pay.setText(R.string.publish_total_look_logistics);
				tv_publish_footer_view_pay.setBackgroundResource(R.drawable.gray_publish_shape);
				tv_publish_footer_view_pay.setTextColor(getResColor(R.color.a_color));
			}
		}else if(item.isIf_evaluation())
		{
			//评论
			tv_publish_footer_view_pay.setVisibility(View.VISIBLE);
			tv_publish_footer_view_pay.setText(R.string.publish_total_assess);
			tv_publish_footer_view_pay.setBackgroundResource(R.drawable.gray_publish_shape);
			tv_publish_footer_view_pay.setTextColor(getResColor(R.color.a_color));
		}else if(item.isIf_receive())
		{
			//确认收货
			tv_publish_footer_view_pay.setVisibility(View.VISIBLE);
			tv_publish_footer_view_pay.setText(R.string.publish_total_confirm_gain);
			tv_publish_footer_view_pay.setBackgroundResource(R.drawable.light_orange_three_circle_publish_bg_shape);
			tv_publish_footer_view_pay.setTextColor(Color.WHITE);
		}else
		{
			//无可用操作
			tv_publish_footer_view_pay.setVisibility(View.GONE);
		}
		// A cancellable order always puts the cancel text on the left button, replacing the
		// logistics text set above. When the order is neither refundable nor delivered, the left
		// button is hidden; otherwise it keeps the visibility and text it already had.
		if(item.isIf_cancel())
		{
			//取消订单
			tv_publish_footer_view_cancel.setVisibility(View.VISIBLE);
			tv_publish_footer_view_cancel.setText(R.string.publish_total_cancel);
		}else if(!item.isIf_refund_cancel() && !item.isIf_deliver())
		{
			//其他订单
			tv_publish_footer_view_cancel.setVisibility(View.GONE);
		}

		// The separate logistics button appears only when both other buttons are showing and the
		// order is both delivered and refundable.
		if(tv_publish_footer_view_pay.getVisibility() == View.VISIBLE && tv_publish_footer_view_cancel.getVisibility() == View.VISIBLE)
		{
			if(item.isIf_deliver() && item.isIf_refund_cancel())
			{
				tv_publish_footer_view_logistics.setVisibility(View.VISIBLE);
				tv_publish_footer_view_logistics.setText(R.string.publish_total_look_logistics);
			}
		}

		// An order whose state text matches the fixed refunded label loses all three buttons,
		// whatever its flags say.
		if(item.getState_desc().equalsIgnoreCase("已退款"))
		{
			tv_publish_footer_view_logistics.setVisibility(View.GONE);
			tv_publish_footer_view_cancel.setVisibility(View.GONE);
			tv_publish_footer_view_pay.setVisibility(View.GONE);
		}

		//没有任何按钮时隐藏底部操作区域
		if(tv_publish_footer_view_cancel.getVisibility() == View.GONE && tv_publish_footer_view_pay.getVisibility() == View.GONE && tv_publish_footer_view_logistics.getVisibility() == View.GONE)
		{
			rl_publish_footer_view_bottom.setVisibility(View.GONE);
		}else
		{
			rl_publish_footer_view_bottom.setVisibility(View.VISIBLE);
		}

		// The click handlers decide what to do partly by comparing the button text with string
		// resources, so the texts set above also act as the dispatch key.
		tv_publish_footer_view_logistics.setOnClickListener(thisView -> onLogisticsClick(item , thisView));
		tv_publish_footer_view_cancel.setOnClickListener(thisView -> onFooterCancelClick(tv_publish_footer_view_cancel , item , thisView));
		tv_publish_footer_view_pay.setOnClickListener(thisView -> onFooterButtonClick(item , tv_publish_footer_view_pay , thisView));
		subAdapter.addFooterView(footerView);
	}

	//listItem 点击事件
	private void onSubItemClick(Order.ListDataBean item , BaseQuickAdapter adapter , View view , int position)
	{
		Intent intent = new Intent(getActivity() , OrderDetailActivity.class);
		intent.putExtra("order_id" , item.getOrder_id());
		intent.putExtra("flag" , 1);	//代表列表进入订单
		startActivity(intent);
	}

	//物流信息
	private void onLogisticsClick(Order.ListDataBean item , View view)
	{
		Intent intent = new Intent(getActivity() , LogisticsActivity.class);
		intent.putExtra("order_logistics_id" , item.getOrder_id());
		startActivity(intent);
	}

	//右侧底部取消订单
	private void onFooterCancelClick(TextView tv_publish_footer_view_cancel , Order.ListDataBean item , View thisView)
	{
		// The left button doubles as "view logistics" for delivered orders awaiting receipt, and
		// that is checked before the cancel flag.
		if(tv_publish_footer_view_cancel.getText().toString().trim().equalsIgnoreCase(getString(R.string.publish_total_look_logistics)))
		{
			//查看物流
			Intent intent = new Intent(getActivity() , LogisticsActivity.class);
			intent.putExtra("order_logistics_id" , item.getOrder_id());
			startActivity(intent);
		}else if(item.isIf_cancel())
		{
			//取消订单
			if(cancelDialog == null)
			{
				cancelDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.publish_total_order_cancel_title) , getString(R.string.publish_total_order_cancel_content));
			}
			cancelDialog.show(getActivity().getSupportFragmentManager() , "OrderCancelDialog");
			cancelDialog.setOnDialogConfirmListener(() ->
			{
				isNetWorkConnected(() ->
				{
					mPresenter.cancelOrConfirmOrder(mToken , "order_cancel" , item.getOrder_id());
				});
			});
		}else if(item.isIf_refund_cancel())
		{
			//退款申请
			Intent intent = new Intent(getActivity() , OrderBackActivity.class);
			intent.putExtra("order_id" , item.getOrder_id());
			intent.putExtra("order_money" , item.getOrder_amount());
			// Request code 1 returns to onActivityResult, which reloads the list when the result
			// is OK.
			startActivityForResult(intent , 1);
		}
	}

	//右侧底部支付订单
	private void onFooterButtonClick(Order.ListDataBean item , TextView tv_publish_footer_view_pay , View thisView)
	{
		// The evaluation flag is checked before any button text, so an order awaiting evaluation
		// always opens the assess screen with its goods list.
		if(item.isIf_evaluation())
		{
			//评论
			Intent intent = new Intent(getActivity() , OrderAssessActivity.class);
			intent.putParcelableArrayListExtra("order_assess_commodity_list" , (ArrayList)item.getExtend_order_goods());
			// Request code 27 is matched in onActivityResult to reload after an evaluation is
			// posted.
			startActivityForResult(intent , 27);
		}else if(tv_publish_footer_view_pay.getText().toString().trim().equalsIgnoreCase(getString(R.string.publish_total_look_logistics)))
		{
			//查看物流
			Intent intent = new Intent(getActivity() , LogisticsActivity.class);
			intent.putExtra("order_logistics_id" , item.getOrder_id());
			startActivity(intent);
		}else if(tv_publish_footer_view_pay.getText().toString().trim().equalsIgnoreCase(getString(R.string.publish_total_confirm_gain)))
		{
			// Confirming receipt sends "order_receive" only after the network check passes;
			// confirmOrder then toasts and reloads.
			isNetWorkConnected(() ->
			{
				confirmReceiveRequest(item);
			});
		}else if(tv_publish_footer_view_pay.getText().toString().trim().equalsIgnoreCase(getString(R.string.publish_total_pay_right_now)))
		{
			//去支付
			showPayPopup(item.getPay_amount() , item.getOrder_id());
		}else if(tv_publish_footer_view_pay.getText().toString().trim().equalsIgnoreCase(getString(R.string.publish_total_order_back)))
		{
			//退款申请
			Intent intent = new Intent(getActivity() , OrderBackActivity.class);
			intent.putExtra("order_id" , item.getOrder_id());//订单ID
			intent.putExtra("order_money" , item.getOrder_amount());//订单的金额
			startActivityForResult(intent , 1);
		}
	}

	//确认收货
	private void confirmReceiveRequest(Order.ListDataBean item)
	{
		// Uses the same presenter call as cancelling; only the action string differs.
		mPresenter.cancelOrConfirmOrder(mToken , "order_receive" , item.getOrder_id());
	}

	//评论订单的回调
	//申请退款的回调
	@Override
	public void onActivityResult(int requestCode , int resultCode , Intent data)
	{
		//接收评论订单的回调
		if(requestCode == 27 && resultCode == Activity.RESULT_OK)
		{
			cancelOrConfirm();
		}
		//申请退款的回调
		if(requestCode == 1 && resultCode == Activity.RESULT_OK)
		{
			cancelOrConfirm();
		}
	}

	/**
	 * The way ticked on the showing popup; each new popup starts from Alipay, as its layout does.
	 * Unknown values make payOrder do nothing.
	 */
	private String payWay = "alipay"; //支付方式
	/**
	 * 立即支付
	 */
	private void showPayPopup(double order_payment_amount , String order_id)
	{
		//弹窗的锚点视图
		View root = View.inflate(getActivity() , R.layout.activity_commodity_detail , null);
		CommonPopupWindow commonPopupWindow = new CommonPopupWindow(R.layout.commodity_detail_pay_way_select_bottom_popop_layout , getActivity());
		commonPopupWindow.showAtLocation(root , Gravity.BOTTOM , 0 , 0);
		commonPopupWindow.setText(R.id.tv_commodity_detail_popup_pay_content , "应付总额是: ");
		// The price line is the coupon_flag string followed by the raw double, for example 12.5
		// gives the flag then "12.5".
		commonPopupWindow.setText(R.id.tv_commodity_detail_popup_pay_price , getString(R.string.coupon_flag) + order_payment_amount);
		ImageView zfb = commonPopupWindow.getView(R.id.iv_commodity_detail_popup_pay_zhi_fu_bao);
		ImageView wx = commonPopupWindow.getView(R.id.iv_commodity_detail_popup_pay_we_chat);
		ImageView yl = commonPopupWindow.getView(R.id.iv_commodity_detail_popup_pay_yin_lian);
		payWay = "alipay";
		//关闭弹窗
		commonPopupWindow.setOnViewClickListener(R.id.iv_commodity_detail_popup_pay_close , view ->
		{
			dismissPopup(commonPopupWindow , view);
		});
		// Each of the three payment rows marks its own icon as selected, resets the other two, and
		// sets payWay; the confirm button reads payWay when clicked.
		commonPopupWindow.setOnViewClickListener(R.id.rl_commodity_detail_pay_zhi_fu_bao , view ->
		{
			selectAlipay(wx , yl , zfb , view);
		});
		commonPopupWindow.setOnViewClickListener(R.id.rl_commodity_detail_pay_we_chat , view ->
		{
			selectWeChatPay(zfb , yl , wx , view);
		});
		commonPopupWindow.setOnViewClickListener(R.id.rl_commodity_detail_pay_yin_lian , view ->
		{
			selectPredepositPay(zfb , wx , yl , view);
		});
		commonPopupWindow.setOnViewClickListener(R.id.tv_commodity_detail_popup_pay_confirm , view ->
		{
			confirmPayClick(commonPopupWindow , order_id , view);
		});
	}

	private static void dismissPopup(CommonPopupWindow commonPopupWindow , View view)
	{
		commonPopupWindow.dismiss();
	}

	/**
	 * The yl row selects "predeposit", so its request goes through orderPay with payWay and not
	 * through a dedicated call.
	 */
	private void selectPredepositPay(ImageView zfb , ImageView wx , ImageView yl , View view)
	{
		resetPayIcon(zfb);
		resetPayIcon(wx);
		yl.setImageResource(R.mipmap.shopping_cart_select_all);
		payWay = "predeposit";
	}

	private void selectWeChatPay(ImageView zfb , ImageView yl , ImageView wx , View view)
	{
		resetPayIcon(zfb);
		resetPayIcon(yl);
		wx.setImageResource(R.mipmap.shopping_cart_select_all);
		payWay = "wxpay";
	}

	private void selectAlipay(ImageView wx , ImageView yl , ImageView zfb , View view)
	{
		resetPayIcon(wx);
		resetPayIcon(yl);
		zfb.setImageResource(R.mipmap.shopping_cart_select_all);
		payWay = "alipay";
	}

	private void confirmPayClick(CommonPopupWindow commonPopupWindow , String order_id , View view)
	{
		// The popup closes before the network check, so a failed check leaves no popup open.
		commonPopupWindow.dismiss();
		isNetWorkConnected(() ->
		{
			payOrder(order_id);
		});
	}

	/**
	 * 按所选支付方式支付订单
	 *
	 * @param order_id 订单ID
	 */
	private void payOrder(String order_id)
	{
		// Compares strings with TextUtils.equals, which also handles a null payWay.
		if(TextUtils.equals(payWay , "predeposit"))
		{
			mPresenter.orderPay(mToken , order_id , payWay);
		}else if(TextUtils.equals(payWay , "wxpay"))
		{
			mPresenter.weChatPay(mToken , order_id);
		}else if(TextUtils.equals(payWay , "alipay"))
		{
			mPresenter.aliPay(mToken , order_id);
		}
	}

	//支付方式图标置为未选中状态
	private void resetPayIcon(ImageView iv)
	{
		iv.setImageResource(R.mipmap.shopping_cart_un_select);
	}

	//订单操作的回调
	@Override
	public void cancelOrder()
	{
		toast(R.string.toast_order_cancel);
		cancelOrConfirm();
	}

	@Override
	public void orderPaySuccess()
	{
		toast(R.string.toast_order_pay);
		cancelOrConfirm();
	}

	@Override
	public void orderBackSuccess()
	{
		toast(R.string.toast_order_back);
		cancelOrConfirm();
	}

	/**
	 * A null detail or null wxpay block does nothing. An api_type of "wechatApplet" launches the
	 * release mini program; any other value starts in-app WeChat Pay with the timestamp turned
	 * into text.
	 */
	@Override
	public void weChatPayDetailSuccess(WeChatPayDetail weChatPayDetail)
	{
		if(weChatPayDetail != null)
		{
			WeChatPayDetail.WxpayBean wxpay = weChatPayDetail.getWxpay();
			if(wxpay != null)
			{
				if(weChatPayDetail.getApi_type().equals("wechatApplet"))
				{
					//微信小程序支付
					String APP_ID = wxpay.getAppid();
					// 通过WXAPIFactory工厂，获取IWXAPI的实例
					IWXAPI api = WXAPIFactory.createWXAPI(getContext() , APP_ID);

					WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
					req.userName = wxpay.getUsername(); // 填小程序原始id
					req.path = wxpay.getPath();//拉起小程序页面的可带参路径
					req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
					api.sendReq(req);

					// The app cannot tell when the mini program has finished, so a status dialog
					// asks the user, and confirming it reloads the list through payStatus.
					payStatusDialog = payStatusSelectDialogFragment.newInstance(getString(R.string.pay_status_select) , getString(R.string.pay_status_select_content));
					payStatusDialog.show(getActivity().getSupportFragmentManager() , "payStatusSelectDialog");
					payStatusDialog.setOnDialogConfirmListener(() ->
					{
						onWeChatPayDialogConfirm();
					});
				}else
				{
					PayUtils.weChatPay(
							wxpay.getAppid() ,
							wxpay.getPartnerid() ,
							wxpay.getPrepayid() ,
							wxpay.getPackageX() ,
							wxpay.getNoncestr() ,
							String.valueOf(wxpay.getTimestamp()) ,
							wxpay.getSign());
				}
			}
		}
	}

	private void onWeChatPayDialogConfirm()
	{
		payStatus();
	}

	@Override
	public void aliPayDetailSuccess(Map< String, String > payInfo)
	{
		// For "H5", the payment URL stored under the "wxpay" key opens through a browser chooser,
		// and a status dialog waits for the user to confirm. Otherwise the same key's value is
		// passed to the Alipay SDK, whose callback reloads the list on success and shows a toast
		// on failure.
		if(payInfo.get("api_type").equals("H5"))
		{
			Intent action = new Intent();
			action.setAction(Intent.ACTION_VIEW);
			action.setData(Uri.parse(payInfo.get("wxpay")));
			startActivity(Intent.createChooser(action , "请选择浏览器"));

			payStatusDialog = payStatusSelectDialogFragment.newInstance(getString(R.string.pay_status_select) , getString(R.string.pay_status_select_content));
			payStatusDialog.show(getActivity().getSupportFragmentManager() , "payStatusSelectDialog");
			payStatusDialog.setOnDialogConfirmListener(() ->
			{
				onH5PayDialogConfirm();
			});
		}else
		{
			PayUtils.aliPay(getActivity() , payInfo.get("wxpay") , new PayUtils.PayCallback()
			{
				@Override
				public void paySuccess()
				{
					cancelOrConfirm();
				}

				@Override
				public void payFailure()
				{
					toast(R.string.toast_pay_fail);
				}
			});
		}
	}

	private void onH5PayDialogConfirm()
	{
		payStatus();
	}

	@Override
	public void confirmOrder()
	{
		toast(R.string.toast_order_confirm);
		cancelOrConfirm();
	}

	/**
	 * Called after every successful order action or payment; subclasses decide how to reload their
	 * own list.
	 */
	protected abstract void cancelOrConfirm();

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clearing the adapter makes showOrderList build and attach a new one when the view is
		// created again.
		if(listAdapter != null)
		{
			listAdapter = null;
		}
		if(cancelDialog != null)
		{
			cancelDialog.dismiss();
			cancelDialog = null;
		}
		// Removes the receiver registered in initData, so a broadcast arriving after the view is
		// gone no longer reaches this fragment.
		BroadcastManager.getInstance(getActivity()).destroy("WE_CHAT_PAY_SUCCESS");
	}

	@Override
	public void payStatus()
	{
		getOrderList();
		initRefreshListeners();
	}

	//内容区域里面的数据
	public class MySubItemAdapter extends BaseQuickAdapter< Order.ListDataBean.ExtendOrderGoodsBean , BaseViewHolder >
	{
		public MySubItemAdapter(@Nullable List< Order.ListDataBean.ExtendOrderGoodsBean > data)
		{
			super(R.layout.publish_sub_item_layout , data);
		}

		@Override
		protected void convert(BaseViewHolder holder , Order.ListDataBean.ExtendOrderGoodsBean item)
		{
			ImageView iv = holder.getView(R.id.iv_publish_sub_item_img);
			// Each goods image gets a GlideRoundTransform built with 20 and all four corner flags
			// set to false before Glide loads it.
			GlideRoundTransform transform = new GlideRoundTransform(mContext , 20);
			RequestOptions options = new RequestOptions();
			options.transform(transform);
			transform.setExceptCorner(false , false , false , false);
			Glide.with(mContext).load(item.getGoods_image_url()).apply(options).into(iv);
			holder.setText(R.id.tv_publish_sub_item_content , item.getGoods_name());
			holder.setText(R.id.tv_publish_sub_item_collage , item.getGroup_title());
			// Example: a quantity of 2 shows as "x 2".
			holder.setText(R.id.tv_publish_sub_item_count , "x " + item.getGoods_num());
		}
	}
}
