/*
 * Shows the shipping addresses the presenter returns for mToken and lets the user pick, add or
 * edit one. On start it reads the shop_cart_flag extra and, through the connectivity check, asks
 * the presenter for the list. The presenter answers through success, which creates or refreshes
 * the single adapter. A row tap either hands that address back to the caller (cart mode) or opens
 * AddNewAddressActivity with request code 4, and the add button opens it with request code 3.
 * onActivityResult then patches the adapter's rows in place instead of reloading, clearing the
 * other rows' default mark when the returned address is the default.
 */
package com.lorrovik.shopping.activity.my;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.MyAddress;
import com.lorrovik.shopping.mvp.presenter.activity.my.MyAddressPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.MyAddressView;
import com.lorrovik.shopping.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity<MyAddressPresenter> implements MyAddressView {

    @BindView(R.id.rv_my_address)
    RecyclerView mRvMyAddress;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Null until the first non-empty load or the first added address, then reused;
     * onActivityResult checks it before adding rows.
     */
    private AddressAdapter mAdapter;

    /**
     * Adapter index of the last tapped row, recorded before the editor opens so the request-code 4
     * result knows which row to update or remove.
     */
    private int mClickedPosition;

    /**
     * True when the caller passed shop_cart_flag; it changes both the state sent with the request
     * and what a row tap does.
     */
    private boolean fromShopCart;

    @Override
    public void success(MyAddress myAddress) {
        // A null response is ignored. A response whose list is null or empty only shows the empty
        // toast and leaves any rows already on screen.
        if (myAddress != null) {
            List<MyAddress.AddressListBean> list = myAddress.getAddress_list();
            if (list != null && list.size() > 0) {
                showAddresses(list);
                toast(R.string.toast_address_success);
            } else {
                toast(R.string.toast_address_empty);
            }
        }
    }

    /**
     * Row adapter over the address beans; convert runs for each bound row and delegates to
     * fillItem.
     */
    private class AddressAdapter extends BaseQuickAdapter<MyAddress.AddressListBean, BaseViewHolder> {
        public AddressAdapter(@Nullable List<MyAddress.AddressListBean> data) {
            super(R.layout.my_address_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyAddress.AddressListBean item) {
            fillItem(helper, item);
        }

        /**
         * The default badge shows only when is_default equals the string "1", so null or "0" hide
         * it. The address line is area_info with every space removed, followed by the street, e.g.
         * "A B C" and "D" give "ABCD".
         */
        protected void fillItem(BaseViewHolder holder, MyAddress.AddressListBean data) {
            holder.setText(R.id.tv_my_address_item_name, data.getTrue_name());
            holder.setText(R.id.tv_my_address_item_phone_number, data.getMob_phone());
            if (TextUtils.equals(data.getIs_default(), "1")) {
                holder.setVisible(R.id.tv_my_address_item_default_address, true);
            } else {
                holder.setVisible(R.id.tv_my_address_item_default_address, false);
            }
            holder.setText(R.id.tv_my_address_item_address, data.getArea_info().replaceAll(" ", "") + data.getAddress());
        }
    }

    @Override
    protected void initData() {
        // Read before loadAddresses so that requestAddresses sends the matching state.
        fromShopCart = getIntent().getBooleanExtra("shop_cart_flag", false);
        // 检测网络连接状态，连接后进行操作
        loadAddresses();

    }

    private void loadAddresses() {
        // The request is issued from the callback handed to isNetWorkConnected, not directly.
        isNetWorkConnected(() -> {
            requestAddresses();
        });
    }

    private void requestAddresses() {
        String state;
        // Cart mode sends state "order"; otherwise null is passed as the state.
        if (fromShopCart) {
            state = "order";
        } else {
            state = null;
        }
        mPresenter.address(mToken, state);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.my_address_title);
    }

    @Override
    protected MyAddressPresenter createPresenter() {
        return new MyAddressPresenter(this);
    }

    /**
     * The first call builds the adapter and attaches it to the RecyclerView with a vertical
     * LinearLayoutManager; later calls only swap the rows through replaceData.
     */
    private void showAddresses(final List<MyAddress.AddressListBean> list) {
        if (mAdapter == null) {
            mAdapter = new AddressAdapter(list);
            RecyclerViewUtils.init(mRvMyAddress, mAdapter, new LinearLayoutManager(this));
            // The listener captures the list from this first call and passes it to
            // onAddressClicked together with the tapped position.
            mAdapter.setOnItemClickListener((adapter, view, position) -> onAddressClicked(list, adapter, view, position));
        } else {
            mAdapter.replaceData(list);
        }
    }

    /**
     * In cart mode the tapped bean goes back under "address_edit" with RESULT_OK and the screen
     * closes. Otherwise the editor opens with the same extra and request code 4, which
     * onActivityResult treats as an edit.
     */
    private void onAddressClicked(List list, BaseQuickAdapter adapter, View view, int position) {
        // 标记自己的位置
        mClickedPosition = position;
        MyAddress.AddressListBean item = (MyAddress.AddressListBean) list.get(position);
        if (fromShopCart) {
            // 从购物车跳转过来的，返回用户选择的地址
            Intent intent = new Intent();
            intent.putExtra("address_edit", item);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // 从个人中心跳转过来的，需要进行地址的编辑操作
            Intent intent = new Intent(this, AddNewAddressActivity.class);
            intent.putExtra("address_edit", item);
            startActivityForResult(intent, 4);
        }
    }

    /**
     * This screen has no action for this MyAddressView callback or for the three after it.
     */
    @Override
    public void addAddressSuccess(String addressId) {

    }

    @Override
    public void deleteAddressSuccess() {

    }

    @Override
    public void orderAddressModifySuccess() {

    }

    @Override
    public void editAddressSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These match the codes passed to startActivityForResult by the add button (3) and by a
        // row tap (4).
        final int requesCode_Add = 3;
        final int requesCode_Edit = 4;
        if (requestCode == requesCode_Add && resultCode == RESULT_OK && data != null) {
            // 添加收货地址成功
            MyAddress.AddressListBean addressEdit = new MyAddress.AddressListBean();
            addressEdit.setTrue_name(data.getStringExtra("address_contact"));
            addressEdit.setMob_phone(data.getStringExtra("address_mobile"));
            addressEdit.setArea_info(data.getStringExtra("address_area"));
            // address_area is split on single spaces into province, city and area, e.g. "P C A"
            // gives {"P", "C", "A"}; the whole string is also kept as area_info.
            String[] region = data.getStringExtra("address_area").split(" ");
            addressEdit.setProvince(region[0]);
            addressEdit.setCity(region[1]);
            addressEdit.setArea(region[2]);
            addressEdit.setAddress(data.getStringExtra("address_street"));
            String addressId = data.getStringExtra("address_id");
            // The id is set only when the editor returned a non-empty one.
            if (!TextUtils.isEmpty(addressId)) {
                addressEdit.setAddress_id(addressId);
            }
            String is_default = data.getStringExtra("address_is_default");
            addressEdit.setIs_default(is_default);
            // Before any list exists, the new address becomes the whole list, and showAddresses
            // creates the adapter for it.
            if (mAdapter == null) {
                List<MyAddress.AddressListBean> temps = new ArrayList<>();
                temps.add(addressEdit);
                showAddresses(temps);
            } else {
                // A new default address first clears the flag on every existing row, then goes to
                // the top at index 0.
                if (TextUtils.equals(is_default, "1")) {
                    for (MyAddress.AddressListBean item : mAdapter.getData()) {
                        item.setIs_default("0");
                    }
                }
                mAdapter.addData(0, addressEdit);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == requesCode_Edit && resultCode == RESULT_OK) {
            // 编辑收货地址成功
            if (data == null) {
                // An OK result with no data intent is treated as a delete, so the row at
                // mClickedPosition is removed.
                mAdapter.remove(mClickedPosition);
                mAdapter.notifyDataSetChanged();
            } else {
                // Otherwise the same row object is updated field by field from the extras, with
                // the area split as in the add branch.
                MyAddress.AddressListBean item = mAdapter.getData().get(mClickedPosition);
                item.setTrue_name(data.getStringExtra("address_contact"));
                item.setMob_phone(data.getStringExtra("address_mobile"));
                item.setArea_info(data.getStringExtra("address_area"));
                String[] region = data.getStringExtra("address_area").split(" ");
                item.setProvince(region[0]);
                item.setCity(region[1]);
                item.setArea(region[2]);
                item.setAddress(data.getStringExtra("address_street"));
                String is_default = data.getStringExtra("address_is_default");
                // Every row, including this one, is cleared before this row's own value is set, so
                // a "1" leaves it as the only default row.
                if (TextUtils.equals(is_default, "1")) {
                    for (MyAddress.AddressListBean temp:mAdapter.getData()) {
                        temp.setIs_default("0");
                    }
                }
                item.setIs_default(is_default);
                // The same object is written back at its position; notifyDataSetChanged redraws
                // all rows, which the flag reset above needs.
                mAdapter.setData(mClickedPosition, item);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_my_address_bottom_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_my_address_bottom_add:
            /* 添加收货地址 */
                Intent intent = new Intent(this, AddNewAddressActivity.class);
                // Request code 3 sends the editor's result to the add branch of onActivityResult.
                startActivityForResult(intent, 3);
                break;
            default:
                break;
        }
    }
}
