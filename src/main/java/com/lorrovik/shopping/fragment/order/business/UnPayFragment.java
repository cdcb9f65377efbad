/*
 * Merchant order tab that requests "state_new" with an empty second argument and 1.
 */
package com.lorrovik.shopping.fragment.order.business;

import com.lorrovik.shopping.base.BusinessOrderBaseFragment;

public class UnPayFragment extends BusinessOrderBaseFragment {

	@Override
	protected void getBusinessOrderList() {
		getBusinessOrderList("state_new", "", 1);
	}

}
