/*
 * Collects, in the map's iteration order, the keys whose values are neither excluded nor skipped
 * and that the predicate accepts. Values must be FilterableValue and keys must be Strings, or the
 * casts fail.
 */
package app.resources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MapUtils {
  public static final List filterKeys(Map map, KeyPredicate predicate) {
    LinkedHashMap linkedHashMap = new LinkedHashMap();
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      FilterableValue value = (FilterableValue) entry.getValue();
      boolean z = false;
      // A null value counts as neither excluded nor skipped, so its key still reaches the
      // predicate.
      if (!(value != null ? value.isExcluded() : false) && !(value != null ? value.isSkipped() : false)) {
        z = true;
      }
      if (z) {
        linkedHashMap.put(entry.getKey(), entry.getValue());
      }
    }
    Set<String> keySet = linkedHashMap.keySet();
    ArrayList arrayList = new ArrayList();
    for (String str : keySet) {
      if (((Boolean) predicate.matches(str)).booleanValue()) {
        arrayList.add(str);
      }
    }
    return arrayList;
  }
}
