// Stand-in for LitePal (not served by any registry): a query built by LitePal.where(conditions, args...);
// the arguments go to SQLite as parameters.
package org.litepal;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.find(modelClass, conditions.length > 0 ? conditions[0] : null, LitePal.arguments(conditions));
    }
}
