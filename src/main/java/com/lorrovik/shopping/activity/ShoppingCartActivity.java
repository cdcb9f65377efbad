/*
 * Shows the user's shopping cart as a list of stores, where each store row holds its own nested
 * list of goods. The cart is fetched through the presenter after a network check. The presenter's
 * callbacks (success, modifyShopCartCountSuccess, deleteShopCartSuccess) update the model beans
 * and refresh the adapters. Selection lives in the select flags of the store and goods beans, and
 * binding rows recomputes the bottom total, pay count and select-all icon from those flags.
 * Payment broadcasts close the screen directly; otherwise finish() asks for confirmation while
 * anything is selected. The broadcast actions registered in initData are removed in onDestroy.
 */
package com.lorrovik.shopping.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.ShopCart;
import com.lorrovik.shopping.mvp.presenter.activity.ShopCartPresenter;
import com.lorrovik.shopping.mvp.view.activity.ShopCartView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity<ShopCartPresenter> implements ShopCartView {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_shopping_cart)
    RecyclerView mRvShoppingCart;
    @BindView(R.id.iv_shopping_cart_bottom_left_img)
    ImageView mIvShoppingCartBottomLeftImg;
    @BindView(R.id.tv_shopping_cart_delete)
    TextView mTvShoppingCartDelete;
    @BindView(R.id.tv_shopping_cart_bottom_total_price)
    TextView mTvShoppingCartBottomTotalPrice;
    @BindView(R.id.tv_shopping_cart_bottom_count)
    TextView mTvShoppingCartBottomCount;
    /**
     * The empty layout and the has-data layout are shown as a pair: success and
     * deleteShopCartSuccess always make one visible and hide the other.
     */
    @BindView(R.id.ll_shopping_cart_empty)
    LinearLayout mLlShoppingCartEmpty;
    @BindView(R.id.rl_shopping_cart_bottom)
    RelativeLayout mRlShoppingCartBottom;
    @BindView(R.id.rl_shopping_has_data)
    RelativeLayout mRlShoppingHasData;
    /**
     * The root container is made visible only when success receives a non-null cart.
     */
    @BindView(R.id.rl_shop_cart_container)
    RelativeLayout mRlShopCartContainer;

    /**
     * 店铺的适配器
     */
    private StoreAdapter storeAdapter;
    /**
     * 商品的适配器
     */
    private GoodsAdapter goodsAdapter;
    /**
     * 判断是否全选
     */
    private boolean allSelected = false;
    /**
     * 是否删除过商品
     */
    private boolean deleted;
    /**
     * Set to true by decreaseCount and increaseCount before the count request is sent; while it or
     * deleted is true, success skips its load toast.
     */
    private boolean countModifying;
    /**
     * 控制退出时的弹框
     */
    private boolean skipExitConfirm = false;
    /**
     * 用于格式化价格
     */
    private DecimalFormat priceFormat;
    /**
     * 购物车为空的标识
     */
    private boolean cartEmpty;
    /**
     * 判断是否有选择
     */
    private boolean anySelected = false;
    /**
     * 购物车总数
     */
    private int cartCount;
    /**
     * 删除单个商品的弹框
     */
    private ShopDecorationDeleteDialogFragment itemDeleteDialog;
    /**
     * 删除选中商品的弹框
     */
    private ShopDecorationDeleteDialogFragment batchDeleteDialog;
    /**
     * 退出的弹框
     */
    private ShopDecorationDeleteDialogFragment exitDialog;

    /**
     * The presenter is built with this activity as its view, so its results come back through
     * success, modifyShopCartCountSuccess and deleteShopCartSuccess.
     */
    @Override
    protected ShopCartPresenter createPresenter() {
        return new ShopCartPresenter(this);
    }

    @Override
    protected void initData() {
        // The cart is requested here, and again whenever a PAY_CANCEL broadcast arrives.
        loadCart();
        // The same format is reused for every total; "0.00" always prints two decimals, so 39.8 is
        // shown as 39.80.
        if (priceFormat == null) {
            priceFormat = new DecimalFormat("0.00");
        }
        // Both payment-success actions set skipExitConfirm before calling finish, so the
        // overridden finish closes the screen at once instead of asking about the selected goods.
        BroadcastManager.getInstance(this).addAction("WE_CHAT_PAY_SUCCESS", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                skipExitConfirm = true;
                finish();
            }
        });
        BroadcastManager.getInstance(this).addAction("PAY_CANCEL", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadCart();
            }
        });
        BroadcastManager.getInstance(this).addAction("YU_E_PAY_SUCCESS", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                skipExitConfirm = true;
                finish();
            }
        });
    }

    /**
     * 检查网络后请求购物车数据
     */
    private void loadCart() {
        // fetchCart is passed as the callback to isNetWorkConnected instead of being called
        // directly.
        isNetWorkConnected(() -> fetchCart());
    }

    /**
     * 发送请求
     */
    private void fetchCart() {
        // The result arrives in success, which fills or empties the store list.
        mPresenter.shopCard(this, mToken);
    }

    @Override
    protected void initTitle() {
        // This sets the plain title; updateTitleCount later appends the cart count once data has
        // loaded.
        mTvTitle.setText(getString(R.string.shopping_cart_title));
    }

    @Override
    public void success(ShopCart shopCart) {
        // A null cart leaves every view and flag unchanged. cartEmpty is set only when the store
        // list is null or empty, and finish() reads it to skip the exit dialog.
        if (shopCart != null) {
            //显示根布局
            mRlShopCartContainer.setVisibility(View.VISIBLE);
            //获取购物车总数
            cartCount = shopCart.getCart_count();
            //显示标题及购物车总数
            updateTitleCount();
            //获取数据集合
            List<ShopCart.ListDataBean> list_data = shopCart.getList_data();
            //判断购物车是否有数据
            if (list_data != null && list_data.size() > 0) {
                //隐藏为空布局
                mLlShoppingCartEmpty.setVisibility(View.GONE);
                //显示有数据布局
                mRlShoppingHasData.setVisibility(View.VISIBLE);
                //显示购物车
                showCart(list_data);
                //没有删除的时候弹toast
                if (!deleted && !countModifying) {
                    // This toast appears on the first load and on PAY_CANCEL reloads, but not
                    // after a delete or a count change has been made on this screen.
                    toast(R.string.toast_shop_card);
                }
            } else {
                //改变标识
                cartEmpty = true;
                //显示为空的布局
                mLlShoppingCartEmpty.setVisibility(View.VISIBLE);
                //隐藏有数据的布局
                mRlShoppingHasData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示标题和总数
     */
    private void updateTitleCount() {
        // With cartCount 3 the title reads the cart title followed by "(3)"; deleteShopCartSuccess
        // calls this again after each id it removes.
        mTvTitle.setText(getString(R.string.shopping_cart_title) + "(" + cartCount + ")");
    }

    /**
     * 加载购物车
     *
     * @param data
     */
    private void showCart(List<ShopCart.ListDataBean> data) {
        // The first load creates the store adapter and sets up the RecyclerView with a
        // SpaceItemDecoration built from 0 and 10dp converted to pixels. Later loads only swap in
        // the new list, so the layout manager and decoration are not added twice.
        if (storeAdapter == null) {
            storeAdapter = new StoreAdapter(data);
            RecyclerViewUtils.init(mRvShoppingCart, storeAdapter, new LinearLayoutManager(this),
                    new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
        } else {
            storeAdapter.replaceData(data);
        }
    }

    /**
     * 向商品的适配器里加载数据
     *
     * @param rvGoods
     * @param goods   商品数据
     */
    private void bindGoodsList(RecyclerView rvGoods, List<ShopCart.ListDataBean.CartGoodsBean> goods) {
        // Every store row that is bound creates a new goods adapter here and stores it in the
        // shared goodsAdapter field. The field therefore always holds the adapter of the most
        // recently bound store row, not that of any particular store.
        rvGoods.setFocusable(false);
        goodsAdapter = new GoodsAdapter(goods);
        RecyclerViewUtils.init(rvGoods, goodsAdapter, new LinearLayoutManager(this));
    }

    @Override
    public void modifyShopCartCountSuccess(String count, int adapterPosition, int storePosition) {
        toast(R.string.toast_shop_card_modify_count_success);
        // storePosition indexes the store list and adapterPosition indexes the goods inside that
        // store; both are taken from the goods row when the request is made. The new count is
        // written into the bean, and the full store refresh then rebinds every row, which also
        // recomputes the bottom total.
        ShopCart.ListDataBean listDataBean = storeAdapter.getData().get(storePosition);//获取店铺的索引
        List<ShopCart.ListDataBean.CartGoodsBean> cart_goods = listDataBean.getCart_goods();//获取数据集合
        cart_goods.get(adapterPosition).setGoods_num(count);
        listDataBean.setCart_goods(cart_goods);
        storeAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteShopCartSuccess(int dialogIndex, String cartIds) {
        deleted = true;
        // Integer.MAX_VALUE marks a clear-all delete, sent from the delete button when every store
        // is selected; any other index, such as 1 from a single or partial delete, removes only
        // the ids listed in cartIds.
        if (dialogIndex == Integer.MAX_VALUE) {
            toast(R.string.toast_shop_card_clear_success);
        } else {
            toast(R.string.toast_shop_card_delete_success);
        }
        // Clear-all empties both adapters, switches to the empty layout and sets the count to zero
        // without checking any ids.
        if (dialogIndex == Integer.MAX_VALUE) {
            goodsAdapter.setNewData(null);
            storeAdapter.setNewData(null);
            mLlShoppingCartEmpty.setVisibility(View.VISIBLE);
            mRlShoppingHasData.setVisibility(View.GONE);
            cartCount = 0;
            updateTitleCount();
        } else {
            // The loop runs over each store. It copies the store's goods, removes from the copy
            // every bean whose cart id matches one of the deleted ids, and lowers cartCount once
            // per removal. For example, with ids "12,15" and a store holding ids 12 and 13, only
            // 13 is kept and the count drops by 1.
            List<ShopCart.ListDataBean> data = storeAdapter.getData();//获取所有的数据
            for (int i = 0; i < data.size(); i++) {
                ShopCart.ListDataBean listDataBean = data.get(i);
                List<ShopCart.ListDataBean.CartGoodsBean> cart_goods = listDataBean.getCart_goods();//获取商品数据
                List<ShopCart.ListDataBean.CartGoodsBean> del = new ArrayList<>(cart_goods);
                // cartIds is a comma-separated list of cart ids, e.g. "12,15"; a single delete passes
                // one id with no comma, which splits into a one-element array.
                String[] split = cartIds.split(",");//将字符串按逗号分割成数组
                for (int j = 0; j < split.length; j++) {
                    for (int k = 0; k < cart_goods.size(); k++) {
                        if (TextUtils.equals(cart_goods.get(k).getCart_id(), split[j])) {
                            del.remove(cart_goods.get(k));
                            cartCount--;
                            updateTitleCount();
                        }
                    }
                }
                listDataBean.setCart_goods(del);
                // A store whose own select flag is set and which has no goods left is removed
                // from the store list.
                if (listDataBean.isSelect() && del.isEmpty()) {
                    storeAdapter.remove(i);
                    // After a removal the next store shifts down into index i, so i is stepped
                    // back to avoid skipping it.
                    i--;
                }
                storeAdapter.notifyDataSetChanged();
            }
            // If no stores remain, the empty layout is shown; stores that are left with no goods
            // but are not selected still count as data.
            if (storeAdapter.getData().size() == 0) {
                mLlShoppingCartEmpty.setVisibility(View.VISIBLE);
                mRlShoppingHasData.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_shopping_cart_bottom_left_img, R.id.tv_shopping_cart_delete, R.id.tv_shopping_cart_bottom_count, R.id.tv_shopping_cart_stroll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // This goes through the overridden finish, so a selection in the cart can still
                // bring up the exit dialog.
                finish();
                break;
            case R.id.rl_shopping_cart_bottom_left_img:
                // The bottom button flips allSelected and copies the new value to every store and
                // every goods bean. Each setNewData call replaces the list of the last-bound goods
                // adapter. The store refresh that follows rebinds all rows, building new goods
                // adapters from the updated flags.
                if (allSelected) {
                    allSelected = false;
                    mIvShoppingCartBottomLeftImg.setImageResource(R.mipmap.shopping_cart_un_select);
                } else {
                    allSelected = true;
                    mIvShoppingCartBottomLeftImg.setImageResource(R.mipmap.shopping_cart_select_all);
                }
                for (ShopCart.ListDataBean listDataBean : storeAdapter.getData()) {
                    listDataBean.setSelect(allSelected);
                    List<ShopCart.ListDataBean.CartGoodsBean> cart_goods = listDataBean.getCart_goods();
                    for (ShopCart.ListDataBean.CartGoodsBean cartGoodsBean : cart_goods) {
                        cartGoodsBean.setSelect(allSelected);
                    }
                    goodsAdapter.setNewData(cart_goods);
                }
                storeAdapter.notifyDataSetChanged();
                // Selection changed, so anySelected is cleared and the next delete press scans the
                // goods again.
                anySelected = false;
                break;
            case R.id.tv_shopping_cart_delete:
                List<ShopCart.ListDataBean> data = storeAdapter.getData();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    List<ShopCart.ListDataBean.CartGoodsBean> cart_goods = data.get(i).getCart_goods();
                    // The scan runs only while no selected goods have been seen yet. If the last
                    // goods of the last store is reached with nothing selected, it toasts and
                    // returns. When the last store has no goods this exit is never reached, and
                    // the empty-builder check below handles that case.
                    if (!anySelected) {
                        for (int j = 0; j < cart_goods.size(); j++) {
                            if (cart_goods.get(j).isSelect()) {
                                anySelected = true;
                                break;
                            } else if (j == cart_goods.size() - 1 && i == data.size() - 1) {
                                toast(R.string.toast_shop_card_delete_un_select);
                                return;
                            }
                        }
                    }
                    // Selected cart ids are joined with a trailing comma. For ids 12 and 15 the
                    // builder holds "12,15,", and the substring turns it into "12,15".
                    for (int j = 0; j < cart_goods.size(); j++) {
                        ShopCart.ListDataBean.CartGoodsBean cartGoodsBean = cart_goods.get(j);
                        if (cartGoodsBean.isSelect()) {
                            builder.append(cartGoodsBean.getCart_id()).append(",");
                        }
                    }
                }
                if (builder.length() == 0) {
                    toast(R.string.toast_shop_card_delete_un_select);
                    return;
                }
                String cartIds = builder.substring(0, builder.length() - 1);
                // Integer.MAX_VALUE asks deleteShopCartSuccess to clear everything, and 1 asks it
                // to remove only the listed ids. The choice uses allSelected, the select-all state
                // shown on the bottom button.
                Integer dialogIndex = allSelected ? Integer.MAX_VALUE : 1;
                // The dialog is created on the first press; each press gives it the ids selected then.
                if (batchDeleteDialog == null) {
                    batchDeleteDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.shopping_cart_delete_title), getString(R.string.shopping_cart_delete_select_content));
                }
                batchDeleteDialog.show(getSupportFragmentManager(), "BottomCommodityDeleteDialog");
                // The listener is set again on every press, and the lambda captures the ids and
                // index computed for this press.
                batchDeleteDialog.setOnDialogConfirmListener(() -> confirmDelete(cartIds, dialogIndex));
                break;
            case R.id.tv_shopping_cart_bottom_count:
                // Each selected goods adds "cartId|count,"; for id 12 with count 2 and id 15 with
                // count 1 the string becomes "12|2,15|1" once the last comma is cut off.
                StringBuilder payParamBuilder = new StringBuilder();
                List<ShopCart.ListDataBean> listDataBeans = storeAdapter.getData();
                for (ShopCart.ListDataBean listDataBean : listDataBeans) {
                    List<ShopCart.ListDataBean.CartGoodsBean> goodsBeanList = listDataBean.getCart_goods();
                    for (ShopCart.ListDataBean.CartGoodsBean goodsBean : goodsBeanList) {
                        if (goodsBean.isSelect()) {
                            payParamBuilder.append(goodsBean.getCart_id() + "|" + goodsBean.getGoods_num() + ",");
                        }
                    }
                }
                String cart_id = "";
                if (payParamBuilder.length() > 0){
                    cart_id = payParamBuilder.substring(0, payParamBuilder.length() - 1);
                }
                // If nothing is selected the string stays empty, so PayActivity is not started and
                // the unselected toast is shown instead.
                if (!TextUtils.isEmpty(cart_id)) {
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("shop_cart_id", cart_id);
                    intent.putExtra("shop_cart_flag", true);
                    startActivity(intent);
                } else {
                    toast(R.string.toast_shop_card_delete_un_select);
                }
                break;
            case R.id.tv_shopping_cart_stroll:
                // Broadcasts the "shop_cart" action and closes the screen without the exit dialog.
                BroadcastManager.getInstance(this).sendBroadcast("shop_cart");
                skipExitConfirm = true;
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 检查网络后删除选中的商品
     *
     * @param cartIds
     * @param index
     */
    private void confirmDelete(String cartIds, Integer index) {
        // index carries the same Integer.MAX_VALUE-or-1 choice that deleteShopCartSuccess branches
        // on, and cartIds is the comma-separated id list built by the delete button.
        isNetWorkConnected(() -> sendDeleteCart(cartIds, index));
    }

    private void sendDeleteCart(String cartIds, Integer index) {
        mPresenter.deleteShopCart(mToken, cartIds, index);
    }

    /**
     * 商品的适配器
     */
    private class GoodsAdapter extends BaseQuickAdapter<ShopCart.ListDataBean.CartGoodsBean, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ShopCart.ListDataBean.CartGoodsBean cartGoodsBean) {
            bindGoods(baseViewHolder, cartGoodsBean);
        }

        public GoodsAdapter(@Nullable List<ShopCart.ListDataBean.CartGoodsBean> data) {
            super(R.layout.shopping_cart_sub_item_layout, data);
        }

        /**
         * 绑定数据
         *
         * @param helper
         * @param bean   具体的商品集合
         */
        protected void bindGoods(BaseViewHolder helper, ShopCart.ListDataBean.CartGoodsBean bean) {
            // Every goods row that is bound recomputes the whole bottom bar from all stores. The
            // total is the sum of price times count over selected goods; for example, price
            // "19.90" with count "2" adds 39.8. The pay count shown is the number of selected
            // stores, not goods. Price and count must be numeric strings, or the parse calls
            // throw.
            if (bean.isSelect()) {
                helper.setImageResource(R.id.iv_shopping_cart_sub_item_select, R.mipmap.shopping_cart_select_all);
            } else {
                helper.setImageResource(R.id.iv_shopping_cart_sub_item_select, R.mipmap.shopping_cart_un_select);
            }
            List<ShopCart.ListDataBean> data = storeAdapter.getData();
            double totalPrice = 0;
            int count = 0;
            for (ShopCart.ListDataBean listDataBean : data) {
                List<ShopCart.ListDataBean.CartGoodsBean> cart_goods = listDataBean.getCart_goods();
                if (listDataBean.isSelect()) {
                    count++;
                }
                for (ShopCart.ListDataBean.CartGoodsBean cartGoodsBean : cart_goods) {
                    if (cartGoodsBean.isSelect()) {
                        totalPrice += Double.parseDouble(cartGoodsBean.getGoods_price()) * (double) Integer.parseInt(cartGoodsBean.getGoods_num());
                    }
                }
            }
            mTvShoppingCartBottomTotalPrice.setText(getString(R.string.coupon_flag) + priceFormat.format(totalPrice));
            mTvShoppingCartBottomCount.setText(getString(R.string.pay_title) + "(" + count + ")");
            // The listeners are set on every bind, so they capture this row's bean and holder and
            // the store list as it was at bind time.
            helper.setOnClickListener(R.id.rl_shopping_cart_sub_item_select, view -> toggleGoodsSelect(bean, data, view));
            helper.setOnClickListener(R.id.iv_shopping_cart_sub_item_delete, view -> showDeleteGoodsDialog(bean, view));
            helper.setOnClickListener(R.id.iv_shopping_cart_sub_item_cut, view -> decreaseCount(bean, helper, view));
            helper.setOnClickListener(R.id.iv_shopping_cart_sub_item_add, view -> increaseCount(bean, helper, view));
            GlideUtils.load(mContext, bean.getGoods_image_url(), (ImageView) helper.getView(R.id.iv_shopping_cart_sub_item_img));
            helper.setText(R.id.tv_shopping_cart_sub_item_content, bean.getGoods_name());
            helper.setText(R.id.tv_shopping_cart_sub_item_price, "¥" + bean.getGoods_price());
            helper.setText(R.id.tv_shopping_cart_sub_item_count, bean.getGoods_num());
        }

        /**
         * 设置是否选中，并进行循环遍历
         *
         * @param cartGoodsBean
         * @param data
         * @param view
         */
        private void toggleGoodsSelect(ShopCart.ListDataBean.CartGoodsBean cartGoodsBean, List<ShopCart.ListDataBean> data, View view) {
            // The tapped goods is flipped, and then this adapter's goods are scanned. The first
            // unselected one clears the owning store's flag; if none is unselected, the store is
            // marked selected. The store is found through the position that bindStore stamped onto
            // each goods bean.
            cartGoodsBean.setSelect(!cartGoodsBean.isSelect());
            notifyDataSetChanged();
            for (ShopCart.ListDataBean.CartGoodsBean cartGoodsBean1 : getData()) {
                if (!cartGoodsBean1.isSelect()) {
                    data.get(cartGoodsBean.getPosition()).setSelect(false);
                    storeAdapter.notifyDataSetChanged();
                    break;
                } else {
                    data.get(cartGoodsBean.getPosition()).setSelect(true);
                    storeAdapter.notifyDataSetChanged();
                }
            }
            anySelected = false;
        }

        /**
         * 显示删除的弹框
         *
         * @param cartGoodsBean
         * @param view
         */
        private void showDeleteGoodsDialog(ShopCart.ListDataBean.CartGoodsBean cartGoodsBean, View view) {
            // A new dialog is created on every tap and replaces the previous one in
            // itemDeleteDialog, which onDestroy dismisses.
            itemDeleteDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.shopping_cart_delete_title), getString(R.string.shopping_cart_delete_content));
            itemDeleteDialog.show(getSupportFragmentManager(), "CommodityDeleteDialog");
            itemDeleteDialog.setOnDialogConfirmListener(() -> confirmDeleteGoods(cartGoodsBean));
        }

        /**
         * 删除商品
         *
         * @param cartGoodsBean
         */
        private void confirmDeleteGoods(ShopCart.ListDataBean.CartGoodsBean cartGoodsBean) {
            isNetWorkConnected(() -> deleteGoods(cartGoodsBean));
        }

        private void deleteGoods(ShopCart.ListDataBean.CartGoodsBean cartGoodsBean) {
            // A single cart id with index 1 makes deleteShopCartSuccess take the per-id branch,
            // which removes just this goods.
            mPresenter.deleteShopCart(mToken, cartGoodsBean.getCart_id(), 1);
        }

        /**
         * 减少它的数量
         *
         * @param cartGoodsBean
         * @param helper
         * @param view
         */
        private void decreaseCount(ShopCart.ListDataBean.CartGoodsBean cartGoodsBean, BaseViewHolder helper, View view) {
            int i = Integer.parseInt(cartGoodsBean.getGoods_num());
            // The count cannot be lowered below 1 here; at 1 the user gets the deny toast and no
            // request is sent. Otherwise, for example, "3" becomes "2".
            if (i == 1) {
                toast(R.string.toast_shop_card_modify_count_deny);
                return;
            }
            String count = String.valueOf(i - 1);
            countModifying = true;
            isNetWorkConnected(() -> sendCountDecrease(cartGoodsBean, count, helper));
        }

        /**
         * 发送网络请求
         *
         * @param cartGoodsBean
         * @param count
         * @param helper
         */
        private void sendCountDecrease(ShopCart.ListDataBean.CartGoodsBean cartGoodsBean, String count, BaseViewHolder helper) {
            // The holder's adapter position is the index inside this store's goods, and the bean's
            // position is the store index. modifyShopCartCountSuccess uses both to find the bean
            // to update.
            mPresenter.modifyShopCardCount(mToken, cartGoodsBean.getCart_id(), count, helper.getAdapterPosition(), cartGoodsBean.getPosition());
        }

        /**
         * 增加商品的数量
         *
         * @param cartGoodsBean
         * @param helper
         * @param view
         */
        private void increaseCount(ShopCart.ListDataBean.CartGoodsBean cartGoodsBean, BaseViewHolder helper, View view) {
            // No upper limit is checked; the count string is parsed, increased by one and sent as
            // text, so "2" becomes "3".
            countModifying = true;
            String num = String.valueOf(Integer.parseInt(cartGoodsBean.getGoods_num()) + 1);
            isNetWorkConnected(() -> sendCountIncrease(cartGoodsBean, num, helper));
        }

        private void sendCountIncrease(ShopCart.ListDataBean.CartGoodsBean cartGoodsBean, String num, BaseViewHolder helper) {
            mPresenter.modifyShopCardCount(mToken, cartGoodsBean.getCart_id(), num, helper.getAdapterPosition(), cartGoodsBean.getPosition());
        }
    }

    /**
     * 店铺适配器
     */
    private class StoreAdapter extends BaseQuickAdapter<ShopCart.ListDataBean, BaseViewHolder> {

        public StoreAdapter(@Nullable List<ShopCart.ListDataBean> data) {
            super(R.layout.shopping_cart_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ShopCart.ListDataBean listDataBean) {
            bindStore(baseViewHolder, listDataBean);
        }

        /**
         * 绑定店铺数据
         *
         * @param helper
         * @param bean
         */
        protected void bindStore(BaseViewHolder helper, ShopCart.ListDataBean bean) {
            helper.setText(R.id.tv_shopping_cart_shop_name, bean.getStore_name());
            // After the row's own icon is set, the bottom select-all icon and allSelected are
            // recomputed from all stores. The first unselected store switches them off and stops
            // the scan; if the store list is empty, the icon is left as it was.
            if (bean.isSelect()) {
                helper.setImageResource(R.id.iv_shopping_cart_item_select, R.mipmap.shopping_cart_select_all);
            } else {
                helper.setImageResource(R.id.iv_shopping_cart_item_select, R.mipmap.shopping_cart_un_select);
            }
            List<ShopCart.ListDataBean> data = storeAdapter.getData();
            for (ShopCart.ListDataBean listDataBean : data) {
                if (!listDataBean.isSelect()) {
                    mIvShoppingCartBottomLeftImg.setImageResource(R.mipmap.shopping_cart_un_select);
                    allSelected = false;
                    break;
                } else {
                    mIvShoppingCartBottomLeftImg.setImageResource(R.mipmap.shopping_cart_select_all);
                    allSelected = true;
                }
            }
            List<ShopCart.ListDataBean.CartGoodsBean> cartGoodsBeans = bean.getCart_goods();
            helper.setOnClickListener(R.id.rl_shopping_cart_item_select, view -> toggleStoreSelect(bean, cartGoodsBeans, view));
            RecyclerView rvGoods = helper.getView(R.id.rv_shopping_cart_item);
            // Each goods bean is stamped with this store's adapter position, which
            // toggleGoodsSelect and the count requests later use as the store index.
            for (ShopCart.ListDataBean.CartGoodsBean cartGoodsBean : cartGoodsBeans) {
                cartGoodsBean.setPosition(helper.getAdapterPosition());
            }
            bindGoodsList(rvGoods, cartGoodsBeans);
        }

        private void toggleStoreSelect(ShopCart.ListDataBean bean, List<ShopCart.ListDataBean.CartGoodsBean> cartGoodsBeans, View view) {
            // The store flag is flipped and then copied to each of its goods. setNewData replaces
            // the list of the last-bound goods adapter, which is not always this store's.
            bean.setSelect(!bean.isSelect());
            notifyDataSetChanged();
            for (ShopCart.ListDataBean.CartGoodsBean cartGoodsBean : cartGoodsBeans) {
                cartGoodsBean.setSelect(bean.isSelect());
            }
            goodsAdapter.setNewData(cartGoodsBeans);
            anySelected = false;
        }
    }

    @Override
    public void finish() {
        // Payment-success broadcasts and the stroll button set skipExitConfirm, so they close the
        // screen without any prompt.
        if (skipExitConfirm) {
            super.finish();
        } else {
            // The scan stops at the first selected store or, failing that, the first selected
            // goods in any store.
            if (storeAdapter != null) {
                //接下来遍历所有被选中的店铺
                List<ShopCart.ListDataBean> data = storeAdapter.getData();
                //声明标记,表示有无选中
                boolean subSelected = false;
                //循环取商品
                for (int i = 0; i < data.size(); i++) {
                    if (subSelected) {
                        break;
                    }
                    ShopCart.ListDataBean listDataBean = data.get(i);
                    if (listDataBean.isSelect()) {
                        subSelected = true;
                        break;
                    }
                    //获取每一个商品
                    List<ShopCart.ListDataBean.CartGoodsBean> cart_goods = listDataBean.getCart_goods();
                    if (!subSelected) {
                        //遍历所有商品
                        for (int j = 0; j < cart_goods.size(); j++) {
                            ShopCart.ListDataBean.CartGoodsBean cartGoodsBean = cart_goods.get(j);
                            if (cartGoodsBean.isSelect()) {
                                subSelected = true;
                                break;
                            }
                        }
                    }
                }
                // The exit dialog is created once with its confirm listener and is only shown
                // again on later calls. It is not shown if the cart loaded empty or nothing is
                // selected.
                if (!cartEmpty && subSelected) {
                    if (exitDialog == null) {
                        exitDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.shopping_cart_exit_title), getString(R.string.shopping_cart_exit_content));
                        exitDialog.show(getSupportFragmentManager(), "ShopCartExitDialog");
                        exitDialog.setOnDialogConfirmListener(() -> exitActivity());
                    } else {
                        exitDialog.show(getSupportFragmentManager(), "ShopCartExitDialog");
                    }
                } else {
                    super.finish();
                }

            } else {
                super.finish();
            }
        }
    }

    private void exitActivity() {
        // This calls the base finish directly; calling the overridden finish from the dialog's
        // confirm would run the selection check again and bring the dialog back.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These action names match the ones registered in initData.
        BroadcastManager.getInstance(this).destroy("WE_CHAT_PAY_SUCCESS");
        BroadcastManager.getInstance(this).destroy("PAY_CANCEL");
        BroadcastManager.getInstance(this).destroy("YU_E_PAY_SUCCESS");
        // Each dialog is dismissed and its field cleared.
        if (itemDeleteDialog != null) {
            itemDeleteDialog.dismiss();
            itemDeleteDialog = null;
        }
        if (batchDeleteDialog != null) {
            batchDeleteDialog.dismiss();
            batchDeleteDialog = null;
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }
}
