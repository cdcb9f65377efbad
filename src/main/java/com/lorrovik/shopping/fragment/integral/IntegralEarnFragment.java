/*
 * A points-list screen that asks its base class for the list with INTEGRAL_STATE_1 and page 1, and
 * shows its own toast when the base class calls empty().
 */
package com.lorrovik.shopping.fragment.integral;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.IntegralBaseFragment;

public class IntegralEarnFragment extends IntegralBaseFragment {
    
    @Override
    protected void getIntegralList() {
        getIntegralList(Constants.INTEGRAL_STATE_1, 1);
    }
    
    @Override
    protected void empty() {
        toast(R.string.toast_integral_earn_empty);
    }
    
}
