/*
 * Merchant order tab that requests "state_send" with an empty second argument and 1.
 */
package com.lorrovik.shopping.fragment.order.business;

import com.lorrovik.shopping.base.BusinessOrderBaseFragment;

public class CloseFragment extends BusinessOrderBaseFragment {

	@Override
	protected void getBusinessOrderList() {
		getBusinessOrderList("state_send", "", 1);
	}
}
