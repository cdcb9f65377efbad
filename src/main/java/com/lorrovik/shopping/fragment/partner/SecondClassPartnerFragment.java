/*
 * Partner list tab that renames its tab to the text_number string before fetching with 1 and
 * Constants.PARTNER_TYPE_2; empty() shows toast_second_partner_empty.
 */
package com.lorrovik.shopping.fragment.partner;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.PartnerBaseFragment;

public class SecondClassPartnerFragment extends PartnerBaseFragment {

	@Override
	protected void getPartnerList() {
		setTabName(getString(R.string.text_number));
		getPartnerList(1, Constants.PARTNER_TYPE_2);
	}

	@Override
	protected void empty() {
		toast(R.string.toast_second_partner_empty);
	}

}
