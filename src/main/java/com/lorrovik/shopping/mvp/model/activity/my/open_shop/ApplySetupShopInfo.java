/*
 * Holds the shop-entry application details as two lists of text/value pairs, one for account data
 * and one for service data.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

//入驻信息
public class ApplySetupShopInfo {

    private List<AccountInfoBean> account_info;
    private List<ServiceInfoBean> service_info;

    public List<AccountInfoBean> getAccount_info() {
        return account_info;
    }

    public List<ServiceInfoBean> getService_info() {
        return service_info;
    }

    public static class ServiceInfoBean {
        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Same shape as ServiceInfoBean but a separate type, so the two lists cannot be swapped or
     * shared without converting them.
     */
    public static class AccountInfoBean {
        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
