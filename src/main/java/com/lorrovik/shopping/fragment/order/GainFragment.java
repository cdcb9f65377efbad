/*
 * Order tab bound to "state_send", with the same request repeated after a cancel or confirm.
 */
package com.lorrovik.shopping.fragment.order;

import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.base.OrderBaseFragment;

public class GainFragment extends OrderBaseFragment {
	
	@Override
	protected void getOrderList() {
		getOrderList("state_send", 1);
	}

	@Override
	protected void cancelOrConfirm() {
		getOrderList("state_send", 1);
		//刷新订单数量
		((PublishActivity)getActivity()).getEachOrderCount();
	}

}
