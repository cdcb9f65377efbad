// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): a named area of the address
// data (assets/city.json: areaId, areaName).
package cn.qqtheme.framework.entity;

public abstract class Area {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getName() {
        return areaName;
    }
}
