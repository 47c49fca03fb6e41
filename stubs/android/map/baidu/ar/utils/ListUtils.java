// Stand-in for map.baidu.ar.utils.ListUtils from Baidu's AR map SDK, which Maven Central does not serve.
package map.baidu.ar.utils;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
