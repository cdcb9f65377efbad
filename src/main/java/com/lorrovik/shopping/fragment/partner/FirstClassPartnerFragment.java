/*
 * Partner list tab that fetches with 1 and Constants.PARTNER_TYPE_1; its empty() hook shows the
 * toast_first_partner_empty string.
 */
package com.lorrovik.shopping.fragment.partner;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.PartnerBaseFragment;

public class FirstClassPartnerFragment extends PartnerBaseFragment {

	@Override
	protected void getPartnerList() {
		getPartnerList(1, Constants.PARTNER_TYPE_1);
	}
	
	@Override
	protected void empty() {
		toast(R.string.toast_first_partner_empty);
	}
	
}
