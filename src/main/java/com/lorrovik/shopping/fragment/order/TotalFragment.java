/*
 * Order tab that requests an empty state string; a cancel or confirm repeats it and refreshes
 * counts through the inherited activity field.
 */
package com.lorrovik.shopping.fragment.order;

import com.lorrovik.shopping.base.OrderBaseFragment;

public class TotalFragment extends OrderBaseFragment {
	
	
	@Override
	protected void getOrderList() {
			getOrderList("", 1);
	}

	@Override
	protected void cancelOrConfirm() {
		getOrderList("", 1);
		//刷新订单数量
		activity.getEachOrderCount();
	}
	
		
}
