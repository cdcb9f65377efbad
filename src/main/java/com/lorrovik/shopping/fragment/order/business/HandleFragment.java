/*
 * Merchant order tab that requests "state_pay" with an empty second argument and 1.
 */
package com.lorrovik.shopping.fragment.order.business;

import com.lorrovik.shopping.base.BusinessOrderBaseFragment;

public class HandleFragment extends BusinessOrderBaseFragment {

	@Override
	protected void getBusinessOrderList() {
		getBusinessOrderList("state_pay", "", 1);
	}
}
