// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): a county of assets/city.json.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
